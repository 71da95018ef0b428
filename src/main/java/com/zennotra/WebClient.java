/*
 * Sends every URL that a WebView would load to an ACTION_VIEW intent instead, so whatever app
 * handles the URL opens it.
 */
package com.zennotra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links tapped in a MyWebView in the browser instead of in the view.
 */
public class WebClient extends WebViewClient {
    public final Context context;

    public WebClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }
}
