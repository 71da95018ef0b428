/*
 * Implements an interpreter function registered as "log", built on the zzai base. It turns its
 * evaluated arguments into a level, a message and up to three extra strings, and hands them to the
 * logger's p member. The debug and verbose flags fixed at construction go along with every call.
 * Arguments are read in order: the level, then the message, then the extras.
 */
package com.zennotra;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends zzai {
  public final zzt logger;
  public final boolean isDebug;
  public final boolean isVerbose;

  /**
   * Both flags are stored once and forwarded unchanged on every call, so one instance always logs
   * with the same settings.
   */
  public LogFunction(zzt logger, boolean debug, boolean verbose) {
    super("log");
    this.logger = logger;
    this.isDebug = debug;
    this.isVerbose = verbose;
  }

  @Override
  public final zzap a(zzg executionContext, List<zzap> arguments) {
    zzh.i("log", 1, arguments);
    // With a single argument, that argument is the message and the level is fixed at 3, with no
    // extras.
    if (arguments.size() == 1) {
      this.logger.p.a(3, executionContext.b(arguments.get(0)).e(), Collections.emptyList(), this.isDebug, this.isVerbose);
      return zzap.b;
    }
    // Maps the incoming level to the logger's scale: 2 becomes 4, 3 becomes 1, 5 stays 5, 6
    // becomes 2, and anything else, such as 4, falls back to 3.
    int logLevel = zzh.b(executionContext.b(arguments.get(0)).c());
    switch (logLevel) {
      case 2:
        logLevel = 4;
        break;
      case 3:
        logLevel = 1;
        break;
      case 5:
        logLevel = 5;
        break;
      case 6:
        logLevel = 2;
        break;
      default:
        logLevel = 3;
        break;
    }

    String message = executionContext.b(arguments.get(1)).e();
    if (arguments.size() == 2) {
      this.logger.p.a(logLevel, message, Collections.emptyList(), this.isDebug, this.isVerbose);
      return zzap.b;
    }

    // Only argument indexes 2 to 4 are copied, so at most three extras are kept. For example,
    // seven arguments give three extras, and the last two arguments are dropped.
    List<String> extraParams = new ArrayList<String>();
    for (int i = 2; i < Math.min(arguments.size(), 5); i++) {
      extraParams.add(executionContext.b(arguments.get(i)).e());
    }

    this.logger.p.a(logLevel, message, extraParams, this.isDebug, this.isVerbose);
    return zzap.b;
  }
}
