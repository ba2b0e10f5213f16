/*
 * Keeps the more-apps asset root as a static string, so readers call getPath without needing an
 * instance.
 */
package com.dradario.moreapps;

public final class MoreAppsPath {
   private static String path;

   static {
      path = "more_apps/v2";
   }

   private MoreAppsPath() {
      path = "more_apps/v2";
   }

   /**
    * The byte argument is ignored; this only exposes the private constructor, which writes the
    * same path again.
    */
   public MoreAppsPath(byte marker) {
      this();
   }

   public static String getPath() {
      return path;
   }
}
