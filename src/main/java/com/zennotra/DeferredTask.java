/*
 * Packs one of three deferred calls into a single Runnable. Each constructor stores its receiver
 * and arguments in the shared target, first, second, third and time fields and fixes kind. run
 * switches on kind, casts the fields back and makes the call. Field meanings differ per kind, so a
 * field must only be read in the branch that matches the constructor that filled it.
 */
package com.zennotra;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.gms.measurement.internal.zzhv;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzij;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long time;
    /**
     * Set only by the constructors to 0, 1 or 2; run treats any value other than 0 and 1 as the
     * screen-view case.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                zzgk tracker = (zzgk) this.target;

                String name = (String) this.first;

                zzic info;
                // A null name means q receives null instead of a zzic. Otherwise the zzic is built
                // from third, then the name, then time.
                if (name == null) {
                    tracker.a.l.y().q((String) this.second, null);
                } else {
                    info = new zzic((String) this.third, name, this.time);
                    tracker.a.l.y().q((String) this.second, info);
                }
                break;
            case 1:
                zzhv source = (zzhv) this.target;

                String origin = (String) this.first;

                String key = (String) this.second;

                source.A(origin, key, this.third, this.time);
                break;
            default:
                zzij screenTracker = (zzij) this.target;

                Bundle params = (Bundle) this.first;

                zzic previousScreen = (zzic) this.second;

                zzic realEvent = (zzic) this.third;

                long eventTime = this.time;

                // Both keys are removed before q0 builds the event from params, so the caller's
                // bundle is changed in place.
                params.remove("screen_name");
                params.remove("screen_class");
                screenTracker.l(previousScreen, realEvent, eventTime, true, screenTracker.a.B().q0(null, "screen_view", params, null, false));
        }

    }

    public DeferredTask(zzgk tracker, String first, String second, String third, long time) {
        this.kind = 0;
        this.target = tracker;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
    }

    public DeferredTask(zzhv source, String first, String second, Object third, long time) {
        this.kind = 1;
        this.target = source;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
    }

    public DeferredTask(zzij screenTracker, Bundle params, zzic previousScreen, zzic realEvent, long time) {
        this.kind = 2;
        this.target = screenTracker;
        this.first = params;
        this.second = previousScreen;
        this.third = realEvent;
        this.time = time;
    }
}
