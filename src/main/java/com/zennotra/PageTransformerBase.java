/*
 * Abstract ViewPager page transformer that leaves all page transformation to subclasses.
 */
package com.zennotra;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PageTransformerBase implements ViewPager.PageTransformer {

    public abstract void transformPage(View view, float fraction);
}
