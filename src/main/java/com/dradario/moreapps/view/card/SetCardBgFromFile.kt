package com.dradario.moreapps.view.card

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import java.io.File

internal class SetCardBgFromFile(private val card: AppCard) : (File) -> Unit {

    override fun invoke(file: File) {
        // The texture is kept as the card's background texture, released in pause.
        val texture = Texture(FileHandle(file))
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        AppCard.setBackgroundTexture(card, texture)
        // The image's current drawable must be a CardBackground, or the cast throws; the new
        // drawable goes to it instead of replacing it.
        val drawable = TextureRegionDrawable(TextureRegion(texture))
        (card.bg.drawable as CardBackground).setImage(drawable)
    }

}
