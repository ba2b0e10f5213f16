package com.dradario.moreapps.view.card

import com.badlogic.gdx.scenes.scene2d.ui.Image

internal class SecondaryImageFactory(private val card: AppCard) : () -> Image {

    override fun invoke(): Image {
        // Builds a new Image from pressedDrawable (the ribbon) on every call; nothing is cached.
        return Image(card.style.pressedDrawable)
    }

}
