package com.privotra.android.messenger.model;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests applies.
 */
public final class GlideOptions extends RequestOptions {
}
