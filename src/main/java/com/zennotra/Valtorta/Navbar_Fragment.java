/*
 * Runs the bottom tab bar: one shared click listener restyles the tabs and their cover views,
 * tells AppNavigator which section to show, then calls selectTab to set the checked state and text
 * colours. The badge counters are filled from static counts in CacheCleaner and a Prefs flag, and
 * refreshIfCreated lets outside code redraw them once the view exists. The click path relies on
 * activity, which is set in onCreate, and on rootView, which is inflated once in onCreateView and
 * then reused.
 */
package com.zennotra.Valtorta;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotra.AppNavigator;
import com.zennotra.CacheCleaner;
import com.zennotra.Localizer;
import com.zennotra.Prefs;

/**
 * Bottom tab bar. It keeps at most one tab in tabButtonIds checked and hides the black cover only
 * on the selected tab. The static instance is published each time onCreateView gives out the view
 * and cleared in onDestroyView.
 */
public class Navbar_Fragment extends Fragment {
    /**
     * Stays null until the first onCreateView and is kept after onDestroyView, so a later
     * onCreateView returns this same view.
     */
    public View rootView;
    /**
     * Set in onCreate; the cast throws ClassCastException if the host activity is not a
     * MainActivity.
     */
    public MainActivity activity;

    /**
     * These three badges are set by Navbar_Fragment_ViewBinding through ButterKnife.bind and stay
     * null until then.
     */
    @BindView(R.id.navbar_messages_counter) public TextView navbar_messages_counter;
    @BindView(R.id.navbar_library_counter) public TextView navbar_library_counter;
    @BindView(R.id.navbar_user_counter) public TextView navbar_user_counter;

    /**
     * Static and shared by every instance. Each id needs a matching "<entry name>BlackCover" view
     * in the layout, and btnRefresh has no case in the section switch, so clicking it only changes
     * the tab styling.
     */
    public static int[] tabButtonIds = { R.id.btnSgospel,R.id.btnParables, R.id.btnPoem, R.id.btnUser, R.id.btnRefresh};

    public static Navbar_Fragment instance = null;

    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View target) {
        final int id = target.getId();
        // Shows the cover on every tab, the clicked one included; the clicked tab's cover is
        // hidden again just after this loop.
        for(int i=0;i<tabButtonIds.length;i++){
                if(tabButtonIds[i] != id) {
                    ((RadioButton) rootView.findViewById(tabButtonIds[i])).setChecked(false);
                }
                // For example, R.id.btnPoem has the entry name "btnPoem", so this looks up the
                // view named "btnPoemBlackCover".
                String resName = activity.getResources().getResourceEntryName(tabButtonIds[i])+"BlackCover";
                int tabBlackCover = Localizer.getIdByName(activity,resName);
                rootView.findViewById(tabBlackCover).setVisibility(View.VISIBLE);
            }
            String resName = activity.getResources().getResourceEntryName(target.getId())+"BlackCover";
            int tabBlackCover = Localizer.getIdByName(activity,resName);
            rootView.findViewById(tabBlackCover).setVisibility(View.INVISIBLE);
            // Maps each tab to a section index; an id with no case leaves the current section as
            // it is.
            switch (id) {
                case R.id.btnSgospel:
                    AppNavigator.instance.selectSection(0);
                    break;
                case R.id.btnParables:
                    AppNavigator.instance.selectSection(6);
                    break;
                case R.id.btnPoem:
                    AppNavigator.instance.selectSection(2);
                    break;
                case R.id.btnUser:
                    AppNavigator.instance.selectSection(5);
                    break;
            }
            // Re-checks the clicked button, since the loop above only unchecks the others, and
            // applies the text colours.
            selectTab(target.getId());
            }
    };

    /**
     * Does nothing before the view is inflated, when the bound badges would still be null.
     */
    public void refreshIfCreated() {
        if (rootView == null)
            return;
        updateCounters();
    }

    /**
     * Only the matching id ends up checked with white text; an id outside tabButtonIds leaves
     * every tab unchecked and grey. setChecked is called only when the state would change.
     */
    public void selectTab(final int id) {
        for(int i=0;i<tabButtonIds.length;i++){
            RadioButton button = rootView.findViewById(tabButtonIds[i]);
            if (tabButtonIds[i] == id) {
                if (!button.isChecked()) button.setChecked(true);
                button.setTextColor(Color.WHITE);
            } else {
                if (button.isChecked()) button.setChecked(false);
                button.setTextColor(Color.rgb(200,200,200));
            }
        }
    }

    /**
     * A badge shows only for a count above zero; zero or less removes it with GONE.
     */
    public final void updateCounters() {
        if (CacheCleaner.messageCount > 0) {
            navbar_messages_counter.setText(""+CacheCleaner.messageCount);
            navbar_messages_counter.setVisibility(View.VISIBLE);
        } else {
            navbar_messages_counter.setVisibility(View.GONE);
        }
        // The library badge shows the sum of four counts, for example 2 + 0 + 3 + 1 shows "6".
        int count = CacheCleaner.sgospelCount + CacheCleaner.parablesCount + CacheCleaner.poemCount + CacheCleaner.userCount;
        if (count > 0) {
            navbar_library_counter.setText("" + count);
            navbar_library_counter.setVisibility(View.VISIBLE);
        } else {
            navbar_library_counter.setVisibility(View.GONE);
        }
        // Shows a fixed "1" while the flag is set.
        if (Prefs.getBoolean("flag_contribute_new", false)) {
            navbar_user_counter.setText("1");
            navbar_user_counter.setVisibility(View.VISIBLE);
        } else {
            navbar_user_counter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If we already have a view, just return it.
        if (rootView != null) {
            // A reused view is not bound again and gets no new listeners, but is published again.
            instance = this;
            return rootView;
        }
        // Create view from layout.
        rootView = inflater.inflate(R.layout.navbar, container, false);
        // Must run before updateCounters, which writes to the bound badges.
        ButterKnife.bind(this,rootView);
        //View Listeners
        selectTab(R.id.btnSgospel);
        for(int i=0;i<tabButtonIds.length;i++){
            rootView.findViewById(tabButtonIds[i]).setOnClickListener(tabClickListener);
        }
        updateCounters();
        // Published only after the view is bound, wired and filled.
        instance = this;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only the static reference is cleared; rootView is kept for reuse.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
