/*
 * Parsed HTML node that renders itself: for an opening tag RenderContext calls open, which writes
 * any line break and records start, then apply at the close, which spans the text from start to
 * the end and adds trailing breaks. Text nodes carry text; the document holds children.
 */
package com.zennotra;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a document read by HtmlParser: the document, whose children are its tokens in source
 * order, an opening tag, a closing tag, or a run of text. An opening tag remembers where its
 * content starts in the rendered text; apply styles that content when the tag is closed.
 */
public class Named {
    public static final int DOCUMENT = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int TEXT = 3;

    /**
     * Relative sizes for h1 to h6, indexed by the heading digit minus one.
     */
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    public final int kind;
    public final String name;
    public final String text;
    public final HashMap<String, String> attributes = new HashMap<>();
    public final List<Named> children = new ArrayList<>();
    /** An element with no content and no closing tag: br, img, meta, or one written as "<x/>". */
    public boolean selfClosing;
    /**
     * Offset in the output where this tag's content begins, set by open and read by apply.
     */
    public int start;

    public Named(int kind, String name, String text) {
        this.kind = kind;
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    /**
     * Called when the tag opens: a block starts on a new line and br breaks the line.
     */
    public void open(SpannableStringBuilder out) {
        if (name.equals("br")) {
            out.append('\n');
        } else if (isBlock()) {
            endLine(out, 1);
        }
        // Recorded after the line breaks, so spans never cover them; for br, start equals the
        // later end and no style is applied.
        start = out.length();
    }

    /**
     * Called when the tag closes: styles the text written since open, then ends the block (p and
     * headings with an empty line after them).
     */
    public void apply(RenderContext context, SpannableStringBuilder out) {
        int end = out.length();
        // Empty content gets no span, but the block line breaks below still apply.
        if (end > start) {
            if (name.equals("b") || name.equals("strong")) {
                span(out, new StyleSpan(Typeface.BOLD), end);
            } else if (name.equals("i") || name.equals("em")) {
                span(out, new StyleSpan(Typeface.ITALIC), end);
            } else if (name.equals("small")) {
                span(out, new RelativeSizeSpan(0.8f), end);
            } else if (name.equals("center")) {
                span(out, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), end);
            } else if (isHeading()) {
                // E.g. "h3" gives index 2, size 1.3.
                span(out, new RelativeSizeSpan(HEADING_SIZES[name.charAt(1) - '1']), end);
                span(out, new StyleSpan(Typeface.BOLD), end);
            } else if (name.equals("font") && context.fontCache != null && attributes.containsKey("face")) {
                FontFace face = context.fontCache.load(attributes.get("face"));
                if (face != null) {
                    span(out, new FontFace(face.name, face.typeface), end);
                }
            }
        }
        // E.g. "<p>a</p><p>b</p>" renders as "a\n\nb\n\n".
        if (name.equals("p") || isHeading()) {
            endLine(out, 2);
        } else if (isBlock()) {
            endLine(out, 1);
        }
    }

    private void span(SpannableStringBuilder out, Object span, int end) {
        // Exclusive on both ends, so text appended right after this tag later does not take its
        // style.
        out.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private boolean isHeading() {
        return name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6';
    }

    private boolean isBlock() {
        return name.equals("p") || name.equals("div") || name.equals("center") || isHeading();
    }

    /**
     * Makes non-empty text end with the given number of line breaks.
     */
    private static void endLine(SpannableStringBuilder out, int breaks) {
        // Nothing is added at the very start, so no blank lines lead the text.
        if (out.length() == 0) return;
        int have = 0;
        // Counts existing trailing newlines, up to breaks, and appends only the missing ones:
        // "abc\n" with 2 gets one more.
        while (have < breaks && have < out.length() && out.charAt(out.length() - 1 - have) == '\n') {
            have++;
        }
        for (; have < breaks; have++) {
            out.append('\n');
        }
    }
}
