/*
 * A list view of poem chapters loaded from ChapterStore, sharing a static item list and adapter
 * across instances. Every constructor calls init, which registers the shared click listener, loads
 * the chapters and attaches the adapter. reloadItems replaces the rows and returns their count.
 * onMeasure reports the full content height, so the list takes its complete height inside its
 * parent instead of scrolling itself.
 */
package com.zennotra.Valtorta.Poem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zennotra.ChapterStore;
import com.zennotra.PoemAdapter;
import com.zennotra.PoemItemClick;
import com.zennotra.Valtorta.R;

import java.util.ArrayList;

public class Poem_List extends ListView {

	public Context context;
    public static PoemAdapter adapter;
    public static ArrayList<ChapterStore> items = new ArrayList<>();

    public Poem_List(Context context) {
		super(context);
        init(context);
	}
	public Poem_List(Context context, AttributeSet attr) {
		super(context, attr);
        init(context);
	}
	public Poem_List(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
        init(context);
	}

	public void init(Context context) {
        this.context = context;
        setOnItemClickListener(PoemItemClick.listener);
        // Chapters are appended here, not replaced; reloadItems is the call that clears the list
        // before loading.
        items.addAll(ChapterStore.loadAll(this.context, "poem"));
        adapter = new PoemAdapter(context, items, R.layout.poem_item);
        setAdapter(adapter);
	}

    /**
     * The returned size is what Poem_Fragment uses to decide whether the empty view shows.
     */
    public int reloadItems() {
        items.clear();
        items.addAll(ChapterStore.loadAll(context, "poem"));
        adapter.notifyDataSetChanged();
        return items.size();
    }

    @Override
    public int getCount() {
        // Counts through the static adapter, so the count reflects the adapter made by the latest
        // instance.
        return adapter.getCount();
    }

	// Measure with unbounded height so the whole list is laid out inside its parent
	@Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, and
		// AT_MOST lets the list grow to the height of all its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Writing the measured height back into the layout params makes the parent lay the list
		// out at its full height.
		getLayoutParams().height = getMeasuredHeight();
	}
}
