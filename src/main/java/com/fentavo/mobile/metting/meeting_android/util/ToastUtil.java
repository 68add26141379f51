package com.fentavo.mobile.metting.meeting_android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentavo.mobile.metting.meeting_android.base.MyApplication;

public class ToastUtil {
    private static Toast toast = null;

    public static void showText(String string) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getContext(), string, Toast.LENGTH_SHORT);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception exception) {
            // A thread without a looper can't make a toast: the main thread shows it, and this
            // thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (toast == null) {
                    toast = Toast.makeText(getContext(), string, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(string);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            });
        }
    }

    public static void showText(int stringsId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getContext(), getContext().getString(stringsId), Toast.LENGTH_SHORT);
            } else {
                toast.setText(getContext().getString(stringsId));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception exception) {
            // A thread without a looper can't make a toast: the main thread shows it, and this
            // thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (toast == null) {
                    toast = Toast.makeText(getContext(), getContext().getString(stringsId), Toast.LENGTH_SHORT);
                } else {
                    toast.setText(getContext().getString(stringsId));
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            });
        }
    }

    public static void showLongText(String string) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getContext(), string, Toast.LENGTH_LONG);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception exception) {
            // A thread without a looper can't make a toast: the main thread shows it, and this
            // thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (toast == null) {
                    toast = Toast.makeText(getContext(), string, Toast.LENGTH_LONG);
                } else {
                    toast.setText(string);
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            });
        }
    }

    public static void showLongText(int stringsId) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getContext(), getContext().getString(stringsId), Toast.LENGTH_LONG);
            } else {
                toast.setText(getContext().getString(stringsId));
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception exception) {
            // A thread without a looper can't make a toast: the main thread shows it, and this
            // thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (toast == null) {
                    toast = Toast.makeText(getContext(), getContext().getString(stringsId), Toast.LENGTH_LONG);
                } else {
                    toast.setText(getContext().getString(stringsId));
                    toast.setDuration(Toast.LENGTH_LONG);
                }
                toast.show();
            });
        }
    }

    public static Context getContext() {
        return MyApplication.getInstance().getApplicationContext();
    }
}
