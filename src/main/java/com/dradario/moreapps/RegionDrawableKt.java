/*
 * Turns a texture-atlas region into a scene2d drawable by wrapping it in an atlas sprite.
 */
package com.dradario.moreapps;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import kotlin.jvm.internal.Intrinsics;

public final class RegionDrawableKt {
   /**
    * Throws when the region is null; otherwise each call builds a new sprite and drawable around
    * the same region.
    */
   public static final SpriteDrawable toDrawable(TextureAtlas.AtlasRegion $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return new SpriteDrawable((Sprite)(new TextureAtlas.AtlasSprite($receiver)));
   }
}
