/*
 * A cancelable dialog without a title, built from the contribute layout. Its open button dismisses
 * it and starts a view intent for a page whose path includes the current language; its close
 * button only dismisses it.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zennotra.Valtorta.R;

/**
 * The user screen's contribute dialog: a word on how to help, a button to the site's page for
 * the reader's language and a close button. User_Fragment keeps one in instance.
 */
public class ContributeDialog extends Dialog {
    /**
     * A shared static reference that nothing in this class sets.
     */
    public static ContributeDialog instance;

    public ContributeDialog(final Activity activity) {
        super(activity);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contribute_dialog);
        setCancelable(true);
        findViewById(R.id.contribute_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The language is read at tap time, so a language changed while the dialog is open
                // is used.
                activity.startActivity(IntentFactory.viewIntent("https://site.example/" + LanguageSetting.getLanguage() + "/app/"));
            }
        });
        findViewById(R.id.contribute_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
