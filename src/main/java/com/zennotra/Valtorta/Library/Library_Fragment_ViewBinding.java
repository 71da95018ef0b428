/*
 * Binds the library fragment's views and clicks. For each field it looks up the view id under the
 * source view, casts the view to the field's type and assigns it; for each clickable view it
 * attaches a listener that calls the matching fragment method. Utils.findRequiredView throws when
 * an id is absent, and the description string names the field or method in that error. Fragment
 * fields that have no binding, such as gospelPicker and rootView, are left untouched.
 */
package com.zennotra.Valtorta.Library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zennotra.Valtorta.Library.Converter.Converter_List;
import com.zennotra.Valtorta.Poem.Poem_List;
import com.zennotra.Valtorta.R;

public class Library_Fragment_ViewBinding implements Unbinder {

    /**
     * Runs inside ButterKnife.bind, so every bound field is set when it returns; the fragment's
     * code after bind depends on that.
     */
    public Library_Fragment_ViewBinding(final Library_Fragment target, View source) {

        target.adviceLayout = Utils.castView(Utils.findRequiredView(source, R.id.adviceLayout, "field 'adviceLayout'"), R.id.adviceLayout, "field 'adviceLayout'", LinearLayout.class);
        target.adviceTitle = Utils.castView(Utils.findRequiredView(source, R.id.adviceTitle, "field 'adviceTitle'"), R.id.adviceTitle, "field 'adviceTitle'", TextView.class);
        target.topBarTitle = Utils.castView(Utils.findRequiredView(source, R.id.topBarTitle, "field 'topBarTitle'"), R.id.topBarTitle, "field 'topBarTitle'", TextView.class);
        target.no_data_found = Utils.castView(Utils.findRequiredView(source, R.id.no_data_found, "field 'no_data_found'"), R.id.no_data_found, "field 'no_data_found'", TextView.class);

        // The container is both stored and made clickable, so the lookup is kept in a local
        // variable and used twice.
        View chaptersListLayout = Utils.findRequiredView(source, R.id.chaptersListLayout, "field 'chaptersListLayout' and method 'chaptersListLayout'");
        target.chaptersListLayout = Utils.castView(chaptersListLayout, R.id.chaptersListLayout, "field 'chaptersListLayout'", RelativeLayout.class);
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap runs the fragment method once.
        chaptersListLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chaptersListLayout();
            }
        });

        // chaptersList and extractsList share the Chapter_List type, and each is cast to it under
        // its own id.
        target.chaptersList = Utils.castView(Utils.findRequiredView(source, R.id.chapterList, "field 'chaptersList'"), R.id.chapterList, "field 'chaptersList'", Chapter_List.class);

        View firstYearBtn = Utils.findRequiredView(source, R.id.firstYearBtn, "field 'firstYearBtn' and method 'firstYearBtn'");
        target.firstYearBtn = Utils.castView(firstYearBtn, R.id.firstYearBtn, "field 'firstYearBtn'", LinearLayout.class);
        firstYearBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.firstYearBtn();
            }
        });

        View parablesBtn = Utils.findRequiredView(source, R.id.parablesBtn, "field 'parablesBtn' and method 'parablesBtn'");
        target.parablesBtn = Utils.castView(parablesBtn, R.id.parablesBtn, "field 'parablesBtn'", LinearLayout.class);
        parablesBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.parablesBtn();
            }
        });

        View prayersBtn = Utils.findRequiredView(source, R.id.prayersBtn, "field 'prayersBtn' and method 'prayersBtn'");
        target.prayersBtn = Utils.castView(prayersBtn, R.id.prayersBtn, "field 'prayersBtn'", LinearLayout.class);
        prayersBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.prayersBtn();
            }
        });

        // The badge texts and converter views are plain field bindings with no click handlers.
        target.parablesUpdatesText = Utils.castView(Utils.findRequiredView(source, R.id.parablesUpdatesText, "field 'parablesUpdatesText'"), R.id.parablesUpdatesText, "field 'parablesUpdatesText'", TextView.class);
        target.prayersUpdatesText = Utils.castView(Utils.findRequiredView(source, R.id.prayersUpdatesText, "field 'prayersUpdatesText'"), R.id.prayersUpdatesText, "field 'prayersUpdatesText'", TextView.class);
        target.firstYearUpdatesText = Utils.castView(Utils.findRequiredView(source, R.id.firstYearUpdatesText, "field 'firstYearUpdatesText'"), R.id.firstYearUpdatesText, "field 'firstYearUpdatesText'", TextView.class);
        target.extractsLayout = Utils.castView(Utils.findRequiredView(source, R.id.extractsLayout, "field 'extractsLayout'"), R.id.extractsLayout, "field 'extractsLayout'", LinearLayout.class);
        target.extractsList = Utils.castView(Utils.findRequiredView(source, R.id.extractsList, "field 'extractsList'"), R.id.extractsList, "field 'extractsList'", Chapter_List.class);
        target.converterAdviceText = Utils.castView(Utils.findRequiredView(source, R.id.converterAdviceText, "field 'converterAdviceText'"), R.id.converterAdviceText, "field 'converterAdviceText'", TextView.class);
        target.converterList = Utils.castView(Utils.findRequiredView(source, R.id.converterList, "field 'converterList'"), R.id.converterList, "field 'converterList'", Converter_List.class);

        // The search button's click calls showSearch, not a method named after the field.
        View search_btn = Utils.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'showSearch'");
        target.search_btn = Utils.castView(search_btn, R.id.search_btn, "field 'search_btn'", LinearLayout.class);
        search_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showSearch();
            }
        });

        // The map button's click calls showMap.
        View map_btn = Utils.findRequiredView(source, R.id.map_btn, "field 'map_btn' and method 'showMap'");
        target.map_btn = Utils.castView(map_btn, R.id.map_btn, "field 'map_btn'", LinearLayout.class);
        map_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showMap();
            }
        });

        // Cast to Poem_List, whose reloadItems the fragment calls after binding.
        target.poemList = Utils.castView(Utils.findRequiredView(source, R.id.poemList, "field 'poemList'"), R.id.poemList, "field 'poemList'", Poem_List.class);

        // The close button has only a click binding, so its view is stored in no field.
        Utils.findRequiredView(source, R.id.closeBtn, "method 'closeBtn'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeBtn();
            }
        });
    }

    // No references are kept, so there is nothing to release
    @Override
    public void unbind() {
    }
}
