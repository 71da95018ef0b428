/*
 * Holds the open Named nodes in an ArrayDeque used as a stack.
 */
package com.zennotra;

import java.util.ArrayDeque;

/**
 * The tags opened and not yet closed while a document is rendered, innermost first.
 */
public class TagStack {
    public final ArrayDeque<Named> nodes = new ArrayDeque<>();
}
