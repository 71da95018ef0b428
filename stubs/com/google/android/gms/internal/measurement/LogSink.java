// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: keeps what is logged to it.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class LogSink {
    public static final class Record {
        public final int level;
        public final String message;
        public final List<String> params;
        public final boolean debug;
        public final boolean verbose;

        Record(int level, String message, List<String> params, boolean debug, boolean verbose) {
            this.level = level;
            this.message = message;
            this.params = params;
            this.debug = debug;
            this.verbose = verbose;
        }
    }

    public final List<Record> records = new ArrayList<>();

    public void a(int level, String message, List<String> params, boolean debug, boolean verbose) {
        records.add(new Record(level, message, new ArrayList<>(params), debug, verbose));
    }
}
