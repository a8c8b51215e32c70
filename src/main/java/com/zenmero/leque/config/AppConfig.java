/*
 * Holds app-wide settings: the server base address, read when the class loads, the page size of
 * paged lists, and the bundle keys that screens pass between them.
 */
package com.zenmero.leque.config;

public class AppConfig {

    /**
     * Base address of the coach server; request urls are suffixes of it. The system property
     * "leque.server" overrides the default, and tests may set it.
     */
    public static String SERVER_URL = System.getProperty("leque.server", "http://127.0.0.1:8089/");

    /** Page size of the paged lists. */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /** Bundle key (int) telling a screen where it was opened from. */
    public static final String EXTRA_FROM_TYPE = "extra_from_type";

    /** Bundle key (int) of the tab a screen opens on. */
    public static final String EXTRA_FROM_ACTIVITY_INDEX = "extra_from_activity_index";
}
