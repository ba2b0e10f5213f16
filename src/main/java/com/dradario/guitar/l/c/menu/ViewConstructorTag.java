/*
 * Empty tag class whose only public constructor takes a byte argument and ignores it.
 */
package com.dradario.guitar.l.c.menu;

final class ViewConstructorTag {
   private ViewConstructorTag() {
   }

   public ViewConstructorTag(byte b) {
      this();
   }
}
