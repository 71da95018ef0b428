package com.zennotra.Valtorta.Calendar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennotra.ClickListener;
import com.zennotra.Valtorta.R;
import com.zennotra.ViewFinder;

/**
 * Binds CalendarHeader's fields by id. dailySentenceLayout, pauseBtn and playBtn are both fields
 * and click targets.
 */
public class Calendar_List$CalendarHeader_ViewBinding implements Unbinder {
    public Calendar_List$CalendarHeader_ViewBinding(final Calendar_List.CalendarHeader target, View source) {
        target.bannerLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'"), R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
        target.audioLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.audioLayout, "field 'audioLayout'"), R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
        View view;
        // The view found here is used for both the field and its click listener.
        view = ViewFinder.findRequiredView(source, R.id.dailySentenceLayout, "field 'dailySentenceLayout' and method 'dailySentenceLayout'");
        target.dailySentenceLayout = ViewFinder.castView(view, R.id.dailySentenceLayout, "field 'dailySentenceLayout'", LinearLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.dailySentenceLayout();
            }
        });
        target.audioTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.audioTitle, "field 'audioTitle'"), R.id.audioTitle, "field 'audioTitle'", TextView.class);
        // Both buttons are always bound and clickable; refreshAudioBar decides which one is
        // visible.
        view = ViewFinder.findRequiredView(source, R.id.pauseBtn, "field 'pauseBtn' and method 'pauseBtn'");
        target.pauseBtn = ViewFinder.castView(view, R.id.pauseBtn, "field 'pauseBtn'", FrameLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.pauseBtn();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'playBtn'");
        target.playBtn = ViewFinder.castView(view, R.id.playBtn, "field 'playBtn'", FrameLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.playBtn();
            }
        });
    }

    /**
     * Nothing is cleared; fields and listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
