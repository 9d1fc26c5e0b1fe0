package com.privotra.android.messenger.model;

/**
 * A conversations/{uid}/partners/{partnerUid} document: the row one user sees for a partner.
 */
public final class Conversation {
    private String uidP;
    private String nameP;
    private String photoUrlP;
    private String author;
    private String text;

    public final String getUidP() {
        return this.uidP;
    }

    public final String getNameP() {
        return this.nameP;
    }

    public final String getPhotoUrlP() {
        return this.photoUrlP;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getText() {
        return this.text;
    }
}
