package com.dradario.exit_dialog;

import android.content.Context;

import com.afollestad.materialdialogs.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The named setters return ExitDialogBuilder itself, so chains keep access to the other named
 * setters.
 */
public final class ExitDialogBuilder extends com.c.a.a.b_2 {

    /**
     * Plain fields, null until assigned; createDialog sets both after the setter chain.
     */
    public Function0<Unit> onExit;
    public AppModel appModel;

    public ExitDialogBuilder(Context context) {
        super(context);
    }

    // Base builder overrides; each still returns this builder
    @Override
    public final com.c.a.a.b_2 a(CharSequence description) {
        super.a(description);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 a(Integer imageRes) {
        // A null Integer throws NullPointerException on unboxing.
        return setImageRes(imageRes.intValue());
    }

    @Override
    public final com.c.a.a.b_2 b(int contentRes) {
        super.b(contentRes);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 b(p callback) {
        // Callback overrides route through the named setters, so both paths end in the same super
        // call.
        return setPositiveCallback(callback);
    }

    @Override
    public final com.c.a.a.b_2 b(CharSequence buttonText) {
        super.b(buttonText);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 c(CharSequence buttonText) {
        super.c(buttonText);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 d(int textRes) {
        super.d(textRes);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 d(p callback) {
        return setNegativeCallback(callback);
    }

    @Override
    public final com.c.a.a.b_2 d(CharSequence buttonText) {
        super.d(buttonText);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 f(p callback) {
        return setNeutralCallback(callback);
    }

    @Override
    public final com.c.a.a.b_2 g(int positiveTextRes) {
        super.g(positiveTextRes);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 i(int negativeTextRes) {
        super.i(negativeTextRes);
        return this;
    }

    @Override
    public final com.c.a.a.b_2 k(int neutralTextRes) {
        super.k(neutralTextRes);
        return this;
    }

    /**
     * Each setter calls the matching super method and returns this builder for chaining.
     */
    public final ExitDialogBuilder setMessageRes(int contentRes) {
        super.b(contentRes);
        return this;
    }

    public final ExitDialogBuilder setTextColor(int textRes) {
        super.d(textRes);
        return this;
    }

    public final ExitDialogBuilder setImageRes(int imageRes) {
        super.a(Integer.valueOf(imageRes));
        return this;
    }

    public final ExitDialogBuilder setPositiveTextRes(int positiveTextRes) {
        super.g(positiveTextRes);
        return this;
    }

    public final ExitDialogBuilder setPositiveCallback(p callback) {
        super.b(callback);
        return this;
    }

    public final ExitDialogBuilder setNegativeTextRes(int negativeTextRes) {
        super.i(negativeTextRes);
        return this;
    }

    public final ExitDialogBuilder setNegativeCallback(p callback) {
        super.d(callback);
        return this;
    }

    public final ExitDialogBuilder setNeutralTextRes(int neutralTextRes) {
        super.k(neutralTextRes);
        return this;
    }

    public final ExitDialogBuilder setNeutralCallback(p callback) {
        super.f(callback);
        return this;
    }
}
