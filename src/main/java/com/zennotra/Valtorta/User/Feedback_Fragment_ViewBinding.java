package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.zennotra.ClickListener;
import com.zennotra.Valtorta.R;
import com.zennotra.ViewFinder;

/**
 * Binds the feedback layout to a Feedback_Fragment by setting its view fields and click handlers.
 * Each description string names the field or method tied to that id.
 */
public class Feedback_Fragment_ViewBinding implements Unbinder {
    public Feedback_Fragment_ViewBinding(final Feedback_Fragment target, View source) {
        target.emailField = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.EditTextEmail, "field 'emailField'"), R.id.EditTextEmail, "field 'emailField'", EditText.class);
        target.feedbackField = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.EditTextFeedbackBody, "field 'feedbackField'"), R.id.EditTextFeedbackBody, "field 'feedbackField'", EditText.class);
        View view;
        // The send button view is looked up once and used for both the sendButton field and its
        // click handler. The cancel button below follows the same pattern.
        view = ViewFinder.findRequiredView(source, R.id.ButtonSendFeedback, "field 'sendButton' and method 'sendFeedback'");
        target.sendButton = ViewFinder.castView(view, R.id.ButtonSendFeedback, "field 'sendButton'", Button.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFeedback();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.feedbackCancelButton, "field 'cancelButton' and method 'cancelBtn'");
        target.cancelButton = ViewFinder.castView(view, R.id.feedbackCancelButton, "field 'cancelButton'", Button.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelBtn();
            }
        });
        // These three ids only get click handlers. No field is kept for them.
        ViewFinder.findRequiredView(source, R.id.closeBtn, "method 'closeBtn'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBtn();
            }
        });
        ViewFinder.findRequiredView(source, R.id.telegramButton, "method 'telegramButton'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.telegramButton();
            }
        });
        ViewFinder.findRequiredView(source, R.id.sendEmailBtn, "method 'sendEmailBtn'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailBtn();
            }
        });
    }

    /**
     * Nothing is released here. The fields and listeners set in the constructor stay in place.
     */
    public void unbind() {
    }
}
