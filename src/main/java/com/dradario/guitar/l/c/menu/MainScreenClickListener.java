/*
 * Main-menu click listener that opens the bundle purchase flow on the screen's stage, tagged with
 * PurchaseSource.MAIN_SCREEN. It reads the injected bundleResolver and stage from the screen at
 * click time.
 */
package com.dradario.guitar.l.c.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.bundle.PurchaseSource;
import com.dradario.core.util.ViewportStage;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenClickListener extends ClickListener {
   final MainMenuScreen screen;

   @Override
   public void clicked(InputEvent event, float x, float y) {
      if(!Gdx.input.justTouched()) {
         BundlePurchaseController bundleResolver;
         bundleResolver = this.screen.bundleResolver;
         // bundleResolver is set by MenuViewInjector. A click before injection throws
         // UninitializedPropertyAccessException rather than a NullPointerException.
         if(bundleResolver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bundleResolver");
         }

         ViewportStage stage = this.screen.stage;
         // Throws IllegalStateException if the screen's stage is null.
         Intrinsics.checkExpressionValueIsNotNull(stage, "stage");
         // Mask 4 leaves the delay argument at its default value.
         BundlePurchaseController.show$default(bundleResolver, (Stage) stage, PurchaseSource.MAIN_SCREEN, 0.0F, 4);
      }

   }

   public MainScreenClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }
}
