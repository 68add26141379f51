/*
 * A frame layout that shows either a mute picture or a keep picture with a progress picture on
 * top, depending on a mute flag. The three images come from styled XML attributes and are stacked
 * full-size. setAudioMute stores the flag and invalidates, and onDraw then sets the visibilities.
 * While attached to a window, the view is registered with the shared AudioVolumeManager as a
 * volume listener, and it is removed again on detach.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentavo.mobile.metting.meeting_android.R;

import io.agora.rtc.IRtcEngineEventHandler;

public class AudioVolumeAnimView extends FrameLayout implements AudioVolumeManager.AudioVolumeListener {

    public AudioVolumeAnimView(@NonNull Context context) {
        this(context,null);
    }

    public AudioVolumeAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioVolumeAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AudioVolumeAnimView);
        // The indices follow the attribute order in the AudioVolumeAnimView styleable: 1 is the
        // mute picture, 0 the keep picture, 2 the progress picture. 0 is the fallback when an
        // attribute is not set.
        int mute_pic = ta.getResourceId(1,0);
        int keep_pic = ta.getResourceId(0,0);
        int progress_pic = ta.getResourceId(2,0);
        ta.recycle();
        // This clears any children before the three images are added, so the view always holds
        // exactly these three.
        removeAllViews();
        muteView = new ImageView(getContext());
        muteView.setImageResource(mute_pic);
        // -1 is MATCH_PARENT. Children added later draw on top, so progress sits over keep, and
        // keep sits over mute.
        addView(muteView,new ViewGroup.LayoutParams(-1,-1));

        keepView = new ImageView(getContext());
        keepView.setImageResource(keep_pic);
        addView(keepView,new ViewGroup.LayoutParams(-1,-1));

        progressView = new ImageView(getContext());
        progressView.setImageResource(progress_pic);
        addView(progressView,new ViewGroup.LayoutParams(-1,-1));
        // A FrameLayout skips onDraw unless told otherwise, and onDraw applies the mute state.
        setWillNotDraw(false);
    }

    private ImageView muteView;
    private ImageView keepView;
    private ImageView progressView;
    /**
     * The flag defaults to false, so after the first draw the keep and progress images are shown.
     */
    private boolean isMute;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isMute){
            muteView.setVisibility(View.VISIBLE);
            keepView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }else{
            muteView.setVisibility(View.GONE);
            keepView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void setAudioMute(boolean isMute){
        this.isMute = isMute;
        // The flag only takes effect in onDraw, so this redraw request is what applies it.
        invalidate();
    }

    private final float PROGRESS = 0;

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        //TODO 播放动画效果
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so that the manager's static list does not keep
        // holding detached views.
        AudioVolumeManager.getInstance().addCallBack(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioVolumeManager.getInstance().removeCallBack(this);
    }
}
