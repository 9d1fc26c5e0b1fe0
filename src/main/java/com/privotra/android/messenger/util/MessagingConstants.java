/*
 * Holds one node name and three key strings, and exposes them only through static getters.
 */
package com.privotra.android.messenger.util;

public final class MessagingConstants {
    public static final String getConversationsNode() {
        return CONVERSATIONS_NODE;
    }

    public static final String getUserNameKey() {
        return USER_NAME_KEY;
    }

    public static final String getUserPhotoUrlKey() {
        return USER_PHOTO_URL_KEY;
    }

    public static final String getUserIdKey() {
        return USER_ID_KEY;
    }

    /**
     * These are compile-time constants, so declaring them after the getters does not change what
     * the getters return.
     */
    private static final String CONVERSATIONS_NODE = "conversations";
    private static final String USER_ID_KEY = "key_user_id";
    private static final String USER_PHOTO_URL_KEY = "key_user_photo_url";
    private static final String USER_NAME_KEY = "key_user_name";
}
