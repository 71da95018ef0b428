/*
 * Pairs a key string with a value string, both fixed at construction.
 */
package com.zennotra;

public class KeyValue {

    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
