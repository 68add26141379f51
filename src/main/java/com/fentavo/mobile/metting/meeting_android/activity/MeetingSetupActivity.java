/*
 * Lets the user choose whether audio, speaker and video start switched on, keeping each choice in
 * SharePreferenceUtil. initView sets each label and colour, puts each toggle into its stored
 * state, and then attaches a listener that writes every change straight back. Because of that, the
 * screen has no separate save step.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.zcw.togglebutton.ToggleButton;

public class MeetingSetupActivity extends BaseActivity {


  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.toggle_open_mac_Btn)
  ToggleButton toggle_open_mac_Btn;
  @BindView(R.id.toggle_open_voice_Btn)
  ToggleButton toggle_open_voice_Btn;
  @BindView(R.id.toggle_open_camera_Btn)
  ToggleButton toggle_open_camera_Btn;
  @BindView(R.id.toggle_open_mac_tv)
  TextView toggle_open_mac_tv;
  @BindView(R.id.toggle_open_voice_tv)
  TextView toggle_open_voice_tv;
  @BindView(R.id.toggle_open_camera_tv)
  TextView toggle_open_camera_tv;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_meeting_setup;
  }

  @Override
  protected void initBundle() {

  }

  @Override
  protected void initView() {
    title.setText(getString(R.string.meeting_setup));

    toggle_open_mac_tv.setText(getString(R.string.open_mac));
    toggle_open_mac_tv.setTextColor(getResources().getColor(R.color.gray_666666));
    // The stored state is applied before the listener is attached, so anything the toggle reports
    // during this first set reaches no listener and is not written back.
    setToggle(SharePreferenceUtil.getMeAudio(),toggle_open_mac_Btn);
    toggle_open_mac_Btn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean on) {
        SharePreferenceUtil.setMeAudio(on);
      }
    });

    toggle_open_voice_tv.setText(getString(R.string.open_voice));
    toggle_open_voice_tv.setTextColor(getResources().getColor(R.color.gray_666666));
    setToggle(SharePreferenceUtil.getMeSpeaker(),toggle_open_voice_Btn);

    toggle_open_voice_Btn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean on) {
        SharePreferenceUtil.setMeSpeaker(on);
      }
    });

    toggle_open_camera_tv.setText(getString(R.string.open_camera));
    toggle_open_camera_tv.setTextColor(getResources().getColor(R.color.gray_666666));
    setToggle(SharePreferenceUtil.getMeVideo(),toggle_open_camera_Btn);
    toggle_open_camera_Btn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean on) {
        SharePreferenceUtil.setMeVideo(on);
      }
    });

  }

  /**
   * Maps a stored boolean onto the toggle: true switches it on, false switches it off.
   */
  private void setToggle(boolean isopen,ToggleButton toggleButton){
    if (isopen){
      toggleButton.setToggleOn();
    }else {
      toggleButton.setToggleOff();
    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initData() {

  }

  @OnClick({R.id.back})
  public void onViewClicked(View view) {
    // back is the only id routed here by the binding, so this check is the only branch.
    if (view.getId() == R.id.back) {
      finish();
    }
  }
}
