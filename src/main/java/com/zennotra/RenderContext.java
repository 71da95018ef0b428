/*
 * Renders HtmlParser output into a SpannableStringBuilder: render walks the document's tokens,
 * each START node opens and either applies at once or waits on the TagStack, each END node goes to
 * close, and text is appended unless an open element is hidden. When fontCache is set, font tags
 * can load typefaces.
 */
package com.zennotra;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Turns a document read by its parser into styled text. An opening tag is pushed on the stack and
 * applied when its closing tag comes; a closing tag with no opening one is ignored, and tags left
 * open are the caller's to apply.
 */
public class RenderContext {
    /**
     * Default hidden rule: text inside an open head element is skipped.
     */
    private static final NodeMatcher HEAD = new NameFilter("head");

    public final Context context;
    public final HtmlParser parser = new HtmlParser();
    public FontCache fontCache;

    public RenderContext(Context context) {
        this.context = context;
    }

    /**
     * Writes node (a document: each of its tokens) into out. Text inside an open element that
     * hidden matches is not shown; null hides the head.
     */
    public void render(SpannableStringBuilder out, Named node, TagStack stack, NodeMatcher hidden) {
        if (hidden == null) {
            hidden = HEAD;
        }
        switch (node.kind) {
            case Named.DOCUMENT:
                for (Named child : node.children) {
                    render(out, child, stack, hidden);
                }
                break;
            case Named.START:
                node.open(out);
                // Void and "<x/>" tags are applied right away, so they never sit on the stack.
                if (node.selfClosing) {
                    node.apply(this, out);
                } else {
                    stack.nodes.push(node);
                }
                break;
            case Named.END:
                close(out, node, stack);
                break;
            default:
                for (Named open : stack.nodes) {
                    // Any open match hides the text, however deep the nesting.
                    if (hidden.matches(open)) return;
                }
                String text = node.text;
                // like a browser, no space at the start of a line
                if (out.length() == 0 || out.charAt(out.length() - 1) == '\n') {
                    // E.g. a collapsed " Hello" after a line break becomes "Hello".
                    text = text.startsWith(" ") ? text.substring(1) : text;
                }
                out.append(text);
        }
    }

    /**
     * Applies and pops every tag down to the innermost one of the closing tag's name.
     */
    private void close(SpannableStringBuilder out, Named closing, TagStack stack) {
        NodeMatcher sameName = new NameFilter(closing.getName());
        boolean isOpen = false;
        for (Named open : stack.nodes) {
            isOpen |= sameName.matches(open);
        }
        // Without this check a stray closing tag would pop and apply the whole stack.
        if (!isOpen) return;
        Named open;
        do {
            // E.g. stack b, i with i on top and "</b>": i is popped and applied, then b, and the
            // loop stops.
            open = stack.nodes.pop();
            open.apply(this, out);
        } while (!sameName.matches(open));
    }
}
