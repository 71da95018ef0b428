/*
 * Fills each view field of Audio_Fragment by its id and wires the close button to btnClose through
 * a debounced listener. findRequiredView fails when the layout lacks one of these ids, so the
 * layout and the fields must stay in step. unbind does nothing, so the fields keep their view
 * references afterwards.
 */
package com.zennotra.Valtorta.Audio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.zennotra.Valtorta.R;
import butterknife.internal.Utils;

public class Audio_Fragment_ViewBinding implements Unbinder {
  public Audio_Fragment_ViewBinding(final Audio_Fragment target, View source) {
    // Each field is looked up and then cast to its declared type. The quoted text only names the
    // field in a failure message.
    target.list = Utils.castView(Utils.findRequiredView(source, R.id.audio_list, "field 'list'"), R.id.audio_list, "field 'list'", Audio_List.class);
    target.btn_play_pause = Utils.castView(Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btn_play_pause'"), R.id.btn_play_pause, "field 'btn_play_pause'", ImageButton.class);
    target.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txt_duration = Utils.castView(Utils.findRequiredView(source, R.id.txt_duration, "field 'txt_duration'"), R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.txt_progress = Utils.castView(Utils.findRequiredView(source, R.id.txt_progress, "field 'txt_progress'"), R.id.txt_progress, "field 'txt_progress'", TextView.class);
    target.loadingPanel = Utils.castView(Utils.findRequiredView(source, R.id.loading_panel, "field 'loadingPanel'"), R.id.loading_panel, "field 'loadingPanel'", LinearLayout.class);
    target.loadingText = Utils.castView(Utils.findRequiredView(source, R.id.loading_text, "field 'loadingText'"), R.id.loading_text, "field 'loadingText'", TextView.class);
    target.loadingBtnRetry = Utils.castView(Utils.findRequiredView(source, R.id.loading_btn_retry, "field 'loadingBtnRetry'"), R.id.loading_btn_retry, "field 'loadingBtnRetry'", Button.class);
    target.loadingProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'loadingProgressBar'"), R.id.loading_progress, "field 'loadingProgressBar'", ProgressBar.class);
    // The close button has no field. Only its click is bound, and it ends in AppNavigator.goBack.
    Utils.findRequiredView(source, R.id.btn_close, "method 'btnClose'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClose();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
