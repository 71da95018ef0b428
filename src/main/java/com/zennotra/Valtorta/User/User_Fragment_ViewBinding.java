/*
 * Connects a User_Fragment to its inflated layout. Each view id is looked up, cast to the declared
 * widget type and stored in a fragment field, and clicks and spinner selections are forwarded to
 * the fragment's handler methods. All of this happens once in the constructor, which must receive
 * the fragment's root view after inflation, because every lookup is required and fails on a
 * missing id. The descriptive strings passed with each lookup only appear in exception messages.
 * unbind is empty, so fields and listeners stay attached after it is called.
 */
package com.zennotra.Valtorta.User;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class User_Fragment_ViewBinding implements Unbinder {
  public User_Fragment_ViewBinding(final User_Fragment target, View source) {
    // view is reused for every lookup that also needs a listener, so each listener must be set
    // right after its own findRequiredView and before the next reassignment.
    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.mp3_btn, "field 'mp3_btn' and method 'showAudios'");
    // castView throws if the view is not a LinearLayout, so changing the widget type in the layout
    // breaks binding here.
    target.mp3_btn = Utils.castView(view, R.id.mp3_btn, "field 'mp3_btn'", LinearLayout.class);
    // Debouncing listeners share one enabled flag. After a click they ignore further clicks on any
    // of these buttons until a task posted to the main thread re-enables them, which keeps a
    // double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showAudios();
      }
    });
    // Views that only display data are found and cast in one expression, with no listener.
    target.userPicture = Utils.castView(Utils.findRequiredView(source, R.id.userPicture, "field 'userPicture'"), R.id.userPicture, "field 'userPicture'", ConstraintLayout.class);
    target.userscoreTextView = Utils.castView(Utils.findRequiredView(source, R.id.userscoreTextView, "field 'userscoreTextView'"), R.id.userscoreTextView, "field 'userscoreTextView'", TextView.class);
    target.usernumTextView = Utils.castView(Utils.findRequiredView(source, R.id.usernumTextView, "field 'usernumTextView'"), R.id.usernumTextView, "field 'usernumTextView'", TextView.class);
    target.usertypeTextView = Utils.castView(Utils.findRequiredView(source, R.id.usertypeTextView, "field 'usertypeTextView'"), R.id.usertypeTextView, "field 'usertypeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_upgrade_btn, "field 'user_upgrade_btn' and method 'showUserUpgrade'");
    target.user_upgrade_btn = Utils.castView(view, R.id.user_upgrade_btn, "field 'user_upgrade_btn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showUserUpgrade();
      }
    });
    target.loginLayout = Utils.castView(Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'"), R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.userInfoLayout = Utils.castView(Utils.findRequiredView(source, R.id.userInfoLayout, "field 'userInfoLayout'"), R.id.userInfoLayout, "field 'userInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.extracts_btn, "field 'extracts_btn' and method 'showExtracts'");
    target.extracts_btn = Utils.castView(view, R.id.extracts_btn, "field 'extracts_btn'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showExtracts();
      }
    });
    view = Utils.findRequiredView(source, R.id.topics_btn, "field 'topics_btn' and method 'showTopics'");
    target.topics_btn = Utils.castView(view, R.id.topics_btn, "field 'topics_btn'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showTopics();
      }
    });
    target.contributeNewView = Utils.castView(Utils.findRequiredView(source, R.id.contributeNewView, "field 'contributeNewView'"), R.id.contributeNewView, "field 'contributeNewView'", TextView.class);
    // The settings layout itself is clickable and calls closeSetting, so a tap that reaches its
    // background closes it, while taps on clickable children are handled by those children.
    view = Utils.findRequiredView(source, R.id.settingsLayout, "field 'settingsLayout' and method 'closeSetting'");
    target.settingsLayout = Utils.castView(view, R.id.settingsLayout, "field 'settingsLayout'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeSetting();
      }
    });
    // Spinners get an item-selected listener instead of a click listener, so their selections are
    // not debounced.
    view = Utils.findRequiredView(source, R.id.languageSpinner, "field 'languageSpinner' and method 'languageSpinner'");
    target.languageSpinner = Utils.castView(view, R.id.languageSpinner, "field 'languageSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // castParam narrows the AdapterView to Spinner, and position is the selected one; the row
        // view and id are not passed on.
        target.languageSpinner(Utils.castParam(parent, "onItemSelected", 0, "languageSpinner", 0, Spinner.class), position);
      }

      // Losing the selection needs no action, so nothing is forwarded to the fragment.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.showGospelsBeforeSpinner, "field 'showGospelsBeforeSpinner' and method 'showGospelsBeforeSpinner'");
    target.showGospelsBeforeSpinner = Utils.castView(view, R.id.showGospelsBeforeSpinner, "field 'showGospelsBeforeSpinner'", Spinner.class);
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // This uses the same narrowing as the language spinner: the fragment receives only the
        // spinner and the selected position.
        target.showGospelsBeforeSpinner(Utils.castParam(parent, "onItemSelected", 0, "showGospelsBeforeSpinner", 0, Spinner.class), position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadAllParableBtn, "field 'downloadAllParableBtn' and method 'downloadAllParableBtn'");
    target.downloadAllParableBtn = Utils.castView(view, R.id.downloadAllParableBtn, "field 'downloadAllParableBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downloadAllParableBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanCacheBtn, "field 'cleanCacheBtn' and method 'cleanCacheBtn'");
    target.cleanCacheBtn = Utils.castView(view, R.id.cleanCacheBtn, "field 'cleanCacheBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cleanCacheBtn();
      }
    });
    // Buttons that only trigger a method keep no field in the fragment, so the view is looked up
    // just to attach the listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'userLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userLoginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'userLogoutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userLogoutBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_btn, "method 'showSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_btn, "method 'showAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_btn, "method 'showFeedbacks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showFeedbacks();
      }
    });
    view = Utils.findRequiredView(source, R.id.contribute_btn, "method 'showContribute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showContribute();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_btn, "method 'showShareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_app_btn, "method 'showVoteApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showVoteApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.links_btn, "method 'links_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.links_btn();
      }
    });
    // closeBtn calls closeSettingBtn, a handler separate from the closeSetting that runs on a
    // background tap.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'closeSettingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeSettingBtn();
      }
    });
  }

  /**
   * Nothing is released or set to null here, so the fragment keeps its view references and the
   * views keep their listeners until they are discarded.
   */
  @Override
  public void unbind() {
  }
}
