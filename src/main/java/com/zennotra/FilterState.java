/*
 * Accumulates filter results for one app id and serializes them into a zzfk message. applyResult
 * folds in each result, keyed by the filter id taken from its payload, updating two boolean bit
 * sets, the greatest timestamp per filter and a list of timestamps per filter. toProto later
 * copies all four into a new zzgd. The plain constructor starts empty and enabled, while the
 * restoring one wraps previously saved maps and a prior summary.
 */
package com.zennotra;

import com.google.android.gms.internal.measurement.zzej;
import com.google.android.gms.internal.measurement.zzes;
import com.google.android.gms.internal.measurement.zzfk;
import com.google.android.gms.internal.measurement.zzfm;
import com.google.android.gms.internal.measurement.zzgd;
import com.google.android.gms.internal.measurement.zzgf;
import com.google.android.gms.internal.measurement.zzjv;
import com.google.android.gms.internal.measurement.zzoe;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzdv;
import com.google.android.gms.measurement.internal.zzdw;
import com.google.android.gms.measurement.internal.zzkp;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FilterState {

    public final ServiceContext owner;
    public String appId;
    public boolean enabled;
    /**
     * The bit index is the filter id; each bit holds the last non-null booleanFlag seen for that
     * filter.
     */
    public BitSet booleanFlags;
    /**
     * Indexed like booleanFlags, holding the last non-null booleanValue.
     */
    public BitSet booleanValues;
    /**
     * Maps a filter id to the largest timestamp seen after dividing by 1000; LinkedHashMap keeps
     * first-insertion order, which is the order the entries are serialized in.
     */
    public Map<Integer, Long> timestamps;
    /**
     * Maps a filter id to the timestamps applyResult has collected, each divided by 1000; toProto
     * sorts these lists in place.
     */
    public Map<Integer, List<Long>> timestampLists;
    public zzgd summary;

    public FilterState(ServiceContext owner, String appId) {
        this.owner = owner;
        this.appId = appId;
        this.enabled = true;

        this.booleanFlags = new BitSet();
        this.booleanValues = new BitSet();

        this.timestamps = new LinkedHashMap<>();
        this.timestampLists = new LinkedHashMap<>();
    }

    /**
     * Restored state. The given bit sets and timestamps map are stored as passed, not copied.
     * enabled ends up false and the summary is kept.
     */
    public FilterState(ServiceContext owner,
                       String appId,
                       zzgd summary,
                       BitSet booleanFlags,
                       BitSet booleanValues,
                       Map<Integer, Long> timestamps,
                       Map<Integer, Long> latestTimestamps) {
        this.owner = owner;
        this.appId = appId;

        this.booleanFlags = booleanFlags;
        this.booleanValues = booleanValues;
        this.timestamps = timestamps;
        this.timestampLists = new LinkedHashMap<>();

        // Each saved single timestamp becomes a one-element list, e.g. {7: 42} becomes {7: [42]},
        // so later results can append to it.
        for (Integer next : latestTimestamps.keySet()) {
            List<Long> arrayList = new ArrayList<>();
            arrayList.add(latestTimestamps.get(next));
            this.timestampLists.put(next, arrayList);
        }
        this.enabled = false;
        this.summary = summary;
    }

    /**
     * Builds the message from the current state: filter id and enabled flag, the prior summary
     * only when one exists, and a new zzgd holding both bit sets converted through zzkp.G, the
     * timestamp entries and the timestamp lists. Every write to a builder's o is preceded by the
     * same p check that calls n() and clears p, and any new setter needs that guard too.
     */
    public zzfk toProto(int filterId) {
        zzjv protoBuilder = zzfk.u();

        if (protoBuilder.p) {
            protoBuilder.n();
            protoBuilder.p = false;
        }

        zzfk.y((zzfk) protoBuilder.o, filterId);

        if (protoBuilder.p) {
            protoBuilder.n();
            protoBuilder.p = false;
        }
        zzfk.C(
                (zzfk) protoBuilder.o,
                enabled);
        zzgd summary = this.summary;
        if (summary != null) {
            if (protoBuilder.p) {
                protoBuilder.n();
                protoBuilder.p = false;
            }
            zzfk.B((zzfk) protoBuilder.o, summary);
        }

        zzjv summaryBuilder = zzgd.y();
        List<Long> flagList = zzkp.G(this.booleanFlags);
        if (summaryBuilder.p) {
            summaryBuilder.n();
            summaryBuilder.p = false;
        }
        zzgd.J((zzgd) summaryBuilder.o, flagList);

        List<Long> valueList = zzkp.G(this.booleanValues);
        if (summaryBuilder.p) {
            summaryBuilder.n();
            summaryBuilder.p = false;
        }

        zzgd.H((zzgd) summaryBuilder.o, valueList);

        // A null timestamps map leaves list null, so L is never called; map entries with a null
        // value are skipped.
        List<zzfm> list = null;
        if (this.timestamps != null) {
            list = new ArrayList(this.timestamps.size());
            for (Integer keyInteger: timestamps.keySet()) {
                int key = keyInteger;
                Long value = this.timestamps.get(key);
                if (value != null) {
                    zzjv entryBuilder = zzfm.v();
                    if (entryBuilder.p) {
                        entryBuilder.n();
                        entryBuilder.p = false;
                    }
                        zzfm.x((zzfm) entryBuilder.o, key);
                        long timestamp = value;

                        if (entryBuilder.p) {
                        entryBuilder.n();
                        entryBuilder.p = false;
                    }
                        zzfm.y((zzfm) entryBuilder.o, timestamp);

                        zzfm entry = (zzfm) entryBuilder.k();
                        list.add(entry);
                }
            }
        }

        if (list != null) {
            if (summaryBuilder.p) {
                summaryBuilder.n();
                summaryBuilder.p = false;
            }
            zzgd.L((zzgd) summaryBuilder.o, list);
        }
        // When timestampLists is null, N still receives an empty list.
        List<zzgf> emptyList = Collections.emptyList();

        if (this.timestampLists != null) {
            ArrayList arrayList = new ArrayList(this.timestampLists.size());
            for (Integer keyInteger: this.timestampLists.keySet()) {
                int key = keyInteger;
                zzjv listBuilder = zzgf.w();
                if (listBuilder.p) {
                    listBuilder.n();
                    listBuilder.p = false;
                }
                zzgf.A((zzgf) listBuilder.o, key);
                List<Long> value = this.timestampLists.get(keyInteger);
                if (value != null) {
                    // The sort works on the stored list itself, so after serializing the state
                    // holds it sorted, e.g. [9, 3] stays as [3, 9].
                    Collections.sort(value);
                    if (listBuilder.p) {
                        listBuilder.n();
                        listBuilder.p = false;
                    }
                    zzgf.B((zzgf) listBuilder.o, value);
                }
                zzgf listEntry = (zzgf) listBuilder.k();
                arrayList.add(listEntry);
            }
            emptyList = arrayList;
        }

        if (summaryBuilder.p) {
            summaryBuilder.n();
            summaryBuilder.p = false;
        }
        zzgd.N((zzgd) summaryBuilder.o, emptyList);
        if (protoBuilder.p) {
            protoBuilder.n();
            protoBuilder.p = false;
        }
        zzfk.A((zzfk) protoBuilder.o, (zzgd) summaryBuilder.k());
        return (zzfk) protoBuilder.k();
    }

    /**
     * The result must be a FilterWrapper or the cast throws ClassCastException. Kind 0 carries a
     * zzej whose u() gives the filter id, and any other kind carries a zzes whose s() does. A null
     * field on the result leaves the matching state untouched.
     */
    public void applyResult(EventFilter result) {

        final int filterId;
        final FilterWrapper wrapper = (FilterWrapper) result;

        switch (wrapper.kind) {
            case 0:
                final zzej event = (zzej) wrapper.payload;
                filterId = event.u();
                break;
            default:
                final zzes sequence = (zzes) wrapper.payload;
                filterId = sequence.s();
                break;
        }
        final Boolean booleanValue = result.booleanValue;

        if (booleanValue != null) {
            // BitSet.set with false clears the bit, so a false result overwrites an earlier true.
            this.booleanValues.set(filterId, booleanValue);
        }

        Boolean booleanFlag = result.booleanFlag;
        if (booleanFlag != null) {
            this.booleanFlags.set(filterId, booleanFlag);
        }

        if (result.timestamp != null) {
            final Long existingTimestamp = timestamps.get(filterId);
            final long timestamp = result.timestamp / 1000L;
            // Only a strictly newer value replaces the stored one, and the integer division
            // truncates: with 5 stored, an incoming 7999 gives 7 and replaces it, while 5999 gives
            // 5 and is ignored.
            if (existingTimestamp == null || timestamp > existingTimestamp) {
                this.timestamps.put(filterId, timestamp);
            }
        }
        if (result.listTimestamp != null) {
            List<Long> longsList = this.timestampLists.get(filterId);
            // A filter without a list gets an empty one registered in the map before any clearing
            // or appending.
            if (longsList == null) {
                longsList = new ArrayList<>();
                this.timestampLists.put(filterId, longsList);
            }
            // Only the first wrapper kind keeps earlier entries.
            final boolean clearList;
            switch (wrapper.kind) {
                case 0:
                    clearList = false;
                    break;
                default:
                    clearList = true;
                    break;
            }
            if (clearList) {
                longsList.clear();
            }

            zzoe.b();
            zzaf config = this.owner.service.g;
            final zzdv<Boolean> dedupFlag = zzdw.Y;
            // With the zzdw.Y flag on for this app id, a kind-0 event whose H() is true empties
            // the list before the new timestamp is added.
            if (config.u(appId, dedupFlag)) {
                boolean hasReset = false;
                switch (wrapper.kind) {
                    case 0:
                        final zzej resetEvent = (zzej) wrapper.payload;
                        hasReset = resetEvent.H();
                        break;
                    default:
                        break;
                }
                if (hasReset) {
                    longsList.clear();
                }
            }


            zzoe.b();
            // The same flag chooses between adding only unseen values and plain appending: with
            // list [3] and listTimestamp 3400, the flag on leaves [3], off gives [3, 3].
            if (this.owner.service.g.u(this.appId, dedupFlag)) {
                final Long listTimestamp = result.listTimestamp / 1000L;
                if (!longsList.contains(listTimestamp)) {
                    longsList.add(listTimestamp);
                }
            } else {
                longsList.add(result.listTimestamp / 1000L);
            }
        }
    }
}
