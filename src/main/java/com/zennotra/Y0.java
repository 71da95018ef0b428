package com.zennotra;

import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in the order they were first put.
 */
public class Y0<K, V> extends LinkedHashMap<K, V> {
}
