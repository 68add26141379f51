/*
 * Starts the back end, prints its base URL next to the app's Constants.BASE_URL, then builds
 * LoginActivity and prints its class name and the visible texts of its view tree. print walks the
 * tree depth first from the decor view and prints each non-empty TextView text in brackets. Its
 * output is only printed; nothing in it is asserted.
 */
package com.fentavo.mobile.metting.meeting_android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.activity.LoginActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): brings up the back-end replacement, launches the app's launcher
 * under Robolectric and reports the screen that opens, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void start() {
        System.out.println("back end at " + TestBackend.baseUrl + ", the app uses " + Constants.BASE_URL);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text under a hidden
        // parent is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
