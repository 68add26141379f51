/*
 * Click bindings for HostMeetingActivity, in ButterKnife's view-binding form. The constructor
 * looks up four required views in source and wraps each one in a DebouncingOnClickListener that
 * forwards the click to target.Clicked. The one-argument constructor uses the window's decor view
 * as source. unbind reverses all of this in the opposite order to binding.
 */
package com.fentavo.mobile.metting.meeting_android.activity.meeting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity_ViewBinding;

public class HostMeetingActivity_ViewBinding extends BaseUserActivity_ViewBinding {
  private HostMeetingActivity target;

  private View btnControlVideoView;

  private View btnControlVoiceView;

  private View btnAudioStateView;

  private View recordStopTvView;

  @UiThread
  public HostMeetingActivity_ViewBinding(HostMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostMeetingActivity_ViewBinding(final HostMeetingActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_control_video, "method 'Clicked'");
    btnControlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_voice, "method 'Clicked'");
    btnControlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_state, "method 'Clicked'");
    btnAudioStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_stop_tv, "method 'Clicked'");
    recordStopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the views' references to the activity.
    btnControlVideoView.setOnClickListener(null);
    btnControlVideoView = null;
    btnControlVoiceView.setOnClickListener(null);
    btnControlVoiceView = null;
    btnAudioStateView.setOnClickListener(null);
    btnAudioStateView = null;
    recordStopTvView.setOnClickListener(null);
    recordStopTvView = null;

    // The base class's bindings are cleared last.
    super.unbind();
  }
}
