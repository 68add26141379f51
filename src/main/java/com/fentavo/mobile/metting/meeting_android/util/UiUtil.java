package com.fentavo.mobile.metting.meeting_android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class UiUtil {

    /**
     * Draws the view as it is now into a new width x height bitmap.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
