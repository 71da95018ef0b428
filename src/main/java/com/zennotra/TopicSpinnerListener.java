/*
 * Reacts to the parent-topic spinner in the Topics_Fragment new-topic dialog by showing or hiding
 * the topic name field. Position 0 stands for "no parent". Any other position maps to
 * fragment.topics at position minus one, so position 3 selects topics.get(2).
 */
package com.zennotra;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;

public class TopicSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Topics_Fragment fragment;

    public TopicSpinnerListener(Topics_Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Topic parentTopic = null;
        if (position > 0) {
            // The spinner adds one outside index which corresponds to 0 by default
            parentTopic = this.fragment.topics.get(position - 1);
        }

        // When a group parent is selected, the name field is hidden and emptied, so no leftover
        // text remains in it. Position 0 never takes this branch.
        if (position != 0 && (parentTopic == null || parentTopic.isGroup())) {
            this.fragment.newTopicDialog.findViewById(R.id.newTopicEdit).setVisibility(View.GONE);
            ((EditText) this.fragment.newTopicDialog.findViewById(R.id.newTopicEdit)).setText("");
        } else {
            this.fragment.newTopicDialog.findViewById(R.id.newTopicEdit).setVisibility(View.VISIBLE);
            // A chosen parent gets the subtopic hint. Position 0 gets the top-level topic hint.
            if (parentTopic != null) {
                ((EditText) this.fragment.newTopicDialog.findViewById(R.id.newTopicEdit)).setHint(R.string.topic_new_subtopic_hint);
            } else {
                ((EditText) this.fragment.newTopicDialog.findViewById(R.id.newTopicEdit)).setHint(R.string.topic_new_hint);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
