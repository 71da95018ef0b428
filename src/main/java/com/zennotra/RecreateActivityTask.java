/*
 * A Runnable that recreates an activity unless it is already finishing. ActivityRecreateHelper
 * gets the first attempt, and Activity.recreate runs only when the helper returns false.
 */
package com.zennotra;

import android.app.Activity;

public class RecreateActivityTask implements Runnable {
  public final Activity activity;

  public RecreateActivityTask(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.isFinishing()) return;
    // Skip when the helper has already taken care of the recreation
    if (ActivityRecreateHelper.recreate(activity)) return;
    activity.recreate();
  }
}
