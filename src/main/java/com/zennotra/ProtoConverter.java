/*
 * Copies a zzir into a newly built zziw: first the id from u(), then one zziv for each zziq
 * returned by z(). Each zziv carries the entry's string form from u().y(), its v() data, its y()
 * kind and its t() value. The static block only sets DEFAULT to zero and looks up the UTF-8
 * charset.
 */
package com.zennotra;

import com.google.android.gms.internal.firebase_auth_api.zzig;
import com.google.android.gms.internal.firebase_auth_api.zziq;
import com.google.android.gms.internal.firebase_auth_api.zzir;
import com.google.android.gms.internal.firebase_auth_api.zziv;
import com.google.android.gms.internal.firebase_auth_api.zziw;
import com.google.android.gms.internal.firebase_auth_api.zzjk;
import com.google.android.gms.internal.firebase_auth_api.zzzs;

import java.nio.charset.Charset;

public final class ProtoConverter {
  public static final int DEFAULT;

  static {
      DEFAULT = 0;
      Charset.forName("UTF-8");
  }

  public static zziw buildSnapshot(zzir input) {
    zzzs infoBuilder = zziw.t();
      int id = input.u();
      // Each setter on a builder's o is preceded by the p check that calls g() and clears p; keep
      // that check for any field added.
      if (infoBuilder.p) {
      infoBuilder.g();
      infoBuilder.p = false;
    }
      zziw.w((zziw) infoBuilder.o, id);
      for (zziq entry : input.z()) {
          zzzs entryBuilder = zziv.u();
          String strRepresentation = entry.u().y();
          if (entryBuilder.p) {
              entryBuilder.g();
              entryBuilder.p = false;
          }
          zziv.w((zziv) entryBuilder.o, strRepresentation);

          zzig entryData = entry.v();
          if (entryBuilder.p) {
              entryBuilder.g();
              entryBuilder.p = false;
          }
          zziv.y((zziv) entryBuilder.o, entryData);

          zzjk entryKind = entry.y();
          if (entryBuilder.p) {
              entryBuilder.g();
              entryBuilder.p = false;
          }
          zziv.x((zziv) entryBuilder.o, entryKind);

          int length = entry.t();
          if (entryBuilder.p) {
              entryBuilder.g();
              entryBuilder.p = false;
          }
          zziv.z((zziv) entryBuilder.o, length);

          // Each entry is finished with e() before it is added, so entries appear in the order z()
          // returns them.
          zziv entryInfo = (zziv) entryBuilder.e();
          if (infoBuilder.p) {
              infoBuilder.g();
              infoBuilder.p = false;
          }
          zziw.x((zziw) infoBuilder.o, entryInfo);
      }
    return (zziw) infoBuilder.e();
  }
}
