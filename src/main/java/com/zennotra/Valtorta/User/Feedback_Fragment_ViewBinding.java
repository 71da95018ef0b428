/*
 * Connects a feedback screen's layout to a Feedback_Fragment. The constructor finds each view in
 * source by id, stores two as EditText fields and two as Button fields on the target, and attaches
 * click listeners that call five target methods. Every lookup happens once, during construction,
 * so the target's fields are filled as soon as this object exists.
 */
package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Feedback_Fragment_ViewBinding implements Unbinder {
    /**
     * Each lookup passes a description that Utils puts in its exception message when the id is
     * absent from source. A missing view therefore fails here instead of leaving a null field for
     * later.
     */
    public Feedback_Fragment_ViewBinding(final Feedback_Fragment target, View source) {
        target.emailField = Utils.castView(Utils.findRequiredView(source, R.id.EditTextEmail, "field 'emailField'"), R.id.EditTextEmail, "field 'emailField'", EditText.class);
        target.feedbackField = Utils.castView(Utils.findRequiredView(source, R.id.EditTextFeedbackBody, "field 'feedbackField'"), R.id.EditTextFeedbackBody, "field 'feedbackField'", EditText.class);
        View view;
        // The send view is both stored as sendButton and given a click handler, so it is looked up
        // once and the result is reused for both.
        view = Utils.findRequiredView(source, R.id.ButtonSendFeedback, "field 'sendButton' and method 'sendFeedback'");
        target.sendButton = Utils.castView(view, R.id.ButtonSendFeedback, "field 'sendButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackCancelButton, "field 'cancelButton' and method 'cancelBtn'");
        target.cancelButton = Utils.castView(view, R.id.feedbackCancelButton, "field 'cancelButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelBtn();
            }
        });
        // The close, telegram and send-email views get only click handlers, and no field keeps a
        // reference to them.
        Utils.findRequiredView(source, R.id.closeBtn, "method 'closeBtn'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBtn();
            }
        });
        Utils.findRequiredView(source, R.id.telegramButton, "method 'telegramButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.telegramButton();
            }
        });
        Utils.findRequiredView(source, R.id.sendEmailBtn, "method 'sendEmailBtn'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailBtn();
            }
        });
    }

    public void unbind() {
    }
}
