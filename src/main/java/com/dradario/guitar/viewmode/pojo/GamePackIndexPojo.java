/*
 * Wraps the top-level JSON object of a game pack index, whose packs array Gson maps to a list of
 * GamePackPojo. The public no-argument constructor leaves packs null, so a document without a
 * packs key yields a null list rather than an empty one. Equality and hashing depend only on that
 * list.
 */
package com.dradario.guitar.viewmode.pojo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GamePackIndexPojo {
   @SerializedName(
      value = "packs"
   )
   private List<GamePackPojo> packs;

   public final List<GamePackPojo> getPacks() {
      return this.packs;
   }

   private GamePackIndexPojo(List<GamePackPojo> packs) {
      this.packs = packs;
   }

   // Ignores its arguments and applies the default value.
   private GamePackIndexPojo(List packs, int mask) {
      this(null);
   }

   public GamePackIndexPojo() {
      this((List)null, 1);
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof GamePackIndexPojo && Intrinsics.areEqual(this.packs, ((GamePackIndexPojo)other).packs)) {
            return true;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      List<GamePackPojo> packs = this.packs;
      // A null list hashes to 0, which agrees with equals treating two null lists as equal.
      return packs != null?packs.hashCode():0;
   }

   @Override
   public final String toString() {
      return "GamePackIndexPOJO(packs=" + this.packs + ")";
   }
}
