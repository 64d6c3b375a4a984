/*
 * Holds the ring server's request URLs and the analytics event names as constants. Every URL is
 * the host plus a path, joined once when UrlConstants loads, so setting the host property
 * afterwards changes none of them.
 */
package com.lordevex.util;

/**
 * Server addresses and statistics event names.
 */
public final class Constants {

    public static final class UrlConstants {
        /**
         * The ring server's base URL, taken from the system property lordevex.server when the
         * class loads.
         */
        public static final String ANDROID_RING_HOST = System.getProperty("lordevex.server", "http://127.0.0.1:8765");

        /**
         * Format string: String.format(RECOMMEND_URL, category, page) fills %s with the category
         * text and %d with an integer page.
         */
        public static final String RECOMMEND_URL = ANDROID_RING_HOST + "/albums?category=%s&page=%d";
        /**
         * Both placeholders are %d, so tag and page must be integer types; a String argument
         * throws IllegalFormatConversionException.
         */
        public static final String RINGS_URL = ANDROID_RING_HOST + "/rings?tag=%d&page=%d";
        public static final String SEARCH_URL = ANDROID_RING_HOST + "/search?key=%s&page=%d";

        /**
         * These endpoints carry no format placeholders.
         */
        public static final String REPORT_USER_URL = ANDROID_RING_HOST + "/report/user";
        public static final String REPORT_UPDATE_URL = ANDROID_RING_HOST + "/report/update";
        public static final String REPORT_ACTION_URL = ANDROID_RING_HOST + "/report/action";
        public static final String REPORT_ALBUMS_URL = ANDROID_RING_HOST + "/report/albums";
        public static final String VERSION_URL = ANDROID_RING_HOST + "/version";
        public static final String FEEDBACK_URL = ANDROID_RING_HOST + "/feedback";
    }

    /**
     * Event names passed to the analytics calls.
     */
    public enum StatEvent {
        Album_Click, menu_recommend, Menu_Hot, Menu_News, Menu_Popular, Menu_Ad, Menu_Game,
        Menu_Msg, Menu_Gq, Menu_Dj, Menu_Funny, Menu_UserUpload, Menu_Other, Menu_Search,
        Menu_Local, Menu_Sys, Menu_Fback, Menu_Update, Menu_About,
        Set_Ringtone, Set_Notification, Set_Alarm, Set_Contact,
        playOnline, playOnline_Replay, playOnline_Set, playOnline_Crop, playOnline_Down,
        playLocal, playLocal_Replay, playLocal_Set, playLocal_Crop, playLocal_Share, playLocal_Del,
        video_play
    }
}
