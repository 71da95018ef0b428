/*
 * Shows the topic list, opens a topic's pages when a row is tapped, adds a new topic through a
 * dialog and switches the rows in and out of edit mode. Topics come first from the cached "topics"
 * preference and otherwise from the server. Both paths go through onResponse, which posts
 * ResponseRunnable to the main thread; request code 2011 is the topic list and 2012 is one topic's
 * pages. Topics_List reaches this fragment through the static instance, so onCreateView must have
 * run before a row is tapped.
 */
package com.zennotra.Valtorta.User.Topics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.RangeTextWatcher;
import com.zennotra.TopicSpinnerListener;
import com.zennotra.ConfirmClickListener;
import com.zennotra.BaseFragment;
import com.zennotra.AppNavigator;
import com.zennotra.Prefs;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;
import com.zennotra.ContentDownloader;
import com.zennotra.Config;
import com.zennotra.NetworkCallback;
import com.zennotra.ActionGate;
import com.zennotra.FragmentCallback;
import com.zennotra.Topic;
import com.zennotra.TopicsAdapter;
import com.zennotra.ResponseRunnable;
import com.zennotra.ChapterNoWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Topics_Fragment extends BaseFragment implements FragmentCallback, NetworkCallback {
    public Dialog newTopicDialog = null;
    /**
     * Set in onCreateView. Topics_List reads it on a row tap to get the topic id and passes it as
     * the target of the 2012 request.
     */
    public static Topics_Fragment instance;
    @BindView(R.id.no_data_found) public TextView no_data_found;
    @BindView(R.id.list) public Topics_List list;

    public boolean editMode = false;
    /**
     * Titles for the spinner in the new-topic dialog, built in onCreateView from topics; add()
     * needs it filled.
     */
    public volatile String[] topicTitles;
    public volatile List<Topic> topics = new ArrayList<>();

    /**
     * Builds a fresh dialog on each click. The watchers react as the chapter and from-paragraph
     * fields change. The confirm listener receives all three fields and the spinner and does the
     * reading.
     */
    @OnClick public void add() {
        newTopicDialog = new Dialog(getActivity());
        newTopicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newTopicDialog.setContentView(R.layout.topic_new_dialog);
        newTopicDialog.setCancelable(true);

        final EditText chapterNoText = newTopicDialog.findViewById(R.id.chapter_no);
        final EditText parFromText = newTopicDialog.findViewById(R.id.par_from);
        final EditText parToText = newTopicDialog.findViewById(R.id.par_to);
        chapterNoText.addTextChangedListener(new ChapterNoWatcher(this, chapterNoText));
        parFromText.addTextChangedListener(new RangeTextWatcher(this, parToText, parFromText));

        Spinner topicSpinner = newTopicDialog.findViewById(R.id.newTopicSpinner);
        ArrayAdapter<String> topicAdapter =
                new ArrayAdapter<>(App.context, android.R.layout.simple_spinner_item, topicTitles);
        topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topicSpinner.setAdapter(topicAdapter);
        topicSpinner.setSelection(0);
        topicSpinner.setOnItemSelectedListener(new TopicSpinnerListener(this));

        newTopicDialog.findViewById(R.id.confirm_button).setOnClickListener(new ConfirmClickListener(
                this, chapterNoText, parFromText, parToText, topicSpinner));

        newTopicDialog.show();
    }

    @Override public void onCancel(int requestCode) {}

    /**
     * Any failed request, whatever its code, is retried by reloading the whole topic list.
     */
    @Override public void onRetry(int requestCode) {
        refreshList();
    }

    /**
     * Posted to MainActivity's UI thread so that ResponseRunnable can touch views.
     */
    @Override public void onResponse(int requestCode, final int statusCode, final JSONObject response) {
        MainActivity.instance.runOnUiThread(new ResponseRunnable(this, statusCode, requestCode, response));
    }

    @OnClick public void close() {
        AppNavigator.instance.goBack();
    }

    @OnClick public void mode() {
        editMode = !editMode;
        list.adapter.notifyDataSetChanged();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.topics_fragment, container, false);
        ButterKnife.bind(this, view);
        // The adapter and the topic list are static in Topics_List, so this fragment and the list
        // notify the same adapter.
        list.adapter = new TopicsAdapter(this, list.context, list.topics, R.layout.topics_list);
        list.setAdapter(list.adapter);
        // Use the cached topics; request them again when the cache cannot be parsed
        try {
            // The cached JSON takes the same path as a server reply, with code 2011 and status
            // 200.
            onResponse(2011, 200, new JSONObject(Prefs.getString("topics", "")));
        } catch (JSONException e) {
            refreshList();
        }
        onHiddenChanged(false);
        topicTitles = Topic.toTitles(topics);
        return view;
    }

    /**
     * Leaves edit mode and redraws each time the fragment is shown or hidden; onCreateView also
     * calls it once with false.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        editMode = false;
        list.adapter.notifyDataSetChanged();
        super.onResume();
    }

    @OnClick public void refreshList() {
        ActionGate.request(this, 2011, ContentDownloader.getBaseUrl() + Config.topicsPath);
    }
}
