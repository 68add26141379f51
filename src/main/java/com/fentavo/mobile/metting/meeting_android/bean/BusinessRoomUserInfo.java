/*
 * Extends JsonBean with a user id and type, and runs a ten second countdown on the main thread.
 * setIconTime restarts the countdown, and on expiry the runnable calls the OnTimerDoneListener.
 * The listener must be set before the delay elapses, since run calls it without a null check.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import android.os.Handler;
import android.os.Looper;

import com.fentavo.meeting.agara.bean.JsonBean;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

public class BusinessRoomUserInfo extends JsonBean implements Cloneable {

    public String id;
    public String type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    private OnTimerDoneListener onTimerDoneListener;

    public void setOnTimerDoneListener(OnTimerDoneListener onTimerDoneListener) {
        this.onTimerDoneListener = onTimerDoneListener;
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            onTimerDoneListener.onTimerDone();
        }
    };

    /**
     * Uses the main looper, so the callback runs on the main thread whichever thread calls
     * setIconTime.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    // restarts the 10 second timer that notifies the listener
    public void  setIconTime(){
        // When type fails ValidateTextUtil.StringNotNull, nothing is cancelled, so a timer already
        // running still fires.
        if (ValidateTextUtil.StringNotNull(type)){
            // Clearing pending callbacks first makes repeated calls restart the timer instead of
            // stacking it: calls at 0 s and 4 s give one callback at 14 s.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, 10 * 1000);
        }
    }



    public  interface OnTimerDoneListener {
        void onTimerDone();
    }
}
