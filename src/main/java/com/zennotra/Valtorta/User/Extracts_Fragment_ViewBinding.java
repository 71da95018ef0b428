package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennotra.ClickListener;
import com.zennotra.Valtorta.R;
import com.zennotra.ViewFinder;

public class Extracts_Fragment_ViewBinding implements Unbinder {
  public Extracts_Fragment_ViewBinding(final Extracts_Fragment target, View source) {
    target.list = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'", Extracts_List.class);
    target.no_data_found = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.no_data_found, "field 'no_data_found'"), R.id.no_data_found, "field 'no_data_found'", TextView.class);
    ViewFinder.findRequiredView(source, R.id.close_btn, "method 'close'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    ViewFinder.findRequiredView(source, R.id.add_btn, "method 'add'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.add();
      }
    });
    ViewFinder.findRequiredView(source, R.id.edit_btn, "method 'mode'").setOnClickListener(new ClickListener() {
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
