/*
 * Checks FilterState, DeferredTask, LogFunction, ProtoConverter.buildSnapshot and
 * MeasurementSubcomponent under Robolectric. All tests share one zzaf config, a zzkn service built
 * over it and a FilterState for "app", so a setting put into config changes how that state treats
 * later results. Filter results go in through apply, which sets the list timestamp before handing
 * the wrapper to the state. The other tests build their inputs directly and read back the public
 * fields and maps those inputs fill.
 */
package com.zennotra;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.measurement.internal.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FilterState, DeferredTask, LogFunction, ProtoConverter, MeasurementSubcomponent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsMeasurementTest {

    /**
     * JUnit makes a new instance for each test method, so config, service and state start empty
     * every time.
     */
    final zzaf config = new zzaf();
    final zzkn service = new zzkn(new ScionContext(), config);
    final FilterState state = new FilterState(new ServiceContext(service), "app");

    /**
     * The list timestamp is set on the wrapper before the call, so applyResult sees the value for
     * this result.
     */
    void apply(FilterWrapper result, Long listTime) {
        result.listTimestamp = listTime;
        state.applyResult(result);
    }

    @Test
    public void applyResultKeepsLatestSecondAndListRules() {
        // The same wrapper goes in twice: first with 5999 ms and a value, then with 4000 ms, no
        // value and the flag set.
        FilterWrapper r = new FilterWrapper(new zzes(3));
        r.timestamp = 5999L;
        r.booleanValue = true;
        state.applyResult(r);
        r.timestamp = 4000L;
        r.booleanValue = null;
        r.booleanFlag = true;
        state.applyResult(r);
        // 5999 ms is kept as second 5, and the later result in second 4 does not replace it. The
        // null value leaves the earlier true in place, and the flag is added next to it.
        assertEquals(Long.valueOf(5), state.timestamps.get(3));
        assertTrue(state.booleanValues.get(3) && state.booleanFlags.get(3));

        // Without the zzdw.Y setting, two results in the same second (5000 and 5999 ms) both
        // append 5 to filter 1's list.
        apply(new FilterWrapper(new zzej(1, false)), 5000L);
        apply(new FilterWrapper(new zzej(1, false)), 5999L);
        assertEquals(List.of(5L, 5L), state.timestampLists.get(1));
        apply(new FilterWrapper(new zzes(1)), 7000L); // a property filter replaces the list
        assertEquals(List.of(7L), state.timestampLists.get(1));

        // With zzdw.Y on for "app", a second result in second 5 for filter 2 is not appended
        // again.
        config.set("app", zzdw.Y, true);
        apply(new FilterWrapper(new zzej(2, false)), 5000L);
        apply(new FilterWrapper(new zzej(2, false)), 5999L);
        assertEquals(List.of(5L), state.timestampLists.get(2));
        apply(new FilterWrapper(new zzej(2, true)), 9000L); // a resetting event clears it first
        assertEquals(List.of(9L), state.timestampLists.get(2));
    }

    @Test
    public void toProtoCarriesTheState() {
        // Bit 65 is bit 1 of the second 64-bit word, so flags come out as the words [0, 2]. Bit 1
        // alone gives values [2].
        state.booleanFlags.set(65);
        state.booleanValues.set(1);
        state.timestamps.put(4, 12L);
        // The list is stored as 9, 3 and is expected back as 3, 9, so toProto sorts each timestamp
        // list.
        state.timestampLists.put(4, new ArrayList<>(List.of(9L, 3L)));
        zzfk proto = state.toProto(8);
        // The id passed to toProto comes back as proto.id, and this fresh state yields enabled
        // with stored left null.
        assertTrue(proto.id == 8 && proto.enabled && proto.stored == null);
        assertEquals(List.of(0L, 2L), proto.current.flags);
        assertEquals(List.of(2L), proto.current.values);
        assertEquals(12L, proto.current.timestamps.get(0).timestamp);
        assertEquals(List.of(3L, 9L), proto.current.timestampLists.get(0).timestamps);
    }

    @Test
    public void deferredTasksReachTheirTargets() {
        // The constructor used decides the target. A zzgk records a screen in service.l.y() under
        // the activity key, a zzhv stores a property value, and a zzij with a Bundle logs an
        // event.
        zzij screens = service.l.y();
        new DeferredTask(new zzgk(service), "Main", "activity-1", "main_screen", 42L).run();
        zzic screen = screens.screens.get("activity-1");
        // The screen's a holds the screen name and its b holds the class name, the reverse of the
        // constructor's argument order.
        assertEquals(List.of("main_screen", "Main"), List.of(screen.a, screen.b));

        zzhv properties = new zzhv();
        new DeferredTask(properties, "app", "level", 3L, 77L).run();
        assertEquals(3L, properties.values.get("level"));

        Bundle params = new Bundle();
        params.putString("screen_name", "x");
        params.putString("item", "y");
        // The logged event keeps the given previous screen and drops screen_name from its params,
        // leaving only item.
        new DeferredTask(screens, params, screen, null, 99L).run();
        assertSame(screen, screens.logged.get(0).previous);
        assertEquals(Set.of("item"), screens.logged.get(0).params.keySet());
        // MeasurementSubcomponent exposes the same service.l that it was built from.
        assertSame(service.l, new MeasurementSubcomponent(service).scion);
    }

    @Test
    public void logFunctionMapsLevelsAndCapsParams() {
        LogSink sink = new LogSink();
        LogFunction log = new LogFunction(new zzt(sink), true, false);
        zzg context = new zzg();
        // A call with a single argument is logged and returns zzap.b.
        assertSame(zzap.b, log.a(context, List.of(new zzaq("hello"))));
        log.a(context, List.of(new zzaq(6.0), new zzaq("warn")));
        log.a(context, List.of(new zzaq(3.0), new zzaq("%s"), new zzaq(1.0), new zzaq("b"), new zzaq(2.5), new zzaq("cut")));
        // The three calls are expected to record levels 3, 2 and 1 in that order: the bare
        // message, the one led by 6.0 and the one led by 3.0.
        assertEquals(List.of(3, 2, 1), sink.records.stream().map(r -> r.level).toList());
        // Only three of the four arguments after the format reach the sink. The number 1.0 is
        // written as "1", while 2.5 keeps its fraction.
        assertEquals(List.of("1", "b", "2.5"), sink.records.get(2).params);
        // An empty argument list is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> log.a(context, List.of()));
    }

    @Test
    public void snapshotCopiesIdAndEntriesInOrder() {
        zzig data = new zzig();
        // The first entry has no data and no zzjk, the second has both. The snapshot keeps the id,
        // and each entry's type name, length and data reference, in the given order.
        zziw info = ProtoConverter.buildSnapshot(new zzir(5, List.of(new zziq(new TypedData("a"), null, null, 16),
                new zziq(new TypedData("b"), data, new zzjk(), 32))));
        assertEquals(5, info.id);
        assertEquals("a", info.entries.get(0).typeName);
        assertEquals(32, info.entries.get(1).length);
        assertSame(data, info.entries.get(1).data);
    }
}
