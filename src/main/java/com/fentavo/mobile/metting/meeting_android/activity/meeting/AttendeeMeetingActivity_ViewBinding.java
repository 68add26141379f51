/*
 * Connects the three control buttons of the activity's view to its Clicked method and detaches
 * them again. The constructor looks up each required view by id in the source view, keeps a
 * reference, and installs a listener that forwards the tapped view to Clicked. unbind clears
 * target first, so a second call throws, then removes each listener and reference before the base
 * unbind.
 */
package com.fentavo.mobile.metting.meeting_android.activity.meeting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity_ViewBinding;

public class AttendeeMeetingActivity_ViewBinding extends BaseUserActivity_ViewBinding {
  private AttendeeMeetingActivity target;

  private View btnControlVideoView;
  private View btnControlVoiceView;
  private View btnAudioStateView;

  @UiThread
  public AttendeeMeetingActivity_ViewBinding(AttendeeMeetingActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendeeMeetingActivity_ViewBinding(final AttendeeMeetingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails when the id is absent from the layout, naming the Clicked method in the error.
    view = Utils.findRequiredView(source, R.id.btn_control_video, "method 'Clicked'");
    btnControlVideoView = view;
    // The debouncing listener collapses rapid repeated taps before Clicked runs.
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
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnControlVideoView.setOnClickListener(null);
    btnControlVideoView = null;
    btnControlVoiceView.setOnClickListener(null);
    btnControlVoiceView = null;
    btnAudioStateView.setOnClickListener(null);
    btnAudioStateView = null;

    // The base bindings are released last, after this class's own listeners.
    super.unbind();
  }
}
