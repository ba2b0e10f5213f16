/*
 * Tiles a texture region like a plain TiledDrawable but moves every draw vertically by the image
 * model's Y. That Y is read at draw time, so later changes to the model shift the tiling.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.dradario.core.model.ImageModel;

final class ChooseGuitarScreen$2 extends TiledDrawable {
  final ChooseGuitarScreen screen;
  final ImageModel imageModel;

  ChooseGuitarScreen$2(ChooseGuitarScreen screen, TextureRegion region, ImageModel imageModel) {
    super(region);
    this.screen = screen;
    this.imageModel = imageModel;
  }

  @Override
  public final void draw(Batch batch, float x, float y, float width, float height) {
    // Only y is offset and the rest pass through; for example, y 100 with model Y 20 tiles from
    // 120.
    super.draw(batch, x, y + imageModel.getY(), width, height);
  }
}
