package com.zennotra;

/**
 * Builds names and messages that end in a number, e.g. ("Error ", 404) gives "Error 404".
 */
public class StringFormatter {

    public static String concat(String prefix, int number) {
        return prefix + number;
    }
}
