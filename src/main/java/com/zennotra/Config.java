/*
 * Static constants for building server URLs; every absolute one derives from server, so the system
 * property redirects them all.
 */
package com.zennotra;

/**
 * The server's addresses. They all come from one setting, the System property
 * "valtorta.server", read when Config is first used; without it the app's own server is used.
 */
public class Config {

    public static final String server = System.getProperty("valtorta.server", "https://app.sentences.example");

    /**
     * Constants below that start with baseUrl are absolute; the plain names are appended to a base
     * by callers, as topicsPath is in the new-topic dialog.
     */
    public static final String baseUrl = server + "/api/v5/";
    public static final String endpoint = "sg";
    public static final String converterUrl = baseUrl + "converter";
    public static final String EXTRACT_PATH = baseUrl + "extract";
    public static final String topicsPath = "topics";
    public static final String topicPath = "topic";
    public static final String audioFolder = "mp3";
    public static final String imageBaseUrl = "image";
    public static final String gospelSharePath = "sg/";
    public static final String parableSharePath = "parable/";
}
