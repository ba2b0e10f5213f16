package com.dradario.moreapps.view.card

import com.badlogic.gdx.scenes.scene2d.ui.Image

internal class BackgroundImageFactory(private val card: AppCard) : () -> Image {

    override fun invoke(): Image {
        // Builds a new Image from the current backgroundDrawable on every call; nothing is cached.
        return Image(card.style.backgroundDrawable)
    }

}
