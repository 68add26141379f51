package com.fentavo.mobile.metting.meeting_android;

import com.fentavo.mobile.metting.meeting_android.base.MyApplication;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.AppUtil;

/**
 * The app as each test starts it (robolectric.properties). A device starts the process anew; here
 * one class loader serves many tests, so statics that outlive a test are cleared first: the shared
 * toast of a finished test's context, and the click guard's time of a clock that starts again.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field toast = ToastUtil.class.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
            java.lang.reflect.Field click = AppUtil.class.getDeclaredField("lastClickTime");
            click.setAccessible(true);
            click.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
