package com.privotra.android.messenger.model;

import java.util.Date;

/**
 * A users/{uid} document.
 */
public final class Person {
    private String uid;
    private String name;
    private String photoUrl;
    private String statusTxt;
    private Date timestamp;

    public final String getUid() {
        return this.uid;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final String getStatusTxt() {
        return this.statusTxt;
    }

    public final Date getTimestamp() {
        return this.timestamp;
    }
}
