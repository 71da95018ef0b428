// Stand-in for Play services' VisibleForTesting (com.google.android.gms.common.util), which can't be had
// here: marks a member that is wider than it needs to be, for tests.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
