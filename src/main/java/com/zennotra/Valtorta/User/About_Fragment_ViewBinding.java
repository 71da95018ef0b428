/*
 * Runs when ButterKnife.bind is called on About_Fragment and fills its public view fields from the
 * root view. Each view is found by id and cast to its field's type, and a missing view or wrong
 * type throws with the field name in the message. unbind is empty, so the fields keep their views.
 */
package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

/**
 * Binds the fragment's four view fields.
 */
public class About_Fragment_ViewBinding implements Unbinder {
  public About_Fragment_ViewBinding(About_Fragment target, View source) {
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.text_about = Utils.castView(Utils.findRequiredView(source, R.id.text_about, "field 'text_about'"), R.id.text_about, "field 'text_about'", TextView.class);
    target.foundationLogo = Utils.castView(Utils.findRequiredView(source, R.id.foundationLogo, "field 'foundationLogo'"), R.id.foundationLogo, "field 'foundationLogo'", ImageView.class);
    target.contentTextView = Utils.castView(Utils.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'"), R.id.contentTextView, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
