/*
 * Turns an HTML fragment into a styled Spanned. The fragment is wrapped in a full html document,
 * and the shared font cache is given a helvetica face. Character references are then rewritten,
 * the result is parsed with the render context's parser, and the tree is rendered into a
 * SpannableStringBuilder. Nodes still on the TagStack after rendering are popped and applied at
 * the end, before the builder is returned.
 */
package com.zennotra;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zennotra.Valtorta.App;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

public class HtmlRenderer {
    public static FontCache fontManager;
    /**
     * Convert HTML string to a Spanned object
     */
    public static Spanned toSpanned(Context context, String input){
        RenderContext renderContext = new RenderContext(context);

        HashMap<String, CharSequence> entities;
        int ix;
        int end;
        StringWriter w;
        boolean hex;
        int lastIx;
        int length;
        char marker;
        String cleanString;

        cleanString = "<html><head><meta charset='UTF-8'><link type='text/css' href='css/styles_new.css'></head><body>" + input + "</body></html>";

        // The face is read through App.context, not the context argument, so App.context must be
        // set before the first call. A face already cached under helvetica is reused instead of
        // being loaded again.
        if (fontManager == null) {
            fontManager = FontCache.instance;
            if (fontManager.faces.containsKey("helvetica")) {
                fontManager.current = fontManager.load("helvetica");
            } else {
                Typeface typeface = Typeface.createFromAsset(App.context.getAssets(), "fonts/helvetica.ttf");
                fontManager.current = new FontFace("helvetica", typeface);
                fontManager.faces.put("helvetica", fontManager.current);
            }
        }

        renderContext.fontCache = fontManager;
        entities = HtmlEntities.entityMap;


        // ix always points one past the character being examined, so when that character is '&',
        // ix is the first body character. lastIx marks where the text not yet copied starts.
        ix = 1;
        length = cleanString.length();
        // w stays null until the first reference is replaced, so text without any replacement
        // keeps the original string.
        w = null;
        // decode numeric and named character references
        for(lastIx = 0; ix < length; ++ix) {

            char ch = cleanString.charAt(ix - 1);
            if (ch == '&') {

                // the terminating ';' has to follow within 6 characters
                for(end = ix; end < length && end < ix + 6 + 1 && cleanString.charAt(end) != ';'; ++end) {
                }

                // Only bodies of 2 to 6 characters ending in ';' are accepted. For example,
                // "&amp;" gives body "amp", and "&#x41;" gives "#x41", parsed in base 16 to 65.
                // Anything else leaves the '&' literal.
                if (end != length && end >= ix + 2 && end != ix + 6 + 1) {
                    int cp;
                    if (cleanString.charAt(ix) == '#') {
                        hex = (marker = cleanString.charAt(ix + 1)) == 'x' || marker == 'X';
                        // A body such as "#x" leaves nothing to parse and throws
                        // NumberFormatException, so the reference stays literal, like an unknown
                        // name.
                        cp = 0;

                        try {
                            cp = Integer.parseInt(cleanString.substring(ix + (hex ? 2 : 1), end), hex ? 16 : 10);
                            if (w == null) {
                                w = new StringWriter(cleanString.length());
                            }

                            // Copies the text between the previous replacement and the '&',
                            // dropping the reference itself.
                            w.append(cleanString.substring(lastIx, ix - 1));
                            // Code points above the BMP are written as a surrogate pair, e.g.
                            // "&#65536;" becomes two chars.
                            if (cp > '\uffff') {
                                char[] chars = Character.toChars(cp);
                                w.write(chars[0]);
                                w.write(chars[1]);
                            } else {
                                w.write(cp);
                            }

                            lastIx = end + 1;
                            // continue right after the ';'
                            ix = end;
                        } catch (NumberFormatException e) {
                            continue;
                        }
                    } else {
                        // Names not in entityMap are left as they are and lastIx does not move, so
                        // they are copied later along with the surrounding text.
                        CharSequence replacement = entities.get(cleanString.substring(ix, end));
                        if (replacement != null) {
                            if (w == null) {
                                w = new StringWriter(cleanString.length());
                            }

                            w.append(cleanString.substring(lastIx, ix - 1));
                            w.append(replacement);
                            lastIx = end + 1;
                            // continue right after the ';'
                            ix = end;
                        }
                    }
                }
            }
        }

        if (w != null) {
            // The loop ends with ix equal to length, so this copies everything after the last
            // replacement.
            w.append(cleanString.substring(lastIx, ix));
            cleanString = w.toString();
        }

        HtmlParser parser = renderContext.parser;
        Named document;
        try {
            document = parser.parse(new StringReader(cleanString), new ParserOptions());
        } catch (IOException e) {
            // toSpanned declares no checked exception, so HtmlParseException must be unchecked.
            throw new HtmlParseException(e);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        TagStack stack = new TagStack();
        renderContext.render(ssb, document, stack, null);

        // Each remaining node applies itself against the render context and builder; pop order
        // applies the most recently pushed node first.
        while(!stack.nodes.isEmpty()) {
            stack.nodes.pop().apply(renderContext, ssb);
        }

        return ssb;
    }
}
