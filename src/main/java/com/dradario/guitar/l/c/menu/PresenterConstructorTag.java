/*
 * Empty tag class whose public constructor takes a byte argument and ignores it.
 */
package com.dradario.guitar.l.c.menu;

final class PresenterConstructorTag {
   private PresenterConstructorTag() {
   }

   public PresenterConstructorTag(byte b) {
      this();
   }
}
