/*
 * Calls the presenter makes on the screen to show progress or the app list, move the selection to
 * an index, or close.
 */
package com.dradario.moreapps;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;

public interface MoreAppsView {
   void close();

   void selectItem(int index);

   void showApps(List<AppModel> apps);

   void showProgress();
}
