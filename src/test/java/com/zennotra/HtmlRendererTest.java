/*
 * Checks that HtmlRenderer.toSpanned turns the content's tags into text plus style spans, and
 * decodes character references. The first test compares the plain text and the list of spans that
 * the styles helper reads off. The second runs input and expected pairs through the plain text
 * only.
 */
package com.zennotra;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.zennotra.Valtorta.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HtmlRenderer.toSpanned, the content's tags and character references. */
@RunWith(RobolectricTestRunner.class)
public class HtmlRendererTest {

    @Test
    public void rendersTheContentTagsAsStyledText() {
        // Mixes an uppercase P, doubled spaces, a newline inside a paragraph, and a b tag that is
        // never closed.
        Spanned s = HtmlRenderer.toSpanned(App.context, "<h3>Title</h3><small>2024-01-05 | Jn 2</small><br/><br/>"
                + "<center>Mid</center><P>One  <b>bold</b>\n and <i>it</i></p>unclosed <b>tail");
        // h3 and the two br tags end in a blank line, center ends in one newline, and p adds a
        // blank line. Runs of white space become one space, and the unclosed b tag runs to the end
        // of the text.
        assertEquals("Title\n\n2024-01-05 | Jn 2\n\nMid\nOne bold and it\n\nunclosed tail", s.toString());
        // h3 gives a 1.3 size span plus bold, small gives 0.8, and center gives an alignment span.
        assertEquals(Arrays.asList("size1.3 Title", "bold Title", "size0.8 2024-01-05 | Jn 2", "center Mid",
                "bold bold", "italic it", "bold tail"), styles(s));
    }

    @Test
    public void decodesCharacterReferencesAsItsCommentsSay() {
        String[][] cases = {
                {"a &amp; b", "a & b"},
                {"&#x41;&#X42;&#67;", "ABC"},
                {"&#65536;", "\ud800\udc00"},
                {"caf&eacute;&hellip; x&nbsp;&nbsp;y", "caf\u00e9\u2026 x\u00a0\u00a0y"},
                // not references: body of 1 or more than 6 characters, unknown name, bad number, no ';'
                {"&a; &abcdefg; &zz; &#xZZ; &#; & x", "&a; &abcdefg; &zz; &#xZZ; &#; & x"},
                {"x &lt; y&gt;", "x < y>"},
        };
        for (String[] c : cases) {
            // The input is passed as the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], HtmlRenderer.toSpanned(App.context, c[0]).toString());
        }
    }

    /** Each style span as "kind text", in the order they start. */
    private static List<String> styles(Spanned s) {
        List<String> out = new ArrayList<>();
        for (Object span : s.getSpans(0, s.length(), Object.class)) {
            String text = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
            // Any StyleSpan that is not bold is reported as italic. Other span types are left out
            // of the list.
            if (span instanceof StyleSpan) {
                out.add((((StyleSpan) span).getStyle() == Typeface.BOLD ? "bold " : "italic ") + text);
            } else if (span instanceof RelativeSizeSpan) {
                out.add("size" + ((RelativeSizeSpan) span).getSizeChange() + " " + text);
            } else if (span instanceof AlignmentSpan) {
                out.add("center " + text);
            }
        }
        return out;
    }
}
