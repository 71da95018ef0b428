/*
 * Quote span that adds nothing to QuoteSpan.
 */
package com.zennotra.Valtorta.Utils;

import android.text.style.QuoteSpan;

class QuoteSpanChangeColor extends QuoteSpan {
}
