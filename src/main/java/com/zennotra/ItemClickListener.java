/*
 * Handles a tap on a calendar row. Kind 0 opens the audio fragment for the row's item, and any
 * other kind shares a link to it. The position indexes the static CalendarAdapter.items list, so
 * the list must still hold that index when the tap arrives.
 */
package com.zennotra;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.zennotra.Valtorta.Audio.Audio_Fragment;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    Audio_Fragment.openWithSource("" + CalendarAdapter.items.get(this.position).id);
                    return;
                }
            default:
                {
                    DailySentence sentence = CalendarAdapter.items.get(this.position);
                    Context context = view.getContext();
                    String id = "" + sentence.id;
                    String segment = LanguageSetting.getLanguage();
                    // Base64.DEFAULT adds a line terminator to its output, so the shared link text
                    // ends with a newline after the encoded id.
                    String encodedId = Base64.encodeToString(id.getBytes(), Base64.DEFAULT);
                    // The link is the fixed prefix, then Config.gospelSharePath, then the current
                    // language segment, then the Base64 id, joined with no separators added here.
                    String text = "Link: https://app.sample.example/" + Config.gospelSharePath + segment + encodedId;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The chooser title comes from Localizer under the key "share", so it follows
                    // the app's language rather than system resources.
                    context.startActivity(Intent.createChooser(intent, Localizer.getString(context, "share")));
                    return;
                }
        }
    }

    /**
     * The arguments come in the order position then kind, which is the reverse of the field order.
     */
    public ItemClickListener(int position, int kind) {
        this.kind = kind;
        this.position = position;
    }
}
