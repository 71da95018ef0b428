/*
 * Controls the top header bar through one static instance, which is set whenever a TopBar is built
 * from a root view. setScreen tracks every screen change and then restyles or hides the bar, and
 * does nothing while there is no instance. The back button sends the user back through
 * AppNavigator.
 */
package com.zennotra.Valtorta;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.AppNavigator;
import com.zennotra.ScreenTracker;

public class TopBar {

    /**
     * PARABLES and POEM are handled the same way as MAIN: the bar is hidden.
     */
    public static enum Screen {
        MAIN, CONTENT_READING, CONTENT_READING_NIGHT, PARABLES, POEM, ABOUT;
    };

    /**
     * Each new TopBar replaces the one before it.
     */
    public static TopBar instance;

    @BindView(R.id.topBar) public RelativeLayout topBar;
    @BindView(R.id.topBarTitle) public TextView topBarTitle;
    @BindView(R.id.btn_back) public ImageView btn_back;
    @BindView(R.id.btn_refresh) public ImageView btn_refresh;

    /**
     * The binding must come first and the instance must be assigned before setScreen, because
     * setScreen reads the bound views and returns early while instance is null.
     */
    public TopBar(View rootView) {
        ButterKnife.bind(this,rootView);
        instance = this;
        setScreen(Screen.MAIN);
    }

    /**
     * Only ABOUT makes the bar and the back button visible; the reading cases restyle them but
     * keep whatever visibility they already had.
     */
    public static void setScreen(Screen screen) {
        if (instance == null)
            return;
        // Tracking runs before the switch, so it also covers screens that only hide the bar.
        ScreenTracker.track(screen);
        switch (screen) {
            case MAIN:
                setBarVisibility(View.GONE);
                break;
            case CONTENT_READING:
                instance.topBar.setBackgroundColor(Color.WHITE);
                instance.topBar.setAlpha(1f);
                // An empty title only hides the text, so the colour argument has no effect here.
                instance.setTitle("", 0);
                instance.topBarTitle.setTextColor(Color.WHITE);
                instance.btn_refresh.setVisibility(View.GONE);
                instance.btn_back.setImageResource(R.drawable.arrow_back_64);
                instance.btn_back.setAlpha(0.8f);
                break;
            case CONTENT_READING_NIGHT:
                instance.topBar.setBackgroundColor(Color.BLACK);
                instance.setTitle("", 0);
                // Day reading and about set the bar opaque again.
                instance.topBar.setAlpha(0.8f);
                instance.topBarTitle.setTextColor(Color.WHITE);
                instance.btn_refresh.setVisibility(View.GONE);
                instance.btn_back.setImageResource(R.drawable.arrow_back_64);
                // The back arrow is dimmer here (0.5) than on the other screens (0.8).
                instance.btn_back.setAlpha(0.5f);
                break;
            case PARABLES:
                setBarVisibility(View.GONE);
                break;
            case POEM:
                setBarVisibility(View.GONE);
                break;
            case ABOUT:
                instance.topBar.setBackgroundResource(R.color.va_dark_blue);
                instance.topBar.setAlpha(1f);
                // Needs MainActivity.instance to be set, or this line throws a
                // NullPointerException.
                instance.setTitle(MainActivity.instance.getResources().getString(R.string.about_activity_title), Color.WHITE);
                instance.btn_refresh.setVisibility(View.GONE);
                instance.btn_back.setVisibility(View.VISIBLE);
                instance.btn_back.setImageResource(R.drawable.arrow_back_64);
                instance.btn_back.setAlpha(0.8f);
                setBarVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Static wrapper that does nothing while there is no instance.
     */
    public static void setBarVisibility(int visibility) {
        if (instance != null)
            instance.topBar.setVisibility(visibility);
    }

    /**
     * A null title throws a NullPointerException at isEmpty.
     */
    public void setTitle(String title, int color) {
        if (title.isEmpty()) {
            topBarTitle.setVisibility(View.GONE);
        } else {
            topBarTitle.setText(title);
            topBarTitle.setTextColor(color);
            topBarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wired by TopBar_ViewBinding, which calls this from a debouncing click listener.
     */
    @OnClick (R.id.btn_back)
    public void backButton() {
        AppNavigator.instance.goBack();
    }

}
