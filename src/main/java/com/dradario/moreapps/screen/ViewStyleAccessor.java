/*
 * Package-private static getters that ignore their accessor argument and each return one
 * MoreAppsStyle value, pairing a local name with a style getter as written.
 */
package com.dradario.moreapps.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

final class ViewStyleAccessor {
   /**
    * Each getter below reads MoreAppsStyle at call time and stores nothing here.
    */
   public static final float getSpacing(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getCellHeight();
   }

   public static final Vector2 getTitlePosition(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getCardPosition();
   }

   public static final Vector2 getButtonPosition(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getCardSize();
   }

   public static final String getFontRegular(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getPortraitName();
   }

   public static final String getFontBold(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getLandscapeName();
   }

   public static final Color getPrimaryColor(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getDarkColor();
   }

   public static final Color getSecondaryColor(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getGrayColor();
   }

   public static final String getFontLight(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getScreenTitle();
   }

   public static final Color getAccentColor(ViewStyleAccessor accessor) {
      return MoreAppsStyle.getWhiteColor();
   }

   /**
    * The byte argument is ignored; it only makes the private constructor reachable.
    */
   public ViewStyleAccessor(byte marker) {
      this();
   }

   private ViewStyleAccessor() {
   }
}
