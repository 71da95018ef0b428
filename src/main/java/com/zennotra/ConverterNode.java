/*
 * Wraps a parsed JSON value. An object's members are wrapped recursively when the node is built,
 * and typed reads either return the value or throw DataException.
 */
package com.zennotra;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One value of a converter answer. An object's fields are nodes too; a field that is absent
 * reads as a null node. Each as...() throws DataException when the value is of another kind.
 */
public class ConverterNode {

    public final Object value;
    /**
     * get never returns null. A missing key yields a node with a null value, so a chain such as
     * fields.get("ch").asInt() fails with DataException ("Not a number: null") rather than a
     * NullPointerException.
     */
    public final HashMap<String, ConverterNode> fields = new HashMap<String, ConverterNode>() {
        @Override public ConverterNode get(Object key) {
            ConverterNode node = super.get(key);
            return node != null ? node : new ConverterNode(null);
        }
    };

    public ConverterNode(Object value) {
        this.value = value;
        // Only objects get fields; arrays and plain values leave the map empty.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A JSON null comes through opt as JSONObject.NULL, which is not a Number, String
                // or Boolean, so every as...() on it throws.
                fields.put(key, new ConverterNode(object.opt(key)));
            }
        }
    }

    public ConverterNode toObject() throws DataException {
        if (value instanceof JSONObject) return this;
        throw new DataException("Not an object: " + value);
    }

    public int asInt() throws DataException {
        // Any Number is accepted and truncated; for example, 3.7 reads as 3.
        if (value instanceof Number) return ((Number) value).intValue();
        throw new DataException("Not a number: " + value);
    }

    public String asString() throws DataException {
        if (value instanceof String) return (String) value;
        throw new DataException("Not a text: " + value);
    }

    public boolean asBoolean() throws DataException {
        if (value instanceof Boolean) return (Boolean) value;
        throw new DataException("Not a boolean: " + value);
    }
}
