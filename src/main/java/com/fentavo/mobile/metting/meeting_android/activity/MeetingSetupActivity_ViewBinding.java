/*
 * Connects MeetingSetupActivity to its views. It finds the title, three labels and three toggles
 * inside a root view, stores them in the activity's fields, and sends clicks on back to
 * onViewClicked. unbind later nulls those fields and detaches the back listener, and may run only
 * once.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentavo.mobile.metting.meeting_android.R;
import com.zcw.togglebutton.ToggleButton;

public class MeetingSetupActivity_ViewBinding implements Unbinder {
  private MeetingSetupActivity target;

  /**
   * Held only so unbind can remove the back listener; the activity has no field for this view.
   */
  private View backView;

  @UiThread
  public MeetingSetupActivity_ViewBinding(MeetingSetupActivity target) {
    // Uses the window's decor view as the search root, which needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingSetupActivity_ViewBinding(final MeetingSetupActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toggle_open_mac_tv = Utils.findRequiredViewAsType(source, R.id.toggle_open_mac_tv, "field 'toggle_open_mac_tv'", TextView.class);
    target.toggle_open_voice_tv = Utils.findRequiredViewAsType(source, R.id.toggle_open_voice_tv, "field 'toggle_open_voice_tv'", TextView.class);
    target.toggle_open_camera_tv = Utils.findRequiredViewAsType(source, R.id.toggle_open_camera_tv, "field 'toggle_open_camera_tv'", TextView.class);
    // The toggles are looked up as the ToggleButton type, so a layout with another view type under
    // these ids fails here.
    target.toggle_open_mac_Btn = Utils.findRequiredViewAsType(source, R.id.toggle_open_mac_Btn, "field 'toggle_open_mac_Btn'", ToggleButton.class);
    target.toggle_open_voice_Btn = Utils.findRequiredViewAsType(source, R.id.toggle_open_voice_Btn, "field 'toggle_open_voice_Btn'", ToggleButton.class);
    target.toggle_open_camera_Btn = Utils.findRequiredViewAsType(source, R.id.toggle_open_camera_Btn, "field 'toggle_open_camera_Btn'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Debounced, so rapid repeat taps on back do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingSetupActivity target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toggle_open_mac_tv = null;
    target.toggle_open_voice_tv = null;
    target.toggle_open_camera_tv = null;
    target.toggle_open_mac_Btn = null;
    target.toggle_open_voice_Btn = null;
    target.toggle_open_camera_Btn = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
