package com.dradario.moreapps.view.card

import com.badlogic.gdx.scenes.scene2d.ui.Image

internal class IconImageFactory(private val card: AppCard) : () -> Image {

    /**
     * Builds a new Image from the current iconDrawable on every call.
     */
    override fun invoke() = Image(card.style.iconDrawable)

}
