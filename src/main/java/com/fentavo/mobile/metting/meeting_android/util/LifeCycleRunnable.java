/*
 * Calls execute only while isFinish returns false. run catches any Exception from either method
 * and prints it, so none escapes.
 */
package com.fentavo.mobile.metting.meeting_android.util;

public abstract class LifeCycleRunnable implements Runnable {

    public abstract boolean isFinish();

    public abstract void execute();

    @Override
    public void run() {
        try {
            if (!isFinish()) execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
