/*
 * Loads a file as a texture, registers it through AppCard.setBackgroundTexture, and swaps the
 * card's bg image to show it.
 */
package com.dradario.moreapps.view.card

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import java.io.File

internal class SetBackgroundFromFile(private val card: AppCard) : (File) -> Unit {

    override fun invoke(file: File) {
        val texture = Texture(FileHandle(file))
        // Linear filtering smooths the image when it is scaled.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        AppCard.setBackgroundTexture(card, texture)
        // The region spans the whole texture.
        val drawable = TextureRegionDrawable(TextureRegion(texture))
        card.bg.drawable = drawable
    }

}
