package com.zennotra;

/**
 * The base of the entries that hold a text.
 */
public abstract class BaseEntry {
}
