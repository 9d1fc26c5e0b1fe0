/*
 * Empty AppGlideModule subclass; it adds no components and changes no options.
 */
package com.privotra.android.messenger.model;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
