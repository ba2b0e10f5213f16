package com.dradario.moreapps.view.card

import com.badlogic.gdx.scenes.scene2d.ui.Image

internal class ButtonImageFactory(private val card: AppCard) : () -> Image {

    /**
     * Builds a new Image from the current buttonDrawable on every call.
     */
    override fun invoke() = Image(card.style.buttonDrawable)

}
