/*
 * Vertical form of the wheel picker: items sit in a vertical LinearLayout, touch position is read
 * from Y and a VerticalScroller drives scrolling. onMeasure builds and sizes the item column.
 * drawItems paints the column into spinBitmap, shifted so the current item lands in the middle
 * slot. It then paints two divider lines into separatorsBitmap and copies both bitmaps onto the
 * view. setFadeCoefficient rebuilds the gradient on spinPaint that drawItems lays over the items.
 */
package com.zennotra.Valtorta.Widgets.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennotra.Valtorta.R;
import com.zennotra.WheelView;

public class WheelVerticalView extends WheelView {
    /**
     * Counts constructed views; starting at -1, the first view brings it to 0.
     */
    public static int instanceCount = -1;
    public int itemHeight;
    public int shadowHeight;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.abstractWheelViewStyle);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        instanceCount += 1;
        // Clears any row height cached while the superclass constructor ran, so the first measured
        // child sets it.
        itemHeight = 0;
    }

    @Override public void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override public float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override public WheelScroller createScroller(WheelScroller.Listener listener) {
        return new VerticalScroller(getContext(), listener);
    }

    @Override public void doItemsLayout() {
        // The column starts at the origin and is narrowed by the padding on both sides; drawItems
        // then shifts it right by itemsPadding.
        itemsLayout.layout(0, 0, getMeasuredWidth() - itemsPadding * 2, getMeasuredHeight());
    }

    @Override public void drawItems(Canvas canvas) {
        canvas.save();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int itemHeight = getItemDimension();

        spinBitmap.eraseColor(Color.TRANSPARENT);
        Canvas scalingCanvas = new Canvas(spinBitmap);
        Canvas itemsCanvas = new Canvas(spinBitmap);

        // Example: current item 5, first item 3, 100 px rows, 300 px view. Offset is 200 + (100 -
        // 300) / 2 = 100, so the translate moves item 5 from y 200 to y 100, the middle slot,
        // before scrollingOffset is added.
        int offset = (currentItem - firstItem) * itemHeight;
        offset = offset + (itemHeight - getHeight()) / 2;
        scalingCanvas.translate(itemsPadding, -offset + scrollingOffset);
        itemsLayout.draw(scalingCanvas);
        separatorsBitmap.eraseColor(Color.TRANSPARENT);
        Canvas topShadowCanvas = new Canvas(separatorsBitmap);
        if (selectionDivider != null) {
            // With a 300 px view, 100 px rows and 2 px lines, the first line covers y 99 to 101
            // and the second y 199 to 201, straddling the edges of the middle row.
            int topLineTop = (getHeight() - itemHeight - shadowHeight) / 2;
            int topLineBottom = topLineTop + shadowHeight;
            selectionDivider.setBounds(0, topLineTop, width, topLineBottom);
            selectionDivider.draw(topShadowCanvas);
            selectionDivider.setBounds(0, topLineTop + itemHeight, width, topLineBottom + itemHeight);
            selectionDivider.draw(topShadowCanvas);
        }
        // Drawn after the items, so spinPaint's shader from setFadeCoefficient lies over them; the
        // separators bitmap is copied last, so the lines end up on top.
        itemsCanvas.drawRect(0, 0, width, height, spinPaint);
        topShadowCanvas.drawRect(0, 0, width, height, separatorsPaint);
        canvas.drawBitmap(spinBitmap, 0, 0, null);
        canvas.drawBitmap(separatorsBitmap, 0, 0, null);
        canvas.restore();
    }

    @Override public void initAttributes(AttributeSet attrs, int defStyle) {
        super.initAttributes(attrs, defStyle);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.WheelVerticalView, defStyle, 0);
        // The divider height, default 2 px.
        shadowHeight = attributes.getDimensionPixelSize(R.styleable.WheelVerticalView_selectionDividerHeight, 2);
        attributes.recycle();
    }

    @Override public void measureLayout() {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth() - 2 * itemsPadding, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override public void setFadeCoefficient(float offset) {
        int height = getMeasuredHeight();
        int itemDimension = getItemDimension();
        // start is one row's share of the height, and shadowsLeft and shadowsRight are the stops
        // at the middle row's edges. For example, 100 px rows in 300 px give about 0.333 and
        // 0.667.
        float start = (float) itemDimension / height;
        float shadowsLeft = 0.5f * (1 - start);
        float shadowsRight = 0.5f * (1 + start);
        // Colors carry only alpha, shifted into the top byte. The middle row stays opaque,
        // background alpha shrinks as offset grows, and the bands beside the middle reach offset *
        // 255 plus background.
        float background = (1 - offset) * dimmedAlpha;
        float lines = offset * 255 + background;
        Shader shader;
        // Two visible items get a single fade; otherwise an extra outer fade band is added
        if (visibleItems == 2) {
            int color0left = Math.round(background) << 24;
            int color1left = Math.round(lines) << 24;
            int colors[] = {color0left, color1left, 0xFF000000, 0xFF000000, color1left, color0left};
            float colorsStops[] = {0f, shadowsLeft, shadowsLeft, shadowsRight, shadowsRight, 1f};
            shader = new LinearGradient(0, 0, 0, height, colors, colorsStops, Shader.TileMode.CLAMP);
        } else {
            // Example with 500 px and 100 px rows: shadows is 0.6, the outer stops are 0.2 and 0.8
            // and the middle stops are 0.4 and 0.6. At offset 1, shadow1 is 255 * 0.2 / 0.4 =
            // 127.5, so the outermost band fades from alpha 0 to 128.
            float shadows = itemDimension * 3 / (float) height;
            float outerLeft = 0.5f * (1 - shadows);
            float outerRight = 0.5f * (1 + shadows);
            float shadow1 = 255 * outerLeft / shadowsLeft * offset;
            int color0left = Math.round(shadow1) << 24;
            int color1left = Math.round(background + shadow1) << 24;
            int color1right = Math.round(lines) << 24;
            int colors[] = {0, color0left, color1left, color1right, 0xFF000000, 0xFF000000, color1right, color1left, color0left, 0};
            float colorsStops[] = {0f, outerLeft, outerLeft, shadowsLeft, shadowsLeft, shadowsRight, shadowsRight, outerRight, outerRight, 1f};
            shader = new LinearGradient(0, 0, 0, height, colors, colorsStops, Shader.TileMode.CLAMP);
        }
        spinPaint.setShader(shader);
        invalidate();
    }

    @Override public int getItemDimension() {
        // The first nonzero row height is kept. The fallback of height / visibleItems is not
        // stored, so 300 px with 3 visible items gives 100 until a child is measured.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    @Override public int getBaseDimension() {
        return getHeight();
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;

        // Items are rebuilt first so the column has children to measure and getItemDimension can
        // cache a real row height below.
        rebuildItems();

        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int maxWidth = itemsLayout.getMeasuredWidth();
        // An exact spec sets the width. Otherwise the width is the widest item plus padding,
        // raised to the suggested minimum and then cut to an AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = maxWidth + 2 * itemsPadding;
            if (width < getSuggestedMinimumWidth()) {
                width = getSuggestedMinimumWidth();
            }
            if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * itemsPadding, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Example: 3 visible items of 100 px with itemOffsetPercent 0 give 300 px, then the
            // same minimum and AT_MOST clamps as for the width apply.
            height = (visibleItems - itemOffsetPercent / 100) * getItemDimension();
            if (height < getSuggestedMinimumHeight()) {
                height = getSuggestedMinimumHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST && heightSize < height) {
                height = heightSize;
            }
        }

        setMeasuredDimension(width, height);
    }
}
