/*
 * Source of app entries; the presenter calls load first and then reads the filled list through
 * getApps and getApp.
 */
package com.dradario.moreapps;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;

public interface MoreAppsModel {
   AppModel getApp(int index);

   List<AppModel> getApps();

   void load();
}
