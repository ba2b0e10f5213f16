/*
 * Turns a finished chord-game result into a shareable picture and hands it to the system share
 * chooser. setMode decodes a background and three star bitmaps, then draws the score text and a
 * row of up to three stars chosen by the result's star count. It writes the picture as a JPEG to
 * external storage through libGDX and opens a chooser carrying the file and a store link built
 * from the package name. start passes straight to the resolver, and isEnabled reports whether a
 * connected network exists; the activity is held weakly and looked up again at each use.
 */
package com.dradario.guitar.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.dradario.android.util.BitmapDecoder;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.realguitar.R;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ChordResultSharer implements ChordModeController {

    public static final PrivateConstructorTag constructorTag = new PrivateConstructorTag((byte) 0);

    /**
     * Star bitmaps are decoded toward 116 by 112 and drawStar spaces them by this width; the share
     * image targets 960 by 640.
     */
    private static final Point starSize = new Point(116, 112);
    private static final Point shareImageSize = new Point(960, 640);
    /**
     * Shared by setMode and drawStar; the constructor sets it to white, anti-aliased fill with
     * bitmap filtering, and setMode gives it the typeface and text size.
     */
    private final Paint paint;
    private final Typeface typeface;
    private final WeakReference<GuitarActivity> activityRef;
    private final ResultResolver resolver;

    public ChordResultSharer(GuitarActivity activity, ResultResolver resolver) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(resolver, "resolver");
        this.resolver = resolver;

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
        // Weak, so the sharer does not keep the activity alive; every use re-reads it and may get
        // null.
        activityRef = new WeakReference<>(activity);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    public final void start() {
        resolver.resolve();
    }

    @Override
    public final boolean isEnabled() {
        GuitarActivity activity = activityRef.get();
        ConnectivityManager connectivityManager = (ConnectivityManager) (activity
                != null ? activity
                .getSystemService(Context.CONNECTIVITY_SERVICE) : null);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // True only when the activity is still reachable, the connectivity service exists and an
        // active network reports itself connected.
        return activeNetwork != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public final void setMode(ChordGameResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Bitmap shareImage = null;
        Bitmap starEmpty = null;
        Bitmap starHalf = null;
        Bitmap starFull = null;
        Bitmap shareBackground = null;

        GuitarActivity activity = activityRef.get();
        shareBackground = BitmapDecoder
                .decodeSampledBitmap(activity != null ? activity.getResources() : null,
                        R.drawable.image_chord_game_share_bg, shareImageSize.x, shareImageSize.y);
        // Copied to a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable
        // bitmap; the decoded background stays untouched and is recycled at the end.
        shareImage = shareBackground.copy(Bitmap.Config.ARGB_8888, true);

        activity = activityRef.get();
        starEmpty = BitmapDecoder
                .decodeSampledBitmap(activity != null ? activity.getResources() : null,
                        R.drawable.image_chord_game_star_empty, starSize.x, starSize.y);
        activity = activityRef.get();
        starHalf = BitmapDecoder
                .decodeSampledBitmap(activity != null ? activity.getResources() : null,
                        R.drawable.image_chord_game_star_middle, starSize.x, starSize.y);
        activity = activityRef.get();
        starFull = BitmapDecoder
                .decodeSampledBitmap(activity != null ? activity.getResources() : null,
                        R.drawable.image_chord_game_star_full, starSize.x, starSize.y);

        Canvas canvas = new Canvas(shareImage);

        String scoreText = "Your score: " + result.getScore();
        paint.setTypeface(typeface);
        paint.setTextSize(30);
        Rect bound = new Rect();
        paint.getTextBounds(scoreText, 0, scoreText.length(), bound);
        // Centres the text horizontally: on a 960-wide canvas a 200-pixel-wide string starts at x
        // 380, with its baseline at y 230, below the stars.
        canvas.drawText(scoreText, (canvas.getWidth() - bound.width()) * .5f, 230, paint);

        Intrinsics.checkExpressionValueIsNotNull(starEmpty, "starEmpty");
        Intrinsics.checkExpressionValueIsNotNull(starHalf, "starHalf");
        Intrinsics.checkExpressionValueIsNotNull(starFull, "starFull");

        // Thresholds round the count to the nearest half star: 2.5 gives two full stars and a half
        // third, 1.0 gives one full and two empty, and anything at or below 0.75, including 0,
        // gives a half first star. A half star is painted over an empty one in the same slot.
        float starsCount = result.getStarsCount();
        if (starsCount > 2.75f) {
            drawStar(canvas, starFull, 0);
            drawStar(canvas, starFull, 1);
            drawStar(canvas, starFull, 2);
        } else if (starsCount > 2.25f) {
            drawStar(canvas, starFull, 0);
            drawStar(canvas, starFull, 1);
            drawStar(canvas, starEmpty, 2);
            drawStar(canvas, starHalf, 2);
        } else if (starsCount > 1.75f) {
            drawStar(canvas, starFull, 0);
            drawStar(canvas, starFull, 1);
            drawStar(canvas, starEmpty, 2);
        } else if (starsCount > 1.25f) {
            drawStar(canvas, starFull, 0);
            drawStar(canvas, starEmpty, 1);
            drawStar(canvas, starHalf, 1);
            drawStar(canvas, starEmpty, 2);
        } else if (starsCount > 0.75f) {
            drawStar(canvas, starFull, 0);
            drawStar(canvas, starEmpty, 1);
            drawStar(canvas, starEmpty, 2);
        } else {
            drawStar(canvas, starEmpty, 0);
            drawStar(canvas, starHalf, 0);
            drawStar(canvas, starEmpty, 1);
            drawStar(canvas, starEmpty, 2);
        }

        String path = null;

        OutputStream outputStream = null;
        try {
            path = Gdx.files.getExternalStoragePath() + "share_image_chord_game.jpg";
            // The same file name is used each time and write(false) replaces rather than appends,
            // so each share overwrites the previous picture; JPEG quality is 90.
            outputStream = Gdx.files.external("share_image_chord_game.jpg").write(false);
            shareImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

            Context context = activityRef.get();
            if (context == null) {
                // Throws NullPointerException if the activity is gone before any intent is built;
                // the finally block still runs.
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(context, "activityRef.get()!!");
            Context c = context;

            activity = activityRef.get();
            String shareText = "https://play.google.com/store/apps/details?id=" + (activity != null ? activity
                    .getPackageName() : null);

            // A chooser wrapped around a SEND intent that carries the store link as text and the
            // written file as a file URI stream.
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SEND)
                                                         .putExtra(Intent.EXTRA_TEXT, shareText).setType("image/*")
                                                         .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))),
                                                 (CharSequence) "Share");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        } finally {
            // Runs whether or not writing or launching succeeded, closing the stream and recycling
            // the four decoded bitmaps.
            StreamUtils.closeQuietly(outputStream);
            if (shareBackground != null) {
                shareBackground.recycle();
            }
            if (starEmpty != null) {
                starEmpty.recycle();
            }
            if (starHalf != null) {
                starHalf.recycle();
            }
            if (starFull != null) {
                starFull.recycle();
            }
            System.gc();
        }

    }

    /**
     * Positions a star by slot: slot 1 sits at (960 - 116) / 2 = 422, slot 0 shifts left by 58 +
     * 60 = 118 to 304, and slot 2 shifts right to 540; every star's top is at y 60. Any other
     * order value lands in the middle.
     */
    private void drawStar(Canvas canvas, Bitmap bitmap, int order) {
        float startPosition = (shareImageSize.x - starSize.x) * .5f;
        if (order == 0) {
            startPosition -= (starSize.x * .5f + 60);
        } else if (2 == order) {
            startPosition += (starSize.x * .5f + 60);
        }
        canvas.drawBitmap(bitmap, startPosition, 60f, paint);
    }
}
