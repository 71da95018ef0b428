/*
 * Manages the activity's fragment container. Navbar sections live in sections and are added once,
 * then hidden or shown. Screens opened over them go on the fragment back stack and are mirrored in
 * opened. selectSection pops every opened screen before switching, showFragment hides the current
 * top and pushes a new one, and goBack pops one or finishes the activity.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;

import com.zennotra.Valtorta.Calendar.Calendar_Fragment;
import com.zennotra.Valtorta.Library.Library_Fragment;
import com.zennotra.Valtorta.Poem.Poem_Fragment;
import com.zennotra.Valtorta.User.User_Fragment;

import java.util.ArrayList;

/**
 * The main screen's content area: one navbar section at a time (0 calendar, 2 poem, 5 user,
 * 6 library), each made once and then hidden and shown, and the screens opened over it with
 * showFragment, which goBack closes again.
 */
public class AppNavigator {

    /**
     * Set by the constructor, so it always points at the most recently created navigator.
     */
    public static AppNavigator instance;

    public final Activity activity;
    public final int containerId;
    /**
     * Keyed by section number; a section's fragment is kept here for reuse after its first
     * selection.
     */
    public final SparseArray<Fragment> sections = new SparseArray<>();
    /** The section shown under the opened screens. */
    public Fragment section;
    /** The screens opened over the section, the top one last. */
    public final ArrayList<Fragment> opened = new ArrayList<>();

    /** The calendar section, told the index of a gospel that has been downloaded. */
    public Fragment listener;
    public Fragment navbar;

    public AppNavigator(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        instance = this;
    }

    /** Closes the opened screens and shows the section. */
    public void selectSection(int number) {
        FragmentManager fm = activity.getFragmentManager();
        // Popping inclusive with a null name clears every back-stack entry, matching opened being
        // emptied; the two must stay in step.
        if (!opened.isEmpty()) {
            opened.clear();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = sections.get(number);
        // Reselecting the visible section does nothing more, but any opened screens have already
        // been closed above.
        if (fragment != null && fragment == section) return;
        FragmentTransaction transaction = fm.beginTransaction();
        if (section != null) transaction.hide(section);
        if (fragment == null) {
            fragment = newSection(number);
            sections.put(number, fragment);
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        section = fragment;
    }

    public Fragment newSection(int number) {
        switch (number) {
            // Also records the calendar as listener, so update can reach it.
            case 0: return listener = new Calendar_Fragment();
            case 2: return new Poem_Fragment();
            case 5: return new User_Fragment();
            case 6: return new Library_Fragment();
        }
        throw new IllegalArgumentException("No section " + number);
    }

    public void showFragment(Fragment fragment) {
        // The fragment to hide is the last opened screen, or the section when none is open.
        Fragment top = opened.isEmpty() ? section : opened.get(opened.size() - 1);
        activity.getFragmentManager().beginTransaction().hide(top).add(containerId, fragment).addToBackStack(null).commit();
        opened.add(fragment);
    }

    /** Closes the top screen; on a section it leaves the app. */
    public void goBack() {
        if (opened.isEmpty()) {
            activity.finish();
            return;
        }
        // Removing from opened before popping keeps the list matching the back stack.
        opened.remove(opened.size() - 1);
        activity.getFragmentManager().popBackStack();
    }

    /** Reloads the daily gospels, e.g. after the number shown in advance changed. */
    public void update() {
        if (listener != null) ((Calendar_Fragment) listener).refreshEntries();
    }
}
