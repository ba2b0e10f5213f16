/*
 * Empty tag class whose only public constructor takes a byte argument and ignores it.
 */
package com.dradario.guitar.l.c.menu;

public final class ModelConstructorTag {
   private ModelConstructorTag() {
   }

   public ModelConstructorTag(byte b) {
      this();
   }
}
