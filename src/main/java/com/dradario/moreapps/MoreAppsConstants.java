/*
 * Creating pathHolder when this interface initializes runs MoreAppsPath's constructor, which
 * assigns its static asset path.
 */
package com.dradario.moreapps;

public interface MoreAppsConstants {
   MoreAppsPath pathHolder = new MoreAppsPath((byte)0);
}
