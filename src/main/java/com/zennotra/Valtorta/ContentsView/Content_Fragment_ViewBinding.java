/*
 * Wires the reading fragment to its inflated layout. Each field is filled by looking up a required
 * view by id under source and casting it to the field's type, and taps on buttons are routed to
 * fragment methods through debouncing listeners. All of this work happens in the constructor, so
 * it must run after a layout holding every listed id exists, and before the fragment touches these
 * fields. unbind does no clearing.
 */
package com.zennotra.Valtorta.ContentsView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.ContentsView.MyScrollView.MyScrollView;
import com.zennotra.Valtorta.ContentsView.MyViewPager.MyViewPager;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

/**
 * Holds no state of its own; the fragment keeps every reference this binding hands it.
 */
public class Content_Fragment_ViewBinding implements Unbinder {

    /**
     * Fails fast: findRequiredView throws if an id is absent under source, and castView throws if
     * the found view is not of the requested class. Either error names the field or method from
     * the description string, so a layout edit that drops or retypes any of these views crashes
     * here rather than later with a null field.
     */
    public Content_Fragment_ViewBinding(final Content_Fragment fragment, View source) {
        fragment.mainFrame = Utils.castView(Utils.findRequiredView(source, R.id.mainFrame, "field 'mainFrame'"), R.id.mainFrame, "field 'mainFrame'", RelativeLayout.class);
        fragment.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.ViewPager, "field 'mViewPager'"), R.id.ViewPager, "field 'mViewPager'", MyViewPager.class);
        fragment.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", MyScrollView.class);
        fragment.contentView2 = Utils.castView(Utils.findRequiredView(source, R.id.contentView2, "field 'contentView2'"), R.id.contentView2, "field 'contentView2'", ContentTextView.class);
        fragment.loading_panel = Utils.castView(Utils.findRequiredView(source, R.id.loading_panel, "field 'loading_panel'"), R.id.loading_panel, "field 'loading_panel'", LinearLayout.class);
        fragment.textView_downloading = Utils.castView(Utils.findRequiredView(source, R.id.mr_downloading, "field 'textView_downloading'"), R.id.mr_downloading, "field 'textView_downloading'", TextView.class);
        // The view is looked up once and used for both the field and the click listener, so its
        // description names both uses.
        View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'retryDownload'");
        fragment.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
        // ButterKnife's DebouncingOnClickListener ignores further clicks, across all listeners of
        // this type, until the main thread runs its next posted task, so a double tap calls
        // retryDownload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.retryDownload();
            }
        });
        // The field btn_read is filled from the btn_bookmark id, so renaming either one means
        // changing this line; no click handler is attached to it here.
        fragment.btn_read = Utils.castView(Utils.findRequiredView(source, R.id.btn_bookmark, "field 'btn_read'"), R.id.btn_bookmark, "field 'btn_read'", ImageButton.class);
        // The panel containers get fields but no listeners; the buttons inside them are wired
        // further down by their own ids.
        fragment.buttons_panel = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel, "field 'buttons_panel'"), R.id.buttons_panel, "field 'buttons_panel'", LinearLayout.class);
        fragment.buttons_panel_sub1 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub1, "field 'buttons_panel_sub1'"), R.id.buttons_panel_sub1, "field 'buttons_panel_sub1'", LinearLayout.class);
        fragment.buttons_panel_sub12 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub12, "field 'buttons_panel_sub12'"), R.id.buttons_panel_sub12, "field 'buttons_panel_sub12'", LinearLayout.class);
        fragment.buttons_panel_sub2 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub2, "field 'buttons_panel_sub2'"), R.id.buttons_panel_sub2, "field 'buttons_panel_sub2'", LinearLayout.class);
        fragment.buttons_panel_sub3 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub3, "field 'buttons_panel_sub3'"), R.id.buttons_panel_sub3, "field 'buttons_panel_sub3'", LinearLayout.class);
        fragment.buttons_panel_sub32 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub32, "field 'buttons_panel_sub32'"), R.id.buttons_panel_sub32, "field 'buttons_panel_sub32'", LinearLayout.class);
        fragment.buttons_panel_sub4 = Utils.castView(Utils.findRequiredView(source, R.id.buttons_panel_sub4, "field 'buttons_panel_sub4'"), R.id.buttons_panel_sub4, "field 'buttons_panel_sub4'", LinearLayout.class);
        // seekBar and its label are bound without listeners here, so the fragment has to set up
        // any progress handling itself.
        fragment.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);
        fragment.seekBarText = Utils.castView(Utils.findRequiredView(source, R.id.seekBarText, "field 'seekBarText'"), R.id.seekBarText, "field 'seekBarText'", TextView.class);
        // Like btn_retry, btn_night_day is found once and serves as both a field and a click
        // target; its handler shares the field's name.
        View view2 = Utils.findRequiredView(source, R.id.btn_night_day, "field 'btn_night_day' and method 'btn_night_day'");
        fragment.btn_night_day = Utils.castView(view2, R.id.btn_night_day, "field 'btn_night_day'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_night_day();
            }
        });
        // btn_audio is cast to TextView, so the layout may use any TextView subclass, such as a
        // Button, but not an ImageButton.
        View view3 = Utils.findRequiredView(source, R.id.btn_audio, "field 'btn_audio' and method 'showAudio'");
        fragment.btn_audio = Utils.castView(view3, R.id.btn_audio, "field 'btn_audio'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.showAudio();
            }
        });
        // Spacer views are kept as plain View with no cast, so the layout may use any view type
        // for them.
        fragment.btn_audio_spacer = Utils.findRequiredView(source, R.id.btn_audio_spacer, "field 'btn_audio_spacer'");
        View view4 = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'shareContentButton'");
        fragment.btn_share = Utils.castView(view4, R.id.btn_share, "field 'btn_share'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.shareContentButton();
            }
        });
        fragment.btn_share_spacer = Utils.findRequiredView(source, R.id.btn_share_spacer, "field 'btn_share_spacer'");
        // btn_map gets a field and a spacer, but this binding attaches no click listener to it.
        fragment.btn_map = Utils.castView(Utils.findRequiredView(source, R.id.btn_map, "field 'btn_map'"), R.id.btn_map, "field 'btn_map'", TextView.class);
        fragment.btn_map_spacer = Utils.findRequiredView(source, R.id.btn_map_spacer, "field 'btn_map_spacer'");
        // From here on the views get listeners only. No fragment field keeps them, so afterwards
        // they are reachable only through the layout.
        Utils.findRequiredView(source, R.id.btn_font_settings, "method 'btn_font_settings'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_font_settings();
            }
        });
        Utils.findRequiredView(source, R.id.btn_zoom_up, "method 'btn_zoom_up'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_zoom_up();
            }
        });
        Utils.findRequiredView(source, R.id.btn_zoom_down, "method 'btn_zoom_down'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_zoom_down();
            }
        });
        // Each of the five back buttons calls its own method rather than one method with an
        // argument, so adding a sixth needs a new id, a new fragment method and a block here.
        Utils.findRequiredView(source, R.id.btn_back_1, "method 'btn_back_1'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_back_1();
            }
        });
        Utils.findRequiredView(source, R.id.btn_back_2, "method 'btn_back_2'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_back_2();
            }
        });
        Utils.findRequiredView(source, R.id.btn_back_3, "method 'btn_back_3'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_back_3();
            }
        });
        Utils.findRequiredView(source, R.id.btn_back_4, "method 'btn_back_4'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_back_4();
            }
        });
        Utils.findRequiredView(source, R.id.btn_back_5, "method 'btn_back_5'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_back_5();
            }
        });
        // The four line-spacing buttons follow the same pattern as the back buttons, with one
        // handler per button.
        Utils.findRequiredView(source, R.id.btn_linespace_1, "method 'btn_linespace_1'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_linespace_1();
            }
        });
        Utils.findRequiredView(source, R.id.btn_linespace_2, "method 'btn_linespace_2'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_linespace_2();
            }
        });
        Utils.findRequiredView(source, R.id.btn_linespace_3, "method 'btn_linespace_3'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_linespace_3();
            }
        });
        Utils.findRequiredView(source, R.id.btn_linespace_4, "method 'btn_linespace_4'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_linespace_4();
            }
        });
        // The three mode buttons are numbered from 0 and map one-to-one to btn_mode_0 through
        // btn_mode_2.
        Utils.findRequiredView(source, R.id.btn_mode_0, "method 'btn_mode_0'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_mode_0();
            }
        });
        Utils.findRequiredView(source, R.id.btn_mode_1, "method 'btn_mode_1'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_mode_1();
            }
        });
        Utils.findRequiredView(source, R.id.btn_mode_2, "method 'btn_mode_2'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.btn_mode_2();
            }
        });
        // The btn_fonts id opens showFontDialog, which is separate from the btn_font_settings
        // handler above.
        Utils.findRequiredView(source, R.id.btn_fonts, "method 'showFontDialog'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.showFontDialog();
            }
        });
    }

    /**
     * Nothing is cleared: the fragment's fields keep pointing at these views, and the listeners
     * stay attached after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
