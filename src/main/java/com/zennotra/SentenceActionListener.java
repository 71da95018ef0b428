package com.zennotra;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.zennotra.Valtorta.R;

/**
 * Click handler whose behaviour is fixed by mode: 0 shares the plain sentence text, 1 shares a
 * link built from the device slug, and any other value opens the sentence in a shared dialog.
 */
public final class SentenceActionListener implements View.OnClickListener
{
    public final DailySentenceDialog sentenceDialog;
    public final Activity activity;
    public final int mode;

    public SentenceActionListener(DailySentenceDialog sentenceDialog, Activity activity, int mode) {
	this.mode = mode;
	this.sentenceDialog = sentenceDialog;
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (mode) {
	default:
	{
	    sentenceDialog.dismiss();
	    ChapterStore sentence = sentenceDialog.sentence;
	    // One dialog instance is kept in a static field and reused, so later clicks only refill
	    // its views; one made for an earlier activity (e.g. before a rotation) is not reused.
	    if (SentenceDialogHolder.dialog == null || SentenceDialogHolder.dialog.getOwnerActivity() != activity) {
		SentenceDialogHolder.dialog = new SentenceDialogHolder(activity);
		SentenceDialogHolder.dialog.setOwnerActivity(activity);
	    }
	    SentenceDialogHolder dialog = SentenceDialogHolder.dialog;

	    // The text before "(" is the body; the text inside the parentheses is the subtitle.
	    String plain = Html.fromHtml(sentence.content).toString();
	    String html = sentence.content;
	    // The body is cut only when "(" is past index 0; a leading "(" leaves the whole HTML as
	    // body.
	    if (html.indexOf("(") > 0) {
		html = sentence.content.substring(0,
			sentence.content.indexOf("("));
	    }
	    // Example: plain text "Body (Note)" gives the subtitle "Note"; it is empty when ")" does
	    // not come after "(".
	    int close = plain.indexOf(")");
	    String reference = close > plain.indexOf("(") ? plain.substring(plain.indexOf("(") + 1,
		    close) : "";

	    ((TextView) dialog.findViewById(R.id.subtitleTextView))
		    .setText(reference);

	    ((TextView) dialog.findViewById(R.id.contentTextView))
		    .setText(Html.fromHtml(html));

	    SentenceDialogHolder.dialog.show();
	}
	return;

	case 1:
	{
	    String sentenceSlug = "" + sentenceDialog.sentence.id;
	    String userSlug = LanguageSetting.getLanguage();
	    String dailyHash = Base64.encodeToString(sentenceSlug.getBytes(),
		    Base64.DEFAULT);
	    String url = activity.getString(R.string.daily_sentence)
		    + ": https://sentences.example/" + userSlug
		    + "/frase-del-giorno/" + dailyHash;

	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");

	    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	    activity.startActivity(Intent.createChooser(sendIntent,
		    Localizer.getString(activity, "share")));

	}
	break;

	case 0:
	{
	    String plain = Html.fromHtml(sentenceDialog.sentence.content).toString();

	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");

	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
		    .getString(R.string.daily_sentence));
	    sendIntent.putExtra(Intent.EXTRA_TEXT, plain);

	    activity.startActivity(Intent.createChooser(sendIntent,
		    activity.getResources().getString(R.string.share_title)));
	}
	return;
    }
    }

}
