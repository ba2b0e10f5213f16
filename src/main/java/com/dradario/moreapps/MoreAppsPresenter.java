/*
 * Screen-to-presenter contract; the screen reports entering, attaching, showing and clicking items
 * and the back press, and onExit's result answers the back press.
 */
package com.dradario.moreapps;

public interface MoreAppsPresenter {
   void attachView(MoreAppsView view);

   void detachView();

   void onAppClicked(int index);

   void onAppShown(int index);

   void onEnter(MoreAppsView view);

   boolean onExit();
}
