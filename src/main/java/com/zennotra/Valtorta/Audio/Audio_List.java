/*
 * A ListView of tracks whose track list, adapter and playingIndex are static, so they are shared
 * by every instance and read directly by Audio_Fragment. setTracks rebuilds the list from JSON and
 * restores the highlight for the file that is loaded. A row click selects that row and asks the
 * owning fragment to play it.
 */
package com.zennotra.Valtorta.Audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennotra.Valtorta.R;
import com.zennotra.TrackAdapter;
import com.zennotra.Track;
import com.zennotra.AudioPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio_List extends ListView {

    public static ArrayList<Track> tracks = new ArrayList<Track>();
    public static TrackAdapter adapter;

    public static int playingIndex = -1; //-1 means no track selected

    public Audio_Fragment fragment; //fragment that plays the clicked track



    public Audio_List(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Selection happens before playback so that getSelectedView already returns the new row
        // when the player's replies arrive.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTrack(position);

                Track t = tracks.get(position);

                if(fragment!=null) fragment.playTrack(t);
            }
        });
        setDividerHeight(0);

        // Each new instance replaces the static adapter, but it wraps the same static tracks list.
        adapter = new TrackAdapter(context, tracks, R.layout.audio_list);
        setAdapter(adapter);
    }

    public int setTracks(JSONArray tracks_list){
        tracks.clear();

        // The selection is reset here and set again only if a row's file matches the one the
        // player has loaded.
        playingIndex = -1;

        if(tracks_list!=null)
        try {
            for(int i=0; i<tracks_list.length(); i++){
                JSONObject track = tracks_list.getJSONObject(i);
                String title, artist, num, size, length;

                // A missing bitrate defaults to "32K", written into the given JSON object itself.
                // Every other key must be present.
                if(!track.has("bitrate")) {
                    track.put("bitrate", "32K");
                }

                title = track.getString("title");
                artist = track.getString("artist");
                num = track.getString("tracknumber");
                length = track.getString("duration");
                size = track.getString("size");
                String bitrate = track.getString("bitrate");
                String file = track.getString("file");

                Track t = new Track(title, artist, num, length, size, bitrate, file);
                tracks.add(t);

                if(AudioPlayer.isLoaded && AudioPlayer.currentFile.equals(file)){
                    playingIndex = i;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        adapter.notifyDataSetChanged();

        return tracks.size();
    }

    public void selectTrack(int index){

        // The track that was selected before is marked as played before the selection moves.
        if(playingIndex != -1)
            tracks.get(playingIndex).played = true;

        playingIndex = index;

        adapter.notifyDataSetChanged();
    }

    @Override
    public View getSelectedView() {
        int pos = playingIndex;
        if(pos != -1) {
            View v;
            int first = getFirstVisiblePosition();
            int last = first + getChildCount() - 1;

            // A row that is on screen is returned as it is. Otherwise a new row view is built by
            // the adapter, which is not attached to the list.
            if(pos >= first && pos <= last) {
                v = getChildAt(pos - first);
            }
            else{
                v = getAdapter().getView(pos, null, this);
            }
            return v;
        }

        return null;
    }
}
