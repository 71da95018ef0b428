/*
 * Builds a view intent for an address, with this app's package name appended as the id query.
 */
package com.zennotra;

import android.content.Intent;
import android.net.Uri;

import com.zennotra.Valtorta.App;

public class IntentFactory {

    /** A view intent for a store address, e.g. "market://details", with this app's id. */
    public static Intent viewIntent(String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(address + "?id=" + App.context.getPackageName()));
    }
}
