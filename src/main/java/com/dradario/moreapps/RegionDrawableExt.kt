package com.dradario.moreapps

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable

/**
 * RegionDrawableKt.toDrawable as the extension Kotlin callers import.
 */
fun TextureAtlas.AtlasRegion.toDrawable(): SpriteDrawable = RegionDrawableKt.toDrawable(this)
