/*
 * Holds no state; the byte constructor only delegates to the private one.
 */
package com.dradario.guitar.result2;

final class ResultPanelCompanion {
   private ResultPanelCompanion() {
   }

   public ResultPanelCompanion(byte marker) {
      this();
   }
}
