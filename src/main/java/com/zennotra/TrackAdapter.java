/*
 * Binds audio track rows. Every call sets the text, colour, background and meter visibility anew,
 * so a recycled row carries nothing over from the track it showed before.
 */
package com.zennotra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.Audio.Audio_List;
import com.zennotra.Valtorta.R;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.List;

/**
 * Draws Audio_List's tracks: number, title, artist, and duration, size and bitrate. The selected
 * row (Audio_List.playingIndex) is highlighted and shows the VU meter; played rows are greyed.
 */
public class TrackAdapter extends ArrayAdapter<Track> {
    public final int layout;

    public TrackAdapter(Context context, List<Track> tracks, int layout) {
        super(context, layout, tracks);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Track track = getItem(position);
        // Selection is read from the static Audio_List.playingIndex, so the highlight moves once
        // the adapter is refreshed after that index changes.
        boolean selected = position == Audio_List.playingIndex;

        ((TextView) view.findViewById(R.id.track_number)).setText(track.trackNumber);
        TextView title = view.findViewById(R.id.track_title);
        title.setText(track.title);
        // A played row is grey unless it is the selected one, which stays black.
        title.setTextColor(track.played && !selected ? Color.GRAY : Color.BLACK);
        ((TextView) view.findViewById(R.id.track_artist)).setText(track.artist);
        ((TextView) view.findViewById(R.id.track_info)).setText(track.duration + "  " + track.size + "  " + track.bitrate);

        // Unselected rows are set transparent, so a recycled row that was highlighted loses its
        // colour.
        view.setBackgroundColor(selected ? 0xFFDCE8F5 : Color.TRANSPARENT);
        VuMeterView vu = view.findViewById(R.id.vumeter);
        // INVISIBLE rather than GONE keeps the meter's space, so rows don't shift when the
        // selection moves.
        vu.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (selected && AudioPlayer.isPlaying()) vu.c(true);
        else vu.u = 0;
        return view;
    }
}
