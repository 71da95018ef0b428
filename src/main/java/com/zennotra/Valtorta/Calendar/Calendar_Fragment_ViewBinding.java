/*
 * Binds Calendar_Fragment's four view fields by id from the inflated root and wires the refresh
 * button to refreshButton. Each lookup uses ButterKnife's required-view helpers, which throw when
 * the id is absent or the view has a different type. unbind clears nothing.
 */
package com.zennotra.Valtorta.Calendar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Calendar_Fragment_ViewBinding implements Unbinder {
    public Calendar_Fragment_ViewBinding(final Calendar_Fragment target, View source) {
        target.topBarSpacer = Utils.castView(Utils.findRequiredView(source, R.id.topBarSpacer, "field 'topBarSpacer'"), R.id.topBarSpacer, "field 'topBarSpacer'", FrameLayout.class);
        target.topBar = Utils.castView(Utils.findRequiredView(source, R.id.topBar, "field 'topBar'"), R.id.topBar, "field 'topBar'", RelativeLayout.class);
        target.list = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'", Calendar_List.class);
        target.topBarTitle = Utils.castView(Utils.findRequiredView(source, R.id.topBarTitle, "field 'topBarTitle'"), R.id.topBarTitle, "field 'topBarTitle'", TextView.class);
        // The refresh button has no field; only its debounced click listener is attached, and it
        // ignores a repeat tap arriving before the first is handled.
        Utils.findRequiredView(source, R.id.btn_refresh, "method 'refreshButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refreshButton();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
