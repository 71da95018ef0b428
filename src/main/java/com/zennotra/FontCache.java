/*
 * A process-wide registry of FontFace objects by name, plus a slot for the face in use.
 */
package com.zennotra;

import java.util.HashMap;

/**
 * The typefaces loaded in this process, by name, and the one in use. HtmlRenderer registers
 * helvetica on first use; a &lt;font face="..."&gt; element is drawn with the face of that name.
 */
public class FontCache {
    public static final FontCache instance = new FontCache();

    public final HashMap<String, FontFace> faces = new HashMap<>();
    /**
     * Nothing in this class sets it.
     */
    public FontFace current;

    /**
     * The cached face of that name, or null when none was registered under it.
     */
    public FontFace load(String name) {
        // Matching is exact and case-sensitive, because it is a plain HashMap lookup.
        return faces.get(name);
    }
}
