/*
 * Plain JUnit checks that run without an Android runtime. They cover SunTimes twilight times and
 * status, Utf8Validator byte ranges, ContextUtil.getRequestQueue and ConstraintWorkerTask. Each
 * test builds its object, runs it and reads public fields or futures.
 */
package com.zennotra;

import static org.junit.Assert.*;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** SunTimes, Utf8Validator and the small parts that need no Android runtime. */
public class PartsSmallTest {

    static final long NOON = 1718971200000L; // 2024-06-21 12:00 UTC
    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3600000L;

    @Test
    public void sunTimesGiveTwilightAndStatus() {
        SunTimes sun = new SunTimes();
        sun.compute(NOON, 41.9, 12.5); // Rome: dawn ~03:00 UTC, dusk ~19:25 UTC
        assertEquals(0, sun.status);
        // NOON minus 12 hours is midnight of that day, so the difference divided by HOUR is the
        // UTC hour of the event. A dawn at about 03:00 gives 3 under integer division.
        assertEquals(3, (sun.sunrise - NOON + 12 * HOUR) / HOUR);
        assertEquals(19, (sun.sunset - NOON + 12 * HOUR) / HOUR);
        sun.compute(NOON + 11 * HOUR, 41.9, 12.5);
        // Eleven hours later, at 23:00, status turns to 1.
        assertEquals(1, sun.status);
        // At latitude 80 in midsummer the result is status 0, with -1 for both times.
        sun.compute(NOON, 80, 0); // polar day: never below -6 degrees
        assertEquals(List.of(0L, -1L, -1L), List.of((long) sun.status, sun.sunrise, sun.sunset));
        // 183 days later at the same latitude the result is status 1, again with -1 for both
        // times.
        sun.compute(NOON + 183 * 24 * HOUR, 80, 0); // polar night
        assertEquals(List.of(1L, -1L, -1L), List.of((long) sun.status, sun.sunrise, sun.sunset));
    }

    @Test
    public void utf8RefusesTruncatedOverlongAndSurrogateForms() {
        Utf8Validator v = new Utf8Validator(0);
        // The bytes are 'a' at 0, the 2-byte form at 1-2, the 3-byte form at 3-5 and the 4-byte
        // form at 6-9, ten bytes in all.
        byte[] text = "a\u00e9\u20ac\ud834\udd1e".getBytes(StandardCharsets.UTF_8); // 1+2+3+4 bytes
        assertTrue(v.isValidUtf8(text, 0, text.length));
        assertFalse(v.isValidUtf8(text, 0, 2)); // 2-byte form cut
        assertFalse(v.isValidUtf8(text, 0, 5)); // 3-byte form cut after 2
        assertFalse(v.isValidUtf8(text, 0, 9)); // 4-byte form cut after 3
        // The third argument is an end index, not a length: bytes 3 to 5 are exactly the 3-byte
        // form.
        assertTrue(v.isValidUtf8(text, 3, 6));
        for (String bad : List.of("\u00c0\u0080", "\u00e0\u0080\u0080", "\u00f0\u0080\u0080\u0080", "\u00ed\u00a0\u0080")) {
            // ISO_8859_1 turns each char into one byte of the same value, so these strings yield
            // exactly the raw byte sequences written in the escapes.
            assertFalse(v.isValidUtf8(bad.getBytes(StandardCharsets.ISO_8859_1), 0, bad.length())); // overlong, surrogate
        }
    }

    @Test
    public void requestQueueIsTheAttachedOneElseANewOne() {
        RequestHolder holder = new RequestHolder();
        RequestHost host = () -> holder;
        // With no queue attached to the holder, each call makes a new RequestQueue.
        RequestQueue first = ContextUtil.getRequestQueue(host);
        assertNotSame(first, ContextUtil.getRequestQueue(host));
        holder.requestQueue = first;
        assertSame(first, ContextUtil.getRequestQueue(host));
        // A host that returns no holder still gets a queue.
        assertTrue(ContextUtil.getRequestQueue(() -> null) != null);
    }

    @Test
    public void constraintWorkerFollowsTheWorkOrRetries() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        WorkFuture work = new WorkFuture();
        // Running the task ties worker.u to the work future. u stays pending until work completes
        // and then carries work's value.
        new ConstraintWorkerTask(worker, work).run();
        assertFalse(worker.u.isDone());
        work.complete("done");
        assertEquals("done", worker.u.get());

        ConstraintTrackingWorker stopped = new ConstraintTrackingWorker();
        // With t set beforehand, the task answers RETRY instead of following the work.
        stopped.t = true;
        new ConstraintWorkerTask(stopped, new WorkFuture()).run();
        assertEquals(ConstraintTrackingWorker.RETRY, stopped.u.get());
    }
}
