/*
 * Android implementation of MoreAppsLauncher built on a Context: it checks installs through the
 * PackageManager, starts apps or opens links with Intents, and picks a thumbnail cache folder from
 * the storage state. A referrer suffix is built once from the constructor's referrerName and added
 * to every URL passed to openUrl. The feature field is the only mutable state, changed only
 * through setFeature. The static strings are set in the static block and also reached through
 * LauncherCompanion.
 */
package com.dradario.moreapps.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidMoreAppsLauncher implements MoreAppsLauncher {
   private static String thumbsFolder;
   private static String referrerParam;
   private static String suffix;
   public static final LauncherCompanion companion;
   private final Context context;
   private MoreAppsFeature feature;
   /**
    * Fixed at construction; openUrl appends it unchanged to each URL.
    */
   private String urlSuffix;

   static {
      companion = new LauncherCompanion((byte)0);
      thumbsFolder = ".thumbs";
      referrerParam = "&referrer=utm_source%3D";
      suffix = "_moreapps";
   }

   public AndroidMoreAppsLauncher(Context context, MoreAppsFeature feature, String referrerName) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(referrerName, "referrerName");
      this.context = context;
      this.feature = feature;
      // Example: referrerName "game" gives "&referrer=utm_source%3Dgame_moreapps", where %3D is
      // the URL-encoded equals sign.
      this.urlSuffix = LauncherCompanion.getReferrerParam(companion) + referrerName + LauncherCompanion.getSuffix(companion);
   }

   public static final String getThumbsFolder() {
      return thumbsFolder;
   }

   public static final String getReferrerParam() {
      return referrerParam;
   }

   public static final String getSuffix() {
      return suffix;
   }

   @Override
   public final String getCachePath() {
      String path;
      // Internal cache is used only when external storage is not mounted and is removable
      if(!Intrinsics.areEqual("mounted", (Object)Environment.getExternalStorageState()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Environment.isExternalStorageRemovable() : true)) {
         path = this.context.getCacheDir().getPath();
      } else {
         File cacheDir;
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            cacheDir = this.context.getExternalCacheDir();
            // Throws here if getExternalCacheDir returns null instead of falling back to internal
            // storage.
            Intrinsics.checkExpressionValueIsNotNull(cacheDir, "context.externalCacheDir");
         } else {
            String relativePath = "/Android/data/" + this.context.getPackageName() + "/cache/";
            cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + relativePath);
         }

         path = cacheDir.getPath();
      }

      // Example: a cache dir "/x/cache" yields "/x/cache/.thumbs"; the folder is not created here.
      return path + File.separator + thumbsFolder;
   }

   @Override
   public final MoreAppsFeature getFeature() {
      return this.feature;
   }

   @Override
   public final boolean isInstalled(String packageName) {
      boolean installed = true;
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");

      try {
         // getPackageInfo throws NameNotFoundException for an unknown package, which is the only
         // signal used for "not installed".
         this.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      } catch (PackageManager.NameNotFoundException exception) {
         installed = false;
      }

      return installed;
   }

   @Override
   public final void launchApp(String packageName) {
      Intrinsics.checkParameterIsNotNull(packageName, "packageName");
      Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
      // A package with no launchable activity yields null, and the call then does nothing.
      if(launchIntent != null) {
         this.context.startActivity(launchIntent);
      }

   }

   @Override
   public final void openUrl(String url) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      // The suffix starts with "&", so the caller's URL must already contain a query string for
      // the referrer to parse as a parameter.
      String fullUrl = url + this.urlSuffix;
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(fullUrl));
      // If no activity can handle the VIEW intent the link is dropped silently instead of
      // startActivity throwing.
      if(intent.resolveActivity(this.context.getPackageManager()) != null) {
         this.context.startActivity(intent);
      }

   }

   @Override
   public final void setFeature(MoreAppsFeature value) {
      this.feature = value;
   }
}
