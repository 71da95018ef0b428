/*
 * Drives the whole app under Robolectric as a runnable start rather than a check. It prepares the
 * server and providers through TestSupport and shows MainActivity. Every service start the
 * activity recorded is then turned into a created, started service. A failed wait for the calendar
 * is only reported, so the texts and the screenshot are produced in every case.
 */
package com.zennotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennotra.Valtorta.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: runs the app in its host, Robolectric. It starts the
 * stand-in server, creates the manifest's content providers as Android does at start, launches
 * MainActivity and the services it starts, lets the main looper run until the first sync has
 * reached the calendar, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + TestSupport.startServer());
        TestSupport.createProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Android creates the services the app starts; Robolectric only records the start.
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            // getNextStartedService removes each recorded start as it returns it, so the loop ends
            // once every recorded start has been taken.
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(type, started).create().startCommand(0, 1);
            System.out.println("Started service: " + type.getSimpleName());
        }
        View root = activity.getWindow().getDecorView();
        try {
            // More than one row in a shown ListView is taken as the sync having reached the
            // calendar.
            TestSupport.waitUntil(() -> calendarRows(root) > 1);
        } catch (AssertionError e) {
            System.out.println("The calendar shows no synced rows after 10 s.");
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw fill in
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The path is relative to the working directory, and its folder is created if missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Returns the largest child count of any shown ListView in the tree, or 0 if there is none. A
     * shown ListView's own children are not searched further. getChildCount counts the row views
     * laid out, not the adapter's items.
     */
    private static int calendarRows(View view) {
        if (view instanceof ListView && view.isShown()) {
            return ((ListView) view).getChildCount();
        }
        int rows = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rows = Math.max(rows, calendarRows(group.getChildAt(i)));
            }
        }
        return rows;
    }

    /**
     * Collects the trimmed text of each shown TextView in depth-first order and skips empty ones.
     * A hidden view excludes its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Newlines become spaces, so each text prints on one line.
            if (!text.isEmpty()) texts.add(text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
