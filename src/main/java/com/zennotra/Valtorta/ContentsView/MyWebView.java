/*
 * A WebView that applies fixed settings when it is built: JavaScript on, caching off, the stored
 * text_zoom preference added to the default font size, and a background chosen by the night-mode
 * preference. initSettings also writes LEFT to prefTextAlign each time it runs.
 */
package com.zennotra.Valtorta.ContentsView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennotra.Prefs;
import com.zennotra.WebClient;

public class MyWebView extends WebView {
    public Context context;

    public final void initSettings() {
        setWebViewClient(new WebClient(context));
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // For example, the WebView default font size of 16 with text_zoom 2 gives 18; a missing
        // preference adds 0.
        int zoom_level = Prefs.getInt("text_zoom", 0);
        getSettings().setDefaultFontSize(getSettings().getDefaultFontSize()+zoom_level);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);

        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        if (Prefs.getBoolean("prefNightMode", false)) {
            this.setBackgroundColor(Color.BLACK);
        } else {
            this.setBackgroundColor(0xfff4eac6);
        }

        Prefs.putString("prefTextAlign", "LEFT");
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    public MyWebView(Context context, Content_Fragment content_fragment) {
        super(context);
        this.context = context;

        if (Prefs.getBoolean("prefNightMode", false)) {
            this.setBackgroundColor(Color.BLACK);
        } else {
            this.setBackgroundColor(Color.parseColor("#d6cbb1"));
        }

        // initSettings runs last, so in day mode its background replaces the #d6cbb1 set just
        // above; in night mode both give black.
        initSettings();
    }

}
