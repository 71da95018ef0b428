package com.zennotra;

/**
 * Joins the parts of a selection clause.
 */
public class SqlConcatenator {

    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
