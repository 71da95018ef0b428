/*
 * Pages the reader's text and shows it one screen per page by acting as its own adapter host for a
 * ContentLayout, which does the pagination. init builds that layout from the screen size minus
 * padding, and the public setters restyle it (typeface, background, margins). After any change
 * that alters page breaks, applyChanges re-paginates and keeps the reader at the same relative
 * spot. getScrollPercent and setScrollPercent convert between the current page index and a
 * 0..10000 position scale, so a saved reading position survives a change in page count.
 */
package com.zennotra.Valtorta.ContentsView.MyViewPager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

import com.zennotra.ContentLayout;
import com.zennotra.DeviceMemory;
import com.zennotra.PageSettings;
import com.zennotra.MarginPageTransformer;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;

public class MyViewPager extends ViewPager {
    /**
     * Stays null when init returns early on low-RAM devices. applyChanges, redrawPages and
     * setScrollPercent check for that, but the background and font setters use it without a check.
     */
    public ContentLayout contentLayout;

    /**
     * Maps the current page onto 0..10000 across the page range and adds 10. For example, page
     * index 5 of 11 pages gives 5 * 10000 / 10 + 10 = 5010. Single-page content reports 0.
     */
    public int getScrollPercent() {
            if (contentLayout.getPageCount() == 1) {
                    return 0;
            }
            else {
                    return (getCurrentItem() * 10000 / ( contentLayout.getPageCount()-1)) + 10;
            }
    }


    public void applyChanges() {
        if (contentLayout == null) return;

        // Both the position and the old page count are captured before recalculate, because
        // afterwards only the new count is known.
        int scrollOffset = getCurrentItem();
        int pagesBefore = contentLayout.getPageCount();

        // load paged TEXT
        contentLayout.pageSettings = new PageSettings(contentLayout.alignment, contentLayout.contentWidth, contentLayout.contentHeight, contentLayout.textView
                , contentLayout.textSize, 0f, false);
        // Rebuilding PageSettings and recalculating must happen before setAdapter, so that the
        // pager asks for the new page count.
        contentLayout.recalculate();
        int pagesAfter = contentLayout.getPageCount();
        setAdapter(contentLayout);

        if (pagesBefore > 0 && pagesAfter > 0) {
            // Keeps the reader at the same fraction of the text. For example, index 6 of 20 pages
            // becomes 6 * 30 / 20 = 9 when re-pagination gives 30 pages. The guard avoids a
            // division by zero when the old count is 0.
            setCurrentItem(scrollOffset * pagesAfter / pagesBefore);
        }
    }

    public void redrawPages() {
        // setAdapter rebuilds every page, so the index is saved first and put back afterwards.
        // Index 0 needs no restore.
        int scrollOffset = getCurrentItem();
        if (contentLayout != null)
            setAdapter(contentLayout);
        if (scrollOffset > 0)
            setCurrentItem(scrollOffset);
    }

    /**
     * Resource id of the chosen background. It is also copied into contentLayout so that pages can
     * draw it.
     */
    public int backgroundRes;

    public MyViewPager setTextBackgroundResource(final int selectedSkinIndex) {
        int contentBackgroundSelected;
        // Indexes below 5 are looked up by name as color resources "content_background_<index>".
        // getIdentifier returns 0 when no such resource exists. Every higher index shares one
        // drawable.
        if (selectedSkinIndex < 5) {
            Context context = getContext();
            String myImageName = "content_background_" + selectedSkinIndex;
            String packageName = context.getPackageName();
            contentBackgroundSelected = context.getResources().getIdentifier(myImageName, "color",
                    packageName);
        } else {
            contentBackgroundSelected = R.drawable.content_background_5;
        }

        backgroundRes = contentBackgroundSelected;

        this.contentLayout.backgroundRes = contentBackgroundSelected;
        this.contentLayout.backgroundDrawable = this.contentLayout.context.getResources().getDrawable(contentBackgroundSelected);

        return this;
    }

    /**
     * Inverse of getScrollPercent, using integer division. For example, 5010 on 11 pages gives 10
     * * 5010 / 10000 = 5. The +10 offset added by getScrollPercent is absorbed by the rounding
     * down.
     */
    public void setScrollPercent(int percent) {
        if (contentLayout != null) {
            setCurrentItem((contentLayout.getPageCount() - 1) * percent / 10000);
            // askedPage is read back from the pager after the jump, so it holds the index the
            // pager actually accepted.
            contentLayout.askedPercent = percent;
            contentLayout.askedPage = getCurrentItem();
        }
    }

    /**
     * 0 = Jagged, 1 = Justified
     */
    public MyViewPager setReadingMode(int mode) {
        switch (mode){
            case 0:
                DisplayMetrics dmm = getResources().getDisplayMetrics();
                // The gap between pages is a fifteenth of the screen width. For example, 1080 px
                // gives 72 px, and the same value goes to the transformer so the two stay
                // consistent.
                int spread_margin = dmm.widthPixels / 15;

                setPageMargin(spread_margin);     // Margins
                requestLayout();
                setPageTransformer(true, new MarginPageTransformer(spread_margin));
                redrawPages();
                break;
            case 1:
                setPageMargin(0);      // Margins
                requestLayout();
                setPageTransformer(true, null);
                redrawPages();
                break;
        }

        return this;
    }

    /**
     * Only codes 1 to 4 change the typeface; any other value leaves it as it is. Code 4 loads the
     * asset font anew on every call. The page breaks are not recomputed here, so applyChanges is
     * needed afterwards.
     */
    public MyViewPager setFontType(int type) {
        switch (type){
            case 1:
                contentLayout.textView.setTypeface(Typeface.SANS_SERIF);
                break;
            case 2:
                contentLayout.textView.setTypeface(Typeface.SERIF);
                break;
            case 3:
                contentLayout.textView.setTypeface(Typeface.MONOSPACE);
                break;
            case 4:
                Typeface helvetica = Typeface.createFromAsset(App.context.getAssets(),"fonts/helvetica.ttf");
                contentLayout.textView.setTypeface(helvetica);
                break;
        }
        return this;
    }

    public MyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyViewPager(final Context context) {
        super(context);
        init();
    }

    public final void init() {
        // On low-RAM devices nothing is built, so the pager has no adapter and contentLayout stays
        // null.
        if (DeviceMemory.isLowRam) return;

        // Keep only one page off screen
        if (getOffscreenPageLimit() != 1) {
            setOffscreenPageLimit(1);
        }

        // imposta margini
        int borderleft_padding = getResources().getDimensionPixelSize(R.dimen.content_text_borderleft_padding);
        int padding_bottom = getResources().getDimensionPixelSize(R.dimen.content_padding_bottom);

        contentLayout = new ContentLayout(this.getContext());
        // The text area is the screen size minus padding on both sides, horizontally and
        // vertically.
        contentLayout.contentWidth = contentLayout.screenWidth - (borderleft_padding * 2);
        contentLayout.contentHeight = contentLayout.screenHeight - (padding_bottom * 2);
        contentLayout.isPaged = false;

        setAdapter(contentLayout);
        contentLayout.recalculate();
        // Starts in mode 1 (no page margin). That call ends in redrawPages, which sets the adapter
        // again after the recalculation.
        this.setReadingMode(1);
    }
}
