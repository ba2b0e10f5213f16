/*
 * Static accessors that ignore their companion argument and forward to AndroidMoreAppsLauncher's
 * static getters, so the launcher's constructor reads the referrer pieces through this class.
 */
package com.dradario.moreapps.launcher;

public final class LauncherCompanion {
   private LauncherCompanion() {
   }

   /**
    * The byte argument is ignored; it only makes the private constructor reachable for the
    * launcher's static field.
    */
   public LauncherCompanion(byte marker) {
      this();
   }

   public static final String getThumbsFolder(LauncherCompanion companion) {
      return AndroidMoreAppsLauncher.getThumbsFolder();
   }

   public static final String getReferrerParam(LauncherCompanion companion) {
      return AndroidMoreAppsLauncher.getReferrerParam();
   }

   public static final String getSuffix(LauncherCompanion companion) {
      return AndroidMoreAppsLauncher.getSuffix();
   }
}
