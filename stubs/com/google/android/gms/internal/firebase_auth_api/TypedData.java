// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: data named by its type (y()).
package com.google.android.gms.internal.firebase_auth_api;

public final class TypedData {
    private final String typeName;

    public TypedData(String typeName) {
        this.typeName = typeName;
    }

    public String y() {
        return typeName;
    }
}
