/*
 * Only exists to be created once for the presenter's static companion field; the byte argument is
 * ignored.
 */
package com.dradario.moreapps.presenter;

public final class PresenterCompanion {
   private PresenterCompanion() {
   }

   public PresenterCompanion(byte marker) {
      this();
   }
}
