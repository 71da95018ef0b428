/*
 * Tokenizes HTML in one pass into a flat list: parse walks the text, flushes collected text
 * through addText before each tag, and lets readTag append a START or END node and say where
 * scanning resumes. No nesting is built; RenderContext pairs the tags later.
 */
package com.zennotra;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Reads HTML into a document node whose children are its tokens in source order: opening tags
 * (with their attributes), closing tags and text. It is lenient: a '<' that starts no tag is
 * text, comments and declarations are dropped, and tags need not be balanced.
 */
public class HtmlParser {
    /**
     * Always treated as self-closing: they never wait for a closing tag, and their closing tags
     * are dropped.
     */
    private static final HashSet<String> VOID_ELEMENTS = new HashSet<>(Arrays.asList(
            "br", "hr", "img", "meta", "link", "input", "wbr", "area", "base", "col", "embed", "source"));

    public Named parse(Reader reader, ParserOptions options) throws IOException {
        // The whole input is read into memory first, 4096 characters at a time.
        StringBuilder buffer = new StringBuilder();
        char[] chunk = new char[4096];
        for (int n; (n = reader.read(chunk)) != -1; ) {
            buffer.append(chunk, 0, n);
        }
        String html = buffer.toString();

        Named document = new Named(Named.DOCUMENT, "#document", null);
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < html.length()) {
            char c = html.charAt(i);
            // 0 stands for no next character, so a trailing '<' falls through to text.
            char next = i + 1 < html.length() ? html.charAt(i + 1) : 0;
            if (c == '<' && (next == '!' || next == '?')) {
                addText(document, text, options);
                // Comments end at "-->", other "<!" and "<?" constructs such as a doctype at the
                // next '>'; an unterminated one swallows the rest of the input.
                String close = html.startsWith("<!--", i) ? "-->" : ">";
                int end = html.indexOf(close, i + 2);
                i = end < 0 ? html.length() : end + close.length();
            } else if (c == '<' && (Character.isLetter(next) || (next == '/' && i + 2 < html.length() && Character.isLetter(html.charAt(i + 2))))) {
                // Reached only with a letter after '<' or "</"; anything else leaves the '<' as
                // text, e.g. "a < b".
                addText(document, text, options);
                i = readTag(html, i, document, options);
            } else {
                text.append(c);
                i++;
            }
        }
        addText(document, text, options);
        return document;
    }

    /**
     * Reads the tag starting at '<' and returns the index after its '>'.
     */
    private int readTag(String html, int i, Named document, ParserOptions options) {
        // The caller guarantees a letter after '<' or "</", so the name read below is never empty.
        boolean closing = html.charAt(i + 1) == '/';
        int pos = i + (closing ? 2 : 1);
        int nameEnd = pos;
        while (nameEnd < html.length() && isNameChar(html.charAt(nameEnd))) nameEnd++;
        Named tag = new Named(closing ? Named.END : Named.START, name(html.substring(pos, nameEnd), options), null);
        pos = nameEnd;

        while (pos < html.length() && html.charAt(pos) != '>') {
            char c = html.charAt(pos);
            if (c == '/' || Character.isWhitespace(c)) {
                // Each attribute resets this, so only a slash after the last attribute counts:
                // "<br/>" is self-closing, "<a / href=x>" is not.
                tag.selfClosing |= c == '/';
                pos++;
                continue;
            }
            int keyEnd = pos;
            while (keyEnd < html.length() && isNameChar(html.charAt(keyEnd))) keyEnd++;
            // Any other stray character becomes a one-character key, so the loop always advances.
            if (keyEnd == pos) keyEnd++;
            String key = name(html.substring(pos, keyEnd), options);
            // A bare attribute gets the empty value; a repeated key keeps its last value.
            String value = "";
            pos = keyEnd;
            if (pos < html.length() && html.charAt(pos) == '=') {
                pos++;
                char quote = pos < html.length() ? html.charAt(pos) : 0;
                int valueEnd;
                if (quote == '"' || quote == '\'') {
                    // A quoted value may hold spaces and '>'; an unclosed quote runs to the end of
                    // input.
                    valueEnd = html.indexOf(quote, pos + 1);
                    if (valueEnd < 0) valueEnd = html.length();
                    value = html.substring(pos + 1, valueEnd);
                    pos = Math.min(valueEnd + 1, html.length());
                } else {
                    valueEnd = pos;
                    while (valueEnd < html.length() && html.charAt(valueEnd) != '>' && !Character.isWhitespace(html.charAt(valueEnd))) valueEnd++;
                    value = html.substring(pos, valueEnd);
                    pos = valueEnd;
                }
            }
            tag.attributes.put(key, value);
            tag.selfClosing = false;
        }
        if (VOID_ELEMENTS.contains(tag.name)) {
            tag.selfClosing = true;
        }
        // a closing tag of a void element (</br>) has nothing to close
        if (!(closing && tag.selfClosing)) {
            document.children.add(tag);
        }
        // Just past '>', or the input length when '>' is missing.
        return Math.min(pos + 1, html.length());
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ':';
    }

    private static String name(String raw, ParserOptions options) {
        return options.lowerCaseNames ? raw.toLowerCase(Locale.ROOT) : raw;
    }

    private static void addText(Named document, StringBuilder text, ParserOptions options) {
        if (text.length() == 0) return;
        String value = text.toString();
        if (options.collapseWhitespace) {
            // Only ASCII white space collapses; entity references stay as written.
            value = value.replaceAll("[ \t\n\r\f]+", " ");
        }
        document.children.add(new Named(Named.TEXT, "#text", value));
        text.setLength(0);
    }
}
