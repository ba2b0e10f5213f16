/*
 * Builder for the exit dialog that extends MaterialStyledDialog.Builder, so chained calls keep
 * returning this builder. It carries two extra public fields that ExitDialogFactory sets before
 * handing the builder to HeaderDialogBuilder. The overridden base setters call super and return
 * this. The onPositive, onNegative, onNeutral and setHeaderDrawable overrides instead delegate to
 * the matching set methods, and those call the super versions directly. This way both entry points
 * end in the base implementation without looping.
 */
package com.dradario.exit_dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExitDialogBuilder extends MaterialStyledDialog.Builder {

    /**
     * A no-argument function; ExitDialogFactory stores a BannerClickCallback here.
     */
    public Function0<Unit> onExit;
    /**
     * Model whose image the header shows; it is set together with onExit.
     */
    public AppModel appModel;

    public ExitDialogBuilder(Context context) {
        super(context);
    }

    // Base builder overrides; each still returns this builder
    @Override
    public final MaterialStyledDialog.Builder setDescription(CharSequence description) {
        super.setDescription(description);
        return this;
    }

    /**
     * Unboxes with intValue, so a null Integer throws NullPointerException.
     */
    @Override
    public final MaterialStyledDialog.Builder setHeaderDrawable(Integer imageRes) {
        return setImageRes(imageRes.intValue());
    }

    @Override
    public final MaterialStyledDialog.Builder setDescription(int contentRes) {
        super.setDescription(contentRes);
        return this;
    }

    /**
     * Base-typed entry point that forwards to setPositiveCallback, so both names register the same
     * callback.
     */
    @Override
    public final MaterialStyledDialog.Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
        return setPositiveCallback(callback);
    }

    @Override
    public final MaterialStyledDialog.Builder setPositiveText(CharSequence buttonText) {
        super.setPositiveText(buttonText);
        return this;
    }

    @Override
    public final MaterialStyledDialog.Builder setNegativeText(CharSequence buttonText) {
        super.setNegativeText(buttonText);
        return this;
    }

    /**
     * The int is a colour value, for example Color.BLACK, rather than a text resource.
     */
    @Override
    public final MaterialStyledDialog.Builder setHeaderColorInt(int textRes) {
        super.setHeaderColorInt(textRes);
        return this;
    }

    @Override
    public final MaterialStyledDialog.Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
        return setNegativeCallback(callback);
    }

    @Override
    public final MaterialStyledDialog.Builder setNeutralText(CharSequence buttonText) {
        super.setNeutralText(buttonText);
        return this;
    }

    @Override
    public final MaterialStyledDialog.Builder onNeutral(MaterialDialog.SingleButtonCallback callback) {
        return setNeutralCallback(callback);
    }

    @Override
    public final MaterialStyledDialog.Builder setPositiveText(int positiveTextRes) {
        super.setPositiveText(positiveTextRes);
        return this;
    }

    @Override
    public final MaterialStyledDialog.Builder setNegativeText(int negativeTextRes) {
        super.setNegativeText(negativeTextRes);
        return this;
    }

    @Override
    public final MaterialStyledDialog.Builder setNeutralText(int neutralTextRes) {
        super.setNeutralText(neutralTextRes);
        return this;
    }

    /**
     * Does the same as setDescription(int), but its return type is ExitDialogBuilder, so the
     * factory's chain can continue with the custom setters.
     */
    public final ExitDialogBuilder setMessageRes(int contentRes) {
        super.setDescription(contentRes);
        return this;
    }

    /**
     * Sets the header colour through the base setHeaderColorInt; the factory passes Color.BLACK
     * (0xFF000000).
     */
    public final ExitDialogBuilder setTextColor(int textRes) {
        super.setHeaderColorInt(textRes);
        return this;
    }

    /**
     * Boxes the id because the base header setter takes an Integer.
     */
    public final ExitDialogBuilder setImageRes(int imageRes) {
        super.setHeaderDrawable(Integer.valueOf(imageRes));
        return this;
    }

    public final ExitDialogBuilder setPositiveTextRes(int positiveTextRes) {
        super.setPositiveText(positiveTextRes);
        return this;
    }

    /**
     * Calls super.onPositive directly; calling the overridden onPositive would loop back here
     * without end.
     */
    public final ExitDialogBuilder setPositiveCallback(MaterialDialog.SingleButtonCallback callback) {
        super.onPositive(callback);
        return this;
    }

    public final ExitDialogBuilder setNegativeTextRes(int negativeTextRes) {
        super.setNegativeText(negativeTextRes);
        return this;
    }

    /**
     * Goes straight to super, like setPositiveCallback, so it cannot recurse with onNegative.
     */
    public final ExitDialogBuilder setNegativeCallback(MaterialDialog.SingleButtonCallback callback) {
        super.onNegative(callback);
        return this;
    }

    public final ExitDialogBuilder setNeutralTextRes(int neutralTextRes) {
        super.setNeutralText(neutralTextRes);
        return this;
    }

    /**
     * Goes straight to super so it cannot recurse with onNeutral.
     */
    public final ExitDialogBuilder setNeutralCallback(MaterialDialog.SingleButtonCallback callback) {
        super.onNeutral(callback);
        return this;
    }
}
