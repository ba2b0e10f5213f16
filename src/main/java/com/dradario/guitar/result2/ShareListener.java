/*
 * Forwards a share-button click to the panel's listener, fetched when the click arrives; a null
 * listener or a touch that just began this frame makes it a no-op.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ShareListener extends ClickListener {
   final ResultPanel panel;

   public ShareListener(ResultPanel panel) {
      this.panel = panel;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(!Gdx.input.justTouched()) {
         ResultPanelListener listener = this.panel.getListener();
         if(listener != null) {
            listener.onShareClicked();
         }
      }

   }
}
