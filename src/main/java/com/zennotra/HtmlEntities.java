/*
 * Builds one static lookup table of character references when the class loads; the static block
 * fills it once and every caller shares it.
 */
package com.zennotra;

import java.util.HashMap;

/**
 * Named character references that HtmlRenderer.toSpanned replaces, by name without '&' and ';'.
 * toSpanned accepts names of 2 to 6 characters, so longer ones are left out.
 */
public class HtmlEntities {
    /**
     * Public and mutable, so any code can add or overwrite entries.
     */
    public static final HashMap<String, CharSequence> entityMap = new HashMap<>();

    static {
        // Flat list of alternating entries: each even index is a reference name and the odd index
        // after it is its replacement text, so the array length must stay even.
        String[] pairs = {
                "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", "\u00a0",
                "shy", "\u00ad", "copy", "\u00a9", "reg", "\u00ae", "trade", "\u2122", "deg", "\u00b0",
                "laquo", "\u00ab", "raquo", "\u00bb", "lsquo", "\u2018", "rsquo", "\u2019",
                "ldquo", "\u201c", "rdquo", "\u201d", "sbquo", "\u201a", "bdquo", "\u201e",
                "ndash", "\u2013", "mdash", "\u2014", "hellip", "\u2026", "middot", "\u00b7",
                "bull", "\u2022", "dagger", "\u2020", "sect", "\u00a7", "para", "\u00b6",
                "times", "\u00d7", "divide", "\u00f7", "frac12", "\u00bd", "iexcl", "\u00a1", "iquest", "\u00bf",
                "Agrave", "\u00c0", "Aacute", "\u00c1", "Egrave", "\u00c8", "Eacute", "\u00c9",
                "Igrave", "\u00cc", "Iacute", "\u00cd", "Ograve", "\u00d2", "Oacute", "\u00d3",
                "Ugrave", "\u00d9", "Uacute", "\u00da", "agrave", "\u00e0", "aacute", "\u00e1",
                "acirc", "\u00e2", "auml", "\u00e4", "ccedil", "\u00e7", "egrave", "\u00e8",
                "eacute", "\u00e9", "ecirc", "\u00ea", "euml", "\u00eb", "igrave", "\u00ec",
                "iacute", "\u00ed", "icirc", "\u00ee", "iuml", "\u00ef", "ntilde", "\u00f1",
                "ograve", "\u00f2", "oacute", "\u00f3", "ocirc", "\u00f4", "ouml", "\u00f6",
                "ugrave", "\u00f9", "uacute", "\u00fa", "ucirc", "\u00fb", "uuml", "\u00fc",
                "szlig", "\u00df", "euro", "\u20ac", "pound", "\u00a3",
        };
        // Steps by two, e.g. i = 0 puts pairs[0] as the key with pairs[1] as its value; a name
        // listed twice keeps its later value.
        for (int i = 0; i < pairs.length; i += 2) {
            entityMap.put(pairs[i], pairs[i + 1]);
        }
    }
}
