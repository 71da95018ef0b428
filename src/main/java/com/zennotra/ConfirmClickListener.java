/*
 * Validates the new-topic dialog's numbers, builds the reference string and posts the topic form
 * through ActionGate.submit, with the fragment as callback. Invalid input only closes the dialog;
 * valid input is sent, and then the dialog closes.
 */
package com.zennotra;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;

import java.util.HashMap;

/**
 * The new-topic dialog's confirm button. As in the extract dialog, an empty or 0 chapter or
 * "from", or a number too long for an int, closes the dialog without sending; the ref is
 * "chapter.from", with "-to" when to is greater than from. It sends the ref, the parent topic
 * chosen in the spinner (0 for a new topic) and the typed title (2013); the answer refreshes the
 * list.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final Topics_Fragment fragment;
    public final EditText chapterNoText, parFromText, parToText;
    public final Spinner topicSpinner;

    public ConfirmClickListener(Topics_Fragment fragment, EditText chapterNoText, EditText parFromText, EditText parToText, Spinner topicSpinner) {
        this.fragment = fragment;
        this.chapterNoText = chapterNoText;
        this.parFromText = parFromText;
        this.parToText = parToText;
        this.topicSpinner = topicSpinner;
    }

    @Override
    public void onClick(View v) {
        String chapter = chapterNoText.getText().toString();
        String from = parFromText.getText().toString();
        String to = parToText.getText().toString();
        String ref;
        try {
            // The || order means parseInt only runs on non-empty text; chapter "0" or an empty
            // from ends here.
            if (chapter.isEmpty() || Integer.parseInt(chapter) == 0 || from.isEmpty() || Integer.parseInt(from) == 0) {
                fragment.newTopicDialog.dismiss();
                return;
            }
            int fromNo = Integer.parseInt(from);
            ref = Integer.parseInt(chapter) + "." + fromNo;
            // An empty, equal or smaller "to" leaves a single verse: chapter 12, from 3, to 7
            // gives "12.3-7", while to 2 gives "12.3".
            if (!to.isEmpty() && Integer.parseInt(to) > fromNo) ref += "-" + Integer.parseInt(to);
        } catch (NumberFormatException e) {
            // A number too long for an int closes the dialog without sending, like 0.
            fragment.newTopicDialog.dismiss();
            return;
        }

        int position = topicSpinner.getSelectedItemPosition();
        HashMap<String, String> params = new HashMap<>();
        params.put("ref", ref);
        // Spinner position 0 stands for a new topic, so position n maps to topics entry n-1:
        // position 3 sends topics.get(2).id.
        params.put("parent", "" + (position > 0 ? fragment.topics.get(position - 1).id : 0));
        params.put("title", ((EditText) fragment.newTopicDialog.findViewById(R.id.newTopicEdit)).getText().toString());
        params.put("ln", LanguageSetting.getLanguage());
        // Request 2013 is posted to the base URL plus topics; the answer reaches the fragment on
        // the main thread.
        ActionGate.submit(fragment, 2013, ContentDownloader.getBaseUrl() + Config.topicsPath, params);
        // The dialog closes at once, without waiting for the answer.
        fragment.newTopicDialog.dismiss();
    }
}
