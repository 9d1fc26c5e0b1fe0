package com.privotra.android.messenger.model;

/**
 * A message document under a conversation row.
 */
public final class Message {
    private String text;
    private String photoUrl;

    public final String getText() {
        return this.text;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }
}
