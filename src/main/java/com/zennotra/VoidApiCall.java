/*
 * ApiCallBase typed with Void and ApiClient; its only constructor passes 0 to super.
 */
package com.zennotra;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class VoidApiCall extends ApiCallBase<Void, ApiClient> {

    protected VoidApiCall() {
        super(0);
    }
}
