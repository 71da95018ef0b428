/*
 * Handles one network response for the UI, dispatching on requestCode to the fragment that issued
 * it: the audio, library, navbar, content or feedback screen. It reads and writes those fragments'
 * static fields and instances, and a branch whose fragment has gone away returns without doing
 * anything. Request codes not matched below are ignored.
 */
package com.zennotra;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Audio.Audio_Fragment;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.Library.Library_Fragment;
import com.zennotra.Valtorta.Navbar_Fragment;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Feedback_Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseTask implements Runnable {
    public final int responseCode;
    public final JSONObject response;
    public final int requestCode;
    public ResponseTask(int requestCode, JSONObject response, int responseCode) {
        this.requestCode = requestCode;
        this.response = response;
        this.responseCode = responseCode;
    }

    @Override
    public final void run() {
        final int type = requestCode;
        final JSONObject data = response;

        // Codes 2004 and 2010 pass the HTTP status to Audio_Fragment, unlike the library branches,
        // which pass the request code.
        if (type == 2004 || type == 2010) {
            Audio_Fragment.handleResponse(responseCode, data);
        } else if (type == 1000 || type == 1001) {
            if (type == 1000) {
                Library_Fragment.onResponse(type, data);
            }
            final Navbar_Fragment navbarFragment = Navbar_Fragment.instance;
            if (navbarFragment != null && (type == 1000 || type == 1001)) {
                navbarFragment.refreshIfCreated();
            }
        } else if (type == 2000) {
            final Content_Fragment contentFragment = Content_Fragment.instance;
            // A missing or detached content fragment drops the response, since everything below
            // updates its views.
            if (contentFragment == null || contentFragment.getActivity() == null) return;
            if (responseCode == 200) {
                // The contentType checks are separate ifs rather than else-ifs, and contentType
                // must be non-null or equals throws NullPointerException.
                if (Content_Fragment.contentType.equals("Sgospel")) {
                    // gospelContent is dereferenced right after this, so getBySlug must not return
                    // null here.
                    Content_Fragment.gospelContent = DailySentence.getBySlug(contentFragment.context, Content_Fragment.contentKey);
                    if (Content_Fragment.gospelContent.content != null) {
                        final int index = Content_Fragment.contentNumber;
                        final AppNavigator hub = AppNavigator.instance;
                        // A negative contentNumber skips the list and navbar refresh, but the
                        // gospel content is still shown.
                        if (hub != null && index >= 0) {
                            final SelectionListener listener = (SelectionListener) hub.listener;
                            if (listener != null) {
                                listener.refreshItem(index);
                            }
                            ((Navbar_Fragment) AppNavigator.instance.navbar).refreshIfCreated();
                        }
                        contentFragment.showGospelContent();
                    }
                }

                // Unlike the Content and Extract case, a failed parable lookup shows no retry
                // button.
                if (Content_Fragment.contentType.equals("parable")) {
                    Content_Fragment.parableContent = ChapterStore.getBySlug(contentFragment.getActivity(), Content_Fragment.contentKey);
                    if (Content_Fragment.parableContent != null && Content_Fragment.parableContent.content != null) {
                        contentFragment.showParableContent();
                    }
                }
                if (Content_Fragment.contentType.equals("Content") || Content_Fragment.contentType.equals("Extract")) {
                    Content_Fragment.parableContent = ChapterStore.getBySlug(contentFragment.getActivity(), Content_Fragment.contentKey);
                    if (Content_Fragment.parableContent != null && Content_Fragment.parableContent.content != null) {
                        contentFragment.showContent();
                    } else {
                        contentFragment.btn_retry.setVisibility(View.VISIBLE);
                    }
                }

                if (Content_Fragment.contentType.equals("ConverterContent")) {
                    if (data.has("data")) {
                        try {
                            contentFragment.showJsonContent(data.getJSONObject("data"));
                            // Returning on success keeps the retry button below hidden; a missing
                            // data key or a JSONException falls through to it.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    contentFragment.btn_retry.setVisibility(View.VISIBLE);
                }

                // Same outcome as ConverterContent, reached with explicit else branches instead of
                // an early return.
                if (Content_Fragment.contentType.equals("Chapter")) {
                    if (data.has("data")) {
                        try {
                            contentFragment.showJsonContent(data.getJSONObject("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            contentFragment.btn_retry.setVisibility(View.VISIBLE);
                        }
                    } else {
                        contentFragment.btn_retry.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (contentFragment.getView() != null) {
                    if (contentFragment.textView_downloading != null) {
                        String text = "";
                        try {
                            Context context = contentFragment.getView().getContext();
                            // The message key is built from the code, e.g. 404 becomes err_404; if
                            // Resources.NotFoundException is thrown, the text falls back to Error
                            // 404.
                            text = Localizer.getString(context, "err_" + responseCode);
                        } catch (Resources.NotFoundException e) {
                            text = "Error " + responseCode;
                        }
                        contentFragment.textView_downloading.setText(text);
                    }
                    if (contentFragment.btn_retry != null) {
                        contentFragment.btn_retry.setVisibility(View.VISIBLE);
                    }
                    contentFragment.loading_panel.setVisibility(View.VISIBLE);
                }
                // This runs even when the fragment has no view, so btn_retry must already be set.
                contentFragment.btn_retry.setVisibility(View.VISIBLE);
            }
        } else if (type == 1002) {
            Library_Fragment.onResponse(type, data);
        } else if (type == 2006) {
            final Feedback_Fragment feedbackFragment = Feedback_Fragment.instance;
            if (feedbackFragment == null) return;
            // The progress dialog is dismissed whatever the response code.
            if (Feedback_Fragment.progressDialog != null && Feedback_Fragment.progressDialog.isShowing()) {
                Feedback_Fragment.progressDialog.dismiss();
            }

            // Any status other than 200 goes through App.showError and leaves the send button
            // enabled.
            if (responseCode != 200) {
                App.showError(responseCode);
            } else {
                App.showToast(R.string.feedback_ok);
                // Stores the send time as whole Unix seconds cast to int.
                Prefs.putInt("prefFeedbackLastSent", (int) (System.currentTimeMillis() / 1000));
                feedbackFragment.sendButton.setEnabled(false);
                final AppNavigator appNavigator = AppNavigator.instance;
                // Without a navigator the task stops here; the toast, the saved time and the
                // disabled button remain.
                if (appNavigator == null) return;
                appNavigator.update();
            }
        }
    }
}
