/*
 * Platform side of the more-apps feature: the presenter and repository use it to check for, start
 * or link to other apps, to hold the current feature and to find a cache folder.
 */
package com.dradario.moreapps;

import com.dradario.moreapps.model.entity.MoreAppsFeature;

public interface MoreAppsLauncher {
   String getCachePath();

   MoreAppsFeature getFeature();

   boolean isInstalled(String packageName);

   void launchApp(String packageName);

   void openUrl(String url);

   void setFeature(MoreAppsFeature feature);
}
