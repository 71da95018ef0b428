/*
 * Builds the About screen. It renders the stored "about" chapter as HTML, writes a localized
 * version label and makes the logo open the foundation's site for the current language in a
 * browser. onHiddenChanged points the top bar at the About screen whenever the fragment is shown,
 * and onCreateView calls it once so the first display counts as shown.
 */
package com.zennotra.Valtorta.User;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennotra.BaseFragment;
import com.zennotra.ChapterStore;
import com.zennotra.LanguageSetting;
import com.zennotra.HtmlRenderer;
import com.zennotra.Localizer;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.TopBar;

public class About_Fragment extends BaseFragment {

    /**
     * These fields are filled by About_Fragment_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.scrollView) public ScrollView scrollView;
    @BindView(R.id.text_about) public TextView text_about;
    @BindView(R.id.foundationLogo) public ImageView foundationLogo;
    @BindView(R.id.contentTextView) public TextView contentTextView;

    
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about, container, false);
        ButterKnife.bind(this, rootView);

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    	ChapterStore aboutChapter = ChapterStore.getByType(rootView.getContext(), "about");
    	// With no stored about chapter, the method returns early, so the version label, logo click
    	// and top bar update are all skipped.
    	if(aboutChapter==null) return rootView;
        contentTextView.setText(HtmlRenderer.toSpanned(App.context, aboutChapter.content));

        // The label is the localized "about_version" text followed by a fixed version string.
        text_about.setText(Localizer.getString(getActivity(), "about_version") + " 1.7.3 (249)");

        foundationLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language code goes into the URL as a path segment.
                String url = "http://foundation.example/"+ LanguageSetting.getLanguage()+"/";

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        // Treat the fragment as shown
        onHiddenChanged(false);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            TopBar.setScreen(TopBar.Screen.ABOUT);
        }
    }
}
