/*
 * A feedback form that sends the user's email and message to the server, with links to an external
 * chat app and an email app. sendFeedback checks both fields, adds a footer with device, user and
 * app details, saves the email for next time, shows a progress dialog that can't be cancelled and
 * submits through ActionGate with no callback. The static instance points at the fragment while it
 * is shown and is null while hidden. The static progressDialog can be reached without a reference
 * to the fragment.
 */
package com.zennotra.Valtorta.User;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotra.ActionGate;
import com.zennotra.AppNavigator;
import com.zennotra.BaseFragment;
import com.zennotra.ContentDownloader;
import com.zennotra.DeviceMemory;
import com.zennotra.InternetUtil;
import com.zennotra.Prefs;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.HashMap;

public class Feedback_Fragment extends BaseFragment {
	
	static public Feedback_Fragment instance = null;
	
	@BindView(R.id.emailField) public EditText emailField;
	@BindView(R.id.feedbackField) public EditText feedbackField;
	@BindView(R.id.send_btn) public Button sendButton;
	@BindView(R.id.cancel_btn) public Button cancelButton;
	public View rootView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
        ButterKnife.bind(this, rootView);
        
        // Hide cancel button
        cancelButton.setVisibility(View.GONE);
        
        // Setup EditText
 		emailField.setText(Prefs.getString("user_email", ""));

        // Set only after the views are bound, so code that reads instance finds fields ready to
        // use.
        instance = this;
        
        return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden)
			instance = null;
		else
			instance = this;
	}

	@OnClick(R.id.cancel_btn)
	public void cancelBtn() {
		AppNavigator.instance.goBack();
	}

	@OnClick(R.id.close_btn)
	public void closeBtn() {
		AppNavigator.instance.goBack();
	}
  
	@OnClick(R.id.send_btn)
    public void sendFeedback() {
    	// If either field is empty, a toast is shown and nothing is sent.
    	if(emailField.getText().length()==0||feedbackField.getText().length()==0) {
    		App.showToast(getString(R.string.feedback_err_1));
    		return;
    	}

	    // Create footer
		String device = (DeviceMemory.isLargeScreen ? " tablet " : " phone ") + (int)(DeviceMemory.totalMemory / 1024.0) + "KB ";
		// The footer reads " (user N on Android R phone 2048KB | App V.x - 249)", where N is the
		// stored user number (0 if none) and R is the platform release.
		StringBuilder info = new StringBuilder();

		info.append(" (user ");
		UserManager.getInstance();
		info.append(Prefs.getInt("user_num", 0));
		info.append(" on Android ");
		info.append(Build.VERSION.RELEASE).append(device).append("| App V.").append("1.7.3");
		info.append(" - ").append(249).append(")");

	    String emailAddr = emailField.getText().toString();
	    // The footer starts with a space and is appended right after the user's text.
	    String message = feedbackField.getText().toString() + info;

        // Show progress dialog
	    progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.net_sending));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
	    progressDialog.show();

        // Create data
        String url = ContentDownloader.getBaseUrl() + "feedback";
        // Create parameters
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailAddr);
        // The email is stored before sending, so it comes back in the field next time whether or
        // not the send succeeds.
        Prefs.putString("user_email", emailAddr);
        params.put("feedback", message);

        // With a null callback this fragment gets no response, and the progress dialog stays up
        // until other code dismisses it through the static field.
        ActionGate.submit(null, 2006, url, params);
    }
    public static ProgressDialog progressDialog;

    @OnClick(R.id.btn_telegram)
    public void telegramButton() {
        Activity context = MainActivity.instance;
        // Without a connection, a toast is shown and no link is opened.
        if(!InternetUtil.isConnected()) {
            App.showToast(R.string.internet_not_connected);
        } else {
            try {
                // With no app for the link, nothing is shown, as with the email button.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=example_foundation")));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    @OnClick(R.id.email_btn)
    public void sendEmailBtn() {
        // If the package lookup fails, the subject uses an empty version name and code 0.
        PackageInfo pInfo = null;
        int versionCode = 0;
        String versionName = "";
        try {
            pInfo = MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app@foundation.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Reader App " + versionName + " (" + versionCode + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // The chooser lets the user pick an email app, and if no app can take the intent,
            // nothing is shown.
            startActivity(Intent.createChooser(intent, "Email..."));
        } catch (ActivityNotFoundException ex) {
        }
    }
}
