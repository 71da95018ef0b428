/*
 * Parses the converter's answer text into one ConverterNode per array element. It does not check
 * the elements' shape.
 */
package com.zennotra;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The converter's answer: a JSON array of matches, each an object with ch, title, part and
 * ch_exact (Converter_List.loadConverters reads them).
 */
public class ConverterData {

    public final List<ConverterNode> items = new ArrayList<>();

    public ConverterData(String answer) throws DataException {
        try {
            JSONArray array = new JSONArray(answer);
            // Elements are wrapped as they are. Their fields are checked only when read through
            // the node's as...() methods.
            for (int i = 0; i < array.length(); i++) items.add(new ConverterNode(array.get(i)));
        } catch (JSONException e) {
            // Malformed text, or text that is not an array such as "{}", surfaces as
            // DataException, so callers catch one exception type.
            throw new DataException("Not a list of matches: " + e.getMessage());
        }
    }
}
