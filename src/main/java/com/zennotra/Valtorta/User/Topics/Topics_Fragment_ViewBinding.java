/*
 * Connects the topics layout to Topics_Fragment: it assigns the list and the empty-state text
 * view, and wires the close, add, edit and refresh buttons to close, add, mode and refreshList.
 */
package com.zennotra.Valtorta.User.Topics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Topics_Fragment_ViewBinding implements Unbinder {
  public Topics_Fragment_ViewBinding(final Topics_Fragment target, View source) {
    // findRequiredView throws when the id is missing and castView throws when the view has another
    // class; the string names the field in that error.
    target.list = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'list'"),
        R.id.list, "field 'list'", Topics_List.class);
    target.no_data_found = Utils.castView(Utils.findRequiredView(source, R.id.no_data_found, "field 'no_data_found'"),
        R.id.no_data_found, "field 'no_data_found'", TextView.class);
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a quick double tap runs the method once.
    Utils.findRequiredView(source, R.id.closeBtn, "method 'close'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.close();
      }
    });
    Utils.findRequiredView(source, R.id.addBtn, "method 'add'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.add();
      }
    });
    Utils.findRequiredView(source, R.id.edit_btn, "method 'mode'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mode();
      }
    });
    Utils.findRequiredView(source, R.id.refreshBtn, "method 'refreshList'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.refreshList();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
