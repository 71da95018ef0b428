/*
 * A ListView showing calendar entries below a header that holds the daily sentence, an optional
 * banner and an audio bar. Entries and adapter are static, so Calendar_Fragment and the list share
 * them, and each constructor replaces the static adapter. A row tap opens a dialog, a video or the
 * content page, depending on the entry's layout code. Stopping a scroll at the bottom loads the
 * next page through offset and pageSize. The header registers one audio broadcast receiver under a
 * fixed name and first drops an earlier one with that name.
 */
package com.zennotra.Valtorta.Calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zennotra.CalendarAdapter;
import com.zennotra.ChapterStore;
import com.zennotra.ConfirmClickListener2;
import com.zennotra.DailySentence;
import com.zennotra.DailySentenceDialog;
import com.zennotra.LanguageSetting;
import com.zennotra.Config;
import com.zennotra.InternetUtil;
import com.zennotra.AudioPlayer;
import com.zennotra.ReceiverEntry;
import com.zennotra.ReceiverRegistry;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.ArrayList;

public class Calendar_List extends ListView implements AbsListView.OnScrollListener {

    // data
    public static ArrayList<DailySentence> entries = new ArrayList<>();
    /**
     * Replaced in every constructor, so the adapter of the last constructed list is the one
     * Calendar_Fragment and paging redraw.
     */
    public static CalendarAdapter adapter;

    // Reference to the presentation context
    public Context context;

    // loading more results
    public boolean reachedEnd=false, loadingMore=false;
    /**
     * Kept from onScroll so onScrollStateChanged skips paging when no rows are visible.
     */
    public int visibleItemCount; // the number of visible rows

    // Header
    public CalendarHeader header;
    /**
     * Set by Calendar_Fragment.refreshEntries; true when the first entry was moved into the header
     * banner.
     */
    public boolean bannerShown = false;

    // paging of results
    public int offset = 0, pageSize = 30;

    public Calendar_List(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        setOnScrollListener(this);

        // OnClick listener
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View clickedView, int position, long id) {
                clickedView.setSelected(true);
                // For example, tapping the first entry row gives position 1, so it reads entries
                // index 0.
                final DailySentence entry = entries.get(position - 1); // position = header +data
                // Layout 5 opens the optional-content dialog, layout 6 plays the video whose id is
                // the entry content, and any other layout opens the content page.
                switch (entry.layoutCode) {
                    case 5:
                        showContentDialog(Calendar_List.this,entry);
                        break;
                    case 6:
                        Activity act = MainActivity.instance;
                        String videoId = entry.content;
                        // A missing or empty video id does nothing, and without a connection only
                        // a toast is shown.
                        if (videoId==null || videoId.isEmpty()) return;
                        if (!InternetUtil.isConnected()) { App.showToast(R.string.internet_not_connected); }
                        else {
                            try {
                                // Tries the YouTube app scheme first; if no activity handles it,
                                // it falls back to the YouTube watch page in a browser.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + videoId)));
                            }
                        }
                        break;
                    default:
                        // A row passes its data index here, while the banner listener passes -1.
                        Content_Fragment.openContent("Sgospel",position-1,String.valueOf(entry.id));
                        break;
                }
            }
        });

        // header
        header = new CalendarHeader(context);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        // The header is added as not selectable, so taps on it never reach the item click listener
        // above.
        addHeaderView(header.view,null,false);

        // adapter
        setDividerHeight(0);
        // The adapter is given the static entries list, which refreshes and paging change before
        // calling notifyDataSetChanged.
        adapter = new CalendarAdapter(context,entries,R.layout.calendar_list);
        setAdapter(adapter);
    }

    /**
     * An inner class, so getList and the refresh methods can reach the owning list and its
     * context.
     */
    public class CalendarHeader {
        public View view;

        public CalendarHeader(Context context) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.calendar_header,null,false);
            ButterKnife.bind(this,view);
            // Both refreshes run after binding because they use the bound fields.
            refreshDailySentence();
            refreshAudioBar();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, Intent intent) {
                    refreshAudioBar();
                }
            };
            IntentFilter filter = new IntentFilter("com.zennotra.valtorta.audio_player");
            // Unregisters and removes the registry entry named CalendarHeader before adding this
            // one; an unregister that throws IllegalArgumentException is ignored.
            for (ReceiverEntry entry : ReceiverRegistry.getInstance().receivers) {
                if (entry.name.equals("CalendarHeader")) {
                    try { ReceiverRegistry.getInstance().context.unregisterReceiver(entry.receiver); } catch (IllegalArgumentException ignored) { }
                    ReceiverRegistry.getInstance().receivers.remove(entry);
                }
            }
            ReceiverRegistry.getInstance().receivers.add(new ReceiverEntry("CalendarHeader",receiver,filter));
            // Registered on the registry's context rather than this view's context.
            ReceiverRegistry.getInstance().context.registerReceiver(receiver,filter);
        }

        @BindView(R.id.bannerLayout) public LinearLayout bannerLayout;
        @BindView(R.id.audioLayout) public LinearLayout audioLayout;
        @BindView(R.id.dailySentenceLayout) public LinearLayout dailySentenceLayout;
        @BindView(R.id.audioTitle) public TextView audioTitle;
        @BindView(R.id.playBtn) public FrameLayout playBtn;
        @BindView(R.id.pauseBtn) public FrameLayout pauseBtn;

        /**
         * May be null, which refreshDailySentence treats as no sentence.
         */
        public ChapterStore dailySentence;

        // the list this header belongs to
        public Calendar_List getList() {
            return Calendar_List.this;
        }

        /**
         * Hides the sentence area when the stored sentence is missing, empty or the literal text
         * "null". It always hides the banner, so a caller wanting the banner must show it again
         * afterwards, as Calendar_Fragment does.
         */
        public final void refreshDailySentence() {
            dailySentence = ChapterStore.getByType(context,"daily_sentence");
            if (dailySentence==null || dailySentence.content.isEmpty() || dailySentence.content.equals("null")) dailySentenceLayout.setVisibility(View.GONE);
            else { ((TextView)view.findViewById(R.id.daily_sentence)).setText(Html.fromHtml(dailySentence.content)); dailySentenceLayout.setVisibility(View.VISIBLE); }
            bannerLayout.setVisibility(View.GONE);
        }

        /**
         * Shows the bar only while a track is active, with title and subtitle joined by " - " and
         * either pause or play visible depending on playback.
         */
        public final void refreshAudioBar() {
            if (AudioPlayer.active) {
                audioTitle.setText(AudioPlayer.title+" - "+AudioPlayer.subtitle);
                if (AudioPlayer.isPlaying()) {
                    pauseBtn.setVisibility(View.VISIBLE); playBtn.setVisibility(View.GONE);
                } else {
                    pauseBtn.setVisibility(View.GONE); playBtn.setVisibility(View.VISIBLE);
                }
                audioLayout.setVisibility(View.VISIBLE);
            }
            else audioLayout.setVisibility(View.GONE);
        }

        @OnClick public void pauseBtn() { AudioPlayer.pause(); }
        @OnClick public void playBtn() { AudioPlayer.play(); }

        /**
         * Reuses one shared DailySentenceDialog, unless it was made for an earlier activity (e.g.
         * before a rotation). The layout can only be clicked while visible, which
         * refreshDailySentence allows only for a non-empty sentence.
         */
        @OnClick public void dailySentenceLayout() {
            MainActivity act = MainActivity.instance;
            if (DailySentenceDialog.instance == null || DailySentenceDialog.instance.getOwnerActivity() != act) {
                DailySentenceDialog.instance = new DailySentenceDialog(act);
                DailySentenceDialog.instance.setOwnerActivity(act);
            }
            DailySentenceDialog dialog = DailySentenceDialog.instance;
            dialog.sentence = ChapterStore.getByType(act,"daily_sentence");
            // The plain text is used to find the reference; the raw HTML keeps the sentence's
            // formatting.
            String plainText = Html.fromHtml(dialog.sentence.content).toString();
            String html = dialog.sentence.content;
            // the sentence is the text before the reference in parentheses
            String sentenceHtml = dialog.sentence.content.indexOf("(") > 0 ? html.substring(0, dialog.sentence.content.indexOf("(")) : html;
            int open = plainText.indexOf("(");
            int close = plainText.indexOf(")");
            // If neither bracket is present, both indexes are -1 and the reference is empty. If
            // there is only ")", as in "abc)", open is -1 and close is 3, so the reference becomes
            // "abc".
            String reference = close > open ? plainText.substring(open + 1, close) : "";
            ((TextView)dialog.findViewById(R.id.subtitleTextView)).setText(reference);
            ((TextView)dialog.findViewById(R.id.contentTextView)).setText(Html.fromHtml(sentenceHtml));
            DailySentenceDialog.instance.show();
        }
    }

    /**
     * Builds a new dialog on each call with the title, subtitle and HTML preview. Special entries
     * also show their image, whose address is built the same way as the banner image in
     * Calendar_Fragment.
     */
    public static void showContentDialog(final Calendar_List list, final DailySentence entry) {
        final Dialog dialog = new Dialog(list.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.optional_content_dialog);
        // Cancelable, so the back key closes it without the confirm button.
        dialog.setCancelable(true);

        // setting text
        ((TextView)dialog.findViewById(R.id.titleTextView)).setText(entry.title);
        ((TextView)dialog.findViewById(R.id.subtitleTextView)).setText(entry.subtitle);
        ((TextView)dialog.findViewById(R.id.contentTextView)).setText(Html.fromHtml(entry.preview));

        if (entry.isSpecial()) {
            // image
            String deviceId = LanguageSetting.getLanguage();
            Picasso picasso = Picasso.get();
            StringBuilder builder = new StringBuilder();
            builder.append(Config.server + "/api/");
            builder.append("v5/");
            builder.append("/");
            builder.append(Config.imageBaseUrl).append("/600/").append(deviceId).append("_");
            picasso.load(builder.append(entry.id).toString()).placeholder(R.drawable.picture_sample).into(dialog.findViewById(R.id.imageTmb),null);
            dialog.findViewById(R.id.imageFrameLayout).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.imageFrameLayout).setVisibility(View.GONE);
        }
        // confirm button
        dialog.findViewById(R.id.confirm_button).setOnClickListener(new ConfirmClickListener2(list,entry,dialog));

        dialog.show();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // reachedEnd counts the header in the total. For example, first 20, visible 11 and total
        // 31 gives 31 >= 31.
        this.visibleItemCount = visibleItemCount;
        reachedEnd = (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when a scroll stops at the end with rows visible; reachedEnd is cleared at
        // once, so one stop triggers at most one load.
        if (reachedEnd && visibleItemCount>0 && scrollState == SCROLL_STATE_IDLE) {
            reachedEnd = false;
            if (!loadingMore) {
                loadingMore = true;
                // offset advances before the fetch, so with pageSize 30 the second page starts at
                // 30; it stays advanced even when the batch comes back empty.
                offset += pageSize;
                ArrayList<DailySentence> batch = DailySentence.getInRange(context,offset,pageSize);
                if (batch.size()>0) {
                    entries.addAll(batch);
                    adapter.notifyDataSetChanged();
                    loadingMore = false;
                }
                else {
                    loadingMore = false;
                }
            }
        }
    }
}
