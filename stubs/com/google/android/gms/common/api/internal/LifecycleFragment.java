// Stand-in for Play services' LifecycleFragment (com.google.android.gms.common.api.internal), which
// can't be had here.
package com.google.android.gms.common.api.internal;

import android.content.Intent;

/** The fragment through which a resolution activity is started for a result. */
public interface LifecycleFragment {
    void startActivityForResult(Intent intent, int requestCode);
}
