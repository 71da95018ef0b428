/*
 * Pages a text for a view pager. recalculate measures the whole text once in a StaticLayout at the
 * page width and cuts it at line starts wherever a page would grow taller than the page height,
 * keeping each page's slice in pages. instantiateItem then builds each page from that slice, with
 * a footer, using the same pageSettings the measuring used. pageSettings are created on the first
 * recalculate, and instantiateItem reads them, so recalculate must run before the pager asks for
 * pages. startUpdate adds one layout listener that shrinks the content area to the pager's real
 * size, calls the pager's applyChanges and puts the read percent back.
 */
package com.zennotra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zennotra.Valtorta.ContentsView.MyViewPager.MyViewPager;

import java.util.ArrayList;

/**
 * The reading screen's pages: recalculate lays the text out at the content size with the page
 * settings and cuts it into pages of whole lines; each page shows its part of the text with the
 * title and page number under it, in day or night colours, and a tap on it goes to
 * pageClickListener.
 */
public class ContentLayout extends PagerAdapter {
    public final Context context;
    /** The area the pages are shown in: the screen until the pager has been laid out. */
    public int screenWidth;
    public int screenHeight;
    /**
     * The text area, starting at the screen size. The layout listener shrinks it by exactly as
     * much as the pager is smaller than the last known screen size.
     */
    public int contentWidth;
    public int contentHeight;
    /** False until recalculate has laid the text into pages; until then the pager shows none. */
    public boolean isPaged;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public PageSettings pageSettings;
    /** Holds the typeface pages are measured and drawn with. */
    public final TextView textView;
    /**
     * In sp. It is read only when recalculate creates pageSettings; after that, pages use the
     * settings' own textSize.
     */
    public int textSize = 14;
    /**
     * The line-height multiplier. The measuring layout and every page's body both use it, so lines
     * break and stack the same way in both.
     */
    public float lineSpacing = 1.0F;
    public boolean nightMode;
    public int backgroundRes;
    public Drawable backgroundDrawable;
    public View.OnClickListener pageClickListener;
    public String title = "";
    public CharSequence text = "";

    /** The read percent last asked of the pager and the page it gave, kept for laying the pages out again. */
    public int askedPercent;
    /**
     * The value -1 matches no pager item, so the kept askedPercent is not used until a page has
     * actually been asked for.
     */
    public int askedPage = -1;

    /**
     * One slice of text per pager position, rebuilt in full by each recalculate.
     */
    private final ArrayList<CharSequence> pages = new ArrayList<>();
    /**
     * startUpdate runs on every pager update; this flag keeps the layout listener to a single
     * registration.
     */
    private boolean watchingSize;

    public ContentLayout(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        contentWidth = screenWidth;
        contentHeight = screenHeight;
        textView = new TextView(context);
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public int getPageCount() {
        return pages.size();
    }

    public void recalculate() {
        if (pageSettings == null) {
            // Defaults when none were set: the current alignment, the content size, textView,
            // textSize, no extra spacing and no font padding.
            pageSettings = new PageSettings(alignment, contentWidth, contentHeight, textView, textSize, 0f, false);
        }
        PageSettings settings = pageSettings;
        // A null text is treated as empty. An empty text still yields one empty page, because the
        // last page is always added.
        CharSequence content = text == null ? "" : text;
        TextPaint paint = new TextPaint(settings.textView.getPaint());
        // The sp size is converted to pixels with the display metrics, so measuring matches the
        // body's setTextSize in sp.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, settings.textSize, context.getResources().getDisplayMetrics()));
        // A zero or negative width is raised to 1 so the layout can still be built.
        StaticLayout layout = new StaticLayout(content, paint, Math.max(1, settings.width), settings.alignment,
                lineSpacing, settings.spacingAdd, settings.includePad);

        pages.clear();
        int firstLine = 0;
        int pageTop = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (line > firstLine && layout.getLineBottom(line) - pageTop > settings.height) {
                // The page runs from its first line's start up to the start of the line that did
                // not fit, so no line is split.
                pages.add(content.subSequence(layout.getLineStart(firstLine), layout.getLineStart(line)));
                firstLine = line;
                pageTop = layout.getLineTop(line);
            }
        }
        // The remainder, from the last break to the end of the text, always becomes the last page.
        pages.add(content.subSequence(layout.getLineStart(firstLine), content.length()));
        isPaged = true;
        // Together with POSITION_NONE, this makes the pager drop and rebuild every page for the
        // new cut.
        notifyDataSetChanged();
    }

    /**
     * When the pager gets less room than the screen (bars around it), the text area shrinks by the
     * difference and the text is laid into pages again, at the same place, so no line falls off a
     * page. While the page that a percent was asked for is still shown, that percent is kept, not
     * one read back from the first pages.
     */
    @Override
    public void startUpdate(ViewGroup container) {
        if (watchingSize) return;
        watchingSize = true;
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                // Nothing is done while the pager is still unmeasured, or when its size already
                // matches the recorded screen size. Repeated layouts at one size therefore change
                // nothing.
                if (width == 0 || height == 0 || (width == screenWidth && height == screenHeight)) return;
                // Example: the screen is 1080x1920 and the pager is 1080x1800. The content height
                // falls by 120 and the screen height becomes 1800, so the next layout at 1800
                // returns early.
                contentWidth -= screenWidth - width;
                contentHeight -= screenHeight - height;
                screenWidth = width;
                screenHeight = height;
                final MyViewPager pager = (MyViewPager) view;
                // Posted so the repaging runs after this layout pass, not in the middle of it.
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        int percent = pager.getCurrentItem() == askedPage ? askedPercent : pager.getScrollPercent();
                        pager.applyChanges();
                        pager.setScrollPercent(percent);
                    }
                });
            }
        });
    }

    @Override
    public int getCount() {
        return isPaged ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so notifyDataSetChanged recreates all of them. Both the
        // page count and each page's text can change on repaging.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageSettings settings = pageSettings;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // The padding centres the text area. Example: screen 1080 and width 1000 give 40 px on
        // each side; screen height 1800 and text height 1600 give a top padding of 100. There is
        // no bottom padding; the footer sits below the body.
        page.setPadding((screenWidth - settings.width) / 2, (screenHeight - settings.height) / 2, (screenWidth - settings.width) / 2, 0);
        int textColor = Color.DKGRAY;
        if (nightMode) {
            // A fixed near-black background. In night mode, backgroundDrawable is not used.
            page.setBackgroundColor(Color.argb(255, 0, 10, 0));
        } else if (backgroundDrawable != null) {
            // newDrawable from the constant state gives each page its own drawable object, so
            // pages do not share one drawable's bounds and callback.
            page.setBackground(backgroundDrawable.getConstantState().newDrawable(context.getResources()));
        }

        TextView body = new TextView(context);
        // The typeface, size in sp, spacing and font padding are the same as in the measuring
        // layout, so the body breaks lines where the pages were cut.
        body.setTypeface(settings.textView.getTypeface());
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.textSize);
        body.setLineSpacing(settings.spacingAdd, lineSpacing);
        body.setIncludeFontPadding(settings.includePad);
        body.setTextColor(textColor);
        body.setText(pages.get(position));
        // The body gets exactly the width and height the text was cut to fit.
        page.addView(body, new LinearLayout.LayoutParams(settings.width, settings.height));

        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        footer.setTextColor(textColor);
        // Example: title "Book" at position 0 of 12 pages gives "Book  1 / 12".
        footer.setText(title + "  " + (position + 1) + " / " + pages.size());
        page.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        page.setOnClickListener(pageClickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
