package com.zennotra;

/**
 * What a resolver finds for a name.
 */
public class Entry {
}
