/*
 * Displays one selected piece of reading content in either a paged view or a scrolling text view,
 * and lets the reader change text size, font, background, line spacing, night mode and reading
 * mode. openContent writes the content type, key and number into static fields. It then either
 * asks the navigator to show a new fragment or calls loadContent on the live instance. loadContent
 * resets the screen, looks up stored text and hands it to one of the show methods, or falls back
 * to downloadContent. Reader settings are read from Prefs once into ReadingSettings in
 * onCreateView and written back whenever a control changes them. When DeviceMemory.isLowRam is
 * set, most paged-view work is skipped and the scrolling mode is forced.
 */
package com.zennotra.Valtorta.ContentsView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.AppNavigator;
import com.zennotra.BaseFragment;
import com.zennotra.ChapterStore;
import androidx.core.content.ContextCompat;
import com.zennotra.Config;
import com.zennotra.ContentDownloader;
import com.zennotra.ContentLayout;
import com.zennotra.DailySentence;
import com.zennotra.LanguageSetting;
import com.zennotra.DeviceMemory;
import com.zennotra.HtmlRenderer;
import com.zennotra.Localizer;
import com.zennotra.Prefs;
import com.zennotra.SensorListener;
import com.zennotra.SensorListenerImpl;
import com.zennotra.SensorRegistry;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Audio.Audio_Fragment;
import com.zennotra.Valtorta.ContentsView.MyScrollView.MyScrollView;
import com.zennotra.Valtorta.ContentsView.MyViewPager.MyViewPager;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.TopBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Content_Fragment extends BaseFragment {

    /**
     * Set by openContent, which maps "extract", "prayer" and "ev_2" to "Content". loadContent
     * compares it by exact string, so a value matching no branch leaves the loading panel showing.
     */
    public static String contentType = "NULL";
    /**
     * Only the "ConverterContent" download uses this; it is appended to contentKey after an
     * underscore.
     */
    public static int contentNumber = 0;
    /**
     * Slug used to look up stored items and to build download and share keys. For "Chapter" it
     * must contain a dot, because downloadContent cuts it at the first one.
     */
    public static String contentKey;
    /**
     * Set in onCreateView and cleared in onPause; openContent uses it to choose between reloading
     * in place and showing a new fragment.
     */
    public static Content_Fragment instance = null;

    /**
     * loadContent clears both items before each lookup, and each branch sets at most one of them,
     * so onPause can tell which item's progress to save.
     */
    public static DailySentence gospelContent;
    public static ChapterStore parableContent;
    /**
     * Raised by openContent and cleared at the end of loadContent; onHiddenChanged reloads only
     * while it is still set.
     */
    public static boolean needsReload = false;

    @BindView(R.id.mainFrame)
    public RelativeLayout mainFrame;

    /**
     * The paged reader; scrollView with contentView2 is the scrolling reader. Both receive the
     * same text so a mode switch needs no reload.
     */
    @BindView(R.id.mViewPager)
    public MyViewPager mViewPager;
    @BindView(R.id.contentView2)
    public ContentTextView contentView2;
    @BindView(R.id.scrollView)
    public MyScrollView scrollView;

    /**
     * Made visible by loadContent and hidden again by each show method once text is in place.
     */
    @BindView(R.id.loading_panel)
    public LinearLayout loading_panel;
    @BindView(R.id.textView_downloading)
    public TextView textView_downloading;
    @BindView(R.id.btn_retry)
    public Button btn_retry;

    @BindView(R.id.btn_share)
    public TextView btn_share;
    @BindView(R.id.btn_share_spacer)
    public View btn_share_spacer;

    @BindView(R.id.btn_map)
    public TextView btn_map;
    @BindView(R.id.btn_map_spacer)
    public View btn_map_spacer;

    @BindView(R.id.btn_audio)
    public TextView btn_audio;
    @BindView(R.id.btn_audio_spacer)
    public View btn_audio_spacer;

    @BindView(R.id.btn_read)
    public ImageButton btn_read;

    /**
     * Settings panel toggled by tapping the text. Sub panels sub1 and sub12 form its first page;
     * sub2, sub3, sub32 and sub4 hold the text settings.
     */
    @BindView(R.id.buttons_panel)
    public LinearLayout buttons_panel;
    @BindView(R.id.btn_night_day)
    public TextView btn_night_day;
    /**
     * Progress holds the scroll percent in hundredths; the label divides by 100 with integer
     * division, so progress 4550 reads "45%".
     */
    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    @BindView(R.id.seekBarText)
    public TextView seekBarText;

    @BindView(R.id.buttons_panel_sub1)
    public LinearLayout buttons_panel_sub1;

    @BindView(R.id.buttons_panel_sub12)
    public LinearLayout buttons_panel_sub12;

    @BindView(R.id.buttons_panel_sub2)
    public LinearLayout buttons_panel_sub2;

    @BindView(R.id.buttons_panel_sub3)
    public LinearLayout buttons_panel_sub3;

    @BindView(R.id.buttons_panel_sub32)
    public LinearLayout buttons_panel_sub32;


    @BindView(R.id.buttons_panel_sub4)
    public LinearLayout buttons_panel_sub4;


    /**
     * The hosting activity, captured in onCreateView and passed to rendering and to the stores'
     * read and save calls.
     */
    public Context context = null;
    public View rootView;
    /**
     * Built from Prefs in onCreateView and handed to scrollView as well, so both refer to one
     * object.
     */
    public ReadingSettings settings;
    public int readingMode; //0/1: pages, 2: scrolling text
    /** Added to the window's tree observer in onCreateView and removed in onDestroyView. */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;


    /**
     * Identity key into SensorRegistry.listeners. The same object adds the listener in onResume
     * and removes it in onPause, so it must stay unchanged between the two.
     */
    public SensorListenerImpl.Callback sensorListenerKey = new SensorListenerImpl.Callback() {};

    /**
     * Puts parableContent, headed by its title as an h3, into both readers and restores the saved
     * read percent. It then hides the loading panel and shows the read toggle and the share
     * button. The paged reader is filled only when RAM is not low.
     */
    public void showParableContent(){
        String content = "";

        content += "<h3>" + parableContent.title + "</h3>";

        if(!DeviceMemory.isLowRam) {
            mViewPager.contentLayout.title = parableContent.title;
            mViewPager.contentLayout.text = HtmlRenderer.toSpanned(context, content + parableContent.content);
            mViewPager.applyChanges();
            mViewPager.setScrollPercent(parableContent.getReadPercent());
        }
        // The scrolling reader is always filled, since it is the only reader used on low-RAM
        // devices.
        contentView2.setText(HtmlRenderer.toSpanned(context, content + parableContent.content));
        scrollView.setScrollPercent(parableContent.getReadPercent());
        loading_panel.setVisibility(View.GONE);

        //btn_read
        btn_read.setVisibility(View.VISIBLE);
        // The toggle's alpha shows the read state: 0.3 for unread, 1.0 for read. Low-RAM devices
        // keep whatever alpha the button already has.
        if(!parableContent.isRead()){
            if(!DeviceMemory.isLowRam) {
                btn_read.setAlpha(0.3f);
            }
        }
        else{
            if(!DeviceMemory.isLowRam) {
                btn_read.setAlpha(1.0f);
            }
        }

        // Each click flips the stored flag through setRead and sets the alpha to match the new
        // state.
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!parableContent.isRead()){
                    parableContent.setRead(context, true);
                    if(!DeviceMemory.isLowRam) {
                        btn_read.setAlpha(1.0f);
                    }
                }
                else{
                    parableContent.setRead(context, false);
                    if(!DeviceMemory.isLowRam) {
                        btn_read.setAlpha(0.3f);
                    }
                }
            }
        });

        //btn_share
        setShareVisibility(View.VISIBLE);
    }


    /**
     * Like showParableContent, but the heading adds a line of dateText and subtitle and no read
     * toggle is shown. The audio button is revealed only for locked items.
     */
    public void showGospelContent(){
        String date = gospelContent.dateText;
        String content = "";

        content += "<h3>" + gospelContent.title + "</h3>";
        // dateText must have at least six characters; dashes go after the fourth and sixth, so
        // "12345678" becomes "1234-56-78".
        content += "<small>" + date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + " | " + gospelContent.subtitle + "</small><br/><br/>";

        if(!DeviceMemory.isLowRam) {
            mViewPager.contentLayout.title = gospelContent.title;
            mViewPager.contentLayout.text = HtmlRenderer.toSpanned(context, content + gospelContent.content);
            mViewPager.applyChanges();
            // A negative readPercent is clamped to 0, so an item with -1 opens at the top.
            mViewPager.setScrollPercent(gospelContent.readPercent < 0 ? 0 : gospelContent.readPercent);
        }
        contentView2.setText(HtmlRenderer.toSpanned(context, content + gospelContent.content));
        scrollView.setScrollPercent(gospelContent.readPercent < 0 ? 0 : gospelContent.readPercent);
        loading_panel.setVisibility(View.GONE);

        setShareVisibility(View.VISIBLE);

        //AUDIO

        if(gospelContent.isLocked){
            btn_audio.setVisibility(View.VISIBLE);
            btn_audio_spacer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for the "Content" and "Extract" types. It uses a centred heading and shows neither the
     * read toggle nor the share button. Nothing happens when parableContent is null.
     */
    public void showContent(){
        if(parableContent != null) {
            String content = "<center><h3>" + parableContent.title + "</h3></center>";

            if (!DeviceMemory.isLowRam) {
                mViewPager.contentLayout.title = parableContent.title;
                mViewPager.contentLayout.text = HtmlRenderer.toSpanned(context, content + parableContent.content);
                mViewPager.applyChanges();
                mViewPager.setScrollPercent(parableContent.getReadPercent());
            }
            contentView2.setText(HtmlRenderer.toSpanned(context, content + parableContent.content));
            scrollView.setScrollPercent(parableContent.getReadPercent());
            loading_panel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the heading "no. title", the body and an optional small note from the object. If a
     * key is missing, the JSONException is printed and whatever text was built before it is shown,
     * possibly empty. No read position is restored.
     */
    public void showJsonContent(JSONObject object){
        String content = "";
        try {
            content = "<h3>" + object.getString("no") + ". " + object.getString("title") + "</h3><br/>";
            content = content + object.getString("content");
            // The note is appended only when the key exists and its text is non-empty.
            if(object.has("note") && object.getString("note") != null && !object.getString("note").isEmpty()) {
                content = content + "<br><br><small>" + object.getString("note") + "</small>";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!DeviceMemory.isLowRam) {
            // The pager title is the key with "%20" turned into spaces, so "Book%20One" becomes
            // "Book One".
            mViewPager.contentLayout.title = contentKey.replace("%20", " ");
            mViewPager.contentLayout.text = HtmlRenderer.toSpanned(context, content);
            mViewPager.applyChanges();
        }
        contentView2.setText(HtmlRenderer.toSpanned(context, content));
        loading_panel.setVisibility(View.GONE);
    }

    /**
     * Reader preferences, with defaults of text size 14, font 4, background 5, line spacing 3 and
     * night index 0. Index 0 means day, 1 night and 2 auto; for 2, nightModeOn stays false.
     */
    public class ReadingSettings{
        public boolean nightModeOn;
        public int textSize;
        public int fontNo;
        public int backgroundNo;
        public int lineSpaceNo;
        public int nightModeIndex;

        public ReadingSettings(){
            nightModeOn = false;
            nightModeIndex = Prefs.getInt("night_mode2", 0);
            if(nightModeIndex == 0){
                nightModeOn = false;
            }
            if(nightModeIndex == 1){
                nightModeOn = true;
            }

            textSize = Prefs.getInt( "text_size",14);
            fontNo = Prefs.getInt("text_font_no",4);
            backgroundNo = Prefs.getInt("text_background_no",5);
            lineSpaceNo = Prefs.getInt("text_line_space_no",3);
        }
    }

    /**
     * Walks the five btn_back_N buttons, resolved by name. It marks the one equal to id with
     * select_circle and clears the others. With update set, the choice is saved and pushed to the
     * paged reader. The frame background changes in both cases. An id outside 1 to 5 highlights
     * nothing and leaves the frame as it was.
     */
    public void selectBackground(int id, boolean update) {
        for (int i = 1; i < 6; i++) {
            int resID = Localizer.getIdByName(getActivity(), "btn_back_" + i);

            if (i == id) {
                rootView.findViewById(resID).setBackgroundResource(R.drawable.select_circle);

                if(update) {
                    settings.backgroundNo = id;
                    Prefs.putInt("text_background_no", id);

                    if(!DeviceMemory.isLowRam) {
                        mViewPager.setTextBackgroundResource(id);
                        mViewPager.redrawPages();
                    }
                }

                int background = 0;
                if(id < 5){
                    // Ids 1 to 4 map to a colour resource found by name, so id 2 looks up
                    // "content_background_2". Id 5 uses a drawable instead.
                    background = App.context.getResources().getIdentifier("content_background_" + id, "color", App.context.getPackageName());
                }
                else{
                    background = R.drawable.content_background_5;
                }

                mainFrame.setBackgroundResource(background);
            } else {
                rootView.findViewById(resID).setBackgroundResource(0);
            }
        }
    }

    @OnClick(R.id.btn_back_1)
    public void btn_back_1() {
        selectBackground(1, true);
    }
    @OnClick(R.id.btn_back_2)
    public void btn_back_2(){
        selectBackground(2, true);
    }
    @OnClick(R.id.btn_back_3)
    public void btn_back_3(){
        selectBackground(3, true);
    }
    @OnClick(R.id.btn_back_4)
    public void btn_back_4(){
        selectBackground(4, true);
    }
    @OnClick(R.id.btn_back_5)
    public void btn_back_5(){
        selectBackground(5, true);
    }

    /**
     * Highlights one of four btn_linespace_N buttons. Only with update set is the spacing saved
     * and applied; onCreateView applies the stored spacing itself.
     */
    public void selectLineSpacing(int id, boolean update) {
        for (int i = 1; i < 5; i++) {
            int resID = Localizer.getIdByName(getActivity(), "btn_linespace_" + i);

            if (i == id) {
                rootView.findViewById(resID).setBackgroundResource(R.drawable.select_square);

                if(update) {
                    settings.lineSpaceNo = id;
                    Prefs.putInt("text_line_space_no", id);

                    if(!DeviceMemory.isLowRam) {
                        // The multiplier is id * 0.2 + 1, so id 1 gives 1.2 and id 4 gives 1.8.
                        // The same formula is used for the scrolling text and in onCreateView.
                        mViewPager.contentLayout.lineSpacing = id * 0.2F + 1.0F;
                        mViewPager.applyChanges();
                    }
                    scrollView.contentTextView.setLineSpacing(0.0F, id * 0.2F + 1.0F);
                }
            } else {
                rootView.findViewById(resID).setBackgroundResource(0);
            }
        }
    }

    @OnClick(R.id.btn_linespace_1)
    public void btn_linespace_1() {
        selectLineSpacing(1, true);
    }
    @OnClick(R.id.btn_linespace_2)
    public void btn_linespace_2() {
        selectLineSpacing(2, true);
    }
    @OnClick(R.id.btn_linespace_3)
    public void btn_linespace_3() {
        selectLineSpacing(3, true);
    }
    @OnClick(R.id.btn_linespace_4)
    public void btn_linespace_4() {
        selectLineSpacing(4, true);
    }


    /**
     * An id of -1 means the saved mode, defaulting to 0. Low RAM overrides any request with 2. The
     * matching btn_mode_N is highlighted and the right reader is made visible. Modes 0 and 1 both
     * show the pager and pass the mode to it.
     */
    public void setReadingMode(int id) {
        readingMode = id;
        if(id == -1) {
            readingMode = Prefs.getInt("text_reading_mode",0);
        }
        if(DeviceMemory.isLowRam){
            readingMode = 2;
        }

        for (int i = 0; i < 3; i++) {
            int resID = Localizer.getIdByName(getActivity(), "btn_mode_" + i);

            if (i == readingMode) {
                rootView.findViewById(resID).setBackgroundResource(R.drawable.select_square);
            } else {
                rootView.findViewById(resID).setBackgroundResource(0);
            }
        }

        if(readingMode == 0){
            scrollView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setReadingMode(readingMode);
        }
        if(readingMode == 1){
            scrollView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setReadingMode(readingMode);
        }
        if(readingMode == 2){
            scrollView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }

        // Saved after the low-RAM override, so on such devices the stored mode becomes 2. A value
        // outside 0 to 2 changes neither reader's visibility but is still saved.
        Prefs.putInt("text_reading_mode", readingMode);
    }

    @OnClick(R.id.btn_mode_0)
    public void btn_mode_0(){
        setReadingMode(0);
    }
    @OnClick(R.id.btn_mode_1)
    public void btn_mode_1(){
        setReadingMode(1);
    }
    @OnClick(R.id.btn_mode_2)
    public void btn_mode_2(){
        setReadingMode(2);
    }

    /**
     * With highlight set, the index advances 0 to 1 to 2 and back to 0, and is saved under
     * "night_mode2". Entering 2 leaves nightModeOn as it was: from 1 it stays true, so the text
     * stays dark while the button reads auto. With highlight false, the button is only refreshed
     * and the current mode reapplied.
     */
    public void cycleNightDay(boolean highlight){

        if(highlight) {
            settings.nightModeIndex += 1;
            if(settings.nightModeIndex > 2){
                settings.nightModeIndex = 0;
            }
            if(settings.nightModeIndex == 0){
                settings.nightModeOn = false;
            }
            if(settings.nightModeIndex == 1){
                settings.nightModeOn = true;
            }

            Prefs.putInt("night_mode2", settings.nightModeIndex);
        }

        if(settings.nightModeIndex == 0){
            btn_night_day.setBackgroundResource(R.drawable.btn_day_mode);
            btn_night_day.setText(getResources().getString(R.string.day));
        }
        if(settings.nightModeIndex == 1){
            btn_night_day.setBackgroundResource(R.drawable.btn_night_mode);
            btn_night_day.setText(getResources().getString(R.string.night));
        }
        if(settings.nightModeIndex == 2){
            btn_night_day.setBackgroundResource(R.drawable.btn_day_mode_a);
            btn_night_day.setText(getResources().getString(R.string.auto));
        }

        applyNightMode(settings.nightModeOn);
    }

    @OnClick(R.id.btn_night_day)
    public void btn_night_day(){
        cycleNightDay(true);
    }

    /**
     * Reads the percent from the reader that is in use; any mode other than 2 reads the pager.
     */
    public static void updateSeekBar(Content_Fragment fragment){
        if(fragment.readingMode == 2){
            fragment.seekBar.setProgress(fragment.scrollView.getScrollPercent());
            fragment.seekBarText.setText((fragment.scrollView.getScrollPercent() / 100) + "%");
        }
        else{
            fragment.seekBar.setProgress(fragment.mViewPager.getScrollPercent());
            fragment.seekBarText.setText((fragment.mViewPager.getScrollPercent() / 100) + "%");
        }
    }

    /**
     * New sizes are accepted only from 11 to 24. At 11, the step to 10 is rejected and the size
     * kept, but both readers still reapply it.
     */
    @OnClick(R.id.btn_zoom_down)
    public void btn_zoom_down(){
        int size = settings.textSize - 1;
        if(size >= 11 && size <= 24) {
            settings.textSize = size;
            Prefs.putInt("text_size", size);
        }

        if(!DeviceMemory.isLowRam) {
            ContentLayout adapter = mViewPager.contentLayout;
            if(adapter != null) {
                adapter.setTextSize(settings.textSize);
            }
            mViewPager.applyChanges();
        }
        scrollView.setTextSize(settings.textSize);
    }

    /**
     * Mirrors btn_zoom_down; at 24, the step to 25 is rejected.
     */
    @OnClick(R.id.btn_zoom_up)
    public void btn_zoom_up(){
        int size = settings.textSize + 1;
        if(size >= 11 && size <= 24) {
            settings.textSize = size;
            Prefs.putInt("text_size", size);
        }

        if(!DeviceMemory.isLowRam) {
            ContentLayout adapter = mViewPager.contentLayout;
            if(adapter != null) {
                adapter.setTextSize(settings.textSize);
            }
            mViewPager.applyChanges();
        }
        scrollView.setTextSize(settings.textSize);
    }

    /**
     * Normalises aliases to "Content", stores the selection and raises needsReload. With no live
     * instance, the navigator shows a new fragment whose onCreateView loads it. If the navigator
     * is also absent, only the statics change until a fragment reloads.
     */
    public static void openContent(String contentType, int contentNumber, String contentKey){
        if(contentType.equals("extract")) contentType = "Content";
        if(contentType.equals("prayer")) contentType = "Content";
        if(contentType.equals("ev_2")) contentType = "Content";

        Content_Fragment.contentType = contentType;
        Content_Fragment.contentKey = contentKey;
        Content_Fragment.contentNumber = contentNumber;

        needsReload = true;

        if(instance == null){
            if(AppNavigator.instance != null) {
                AppNavigator.instance.showFragment(new Content_Fragment());
            }
        }
        else{
            instance.loadContent();
        }
    }



    /**
     * Hides the retry button and requests the current type again.
     */
    @OnClick(R.id.retry_btn)
    public void retryDownload(){
        btn_retry.setVisibility(View.GONE);
        downloadContent(contentType);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The order matters. Views are bound and settings built first, because the select, mode and
     * night methods use rootView, the bound views and settings. Reading mode, night mode and the
     * content load come last, once both readers are configured.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        context = getActivity();
        rootView = inflater.inflate(R.layout.content_fragment_hd3, container, false);
        ButterKnife.bind(this, rootView);

        settings = new ReadingSettings();

        // With update false only the highlights and frame background are applied; nothing is
        // written to Prefs.
        selectBackground(settings.backgroundNo, false);
        selectLineSpacing(settings.lineSpaceNo, false);

        setButtonsPanelVisible(false);

        if(!DeviceMemory.isLowRam) {
            // The adapter gets the stored settings before setAdapter, so the first pages are laid
            // out with them.
            ContentLayout adapter = mViewPager.contentLayout;
            if(adapter != null) {
                adapter.setTextSize(settings.textSize);
                adapter.lineSpacing = settings.lineSpaceNo * 0.2F + 1.0F;
                adapter.nightMode = settings.nightModeIndex == 1;
                mViewPager.setTextBackgroundResource(settings.backgroundNo);
                mViewPager.setFontType(settings.fontNo);
                mViewPager.setAdapter(mViewPager.contentLayout);
                mViewPager.contentLayout.notifyDataSetChanged();
            }

            // Tapping a page toggles the settings panel, just like tapping the scrolling text.
            View.OnClickListener pageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButtonsPanel();
                }
            };
            ContentLayout pageAdapter = mViewPager.contentLayout;
            if(pageAdapter != null) {
                pageAdapter.pageClickListener = pageClickListener;
            }

            // Turning pages keeps the seek bar in step in paged mode.
            ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateSeekBar(Content_Fragment.this);
                }
            };
            mViewPager.addOnPageChangeListener(pageChangeListener);
        }

        // contentTextView must be assigned before the line spacing below uses it.
        scrollView.contentTextView = contentView2;
        scrollView.settings = settings;
        scrollView.textPaint = new TextPaint();
        scrollView.textPaint.setColor(Color.DKGRAY);
        scrollView.setTextColor(scrollView.textPaint.getColor());
        scrollView.setFontType(scrollView.settings.fontNo);
        scrollView.setTextSize(scrollView.settings.textSize);
        scrollView.contentTextView.setLineSpacing(0.0F, scrollView.settings.lineSpaceNo * 0.2F + 1.0F);
        scrollView.setNightMode(scrollView.settings.nightModeIndex == 1);

        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        // Keeps the seek bar in step while the scrolling text moves. It is kept in the field so
        // onDestroyView can remove this same listener.
        observer.addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updateSeekBar(Content_Fragment.this);
            }
        });

        contentView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleButtonsPanel();
            }
        });

        // Only user drags move the readers. updateSeekBar's setProgress calls report fromUser as
        // false, so they do not feed back into the views. Both readers move whichever one is
        // visible.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    mViewPager.setScrollPercent(seekBar.getProgress());
                    scrollView.setScrollPercent(seekBar.getProgress());
                    seekBarText.setText(progress / 100 +  "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // -1 restores the saved mode; false reapplies the saved night setting without advancing
        // it.
        setReadingMode(-1);
        cycleNightDay(false);
        loadContent();

        return rootView;
    }

    /**
     * Resets the screen: shows the loading text and panel, and hides retry, the read toggle, the
     * top bar, the settings panel, map, audio and share. It clears the pager and both items, then
     * dispatches on contentType. For "Sgospel", "parable", "Content" and "Extract", stored
     * non-empty text is shown, otherwise it is downloaded. "ConverterContent" and "Chapter" are
     * always downloaded.
     */
    public final void loadContent() {
        textView_downloading.setText(getResources().getString(R.string.loading));

        btn_retry.setVisibility(View.GONE);

        loading_panel.setVisibility(View.VISIBLE);

        //TOP
        btn_read.setVisibility(View.GONE);
        TopBar.setBarVisibility(View.GONE);

        //BTN
        setButtonsPanelVisible(false);
        btn_map.setVisibility(View.GONE);
        btn_map_spacer.setVisibility(View.GONE);
        btn_audio.setVisibility(View.GONE);
        btn_audio_spacer.setVisibility(View.GONE);
        setShareVisibility(View.GONE);


        if(!DeviceMemory.isLowRam) {
            mViewPager.contentLayout.text = HtmlRenderer.toSpanned(context, "");
            mViewPager.applyChanges();
        }

        gospelContent = null;
        parableContent = null;

        if(contentType.equals("Sgospel")){
            // This branch expects getBySlug to return an object; only its content is checked for
            // null or empty.
            gospelContent = DailySentence.getBySlug(context, contentKey);
            boolean available = true;
            if(gospelContent.content == null || gospelContent.content.isEmpty()) {available = false;}

            if(available) {
                showGospelContent();
            }
            else{
                downloadContent(contentType);
            }
        }

        if(contentType.equals("parable")){
            parableContent = ChapterStore.getBySlug(context, contentKey);
            boolean available = true;
            if(parableContent == null || parableContent.content == null || parableContent.content.isEmpty()) {available = false;}

            if(available) {
                showParableContent();
            }
            else{
                downloadContent(contentType);
            }
        }

        // Unlike the other stored types, "Content" and "Extract" are shown through showContent,
        // which adds no read toggle or share button.
        if(contentType.equals("Content") || contentType.equals("Extract")){
            parableContent = ChapterStore.getBySlug(context, contentKey);
            if(parableContent != null) {
                boolean available = true;
                if (parableContent.content == null || parableContent.content.isEmpty()) {available = false;}

                if (available) {
                    showContent();
                }
                else{
                    downloadContent(contentType);
                }
            }
            else{
                downloadContent(contentType);
            }
        }

        if(contentType.equals("ConverterContent")){
            downloadContent(contentType);
        }

        if(contentType.equals("Chapter")){
            downloadContent(contentType);
        }


        // Cleared even when a download is still pending, so a later show does not start another
        // load.
        needsReload = false;
    }

    /**
     * The top bar is hidden on every change. When shown again, the panel starts closed, and a
     * reload happens only if openContent ran while hidden.
     */
    @Override
    public void onHiddenChanged (boolean hidden) {
        TopBar.setBarVisibility(View.GONE);
        if(!hidden){
            setButtonsPanelVisible(false);

            if(needsReload) {
                loadContent();
            }
        }
    }

    /**
     * Saves the read percent from the reader in use, for the gospel item if present and otherwise
     * the parable item. It then drops this fragment's sensor listener and clears instance, so the
     * next openContent shows a new fragment.
     */
    @Override
    public void onPause() {
        super.onPause();

        TopBar.setBarVisibility(View.GONE);
        if(gospelContent != null || parableContent != null) {
            if(gospelContent != null) {
                if (readingMode == 2) {
                    gospelContent.setReadPercent(context, scrollView.getScrollPercent());
                } else {
                    gospelContent.setReadPercent(context, mViewPager.getScrollPercent());
                }
            }
            else if(parableContent != null) {
                if (readingMode == 2) {
                    parableContent.setReadPercent(context, scrollView.getScrollPercent());
                } else {
                    parableContent.setReadPercent(context, mViewPager.getScrollPercent());
                }
            }
        }

        SensorRegistry registry = SensorRegistry.Holder.INSTANCE;
        // remove returns the listener added in onResume, or null if none was added, so
        // unregistering happens only when one exists.
        SensorListener listener = registry.listeners.remove(sensorListenerKey);
        if(listener != null) {
            SensorManager sensorManager = registry.sensorManager;
            if(sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
        }
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView, found by the stored reference.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * Adds a listener only when none is stored under the key, so repeated resumes do not stack
     * registrations. If sensorManager is null, the sensor list stays empty. The all-present check
     * then passes, but the registration loop has nothing to register.
     */
    @Override
    public void onResume() {
        super.onResume();

        SensorRegistry registry = SensorRegistry.Holder.INSTANCE;
        SensorListener listener = new SensorListenerImpl(sensorListenerKey);
        if(!registry.listeners.containsKey(sensorListenerKey)) {
            registry.listeners.put(sensorListenerKey, listener);
            int[] sensorTypes = listener.sensorTypes;
            ArrayList<Sensor> sensors = new ArrayList<>();
            if(registry.sensorManager != null) {
                for(int type : sensorTypes) {
                    // getDefaultSensor returns null for a type the device lacks, which the check
                    // below relies on.
                    sensors.add(registry.sensorManager.getDefaultSensor(type));
                }
            }

            // register only when every requested sensor exists on the device
            boolean allAvailable = true;
            for(Sensor sensor : sensors) {
                if(sensor == null) {
                    allAvailable = false;
                    break;
                }
            }
            if(allAvailable) {
                for(Sensor sensor : sensors) {
                    registry.sensorManager.registerListener(listener, sensor, registry.samplingPeriod);
                }
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with four btn_font_N buttons; it closes only through the
     * confirm button. The current font is coloured va_blue and the rest black, and btn_font_4 is
     * drawn in the helvetica asset typeface.
     */
    @OnClick(R.id.font_btn)
    public void showFontDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fonts);
        dialog.setCancelable(false);

        final TextView font_btn_4 = dialog.findViewById(R.id.btn_font_4);
        font_btn_4.setTypeface(Typeface.createFromAsset(App.context.getAssets(),"fonts/helvetica.ttf"));

        final int selected = settings.fontNo;

        for(int i = 1; i < 5; i++){
            final int resID = Localizer.getIdByName(App.context, "btn_font_" + i);
            // A final copy of the loop index, so each click listener keeps its own font number.
            final int j = i;
            if (i == selected) {
                ((TextView)dialog.findViewById(resID)).setTextColor(ContextCompat.getColor(App.context, R.color.va_blue));
            }else{
                ((TextView)dialog.findViewById(resID)).setTextColor(Color.BLACK);
            }
            dialog.findViewById(resID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click saves the font at once and updates the scrolling text. The pager
                    // gets the font too, but its pages are relaid only on confirm.
                    settings.fontNo = j;
                    Prefs.putInt("text_font_no", settings.fontNo);

                    if(!DeviceMemory.isLowRam) {
                        mViewPager.setFontType(j);
                    }
                    scrollView.setFontType(j);

                    // Recolours all four buttons so only the clicked one is highlighted.
                    for(int a = 1; a < 5; a++){
                        int buttonId = Localizer.getIdByName(App.context, "btn_font_" + a);
                        if (a == j) {
                            ((TextView)dialog.findViewById(buttonId)).setTextColor(ContextCompat.getColor(App.context, R.color.va_blue));
                        }else{
                            ((TextView)dialog.findViewById(buttonId)).setTextColor(Color.BLACK);
                        }
                    }
                }
            });
        }

        final View confirmDialogButton = dialog.findViewById(R.id.btn_confirm);
        confirmDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyChanges makes the paged reader relay its pages with the font chosen in the
                // dialog.
                if(!DeviceMemory.isLowRam) {
                    mViewPager.applyChanges();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Switches the open panel to its text-settings page. sub32 stays hidden on low RAM.
     */
    @OnClick(R.id.font_btn_2)
    public void btn_font_settings(){
        buttons_panel_sub1.setVisibility(View.GONE);
        buttons_panel_sub12.setVisibility(View.GONE);
        buttons_panel_sub2.setVisibility(View.VISIBLE);
        buttons_panel_sub3.setVisibility(View.VISIBLE);

        if(DeviceMemory.isLowRam){
            buttons_panel_sub32.setVisibility(View.GONE);
        }
        else{
            buttons_panel_sub32.setVisibility(View.VISIBLE);
        }

        buttons_panel_sub4.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the panel always resets it to its first page; hiding it leaves the sub panels as
     * they are.
     */
    public void setButtonsPanelVisible(boolean visible){
        if(visible){
            buttons_panel.setVisibility(View.VISIBLE);

            buttons_panel_sub1.setVisibility(View.VISIBLE);
            buttons_panel_sub12.setVisibility(View.VISIBLE);
            buttons_panel_sub2.setVisibility(View.GONE);
            buttons_panel_sub3.setVisibility(View.GONE);
            buttons_panel_sub32.setVisibility(View.GONE);
            buttons_panel_sub4.setVisibility(View.GONE);
        }
        else{
            buttons_panel.setVisibility(View.GONE);
        }
    }
    /**
     * The top bar takes the panel's new visibility, so both appear and disappear together.
     */
    public void toggleButtonsPanel(){
        if(buttons_panel.getVisibility() == View.GONE){
            setButtonsPanelVisible(true);
        }
        else{
            setButtonsPanelVisible(false);
        }

        TopBar.setBarVisibility(buttons_panel.getVisibility());
    }
    /**
     * The pager is redrawn even on low RAM. The panel background is white by day and black at
     * alpha 150 by night, and the top bar gets the matching reading screen.
     */
    public void applyNightMode(boolean night){
        ContentLayout adapter = mViewPager.contentLayout;
        if(adapter != null) {
            adapter.nightMode = night;
        }
        mViewPager.redrawPages();
        scrollView.setNightMode(night);
        if(!night){
            buttons_panel.setBackgroundColor(Color.WHITE);
            TopBar.setScreen(TopBar.Screen.CONTENT_READING);
        }
        else{
            buttons_panel.setBackgroundColor(Color.argb(150, 0, 0, 0));
            TopBar.setScreen(TopBar.Screen.CONTENT_READING_NIGHT);
        }
    }




    /**
     * Builds the download key per type. "Sgospel", "parable", "Content" and "Extract" use the key
     * as is. "ConverterContent" adds the number, so "abc" with 3 gives "abc_3". "Chapter" prefixes
     * "1_" to the text before the first dot, so "12.4" gives "1_12". Other types do nothing and
     * the loading text stays unchanged.
     */
    public final void downloadContent(String docTypeKey){
        if(docTypeKey.equals("Sgospel") || docTypeKey.equals("parable") || docTypeKey.equals("Content") || docTypeKey.equals("Extract")) {
            textView_downloading.setText(getResources().getString(R.string.net_downloading));
            ContentDownloader.download(null, docTypeKey, contentKey);
        }
        if(docTypeKey.equals("ConverterContent")) {
            textView_downloading.setText(getResources().getString(R.string.net_downloading));
            ContentDownloader.download(null, docTypeKey, contentKey + "_" + contentNumber);
        }
        if(docTypeKey.equals("Chapter")) {
            textView_downloading.setText(getResources().getString(R.string.net_downloading));
            ContentDownloader.download(null, docTypeKey, "1_" + contentKey.substring(0, contentKey.indexOf(".")));
        }
    }

    /**
     * Tapping share from the open panel closes it first. For "Sgospel" and "parable" the shared
     * text is a link built from a fixed base, a Config path, the language code and the Base64 of
     * the key. Any other type shares an empty text.
     */
    @OnClick(R.id.btn_share)
    public void shareContentButton(){
        toggleButtonsPanel();
        String content = "";
        if(contentType.equals("Sgospel")){
            String message = "" + contentKey;
            String deviceId = LanguageSetting.getLanguage();
            String secondary = Base64.encodeToString(message.getBytes(), Base64.DEFAULT);
            content = "Link: " + "https://app.reading.example/" + Config.gospelSharePath + deviceId + secondary;
        }
        if(contentType.equals("parable")){
            String message = "" + contentKey;
            String deviceId = LanguageSetting.getLanguage();
            String secondary = Base64.encodeToString(message.getBytes(), Base64.DEFAULT);
            content = "Link: " + "https://app.reading.example/" + Config.parableSharePath + deviceId + secondary;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        startActivity(Intent.createChooser(sharingIntent, Localizer.getString(context, "share")));
    }



    /**
     * The spacer follows the button so no empty gap is left when it is hidden.
     */
    public final void setShareVisibility(int visibility){
        btn_share.setVisibility(visibility);
        btn_share_spacer.setVisibility(visibility);
    }



    @OnClick(R.id.btn_audio)
    public void showAudio(){
        toggleButtonsPanel();
        Audio_Fragment.openWithSource(contentKey);
    }

}
