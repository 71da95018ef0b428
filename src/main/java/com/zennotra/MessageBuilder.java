package com.zennotra;

/**
 * Joins the parts of an error text, e.g. "Index:", 5, ", Size:", 3 into "Index:5, Size:3".
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String build(int capacity, String label1, int value1, String label2, int value2) {
        return new StringBuilder(capacity).append(label1).append(value1).append(label2).append(value2).toString();
    }
}
