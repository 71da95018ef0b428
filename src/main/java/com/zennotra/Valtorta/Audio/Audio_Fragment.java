/*
 * Shows a list of audio tracks with play/pause, a seek bar and a loading/error panel, and plays
 * the chosen track through the static AudioPlayer. openWithSource stores the static source and
 * reloadPending before the fragment is shown, and onResume reads them: a source of "LOCAL" scans a
 * folder of mp3 files on a worker thread and posts the built JSON to handleResponse(200), while
 * any other source is passed to ActionGate.request. handleResponse is static and reaches the
 * fragment only through the static instance, which is set in onCreateView and onResume and cleared
 * in onPause and when hidden. While audio plays, a PlaybackPoller posts a SeekProgressUpdater to
 * the UI thread every 500 ms.
 */
package com.zennotra.Valtorta.Audio;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.AppNavigator;
import com.zennotra.OpenSettingsListener;
import com.zennotra.DismissDialogListener;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;
import com.zennotra.ContentDownloader;
import com.zennotra.Config;
import com.zennotra.ActionGate;
import com.zennotra.FileNameComparator;
import com.zennotra.Track;
import com.zennotra.AudioPlayer;
import com.zennotra.Localizer;
import com.zennotra.FragmentUiUpdater;
import com.zennotra.LanguageSetting;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio_Fragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.audio_list) public Audio_List list;

    @BindView(R.id.btn_play_pause) public ImageButton btn_play_pause;

    @BindView(R.id.seekBar) public SeekBar seekBar;
    @BindView(R.id.txt_duration) public TextView txt_duration;
    @BindView(R.id.txt_progress) public TextView txt_progress;

    @BindView(R.id.loading_panel) public LinearLayout loadingPanel;
    @BindView(R.id.loading_text) public TextView loadingText;
    @BindView(R.id.loading_btn_retry) public Button loadingBtnRetry;
    @BindView(R.id.loading_progress) public ProgressBar loadingProgressBar;

    public ProgressDialog progressDialog;
    public View rootView;

    public boolean viewCreated = false;

    public static Audio_Fragment instance; //for received server message


    //parameters
    public static String source;

    public static boolean reloadPending = false;

    /**
     * Returns without doing anything when there is no AppNavigator. reloadPending makes the next
     * onResume clear the previous list and controls before loading from the new source.
     */
    public static void openWithSource(String src){
        AppNavigator appNavigator = AppNavigator.instance;
        if(appNavigator == null) return;

        reloadPending = true;
        source = src;
        appNavigator.showFragment(new Audio_Fragment());
    }

    //handle server response
    public static void handleResponse(int responseCode, JSONObject response){
        // Replies that arrive after onPause, after the fragment is hidden or before its views are
        // bound find no usable instance and are dropped.
        final Audio_Fragment fm = instance;
        if(fm == null || !fm.viewCreated || fm.getActivity()==null) return;

        fm.loadingProgressBar.setVisibility(View.GONE);

        switch(responseCode){
            case 200: //received audio list
                JSONArray list;
                try {
                    list = response.getJSONArray("mp3");
                    if(list.length()>0){
                        fm.list.setTracks(list);
                        fm.loadingPanel.setVisibility(View.GONE);
                        // A local list is only shown, while for any other source the first track
                        // is selected and started at once.
                        if(!source.equals("LOCAL")) {
                            //play first track non local
                            fm.list.selectTrack(0);
                            fm.playTrack(Audio_List.tracks.get(0));
                        }
                        fm.refreshControls();
                    }
                    else { //empty list
                        // An empty list clears the rows, stops the player and shows the "err_204"
                        // text in the loading panel.
                        fm.list.setTracks(null);
                        AudioPlayer.stop();
                        fm.showError(204);
                    }
                    fm.refreshControls();

                } catch(JSONException e){
                    e.printStackTrace();
                    fm.showError(204);
                }
                break;

            case 300:
            case 303:
            case 301:
                fm.refreshControls();
                break;

            case 302: //stopped
                fm.getActivity().runOnUiThread(new FragmentUiUpdater(fm));

                if (fm.list.getSelectedView() != null) {
                    VuMeterView vu = fm.list.getSelectedView().findViewById(R.id.vumeter);
                    vu.u = 0;
                }

                break;

            case 207: //playing
                fm.refreshControls();
                // A fresh poller is started on each playing reply, because an earlier poller's
                // loop ends as soon as playback stops.
                fm.updateTask = fm.new PlaybackPoller();
                fm.updateTask.execute();
                if(fm.progressDialog!=null && fm.progressDialog.isShowing())
                    fm.progressDialog.cancel();

                if (fm.list.getSelectedView()!=null) {
                    VuMeterView vu = fm.list.getSelectedView().findViewById(R.id.vumeter);
                    vu.c(true);
                }

                break;

            default:
                fm.showError(responseCode);
                break;
        }
    }

    /**
     * Runs the scan or the request off the UI thread. Every view change the result needs goes back
     * through runOnUiThread and handleResponse.
     */
    public void loadTracks(){
        loadingText.setText(Localizer.getString(getActivity(), "net_downloading"));

        new Thread(){
            @Override
            public void run(){

                if(source.equals("LOCAL")){

                    String folderPath;
                    JSONArray array;
                    File[] music_files = null;

                    // Local tracks live in the "Valtorta_MP3" folder under the storage root, and
                    // the folder is created if it is missing.
                    folderPath = MainActivity.instance.storage.getRootPath() + File.separator + "Valtorta_MP3";

                    File f = new File(folderPath);
                    if(!f.exists()){
                        f.mkdir();
                    }

                    // If the folder can't be read, music_files stays null, so the scan posts an
                    // empty "mp3" array. handleResponse then shows error 204 while the permission
                    // dialog is open.
                    if(f.canRead()){
                        music_files = f.listFiles();
                        Arrays.sort(music_files, new FileNameComparator());
                    }else{

                        final MainActivity activity = MainActivity.instance;

                        //the dialog has to be built on the UI thread
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final Dialog dialog = new Dialog(activity);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.permission_dialog);
                                dialog.setCancelable(true);

                                View settings_btn = dialog.findViewById(R.id.btn);
                                settings_btn.setOnClickListener(new OpenSettingsListener(activity, dialog));

                                dialog.findViewById(R.id.sm_cont_lay).setOnClickListener(new DismissDialogListener(activity, dialog));

                                dialog.show();
                            }
                        });
                    }


                    DecimalFormat df = new DecimalFormat("0.0");
                    MediaMetadataRetriever mr = new MediaMetadataRetriever();
                    String id3_title, id3_artist, id3_tracknumber, id3_duration, id3_bitrate, size;
                    String track = "";

                    if(music_files!= null)
                        for(int i=0; i<music_files.length; i++){
                            if(music_files[i].isFile()) {
                                 // Keeps only names whose text after the last dot is exactly
                                 // "mp3": "a.mp3" passes, while "a.MP3" and ".mp3" (dot at index
                                 // 0) are skipped.
                                 if(music_files[i]==null || !music_files[i].isFile() || music_files[i].getName().lastIndexOf('.') <= 0 || !music_files[i].getName().substring(music_files[i].getName().lastIndexOf('.') + 1).equals("mp3"))
                                    continue;

                                // A file the retriever cannot open is skipped, and the scan goes
                                // on. The stream is closed once the retriever has read it.
                                try (FileInputStream inputStream = new FileInputStream(music_files[i].getAbsolutePath())) {
                                    mr.setDataSource(inputStream.getFD());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    continue;
                                } catch (IOException | RuntimeException e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                // Size in MiB with one decimal: 5,242,880 bytes gives "5.0", which
                                // becomes "5.0 M" in the JSON.
                                size = df.format(music_files[i].length()/(1024f*1024f));

                                //id3 info
                                id3_title = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                                id3_artist = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                                id3_tracknumber = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
                                if(id3_tracknumber==null) id3_tracknumber = "";

                                // A missing duration counts as 0 and a missing bitrate becomes "".
                                id3_duration = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                long dur_ms = id3_duration == null ? 0 : Long.parseLong(id3_duration);
                                long duration = dur_ms/1000;

                                // Duration as hh:mm:ss. For example, 3,725,000 ms is 3725 s, which
                                // is 1 h, 2 min and 5 s, giving "01:02:05".
                                long hours = duration / 3600;
                                long minutes = (duration % 3600) / 60;
                                long seconds = duration % 60;

                                id3_duration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                                id3_bitrate = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                                // For example, a bitrate of "128000" becomes "128K".
                                id3_bitrate = id3_bitrate == null ? "" : id3_bitrate.replace("000", "K");

                                // Each track is one JSON object built by concatenation, its tag and
                                // path texts quoted as JSON strings. The id is always "15", and
                                // "file" holds the path that playTrack later opens.
                                String new_member = "{\"id\":\"15\",\"title\":"+JSONObject.quote(String.valueOf(id3_title))+",\"artist\":"+JSONObject.quote(String.valueOf(id3_artist))+",\"tracknumber\":"+JSONObject.quote(id3_tracknumber)+",\"duration\":\""+id3_duration+"\",\"size\":\""+size+" M\",\"bitrate\":"+JSONObject.quote(id3_bitrate)+",\"file\":"+JSONObject.quote(music_files[i].getPath())+"}";

                                // Members are joined with commas so that wrapping them in brackets
                                // below gives a JSON array. With no members, the array is "[]".
                                if(!track.isEmpty()) track += ",";
                                track += new_member;
                            }
                        }
                    // One retriever is reused for every file and released once, after the loop.
                    try { mr.release(); } catch (IOException e) { e.printStackTrace(); }

                    JSONObject object = new JSONObject();
                    array = null;

                    String json = "[" + track + "]";
                    try {
                        // If parsing fails, the posted object has no "mp3" key.
                        array = new JSONArray(json);
                        object.put("mp3", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //send response message
                    final JSONObject json_response = object;

                    // The reply is posted to the UI thread because handleResponse changes views.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(200, json_response);
                        }
                    });

                }else{
                    String language = LanguageSetting.getLanguage();
                    // The URL is the base URL, then the audio folder, then "/" + language + "_" +
                    // source.
                    ActionGate.request(null, 2004, ContentDownloader.getBaseUrl() + Config.audioFolder + "/" + language + "_" + source);
                }
            }
        }.start();
    }

    /**
     * Polls playback from a background thread. The loop ends once the fragment is no longer
     * visible, the task is cancelled or the player stops, so the task must be started again
     * whenever playback resumes.
     */
    public class PlaybackPoller extends AsyncTask<Void, Void, Void>{
        //fragment whose controls this task updates
        final Audio_Fragment owner = Audio_Fragment.this;

        @Override
        public Void doInBackground(Void... params) {
            while(isVisible() && !isCancelled() && AudioPlayer.isPlaying()){
                getActivity().runOnUiThread(new SeekProgressUpdater(this));
                // cancel(true) interrupts this sleep. The exception is ignored, and the loop then
                // ends on the isCancelled check.
                try {Thread.sleep(500);} catch (InterruptedException ie) {}
            }
            return null;
        }

        @Override
        public void onPostExecute(Void r) {
            super.onPostExecute(r);
        }
    }

    public PlaybackPoller updateTask; //seek update

    /**
     * Formats milliseconds as mm:ss. For example, 125,000 ms is 125 s, which gives "02:05".
     */
    public final String formatTime(long time){
        long seconds, minutes, hours;
        seconds = time / 1000;
        minutes = seconds / 60;
        hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;
        return new StringBuffer().append(String.format("%02d", minutes)).append(":").append(String.format("%02d", seconds)).toString();
    }

    @OnClick(R.id.btn_close)
    public void btnClose(){
        AppNavigator.instance.goBack();
    }

    /**
     * For an "http" track that reports isDownloaded, looks for a local copy named "<trackNumber>
     * <title> - <artist>.mp3". The copy is in the public Downloads folder or under the storage
     * root, depending on usePublicDownloads, and path is set only if that file exists. Any other
     * track opens its file value directly. The substring call needs a file string at least four
     * characters long.
     */
    public void playTrack(Track track){
        String path = null;

        if (track.file.substring(0, 4).equals("http") && track.isDownloaded()) {
            //internet file -> check if already downloaded

            DownloadManager dm = (DownloadManager) MainActivity.instance.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(track.file);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            String external_path = MainActivity.instance.storage.getRootPath() + File.separator + "Valtorta_MP3";

            File storage = new File(external_path);
            if (!storage.exists()) {
                storage.mkdir();
            }

            if (!storage.canWrite()) {
            } else {
                String localPath;
                if (MainActivity.instance.storage.usePublicDownloads) {
                    localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Valtorta_MP3" + File.separator + track.trackNumber + " " + track.title + " - " + track.artist + ".mp3";
                } else {
                    localPath = MainActivity.instance.storage.getRootPath() + File.separator + "Valtorta_MP3" + File.separator + track.trackNumber + " " + track.title + " - " + track.artist + ".mp3";
                }
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    path = localPath;
                }
            }

            AudioPlayer.open(path, track.title, track.artist, track.trackNumber);

        }else AudioPlayer.open(track.file, track.title, track.artist, track.trackNumber);
    }

    /**
     * Puts the fragment in its loading state: spinner shown, retry hidden, times at "00:00", seek
     * bar empty and disabled, and the shared track list cleared.
     */
    public final void resetProgress(){

        loadingPanel.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingBtnRetry.setVisibility(View.GONE);
        txt_progress.setText("00:00");
        txt_duration.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        list.setTracks(null);
        refreshControls();
    }

    /**
     * The message is looked up as "err_" + code, for example "err_204". Retry is offered only for
     * non-local sources, and it runs loadTracks again.
     */
    public final void showError(int code){
        if(loadingText != null) loadingText.setText(Localizer.getString(App.context, "err_"+code));
        if(loadingBtnRetry!=null && !source.equals("LOCAL")) loadingBtnRetry.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the play/pause icon and the seek bar in step with AudioPlayer. The button stays
     * disabled and dimmed to alpha 100, and the seek bar disabled, until a track is loaded. The
     * seek bar's maximum is the duration in ms, so progress values and seekTo use the same unit.
     */
    public final void refreshControls(){
        if(!AudioPlayer.isLoaded){
            btn_play_pause.setEnabled(false);
            btn_play_pause.getBackground().setAlpha(100);
        }else
            if(AudioPlayer.isPlaying()){
                btn_play_pause.setImageResource(android.R.drawable.ic_media_pause);
                btn_play_pause.setEnabled(true);
                btn_play_pause.getBackground().setAlpha(255);
                if (list.getSelectedView()!=null) {
                    VuMeterView vu = list.getSelectedView().findViewById(R.id.vumeter);
                    vu.c(true);
                }
            }else{
                btn_play_pause.setImageResource(android.R.drawable.ic_media_play);
                btn_play_pause.setEnabled(true);
                btn_play_pause.getBackground().setAlpha(255);
                if (list.getSelectedView()!=null) {
                    VuMeterView vu = list.getSelectedView().findViewById(R.id.vumeter);
                    vu.u = 0;
                }
            }

        txt_duration.setText(formatTime(AudioPlayer.getDuration()));
        // The player's position is read only when a track is loaded, and shows 0 otherwise.
        txt_progress.setText(formatTime(AudioPlayer.isLoaded?AudioPlayer.getPlayer().getCurrentPosition():0));

        seekBar.setEnabled(AudioPlayer.isLoaded);
        seekBar.setMax(AudioPlayer.getDuration());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.audio_fragment, container, false);
        // Binding has to come first, because every field used below is filled by it.
        ButterKnife.bind(this, rootView);

        loadingBtnRetry.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                loadTracks();
            }
        });

        seekBar.setOnSeekBarChangeListener(this);

        btn_play_pause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(AudioPlayer.isPlaying()) {
                    AudioPlayer.pause();

                    refreshControls();
                }else{
                    // Play starts only while the fragment is visible, which the poller's loop also
                    // requires.
                    if(isVisible()){
                        AudioPlayer.play();

                        refreshControls();
                    }
                }
            }
        });

        // Lets list row clicks call playTrack on this fragment.
        list.fragment = this;

        resetProgress();
        // These are set last so that handleResponse only sees a fragment whose views are bound and
        // reset.
        viewCreated = true;
        instance = this;
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        // Hiding stops and releases the player, ends polling and clears instance, so later replies
        // are dropped.
        if(hidden) {
            if(AudioPlayer.isPlaying()) AudioPlayer.stop();
            AudioPlayer.release();

            refreshControls();
            if(updateTask!=null) updateTask.cancel(true);
            instance = null;
        }
    }

    @Override
    public void onPause() {

        // Clearing source means onResume loads nothing until openWithSource sets a new one.
        source = "";

        if(updateTask!=null) updateTask.cancel(true);
        instance = null;
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags seek. SeekProgressUpdater's own setProgress calls also land here, and
        // without this check each tick would seek to the current position. progress is in ms,
        // because the bar's max is the duration.
        if(fromUser) {
            AudioPlayer.getPlayer().seekTo(progress);
            txt_progress.setText(formatTime(progress));
        }
    }

    @Override
    public void onResume() {
        // The reset runs once for each openWithSource call.
        if(reloadPending){
            resetProgress();
            reloadPending = false;
        }

        refreshControls();

        updateTask = new PlaybackPoller();
        updateTask.execute();
        // Polling starts before the load, so a track that is already playing keeps its seek bar
        // moving.
        if(source!=null && !source.isEmpty()) loadTracks();
        instance = this;
        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStop() {
        super.onStop();
    }
}
