/*
 * Builds the library screen. Binding fills the view fields, refreshSections shows or hides each
 * chapter category by its stored count, and the category buttons fill a shared chapter overlay
 * through showChapters. GospelPicker drives three wheels for book, chapter and verse: each book or
 * chapter change recomputes the verse entries from the cached poem map and restarts a 500 ms
 * timer, so only the last change in a burst starts a background download of the selected
 * reference. The static instance lets onResponse reach the live fragment, either to refresh the
 * sections or to reload the poem map.
 */
package com.zennotra.Valtorta.Library;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.ArrayWheelAdapter;
import com.zennotra.CacheCleaner;
import com.zennotra.Config;
import com.zennotra.ChapterStore;
import com.zennotra.ConverterClickListener;
import com.zennotra.LanguageSetting;
import com.zennotra.DownloadCallback;
import com.zennotra.DownloadTask;
import com.zennotra.FragmentCallback;
import com.zennotra.InternetUtil;
import com.zennotra.NumberWheelAdapter;
import com.zennotra.ObjectCache;
import com.zennotra.OnWheelChangedListener;
import com.zennotra.Settings;
import com.zennotra.VerseWheelListener;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Library.Converter.Converter_List;
import com.zennotra.Valtorta.Poem.Poem_List;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.UserManager;
import com.zennotra.WheelView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Library_Fragment extends Fragment implements FragmentCallback {

    /**
     * Set only at the end of onCreateView and cleared in onDestroy. So onResponse either
     * reaches a fragment whose views and picker already exist, or does nothing.
     */
    public static Library_Fragment instance;

    // Elements
    @BindView(R.id.adviceTitle) public TextView adviceTitle;
    @BindView(R.id.topBarTitle) public TextView topBarTitle;
    @BindView(R.id.no_data_found) public TextView no_data_found;

    //region ChaptersList----------------------------------------------------------------------------------
    @BindView(R.id.chaptersListLayout) public RelativeLayout chaptersListLayout;
    @BindView(R.id.chapterList) public Chapter_List chaptersList;

    /**
     * Tapping the overlay container itself hides it, the same as closeBtn.
     */
    @OnClick public void chaptersListLayout(){
        chaptersListLayout.setVisibility(View.GONE);
    }
    @OnClick public void closeBtn(){
        chaptersListLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the category before showing the overlay; no_data_found is visible only when
     * loadChapters returned zero rows, so a category with 3 chapters hides it.
     */
    public final void showChapters(String category){
        if (chaptersList.loadChapters(category)>0) no_data_found.setVisibility(View.GONE);
        else no_data_found.setVisibility(View.VISIBLE);
        chaptersListLayout.setVisibility(View.VISIBLE);
    }

    @OnClick public void firstYearBtn(){
        // The first-year section uses the category key "ev_2", the same key refreshSections counts
        // to decide whether this button is shown.
        showChapters("ev_2");
    }
    //endregion

    // Sections and buttons
    @BindView(R.id.extractsLayout) public LinearLayout extractsLayout;
    @BindView(R.id.parablesBtn) public LinearLayout parablesBtn;
    @BindView(R.id.prayersBtn) public LinearLayout prayersBtn;
    @BindView(R.id.firstYearBtn) public LinearLayout firstYearBtn;
    @BindView(R.id.adviceLayout) public LinearLayout adviceLayout;
    @BindView(R.id.search_btn) public LinearLayout search_btn;
    @BindView(R.id.map_btn) public LinearLayout map_btn;

    // Advice and updates texts
    @BindView(R.id.converterAdviceText) public TextView converterAdviceText;
    @BindView(R.id.parablesUpdatesText) public TextView parablesUpdatesText;
    @BindView(R.id.prayersUpdatesText) public TextView prayersUpdatesText;
    @BindView(R.id.firstYearUpdatesText) public TextView firstYearUpdatesText;

    // Subviews
    @BindView(R.id.extractsList) public Chapter_List extractsList;
    @BindView(R.id.converterList) public Converter_List converterList;
    @BindView(R.id.poemList) public Poem_List poemList;

    // Converter
    public GospelPicker gospelPicker;
    /**
     * Inflated root of the layout; GospelPicker searches it for its three wheels.
     */
    public View rootView;

    @Override public void onMessage(int message_id) {

    }

    /**
     * Inner class, so it reads the fragment's bound views and resources directly. It must be
     * created after ButterKnife.bind, because its constructor uses converterList and
     * converterAdviceText at once.
     */
    public class GospelPicker {

        /**
         * Last reference requested, shaped code%20chapter:verse; for example book index 3, chapter
         * index 2 and verse entry "16" give "Jn%203:16".
         */
        public String reference;
        /**
         * Maps a key of book code plus chapter number, such as "Mk5", to the verse entries offered
         * on the verse wheel.
         */
        public HashMap<String,List<String>> poemMap;
        public String[] gospelNames;
        public WheelView bookWheel, chapterWheel, verseWheel;
        /**
         * A single 500 ms countdown; each book or chapter change cancels and restarts it, so the
         * download waits until those wheels have been still for half a second.
         */
        public CountDownTimer delayTimer;
        public NumberWheelAdapter chapterAdapter;
        public ArrayWheelAdapter<String> verseAdapter;

        public GospelPicker(View gp) {

            // The converter list click listener and the verse wheel listener are both given this
            // picker, so they act on its current state.
            converterList.setOnItemClickListener(new ConverterClickListener(this));
            converterAdviceText.setVisibility(View.GONE);

            // Init book Wheel
            bookWheel = gp.findViewById(R.id.gp1);
            bookWheel.visibleItems = 5;
            bookWheel.setCyclic(false);
            gospelNames = getResources().getStringArray(R.array.gospels);
            ArrayWheelAdapter<String> bookAdapter = new ArrayWheelAdapter<>(getActivity(), gospelNames);
            bookAdapter.textSize = 18;
            bookWheel.setViewAdapter(bookAdapter);
            // The book index follows bookCodes order and sets the highest chapter number, e.g.
            // index 2 ("Lk") allows chapters 1 to 24; an index outside 0 to 4 leaves the bound
            // unchanged.
            bookWheel.changingListeners.add(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    switch (newValue){
                        case 0: chapterAdapter.setMaxValue(28); break;
                        case 1: chapterAdapter.setMaxValue(16); break;
                        case 2: chapterAdapter.setMaxValue(24); break;
                        case 3: chapterAdapter.setMaxValue(21); break;
                        case 4: chapterAdapter.setMaxValue(8); break;
                    }
                    // Verse entries depend on book and chapter, so they are recomputed before the
                    // timer restarts and the download reads the new list.
                    updateVerseChoices();
                    delayTimer.cancel();
                    delayTimer.start();
                }
            });

            // Init chapter wheel
            chapterWheel = gp.findViewById(R.id.gp2);
            chapterWheel.visibleItems = 5;
            // Cyclic, so scrolling past the last chapter wraps to chapter 1; the range 1 to 28
            // matches book index 0, which is selected below.
            chapterWheel.setCyclic(true);
            chapterAdapter = new NumberWheelAdapter(getActivity(),1,28);
            chapterAdapter.textSize = 18;
            chapterWheel.setViewAdapter(chapterAdapter);
            chapterWheel.changingListeners.add(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateVerseChoices();
                    delayTimer.cancel();
                    delayTimer.start();
                }
            });

            // Init verse Wheel
            verseWheel = gp.findViewById(R.id.gp3);
            verseWheel.visibleItems = 5;
            verseWheel.setCyclic(false);
            // Starts with a single "-" entry, which stays while poemMap has no key for the
            // selected book and chapter.
            verseAdapter = new ArrayWheelAdapter<>(getActivity(),new String[]{"-"});
            verseAdapter.textSize = 18;
            verseWheel.setViewAdapter(verseAdapter);
            verseWheel.changingListeners.add(new VerseWheelListener(this));

            // Select the first position of the book and chapter wheels
            bookWheel.setCurrentItem(0,false);
            chapterWheel.setCurrentItem(0,false);

            // Make sure the settings singleton exists
            if (Settings.instance == null) Settings.instance = new Settings();

            // Get the gospel-poem match map
            poemMap = (HashMap<String,List<String>>) ObjectCache.get("GospelToPoemMap");
            updateVerseChoices();


            delayTimer = new CountDownTimer(500,500) {
                @Override public void onTick(long millisUntilFinished) {}
                @Override public void onFinish() {
                    // When offline, the error appears as both a toast and the advice text, and no
                    // request is made.
                    if (!InternetUtil.isConnected()) {
                        App.showToast(R.string.internet_not_connected);
                        showAdvice(R.string.internet_not_connected,true);
                    } else  {
                        showAdvice(R.string.net_downloading,false);
                        converterList.setVisibility(View.GONE);

                        // Download
                        reference = bookCodes[bookWheel.currentItem]+"%20"+(chapterWheel.currentItem+1)+":"+verseAdapter.items[verseWheel.currentItem];
                        String url = Config.converterUrl + "/" + reference;
                        // The download runs on its own thread so the UI thread is not blocked; the
                        // callback is handed this picker.
                        new Thread(new DownloadTask(url, new DownloadCallback(GospelPicker.this))).start();
                    }
                }
            };
            // Starting here makes the initial selection trigger one download as well.
            delayTimer.start();
        }

        /**
         * Errors are colored dark red and other notices dark gray; the advice text is made visible
         * either way.
         */
        public final void showAdvice(int message, boolean isError){
            converterAdviceText.setText(App.context.getResources().getString(message));
            if (isError) converterAdviceText.setTextColor(Color.rgb(180,20,20));
            else converterAdviceText.setTextColor(Color.DKGRAY);
            converterAdviceText.setVisibility(View.VISIBLE);
        }

        /**
         * The key joins the code and the 1-based chapter, e.g. "Jn" with chapter index 2 gives
         * "Jn3". Only a present key replaces the verse entries and resets the wheel to its first
         * entry; a missing key or a null map keeps the old entries.
         */
        public final void updateVerseChoices(){

            // Get current gospel and chapter
            String gospel = bookCodes[bookWheel.currentItem];
            String chapter = "" + (chapterWheel.currentItem+1);
            String key = gospel+chapter;

            // Get the new verse choices
            if (poemMap!=null) {
                if (poemMap.containsKey(key)) {
                    List<String> list = poemMap.get(key);
                    String[] verseChoices = list.toArray(new String[list.size()]);
                    verseAdapter.items = verseChoices;
                    // The adapter's array was swapped, so the wheel must rebuild its item views.
                    verseWheel.invalidateItemsLayout(true);
                    verseWheel.setCurrentItem(0, false);
                }
            }
        }
    }

    /**
     * Indexed by bookWheel position, so the names in the gospels array must line up with these
     * codes position by position.
     */
    public final static String bookCodes[] = {"Mt","Mk","Lk","Jn","Ac"};

    /**
     * Type 1000 re-runs refreshSections; type 1002 reloads the poem map and recomputes the verse
     * entries. Other types are ignored, as is any message while there is no instance.
     */
    static public void onResponse(int messageType, JSONObject data){

        // No instance
        if (instance == null) return;

        switch (messageType) {
            case 1000 : instance.refreshSections(); break;
            case 1002: {
                if (instance.gospelPicker != null) {
                    instance.gospelPicker.poemMap = (HashMap<String,List<String>>) ObjectCache.get("GospelToPoemMap");
                    instance.gospelPicker.updateVerseChoices();
                }
            } break;
        }
    }

    public Library_Fragment() {

    }

    public void refreshSections() {

        // Returns before binding has set the fields, since every step below uses them.
        if (chaptersList == null) return;

        // Visibility
        if (ChapterStore.count("parable")>0) parablesBtn.setVisibility(View.VISIBLE);
        else parablesBtn.setVisibility(View.GONE);
        if (ChapterStore.count("prayer")>0) prayersBtn.setVisibility(View.VISIBLE);
        else prayersBtn.setVisibility(View.GONE);
        if (ChapterStore.count("ev_2")>0) firstYearBtn.setVisibility(View.VISIBLE);
        else firstYearBtn.setVisibility(View.GONE);

        // Updates
        int updateCount = CacheCleaner.newParables;
        if (updateCount>0) {
            parablesUpdatesText.setText(formatUpdateCount(updateCount));
            parablesUpdatesText.setVisibility(View.VISIBLE);
        } else parablesUpdatesText.setVisibility(View.GONE);
        updateCount = CacheCleaner.newPrayers;
        if (updateCount>0) {
            prayersUpdatesText.setText(formatUpdateCount(updateCount));
            prayersUpdatesText.setVisibility(View.VISIBLE);
        }
        else prayersUpdatesText.setVisibility(View.GONE);
        updateCount = CacheCleaner.newFirstYear;
        if (updateCount>0) {
            firstYearUpdatesText.setText(formatUpdateCount(updateCount));
            firstYearUpdatesText.setVisibility(View.VISIBLE);
        }
        else firstYearUpdatesText.setVisibility(View.GONE);

        // Extracts list
        if (ChapterStore.count("extract")>0) {
            extractsLayout.setVisibility(View.VISIBLE);
            extractsList.loadChapters("extract");
        } else extractsLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the singular string only for exactly 1, so 1 gives "1 " plus new_chapter and 4 gives "4
     * " plus new_chapters.
     */
    public final String formatUpdateCount(int count) {

        String value="";
        value += count + " ";
        if (count==1) value += App.localizedString(R.string.new_chapter);
        else value += App.localizedString(R.string.new_chapters);
        return value;
    }

    @Override public void onHiddenChanged(boolean hidden) {

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.library_fragment,container,false);
        // Must come first, because every statement after it reads fields that stay null until bind
        // fills them.
        ButterKnife.bind(this,rootView);

        topBarTitle.setText(App.localizedString(R.string.library));

        // Giving the list its overlay lets a row click hide the overlay before the content opens.
        chaptersList.overlayView = chaptersListLayout;
        chaptersListLayout.setVisibility(View.GONE);
        adviceLayout.setVisibility(View.GONE);

        refreshSections();

        gospelPicker = new GospelPicker(rootView);

        // Search is hidden when the language setting is Spanish or Portuguese.
        if (LanguageSetting.getLanguage().equals("es") || LanguageSetting.getLanguage().equals("pt"))
            search_btn.setVisibility(View.GONE);

        // Reload poem list
        if (poemList.reloadItems()>0)
            rootView.findViewById(R.id.no_data_found).setVisibility(View.GONE);
        else rootView.findViewById(R.id.no_data_found).setVisibility(View.VISIBLE);

        instance = this;
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops onResponse from reaching a destroyed fragment.
        instance = null;
    }

    @OnClick public void parablesBtn(){
        showChapters("parable");
    }

    @OnClick public void prayersBtn(){
        showChapters("prayer");
    }

    @OnClick public void showMap(){
        // Opens the map page in an external viewer, with the current language in its path; when
        // offline it only shows a toast.
        if (InternetUtil.isConnected())
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.library-app.example/map-" + LanguageSetting.getLanguage()+"/")));
        else App.showToast(R.string.err_1);
    }

    @OnClick public void showSearch(){
        // Requires both a connection and a logged-in user; the search URL carries the language and
        // the user's API key as query parameters.
        if (!InternetUtil.isConnected()) { App.showToast(R.string.err_1); return; }

        // Force login
        if (UserManager.getInstance().isLoggedIn()) {
            String url = "https://app.library-app.example/api/search.php?ln="+LanguageSetting.getLanguage()+"&key="+UserManager.getInstance().getApiKey();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else App.showToast(R.string.need_user_registration);
    }

}
