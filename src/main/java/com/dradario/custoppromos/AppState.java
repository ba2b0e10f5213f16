/*
 * Names whether the app is in the background or foreground.
 */
package com.dradario.custoppromos;

public enum AppState {
    BACKGROUND, FOREGROUND
}
