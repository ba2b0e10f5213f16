package com.dradario.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {

    /**
     * Largest power of two keeping both decoded sides above the request; e.g. 2000x1000 with a
     * 500x250 request gives 2, decoding 1000x500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the request keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes bitmap from resources, returning a sampled version matching the requested width and height.
     * @param resources Application resources
     * @param resId id of the resource to decode
     * @param reqWidth is a requested bitmap width
     * @param reqHeight is a requested bitmap height
     * @return sampled version of the bitmap matching the requested width and height, synchronously
     */
    public static Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.outWidth = reqWidth;
        options.outHeight = reqHeight;
        // The result is downsampled by inSampleSize and need not match reqWidth by reqHeight
        // exactly.
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
