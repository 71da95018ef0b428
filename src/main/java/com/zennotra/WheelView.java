/*
 * Scrollable wheel that shows the adapter's items around a current index and lets touch, fling or
 * code move that index. The scroller from createScroller reports motion through its listener.
 * onScroll feeds doScroll, which builds up scrollingOffset and turns each whole item passed into a
 * changeCurrentItem call. onJustify then scrolls the leftover offset back to zero. rebuildItems
 * keeps itemsLayout filled with a window of item views around currentItem. onLayout and onDraw
 * call rebuildItems, then the subclass's measureLayout, doItemsLayout and drawItems. currentItem,
 * firstItem, scrollingOffset and itemsChanged are shared by all these steps.
 */
package com.zennotra;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zennotra.Valtorta.Widgets.spinnerwheel.WheelScroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items from an adapter; the current item sits in the middle. Subclasses give the
 * axis: how the items are laid out, measured and drawn, and where a touch is. Items are views
 * in itemsLayout, from firstItem on; scrollingOffset shifts them while a scroll is under way.
 */
public abstract class WheelView extends View {

    /**
     * Passed to the scroller both for animated item changes and for the justify scroll back to
     * rest.
     */
    public static final int SCROLL_DURATION = 400;

    public LinearLayout itemsLayout;
    public int itemsPadding;
    public Bitmap spinBitmap;
    public Paint spinPaint;
    public Bitmap separatorsBitmap;
    public Paint separatorsPaint;
    public Drawable selectionDivider;

    public int currentItem;
    public int firstItem;
    public int visibleItems;
    /**
     * Pixel shift of the items from their resting place during a scroll. doScroll keeps it within
     * plus or minus one item dimension, and it is reset to 0 when the scroll finishes.
     */
    public int scrollingOffset;
    public int itemOffsetPercent;
    public int dimmedAlpha;
    public boolean cyclic;
    /**
     * True from the scroller's onStarted to its onFinished. onTouchEvent uses it to tell a tap
     * apart from the end of a drag.
     */
    public boolean scrollingPerformed;
    /**
     * Starts true so that the first rebuildItems always fills itemsLayout.
     */
    public boolean itemsChanged = true;

    public BaseAdapter viewAdapter;
    public WheelScroller scroller;
    /**
     * Told of every change of currentItem, in the order the listeners were added.
     */
    public final List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /**
     * The adapter's data changed: the items are built again, and a current item past the new
     * end moves to the last item.
     */
    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override public void onChanged() {
            // Example: currentItem 7 and a new count of 5 gives setCurrentItem(4, false). An empty
            // adapter leaves currentItem as it was.
            int count = viewAdapter.getCount();
            if (count > 0 && currentItem >= count) setCurrentItem(count - 1, false);
            // true also requests a new measure and layout, since the item views may now differ in
            // size.
            invalidateItemsLayout(true);
        }
    };

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs inside this constructor, before any subclass field initializers. An override
        // therefore sees its own class's fields still at their default values. createScroller
        // below is called under the same rule.
        initAttributes(attrs, defStyle);
        spinPaint = new Paint();
        // DST_IN keeps the destination only where the source drawn with this paint is opaque, so
        // these paints mask what is already in a bitmap.
        spinPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        separatorsPaint = new Paint();
        separatorsPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        scroller = createScroller(new WheelScroller.Listener() {
            @Override public void onStarted() {
                scrollingPerformed = true;
                setActive(true);
            }
            @Override public void onScroll(int distance) {
                doScroll(distance);
            }
            @Override public void onJustify() {
                // Scrolls back by the leftover offset so an item comes to rest centred. An offset
                // of 12 gives scroll(-12).
                if (scrollingOffset != 0) scroller.scroll(-scrollingOffset, SCROLL_DURATION);
            }
            @Override public void onFinished() {
                scrollingPerformed = false;
                scrollingOffset = 0;
                setActive(false);
            }
        });
    }

    /** Defaults of the look; subclasses read their own attributes on top. */
    public void initAttributes(AttributeSet attrs, int defStyle) {
        // With visibleItems 4, rebuildItems keeps 4 / 2 + 2 = 4 items on each side of the current
        // one.
        visibleItems = 4;
        itemsPadding = 10;
        itemOffsetPercent = 0;
        // setActive subtracts this from 255, so the separators are drawn at alpha 205 while the
        // wheel is idle.
        dimmedAlpha = 50;
        selectionDivider = new ColorDrawable(0xFF3F6FB0);
    }

    public abstract void createItemsLayout();
    public abstract float getMotionEventPosition(MotionEvent event);
    public abstract WheelScroller createScroller(WheelScroller.Listener listener);
    public abstract void doItemsLayout();
    public abstract void drawItems(Canvas canvas);
    public abstract void measureLayout();
    /** 0 dims the items beside the current one, 1 shows them all (while scrolling). */
    public abstract void setFadeCoefficient(float offset);
    public abstract int getItemDimension();
    public abstract int getBaseDimension();

    public void setViewAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer reach this wheel.
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        invalidateItemsLayout(true);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateItemsLayout(false);
    }

    /**
     * Out of range, a cyclic wheel wraps the index and another wheel ignores it. Listeners hear
     * of a change only; animated scrolls there.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getCount();
        // With no adapter or no items, nothing changes and no listener is called.
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps in both directions. With count 5, index -1 gives (-1 + 5) % 5 = 4 and index 12
            // gives (2 + 5) % 5 = 2.
            index = (index % count + count) % count;
        }
        if (index == currentItem) return;
        if (animated) {
            // The distance is in pixels. Going from item 2 to item 5 with items 40 pixels tall
            // scrolls by -120. doScroll then changes the current item as each step is passed, so
            // listeners hear of the items on the way.
            scroller.scroll((currentItem - index) * getItemDimension(), SCROLL_DURATION);
        } else {
            // Clearing the offset makes the new item draw centred at once.
            scrollingOffset = 0;
            changeCurrentItem(index);
        }
    }

    /**
     * currentItem is set before listeners are called, so a listener that reads it sees the new
     * index.
     */
    public void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) listener.onChanged(this, old, index);
        invalidate();
    }

    /** The items are built again at the next draw; clearCaches also measures them again. */
    public void invalidateItemsLayout(boolean clearCaches) {
        itemsChanged = true;
        if (clearCaches) requestLayout();
        invalidate();
    }

    /**
     * Fills itemsLayout with the current item and the ones around it, from firstItem on. A
     * cyclic wheel wraps around, another one stops at its ends. Returns false when the items
     * already shown still hold.
     */
    public boolean rebuildItems() {
        createItemsLayout();
        int count = viewAdapter == null ? 0 : viewAdapter.getCount();
        // Two extra items on each side beyond half the visible count. With visibleItems 4 and
        // currentItem 10, items 6 to 14 are built.
        int half = visibleItems / 2 + 2;
        int first = currentItem - half;
        int last = currentItem + half;
        if (!cyclic) {
            first = Math.max(first, 0);
            // With no items, last becomes -1 and the loop below adds nothing.
            last = Math.min(last, count - 1);
        }
        // The views are kept when nothing was invalidated and the window is the same. The same
        // window means the same first index and the same number of views.
        if (!itemsChanged && first == firstItem && itemsLayout.getChildCount() == last - first + 1) return false;
        itemsLayout.removeAllViews();
        // The count > 0 test also keeps the modulo below from dividing by zero on a cyclic wheel.
        for (int i = first; i <= last && count > 0; i++) {
            // Maps a window index onto the adapter. On a cyclic wheel with count 5, index -2
            // becomes item 3. No view is passed for reuse, so the adapter is asked for a view each
            // time.
            itemsLayout.addView(viewAdapter.getView((i % count + count) % count, null, itemsLayout));
        }
        // Recorded for the unchanged-window test above. On a cyclic wheel it may be negative or
        // past the end.
        firstItem = first;
        itemsChanged = false;
        return true;
    }

    /**
     * Moves the items by delta pixels; each item height passed (rounded) makes the next or the
     * previous item current. A wheel that is not cyclic stops at its ends.
     */
    public void doScroll(int delta) {
        int size = getItemDimension();
        int count = viewAdapter == null ? 0 : viewAdapter.getCount();
        if (size <= 0 || count == 0) return;
        scrollingOffset += delta;
        // Rounds the offset to the nearest number of whole items. With size 40, an offset of 70
        // gives steps 1 and rest 30. Since 30 > 20, steps becomes 2.
        int steps = scrollingOffset / size;
        int rest = scrollingOffset - steps * size;
        if (rest > size / 2) steps++;
        else if (rest < -size / 2) steps--;
        // A positive offset moves to earlier items. In the example, currentItem drops by 2 and the
        // offset left is 70 - 80 = -10.
        int target = currentItem - steps;
        if (!cyclic) {
            // At an end, steps is recomputed from the clamped target. At item 0 with an offset of
            // 70, steps becomes 0 and the offset is only capped to 40 below.
            target = Math.max(0, Math.min(count - 1, target));
            steps = currentItem - target;
        }
        scrollingOffset -= steps * size;
        // Caps the visible shift at one item, so dragging past an end moves the items at most one
        // item dimension.
        scrollingOffset = Math.max(-size, Math.min(size, scrollingOffset));
        // A cyclic wheel's target can leave the range and is wrapped here. A clamped target is
        // already in range.
        target = (target % count + count) % count;
        if (target != currentItem) changeCurrentItem(target);
        else invalidate();
    }

    public void setActive(boolean active) {
        separatorsPaint.setAlpha(active ? 255 : 255 - dimmedAlpha);
        // The fade is only set once the view has been measured.
        if (getMeasuredHeight() > 0) setFadeCoefficient(active ? 1 : 0);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only runs when the bounds actually changed. Otherwise the layout done in onDraw
        // suffices.
        if (!changed) return;
        int width = right - left;
        int height = bottom - top;
        rebuildItems();
        measureLayout();
        doItemsLayout();
        // The bitmaps are made again only for a new size. A zero width or height is skipped,
        // because Bitmap.createBitmap rejects it.
        if (width > 0 && height > 0 && (spinBitmap == null || spinBitmap.getWidth() != width || spinBitmap.getHeight() != height)) {
            spinBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            separatorsBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Applies the paint alpha and fade for the current scrolling state to the new layout.
        setActive(scrollingPerformed);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onLayout has created spinBitmap and the adapter has items.
        if (viewAdapter == null || viewAdapter.getCount() == 0 || spinBitmap == null) return;
        // Measuring again is needed only when rebuildItems actually replaced the views.
        if (rebuildItems()) measureLayout();
        doItemsLayout();
        drawItems(canvas);
    }

    /** A tap away from the middle scrolls the tapped item to it; a drag or fling scrolls. */
    @Override public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled, so the events are consumed without scrolling.
        if (!isEnabled() || viewAdapter == null) return true;
        // Keeps a scrolling parent from taking over the gesture after it starts here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP && !scrollingPerformed) {
            int size = getItemDimension();
            int distance = (int) getMotionEventPosition(event) - getBaseDimension() / 2;
            // Rounds the distance from the middle to whole items. Integer division truncates
            // toward zero, so the rounding is symmetric. With size 40 and base 200, a tap at 175
            // gives (75 + 20) / 40 = 2 items. A tap at 95 gives (-5 - 20) / 40 = 0, so nothing
            // happens.
            int items = (distance + (distance > 0 ? size / 2 : -size / 2)) / size;
            if (items != 0) setCurrentItem(currentItem + items, true);
        }
        // Every event, taps included, also goes to the scroller, which decides about drags and
        // flings.
        return scroller.onTouchEvent(event);
    }
}
