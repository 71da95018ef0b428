// Stand-in for a Play services internal class (com.google.android.gms.internal.auth_api_phone), which
// can't be had here: the base of the callbacks that complete a task.
package com.google.android.gms.internal.auth_api_phone;

public class zzk {
}
