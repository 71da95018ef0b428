/*
 * A TextView whose three constructors each turn on text selection, so readers can select and copy
 * the content.
 */
package com.zennotra.Valtorta.ContentsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

public class ContentTextView extends TextView
{

	public ContentTextView(Context context)
	{
		super(context);
		setTextIsSelectable(true);
	}

	/**
	 * This only defers to TextView, so the selection menu stays the platform's own.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu)
	{
		super.onCreateContextMenu(menu);
	}

	public ContentTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTextIsSelectable(true);
	}

	public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setTextIsSelectable(true);
	}
}
