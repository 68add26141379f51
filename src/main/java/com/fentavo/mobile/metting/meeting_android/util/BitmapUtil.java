package com.fentavo.mobile.metting.meeting_android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG into the phone's picture gallery, named after the current time.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        String name = "IMG_" + System.currentTimeMillis();
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
    }
}
