/*
 * Runs on ButterKnife.bind for Extracts_Fragment. It stores the list and the empty label in the
 * fragment's fields and wires the close, add and edit buttons to close, add and mode.
 * DebouncingOnClickListener drops a second click that comes in before the first has been handled,
 * so a double tap fires once. A missing view throws with the field or method name, and unbind does
 * nothing.
 */
package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Extracts_Fragment_ViewBinding implements Unbinder {
  public Extracts_Fragment_ViewBinding(final Extracts_Fragment target, View source) {
    target.list = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'", Extracts_List.class);
    target.no_data_found = Utils.castView(Utils.findRequiredView(source, R.id.no_data_found, "field 'no_data_found'"), R.id.no_data_found, "field 'no_data_found'", TextView.class);
    Utils.findRequiredView(source, R.id.close_btn, "method 'close'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    Utils.findRequiredView(source, R.id.add_btn, "method 'add'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.add();
      }
    });
    Utils.findRequiredView(source, R.id.edit_btn, "method 'mode'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mode();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
