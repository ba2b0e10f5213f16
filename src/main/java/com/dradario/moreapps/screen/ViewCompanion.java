/*
 * Only exists to be created once for MoreAppsScreen's static companion field; the byte argument is
 * ignored.
 */
package com.dradario.moreapps.screen;

public final class ViewCompanion {
   private ViewCompanion() {
   }

   public ViewCompanion(byte marker) {
      this();
   }
}
