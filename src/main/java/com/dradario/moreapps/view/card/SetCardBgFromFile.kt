package com.dradario.moreapps.view.card

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import java.io.File

internal class SetCardBgFromFile(private val card: AppCard) : (File) -> Unit {

    override fun invoke(file: File) {
        // Same loading as SetBackgroundFromFile, but the texture goes to cardBgTexture.
        val texture = Texture(FileHandle(file))
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        card.cardBgTexture = texture
        // The image's current drawable must be a CardBgDrawable, or the cast throws; the new
        // drawable goes to it instead of replacing it.
        val drawable = TextureRegionDrawable(TextureRegion(texture))
        (card.cardBackgroundImage().drawable as CardBgDrawable).setBackgroundDrawable(drawable)
    }

}
