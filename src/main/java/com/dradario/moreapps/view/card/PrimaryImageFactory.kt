package com.dradario.moreapps.view.card

import com.badlogic.gdx.scenes.scene2d.ui.Image

internal class PrimaryImageFactory(private val card: AppCard) : () -> Image {

    override fun invoke(): Image {
        // Builds a new Image from hoverDrawable (the notification) on every call; nothing is cached.
        return Image(card.style.hoverDrawable)
    }

}
