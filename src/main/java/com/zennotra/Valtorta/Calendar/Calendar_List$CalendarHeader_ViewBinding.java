/*
 * Binds a CalendarHeader's six views by id from the inflated header layout and connects three of
 * them to click handlers. The daily sentence area opens the sentence dialog, and the pause and
 * play buttons drive the audio player. Each lookup checks that the view exists and has the
 * expected type. Every listener is a debounced ButterKnife listener that calls back into the
 * header. unbind clears nothing.
 */
package com.zennotra.Valtorta.Calendar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Calendar_List$CalendarHeader_ViewBinding implements Unbinder {
    public Calendar_List$CalendarHeader_ViewBinding(final Calendar_List.CalendarHeader target, View source) {
        target.bannerLayout = Utils.castView(Utils.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'"), R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
        target.audioLayout = Utils.castView(Utils.findRequiredView(source, R.id.audioLayout, "field 'audioLayout'"), R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
        View view;
        // The same found view is both stored in the field and given the click listener, so the
        // field and the clickable area are one view.
        view = Utils.findRequiredView(source, R.id.dailySentenceLayout, "field 'dailySentenceLayout' and method 'dailySentenceLayout'");
        target.dailySentenceLayout = Utils.castView(view, R.id.dailySentenceLayout, "field 'dailySentenceLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dailySentenceLayout();
            }
        });
        target.audioTitle = Utils.castView(Utils.findRequiredView(source, R.id.audioTitle, "field 'audioTitle'"), R.id.audioTitle, "field 'audioTitle'", TextView.class);
        // pauseBtn and playBtn are bound the same way; refreshAudioBar keeps only one of them
        // visible, depending on whether audio is playing.
        view = Utils.findRequiredView(source, R.id.pauseBtn, "field 'pauseBtn' and method 'pauseBtn'");
        target.pauseBtn = Utils.castView(view, R.id.pauseBtn, "field 'pauseBtn'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pauseBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'playBtn'");
        target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playBtn();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
