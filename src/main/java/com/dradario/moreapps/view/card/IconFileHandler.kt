/*
 * Serves as the callback for a downloaded icon file: loads it into a linearly filtered texture,
 * records the texture with AppCard, and shows it in the card's icon image.
 */
package com.dradario.moreapps.view.card

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import java.io.File

internal class IconFileHandler(private val card: AppCard) : (File) -> Unit {

    override fun invoke(file: File) {
        // The downloaded icon replaces the atlas icon; its texture is released in pause.
        val texture = Texture(FileHandle(file))
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        AppCard.setIconTexture(card, texture)
        card.icon.drawable = TextureRegionDrawable(TextureRegion(texture))
    }

}
