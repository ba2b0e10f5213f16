/*
 * Turns banner rectangles given in the game's design coordinates into Android RelativeLayout
 * parameters sized for the real screen. Each factory reads the real screen size from ScreenUtils,
 * compares it with GuitarGame.width and height, and scales the ValueMap keys x, y, width and
 * height into pixel margins and widths. The two apply methods instead rewrite the parameters a
 * view already holds. Horizontal values go through scaleValue with the width ratio and vertical
 * ones through scaleDimension with the height ratio, so the two axes scale independently.
 */
package com.dradario.guitar.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.dradario.core.prefs.ValueMap;
import com.dradario.core.util.ScreenUtils;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.view.ItemsView;
import com.dradario.realguitar.R;

/**
 * Basic banner parameters
 */
public final class BannerLayouts {

    public static RelativeLayout.LayoutParams createRightParams(ValueMap params) {
        final Vector2 s = ScreenUtils.getScreenSize();
        final float realWidth = s.x;
        final float realHeight = s.y;
        final float defaultLayoutWidth = GuitarGame.width;
        final float defaultLayoutHeight = GuitarGame.height;
        // This is the gap between the rectangle's right edge and the design's right edge. For
        // example, on an 800-wide design, x 700 and width 90 leave a 10-unit gap, which is then
        // scaled to pixels.
        final int rightMargin = ScreenUtils.scaleValue(defaultLayoutWidth - params.getFloat("x") - params
                .getFloat("width"),
                realWidth, defaultLayoutWidth);
        // The y value is measured upward from the bottom, so it is used directly as the bottom
        // margin.
        final int bottomMargin = ScreenUtils.scaleDimension(params.getFloat("y"), realHeight, defaultLayoutHeight);
        // The top margin is the gap above the rectangle: it is designHeight minus height minus y.
        final int topMargin = ScreenUtils.scaleDimension(defaultLayoutHeight - params.getFloat("height") - params.getFloat("y"), realHeight, defaultLayoutHeight);
        // Only the width is set explicitly; the height stays WRAP_CONTENT.
        final int width = ScreenUtils.scaleValue(params.getFloat("width"), realWidth, defaultLayoutWidth);
        final RelativeLayout.LayoutParams bannerAreaSpec =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerAreaSpec.rightMargin = rightMargin;
        bannerAreaSpec.bottomMargin = bottomMargin;
        bannerAreaSpec.width = width;
        bannerAreaSpec.topMargin = topMargin;
        // Anchors the area to the parent's right edge so that rightMargin counts from it.
        bannerAreaSpec.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return bannerAreaSpec;
    }

    public static RelativeLayout.LayoutParams createChordListParams(ValueMap params) {
        final Vector2 s = ScreenUtils.getScreenSize();
        final float realWidth = s.x;
        final float realHeight = s.y;
        final float defaultLayoutWidth = GuitarGame.width;
        final float defaultLayoutHeight = GuitarGame.height;
        // Vertical margins follow the same bottom-up convention as createRightParams. The key x is
        // never read, because the horizontal place comes from the LEFT_OF rule below.
        final int bottomMargin = ScreenUtils.scaleDimension(params.getFloat("y"), realHeight, defaultLayoutHeight);
        final int topMargin =
                ScreenUtils.scaleDimension(defaultLayoutHeight - params.getFloat("height") - params.getFloat("y"),
                        realHeight, defaultLayoutHeight);
        final int width = ScreenUtils.scaleValue(params.getFloat("width"), realWidth, defaultLayoutWidth);
        final RelativeLayout.LayoutParams bannerAreaSpec =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerAreaSpec.bottomMargin = bottomMargin;
        bannerAreaSpec.width = width;
        bannerAreaSpec.topMargin = topMargin;

        // Places the banner just left of the view with id list_chords, which has to be a sibling
        // in the same RelativeLayout for the rule to apply.
        bannerAreaSpec.addRule(RelativeLayout.LEFT_OF, R.id.list_chords);
        bannerAreaSpec.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        return bannerAreaSpec;
    }

    public static RelativeLayout.LayoutParams createSidePanelParams(ValueMap params) {
        final Vector2 s = ScreenUtils.getScreenSize();
        final float realWidth = s.x;
        final float defaultLayoutWidth = GuitarGame.width;
        final float ptsFromRight = 9;
        // The right margin is the distance from the screen's right edge to the rectangle's left
        // edge, minus 9 units. The 21-unit strip therefore straddles that left edge, 9 units
        // inside the rectangle and 12 outside it. Each of the three terms is scaled separately.
        final int rightMargin = ScreenUtils.scaleValue(defaultLayoutWidth - params.getFloat("x") - params
                .getFloat("width"),
                realWidth, defaultLayoutWidth) + ScreenUtils.scaleValue(params.getFloat("width"), realWidth,
                defaultLayoutWidth) - ScreenUtils.scaleValue(ptsFromRight, realWidth, defaultLayoutWidth);
        final int width = ScreenUtils.scaleValue(21, realWidth, defaultLayoutWidth);
        // The height matches the parent, so the strip runs the full height.
        final RelativeLayout.LayoutParams bannerAreaSpec =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerAreaSpec.rightMargin =
                // right margin
                rightMargin;

        bannerAreaSpec.width = width;
        bannerAreaSpec.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return bannerAreaSpec;
    }

    /**
     * @return a rectangle, aligned at center, 178 width and 178 height.
     */
    public static RelativeLayout.LayoutParams createCenteredParams() {
        final Vector2 s = ScreenUtils.getScreenSize();
        final float realWidth = s.x;
        final float realHeight = s.y;
        // square in design grid
        final float width = 178;
        final float height = 178;
        final float marginTop = 150;
        final float defaultLayoutWidth = GuitarGame.width;
        final float defaultLayoutHeight = GuitarGame.height;
        // The 150-unit top margin is scaled by the height ratio, like the height.
        final int topMargin = ScreenUtils.scaleDimension(marginTop, realHeight, defaultLayoutHeight);
        final int realWidthDimen = ScreenUtils.scaleValue(width, realWidth, defaultLayoutWidth);
        final int realHeightDimen = ScreenUtils.scaleDimension(height, realHeight, defaultLayoutHeight);

        final RelativeLayout.LayoutParams bannerAreaSpec =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerAreaSpec.width = realWidthDimen;
        bannerAreaSpec.height = realHeightDimen;
        bannerAreaSpec.topMargin = topMargin;
        bannerAreaSpec.addRule(RelativeLayout.CENTER_IN_PARENT);

        return bannerAreaSpec;
    }

    /**
     * Sets existing items view width basing on applied value map
     */
    public static void applyItemsViewWidth(ItemsView view, ValueMap paramsMap) {
        final ViewGroup.LayoutParams p = view.getLayoutParams();
        // Views that hold any other kind of layout parameters are left unchanged.
        if (p instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p;
            final Vector2 s = ScreenUtils.getScreenSize();
            final float realWidth = s.x;
            final float defaultLayoutWidth = GuitarGame.width;
            // The key corrX is passed to scaleValueWithMargin as a correction alongside the width.
            final int width = ScreenUtils.scaleValueWithMargin(paramsMap.getFloat("width"), realWidth,
                    defaultLayoutWidth, paramsMap.getFloat("corrX"));
            // The view's existing parameters object is changed in place.
            lp.width = width;
        }
    }

    public static void applyViewMargins(View view, ValueMap paramsMap) {
        final ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p;
            final float size = 21;
            final Vector2 s = ScreenUtils.getScreenSize();
            final float realWidth = s.x;
            final float defaultLayoutWidth = GuitarGame.width;
            final float correction = paramsMap.getFloat("corrX");
            // Mirrors createSidePanelParams, using the key margin in place of the right gap and 11
            // instead of 9. The 21-unit strip ends 11 units inside the outer edge of margin plus
            // width and reaches 10 units beyond it. The 11 is scaled without corrX.
            final int rightMargin = ScreenUtils.scaleValueWithMargin(paramsMap.getFloat("margin"), realWidth, defaultLayoutWidth, correction)
                    + ScreenUtils.scaleValueWithMargin(paramsMap.getFloat("width"), realWidth, defaultLayoutWidth, correction)
                    - ScreenUtils.scaleValue(11, realWidth, defaultLayoutWidth);
            final int width = ScreenUtils.scaleValue(size, realWidth, defaultLayoutWidth);
            lp.rightMargin = rightMargin;
            lp.width = width;
        }
    }
}
