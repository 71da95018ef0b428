package com.zennotra;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener for the *_ViewBinding classes: doClick runs once per tap.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
