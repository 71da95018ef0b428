/*
 * Binds TopBar's bar, title, back and refresh views from a root view, and makes a click on the
 * back button call backButton.
 */
package com.zennotra.Valtorta;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopBar_ViewBinding implements Unbinder {
  /**
   * The target is final so that the anonymous listener below can call backButton on it.
   */
  public TopBar_ViewBinding(final TopBar target, View source) {
    target.topBar = Utils.castView(Utils.findRequiredView(source, R.id.topBar, "field 'topBar'"), R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.topBarTitle = Utils.castView(Utils.findRequiredView(source, R.id.topBarTitle, "field 'topBarTitle'"), R.id.topBarTitle, "field 'topBarTitle'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'backButton'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive right after one it
    // has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backButton();
      }
    });
    target.btn_refresh = Utils.castView(Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'"), R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
  }

  /**
   * Empty, so the click listener stays attached to the back button and the fields keep their
   * views.
   */
  @Override
  public void unbind() {
  }
}
