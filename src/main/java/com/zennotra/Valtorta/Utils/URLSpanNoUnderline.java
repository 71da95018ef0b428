/*
 * Link span that draws as URLSpan does but with underlining turned off; its URL is null.
 */
package com.zennotra.Valtorta.Utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

class URLSpanNoUnderline extends URLSpan {
    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }

    protected URLSpanNoUnderline() {
        super((String) null);
    }
}
