/*
 * A star icon that shows one of three drawables (disabled, half or full) through a single
 * StateDrawable; its size comes from the optional vector, and its origin is centered.
 */
package com.dradario.guitar.ui.dialog

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Align

internal class StarImage(disabled: Drawable, enabledHalf: Drawable, enabledFull: Drawable, size: Vector2?) : Image(
        StateDrawable(disabled, enabledHalf, enabledFull)) {
    init {
        size?.let { setSize(it.x, it.y) }
        // A centered origin makes scaling and rotation pivot on the middle of the star.
        setOrigin(Align.center)
    }

    /**
     * Assumes the drawable is still the StateDrawable set in the constructor; any other state is
     * ignored.
     */
    fun setStarState(state: StarState) = when(state) {
        StarState.DISABLED -> (drawable as StateDrawable).setDisabled()
        StarState.HALF     -> (drawable as StateDrawable).setHalf()
        StarState.ENABLED -> (drawable as StateDrawable).setEnabled()
        else -> {}
    }
}
