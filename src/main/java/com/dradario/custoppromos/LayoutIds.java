/*
 * Copies the app's R layout ids into constants, so the promo package refers to them from one
 * class.
 */
package com.dradario.custoppromos;

import com.dradario.realguitar.R;

/**
 * Layouts of the promo activities.
 */
public final class LayoutIds {
    public static final int activity_graphics = R.layout.activity_graphics;
    public static final int activity_web_graphics = R.layout.activity_web_graphics;

    private LayoutIds() {
    }
}
