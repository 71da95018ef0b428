/*
 * Looks up the title and list views in the inflated layout, casts them and stores them in the
 * fragment's fields; ButterKnife throws if either is missing, and unbind leaves the fields set.
 */
package com.zennotra.Valtorta.Poem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Poem_Fragment_ViewBinding implements Unbinder {
  public Poem_Fragment_ViewBinding(Poem_Fragment target, View source) {
    target.topBarTitle = Utils.castView(Utils.findRequiredView(source, R.id.topBarTitle, "field 'topBarTitle'"), R.id.topBarTitle, "field 'topBarTitle'", TextView.class);
    target.list = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'", Poem_List.class);
  }

  @Override
  public void unbind() {
  }
}
