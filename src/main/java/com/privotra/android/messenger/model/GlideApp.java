package com.privotra.android.messenger.model;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide's API as MyAppGlideModule generates it: requests come as GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
