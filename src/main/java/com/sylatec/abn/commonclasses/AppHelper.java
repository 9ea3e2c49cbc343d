/*
 * Converts a Drawable to JPEG bytes at quality 80. If the drawable does not already wrap a bitmap,
 * it is drawn into a new one first.
 */
package com.sylatec.abn.commonclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for uploads.
 */
public class AppHelper {

    /** Returns the drawable as JPEG bytes; a drawable that holds no bitmap is drawn into one. */
    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size, such as colors, report -1. Clamping to 1 keeps
            // createBitmap from getting a non-positive size, which yields a 1×1 image.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The drawable's bounds are saved and restored, so drawing it here does not move it
            // where it is shown elsewhere.
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(bounds);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas do not keep their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
