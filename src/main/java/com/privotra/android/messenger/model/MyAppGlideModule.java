package com.privotra.android.messenger.model;

import c.a.a.d.a_2;

/**
 * Declares no members of its own; all behaviour comes from the superclass.
 */
public final class MyAppGlideModule extends a_2 {
}
