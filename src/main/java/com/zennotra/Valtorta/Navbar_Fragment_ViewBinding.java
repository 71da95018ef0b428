/*
 * Binds the three badge TextViews of Navbar_Fragment by looking each one up in the given view and
 * checking its type.
 */
package com.zennotra.Valtorta;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Navbar_Fragment_ViewBinding implements Unbinder {
  /**
   * If a view is missing or has the wrong type, ButterKnife's Utils throws with the quoted field
   * name in the message.
   */
  public Navbar_Fragment_ViewBinding(Navbar_Fragment target, View source) {
    target.navbar_messages_counter = Utils.castView(Utils.findRequiredView(source, R.id.navbar_messages_counter, "field 'navbar_messages_counter'"), R.id.navbar_messages_counter, "field 'navbar_messages_counter'", TextView.class);
    target.navbar_library_counter = Utils.castView(Utils.findRequiredView(source, R.id.navbar_library_counter, "field 'navbar_library_counter'"), R.id.navbar_library_counter, "field 'navbar_library_counter'", TextView.class);
    target.navbar_user_counter = Utils.castView(Utils.findRequiredView(source, R.id.navbar_user_counter, "field 'navbar_user_counter'"), R.id.navbar_user_counter, "field 'navbar_user_counter'", TextView.class);
  }

  /**
   * Empty, so the fields keep their references after unbind.
   */
  @Override
  public void unbind() {
  }
}
