/*
 * Hosts the calendar list and keeps its top bar matched to whether a banner is shown. On view
 * creation it binds views, hides the top bar and loads the first page. refreshEntries fills the
 * list's shared static entries with the first pageSize items. It then moves a special first entry
 * of layout 4 or 5 out of the rows and into the header banner, redraws the adapter and restyles
 * the top bar. refreshItem reloads one entry by id and swaps it in place.
 */
package com.zennotra.Valtorta.Calendar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zennotra.CacheResetter;
import com.zennotra.Config;
import com.zennotra.DailySentence;
import com.zennotra.LanguageSetting;
import com.zennotra.SelectionListener;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;

public class Calendar_Fragment extends Fragment implements SelectionListener {

    public View rootView;

    @BindView(R.id.list) public Calendar_List list;
    @BindView(R.id.topBarSpacer) public FrameLayout topBarSpacer;
    @BindView(R.id.topBar) public RelativeLayout topBar;
    @BindView(R.id.topBarTitle) public TextView topBarTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before the top bar fields below are touched; refreshEntries
        // also relies on the bound list.
        rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
        ButterKnife.bind(this, rootView);
        topBarTitle.setText(App.localizedString(R.string.navbar_calendar));
        topBarSpacer.setVisibility(View.GONE);
        // The bar starts hidden; updateTopBar, reached through refreshEntries, shows it again
        // styled for the banner state.
        topBar.setVisibility(View.GONE);
        refreshEntries();
        return rootView;
    }

    @Override
    public void refreshItem(int position) {
        // position is used directly as an index into entries, so callers pass a data index, not a
        // list row that counts the header.
        DailySentence newEntry = DailySentence.getBySlug(list.context, String.valueOf(Calendar_List.entries.get(position).id));
        if (newEntry == null) return;
        // Matches by id and stops at the first hit; if no entry has that id, nothing is redrawn.
        for (int i=0; i< Calendar_List.entries.size(); i++) {
            if (Calendar_List.entries.get(i).id==newEntry.id) {
                Calendar_List.entries.set(i,newEntry);
                Calendar_List.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void refreshEntries() {
        // list stays null until onCreateView has bound views, so earlier calls do nothing.
        if (list==null) return;
        // Restarts paging so later scroll loads in Calendar_List continue after this first page.
        list.offset = 0;
        Calendar_List.entries.clear();
        Calendar_List.entries.addAll(DailySentence.getInRange(list.context,list.offset,list.pageSize));
        if (!Calendar_List.entries.isEmpty()) {
            DailySentence firstEntry = Calendar_List.entries.get(0);
            // A special first entry goes to the banner and is removed from entries at the end of
            // this branch, so it is not also drawn as a row.
            if ((firstEntry.layoutCode==4||firstEntry.layoutCode==5)&&firstEntry.isSpecial()) {
                list.bannerShown = true;
                // refreshDailySentence hides bannerLayout, so it must run before the banner is
                // shown on the next line.
                list.header.refreshDailySentence();
                list.header.bannerLayout.setVisibility(View.VISIBLE);
                ((TextView)list.header.view.findViewById(R.id.titleTextView)).setText(firstEntry.title);
                ((TextView)list.header.view.findViewById(R.id.subtitleTextView)).setText(firstEntry.subtitle);
                String deviceId = LanguageSetting.getLanguage();
                Picasso picasso = Picasso.get();
                StringBuilder builder = new StringBuilder();
                builder.append(Config.server + "/api/");
                builder.append("v5/");
                builder.append("/");
                builder.append(Config.imageBaseUrl).append("/600/").append(deviceId).append("_");
                // The image address joins the server, the image base path, size 600, the current
                // language setting and the entry id; the placeholder shows while it loads.
                picasso.load(builder.append(firstEntry.id).toString()).placeholder(R.drawable.picture_sample).into(list.header.view.findViewById(R.id.imageTmb),null);
                // The listener passes -1 as the position because the banner entry is not one of
                // the rows.
                list.header.view.findViewById(R.id.imageTmb).setOnClickListener(new CalendarEntryClickListener(list.header,firstEntry));
                Calendar_List.entries.remove(0);
            } else {
                list.bannerShown = false;
                list.header.refreshDailySentence();
            }
        } else {
            list.bannerShown = false;
            list.header.refreshDailySentence();
        }
        Calendar_List.adapter.refreshedAt = System.currentTimeMillis();
        Calendar_List.adapter.notifyDataSetChanged();
        // The row count after a possible banner removal decides the empty state; with no rows the
        // no-data view is shown and the cache is reset.
        if (Calendar_List.entries.size()>0) {
            rootView.findViewById(R.id.no_data_found).setVisibility(View.GONE);
            updateTopBar();
        } else {
            updateTopBar();
            rootView.findViewById(R.id.no_data_found).setVisibility(View.VISIBLE);
            CacheResetter.reset();
        }
    }

    /**
     * With a banner, the bar becomes transparent with no title or spacer; without one, it is dark
     * blue with a title over a spacer. Either way it ends visible.
     */
    public final void updateTopBar() {
        if (list.bannerShown) {
            topBarSpacer.setVisibility(View.GONE);
            topBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            topBarTitle.setVisibility(View.GONE);
        } else {
            topBarSpacer.setVisibility(View.VISIBLE);
            topBar.setBackgroundResource(R.color.va_dark_blue);
            topBarTitle.setVisibility(View.VISIBLE);
        }
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Wired to the refresh button through a debounced listener in Calendar_Fragment_ViewBinding.
     */
    @OnClick public void refreshButton() { CacheResetter.reset(); }
}
