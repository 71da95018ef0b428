// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: the screen tracker. It keeps the current screen per activity key (q) and the screen views
// logged to it (l).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zzij {
    public static final class ScreenView {
        public final zzic previous;
        public final zzic current;
        public final long time;
        public final boolean manual;
        public final Bundle params;

        ScreenView(zzic previous, zzic current, long time, boolean manual, Bundle params) {
            this.previous = previous;
            this.current = current;
            this.time = time;
            this.manual = manual;
            this.params = params;
        }
    }

    public final ScionContext a;
    public final Map<String, zzic> screens = new HashMap<>();
    public final List<ScreenView> logged = new ArrayList<>();

    public zzij(ScionContext a) {
        this.a = a;
    }

    /** Sets (or, with null, clears) the screen shown for key. */
    public void q(String key, zzic screen) {
        if (screen == null) {
            screens.remove(key);
        } else {
            screens.put(key, screen);
        }
    }

    public void l(zzic previous, zzic current, long time, boolean manual, Bundle params) {
        logged.add(new ScreenView(previous, current, time, manual, params));
    }
}
