/*
 * Resets the chapter field to 1 whenever its text parses below 1 or doesn't fit an int; the other
 * watcher callbacks do nothing.
 */
package com.zennotra;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zennotra.Valtorta.User.Topics.Topics_Fragment;

/**
 * Keeps the new-topic dialog's chapter number at 1 or more: a number below 1, or one too long for
 * an int, becomes "1".
 */
public class ChapterNoWatcher implements TextWatcher {
    public final Topics_Fragment fragment;
    public final EditText chapterNoText;

    public ChapterNoWatcher(Topics_Fragment fragment, EditText chapterNoText) {
        this.fragment = fragment;
        this.chapterNoText = chapterNoText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field is left alone, so the user can clear it and type a new number.
        if (s.toString().isEmpty()) return;
        try {
            // Setting the text fires this watcher again with "1", which passes, so the loop ends;
            // "0" and "-3" both become "1".
            if (Integer.valueOf(s.toString()) < 1) chapterNoText.setText("1");
        } catch (NumberFormatException e) {
            chapterNoText.setText("1");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
