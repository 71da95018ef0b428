/*
 * Fills the extracts list. Each bind sets the title and reference, and shows or hides the edit and
 * delete buttons according to editMode. The buttons go either to the fragment's edit dialog or to
 * a delete request through ActionGate.
 */
package com.zennotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Extracts_Fragment;

import java.util.HashMap;
import java.util.List;

/**
 * Draws the user's extracts (title and ref). In edit mode each row shows an edit button, which
 * opens the fragment's dialog on that extract, and a delete button, which asks the server to
 * remove it (2007); the answer's "id" removes it here.
 */
public class ExtractAdapter extends ArrayAdapter<ChapterStore> {
    public final Extracts_Fragment fragment;
    public final int layout;
    public boolean editMode = false;

    public ExtractAdapter(Extracts_Fragment fragment, Context context, List<ChapterStore> items, int layout) {
        super(context, layout, items);
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // Final so the click listeners can capture the extract this row shows right now.
        final ChapterStore item = getItem(position);
        ((TextView) view.findViewById(R.id.extract_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.extract_ref)).setText(item.id);

        View edit = view.findViewById(R.id.extract_edit);
        View delete = view.findViewById(R.id.extract_delete);
        // Visibility is set on every bind because rows are recycled. Changing editMode takes
        // effect only on rows bound afterwards.
        edit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listeners are replaced on every bind, so a recycled row acts on its current extract,
        // not on the one it showed before.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showEditDialog(item);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // The request carries the extract's id and the current language.
                params.put("id", item.id);
                params.put("ln", LanguageSetting.getLanguage());
                // The row is not removed when tapped; the list changes only when the answer comes
                // back.
                ActionGate.submit(fragment, 2007, Config.EXTRACT_PATH, params);
            }
        });
        return view;
    }
}
