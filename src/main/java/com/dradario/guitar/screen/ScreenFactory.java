/*
 * Contract for creating a screen instance for a given screen type.
 */
package com.dradario.guitar.screen;

import com.dradario.core.StageScreen;
import com.dradario.guitar.screen2.ScreenType;

public interface ScreenFactory {
    StageScreen<?, ?> createScreen(ScreenType type);
}
