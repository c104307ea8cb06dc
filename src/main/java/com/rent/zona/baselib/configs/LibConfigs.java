package com.rent.zona.baselib.configs;

/**
 * Switches of the base library.
 */
public class LibConfigs {
    /**
     * Whether the library writes its debug warnings to the log. Set the system property
     * "zona.debug.log" to false to silence them.
     */
    public static boolean DEBUG_LOG = Boolean.parseBoolean(System.getProperty("zona.debug.log", "true"));
}
