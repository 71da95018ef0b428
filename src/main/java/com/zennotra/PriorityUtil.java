/*
 * Fixed priority constants and a rank that orders them; the constants start at 1, so ranks are not
 * the same numbers.
 */
package com.zennotra;

/**
 * The priorities a task carries (Picasso's c.F) and their order.
 */
public final class PriorityUtil {
    public static final int LOW = 1;
    public static final int NORMAL = 2;
    public static final int HIGH = 3;

    private PriorityUtil() {
    }

    /** 0 for LOW, 1 for NORMAL, 2 for HIGH: the higher rank runs first. */
    public static int rank(int priority) {
        switch (priority) {
            case LOW:
                return 0;
            case NORMAL:
                return 1;
            case HIGH:
                return 2;
            default:
                // Any other value throws rather than sorting silently, e.g. rank(0) fails.
                throw new IllegalArgumentException("Unknown priority " + priority);
        }
    }
}
