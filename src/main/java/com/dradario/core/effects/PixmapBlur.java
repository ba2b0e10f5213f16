/*
 * Box-blurs a pixmap in software. blur first brings the input to an RGBA8888 pixmap of the target
 * size, then unpacks its bytes into one int per pixel. blurChannels runs repeated pairs of
 * blurPass calls on those ints. Each pass averages every row and writes it transposed, so the
 * second pass of a pair blurs the columns and restores the orientation. The result is repacked
 * into bytes and copied into a new pixmap, which the caller owns.
 */
package com.dradario.core.effects;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PixmapBlur {

    /**
     * Box-blurs each row of src and writes the result transposed into dst.
     */
    private static void blurPass(int src[], int dst[], int width, int height, int radius)
    {
        final int windowSize = radius * 2 + 1;
        final int radiusPlusOne = radius + 1;
        // Lookup table from a window sum to its average; each byte channel sums windowSize samples
        // of at most 255, so 256 * windowSize covers every index. For radius 2, windowSize is 5
        // and a sum of 1000 maps to 200.
        final int divide[] = new int[256 * windowSize];
        for ( int idx = 0; idx < divide.length; ++idx )
        {
            divide[idx] = idx / windowSize;
        }
        int offset;
        int blurIdx;
        int rgb[] = new int[radiusPlusOne];
        int ri, gi, bi, ai;
        /**
         * Edge fix.
         */
        if ( radius < width )
        {
            // rgb maps tap offsets 0..radius to columns; when the row is no wider than the radius,
            // offsets past the last column are clamped to width - 1.
            for ( offset = 0; offset < rgb.length; ++offset )
            {
                rgb[offset] = offset;
            }
        }
        else
        {
            for ( offset = 0; offset < width; ++offset )
            {
                rgb[offset] = offset;
            }
            for ( offset = width; offset < rgb.length; ++offset )
            {
                rgb[offset] = width - 1;
            }
        }
        for ( int y = 0, yi = 0; y < height; ++y )
        {
            ai = ri = gi = bi = 0;
            // The first pixel of the row also stands in for the samples left of the edge.
            ai += ( ( src[yi] >> 24 ) & 0xFF ) * radiusPlusOne;
            ri += ( ( src[yi] >> 16 ) & 0xFF ) * radiusPlusOne;
            gi += ( ( src[yi] >> 8 ) & 0xFF ) * radiusPlusOne;
            bi += ( src[yi] & 0xFF ) * radiusPlusOne;
            for ( int x = 1; x <= radius; ++x )
            {
                blurIdx = rgb[x];
                ai += ( src[blurIdx + yi] >> 24 ) & 0xFF;
                ri += ( src[blurIdx + yi] >> 16 ) & 0xFF;
                gi += ( src[blurIdx + yi] >> 8 ) & 0xFF;
                bi += src[blurIdx + yi] & 0xFF;
            }
            // dstIdx starts at y and steps by height, so row y of the source becomes column y of
            // dst.
            for ( int x = 0, dstIdx = y; x < width; ++x, dstIdx += height )
            {
                dst[dstIdx] = ( divide[ai] << 24 ) | ( divide[ri] << 16 ) | ( divide[gi] << 8 ) | divide[bi];

                // Slides the window one pixel right: it adds the sample at x + radius + 1 and
                // drops the one at x - radius, both clamped to the row. With radius 1 and width 4,
                // at x = 3 it adds column 3 (clamped from 4) and drops column 2.
                blurIdx = x + radiusPlusOne;
                if ( blurIdx >= width )
                {
                    blurIdx = width - 1;
                }
                ai += ( src[blurIdx + yi] >> 24 ) & 0xFF;
                ri += ( src[blurIdx + yi] >> 16 ) & 0xFF;
                gi += ( src[blurIdx + yi] >> 8 ) & 0xFF;
                bi += src[blurIdx + yi] & 0xFF;

                blurIdx = x - radius;
                if ( blurIdx < 0 )
                {
                    blurIdx = 0;
                }
                ai -= ( src[blurIdx + yi] >> 24 ) & 0xFF;
                ri -= ( src[blurIdx + yi] >> 16 ) & 0xFF;
                gi -= ( src[blurIdx + yi] >> 8 ) & 0xFF;
                bi -= src[blurIdx + yi] & 0xFF;
            }
            yi += width;
        }
    }

    /**
     * Each iteration blurs rows into tempRGBA and then, with width and height swapped, blurs
     * columns back into outRGBA; with zero iterations it returns an unblurred copy. The input
     * array is not changed.
     */
    private static int[] blurChannels(int rgba[], int width, int height, int radius, int iterations)
    {
        int outRGBA[] = new int[width * height];
        int tempRGBA[] = new int[width * height];
        System.arraycopy(rgba, 0, outRGBA, 0, outRGBA.length);
        for ( int pass = 0; pass < iterations; ++pass )
        {
            blurPass(outRGBA, tempRGBA, width, height, radius);
            blurPass(tempRGBA, outRGBA, height, width, radius);
        }

        return outRGBA;
    }

    /**
     * Reads four bytes per pixel from the buffer's current position, the first byte in the high
     * bits, and advances the position. Each of the four bytes is blurred independently, so the
     * packing order only has to match toByteBuffer.
     */
    private static int[] toArgbArray(ByteBuffer buffer)
    {
        int rgba[] = new int[buffer.limit() / 4];
        for ( int idx = 0; idx < rgba.length; ++idx )
        {
            rgba[idx] = ( ( ( int ) buffer.get() & 0xFF ) << 24 ) | ( ( ( int ) buffer.get() & 0xFF ) << 16 )
                    | ( ( ( int ) buffer.get() & 0xFF ) << 8 ) | ( ( int ) buffer.get() & 0xFF );
        }

        return rgba;
    }

    /**
     * Writes the bytes in the order toArgbArray reads them, then flips so the buffer reads from
     * the start.
     */
    private static ByteBuffer toByteBuffer(int rgba[])
    {
        ByteBuffer buffer = BufferUtils.newByteBuffer(rgba.length * 4);
        for ( int c : rgba )
        {
            buffer.put(( byte ) ( ( c & 0xFF000000 ) >>> 24 ));
            buffer.put(( byte ) ( ( c & 0x00FF0000 ) >>> 16 ));
            buffer.put(( byte ) ( ( c & 0x0000FF00 ) >>> 8 ));
            buffer.put(( byte ) ( c & 0x000000FF ));
        }
        ( ( Buffer ) buffer ).flip();

        return buffer;
    }

    /**
     * Only srcW, srcH, dstW and dstH shape the result; the source rectangle is read from the
     * input's origin. The input is redrawn into a temporary RGBA8888 pixmap when its format
     * differs or when either size differs from the input's own size.
     */
    public static Pixmap blur(final Pixmap inputRGBA, int x, int y, int srcW, int srcH, int dstX, int dstY, int dstW, int dstH, int blurRadius, int blurPasses, boolean disposeAfterBlur)
    {
        boolean match = srcW == inputRGBA.getWidth() && srcH == inputRGBA.getHeight();
        boolean match2 = dstW == inputRGBA.getWidth() && dstH == inputRGBA.getHeight();
        Pixmap actualPixmap = inputRGBA;
        if ( actualPixmap.getFormat() != Pixmap.Format.RGBA8888 || !match || !match2 )
        {
            final Pixmap temp = new Pixmap(dstW, dstH, Pixmap.Format.RGBA8888);
            temp.drawPixmap(actualPixmap, 0, 0, srcW, srcH, 0, 0, dstW, dstH);
            actualPixmap = temp;
            if(disposeAfterBlur) {
                inputRGBA.dispose();
                // The input is already released at this point. The dispose step at the end then
                // only releases the temporary pixmap.
                disposeAfterBlur = false;
            }
        }

        final ByteBuffer inputBytes = actualPixmap.getPixels();
        // A tightly packed RGBA8888 pixmap holds four bytes per pixel, so any other length is
        // rejected.
        if ( inputBytes.limit() != dstW * dstH * 4 )
        {
            throw new IllegalArgumentException("inputRGBA must be in RGBA format");
        }
        int rgbaArray[] = blurChannels(toArgbArray(inputBytes), dstW, dstH, blurRadius, blurPasses);
        ByteBuffer outputBytes = toByteBuffer(rgbaArray);

        final Pixmap outputRGBA = new Pixmap(dstW, dstH, Pixmap.Format.RGBA8888);
        final ByteBuffer outputPixels = outputRGBA.getPixels();
        ( ( Buffer ) outputPixels ).clear();
        outputPixels.put(outputBytes);
        ( ( Buffer ) outputPixels ).flip();

        // Disposes the temporary pixmap whenever one was made, or the input itself when
        // disposeAfterBlur was requested and no copy was needed.
        if(disposeAfterBlur || actualPixmap != inputRGBA) {
            actualPixmap.dispose();
        }

        return outputRGBA;
    }
}
