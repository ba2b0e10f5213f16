/*
 * Holds one song entry of a game pack as Gson maps it from JSON, each field bound by
 * @SerializedName to a snake_case key such as available_only_in_full or ads_lock. Fields have
 * getters only, so a parsed song is read but not changed through this class. Equality, hashing and
 * the text form all cover the same six fields, giving the class value semantics.
 */
package com.dradario.guitar.viewmode.pojo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChordSongPojo {
   @SerializedName(
      value = "available_only_in_full"
   )
   private boolean onlyInFull;
   @SerializedName(
      value = "ads_lock"
   )
   private boolean adsLock;
   @SerializedName(
      value = "chords"
   )
   private List<String> chords;
   @SerializedName(
      value = "priority"
   )
   private int priority;
   @SerializedName(
      value = "title"
   )
   private String title;
   @SerializedName(
      value = "bonus"
   )
   private List<String> bonus;

   public final boolean getOnlyInFull() {
      return this.onlyInFull;
   }

   public final boolean getAdsLock() {
      return this.adsLock;
   }

   public final List<String> getChords() {
      return this.chords;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final String getTitle() {
      return this.title;
   }

   public final List<String> getBonus() {
      return this.bonus;
   }

   private ChordSongPojo(boolean onlyInFull, boolean adsLock, List<String> chords, int priority, String title, List<String> bonus) {
      this.onlyInFull = onlyInFull;
      this.adsLock = adsLock;
      this.chords = chords;
      this.priority = priority;
      this.title = title;
      this.bonus = bonus;
   }

   // Ignores its arguments and applies the default values.
   private ChordSongPojo(boolean onlyInFull, boolean adsLock, List chords, int priority, String title, List bonus, int mask) {
      this(false, false, null, 0, null, null);
   }

   /**
    * Gson uses this no-argument constructor, so every field starts at false, 0 or null and keeps
    * that value when its key is absent from the JSON.
    */
   public ChordSongPojo() {
      this(false, false, (List)null, 0, (String)null, (List)null, 63);
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ChordSongPojo) {
            ChordSongPojo pojo = (ChordSongPojo)other;
            // Lists are compared with their own equals, so two songs match only when chords and
            // bonus hold equal strings in the same order; areEqual treats two nulls as equal.
            if(this.onlyInFull == pojo.onlyInFull && this.adsLock == pojo.adsLock && Intrinsics.areEqual(this.chords, pojo.chords) && this.priority == pojo.priority && Intrinsics.areEqual(this.title, pojo.title) && Intrinsics.areEqual(this.bonus, pojo.bonus)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the order equals checks them, multiplying by 31 and counting false and
      // null as 0, so equal songs hash alike; with only priority 2 set the steps give 0, 0, 0, 2,
      // 62 and finally 1922.
      int result = this.onlyInFull ? 1 : 0;
      result = result * 31 + (this.adsLock ? 1 : 0);
      List<String> chords = this.chords;
      result = result * 31 + (chords != null ? chords.hashCode() : 0);
      result = result * 31 + this.priority;
      String title = this.title;
      result = result * 31 + (title != null ? title.hashCode() : 0);
      List<String> bonus = this.bonus;
      return result * 31 + (bonus != null ? bonus.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "ChordGameSongPOJO(isOnlyInFull=" + this.onlyInFull + ", isAdsLock=" + this.adsLock + ", chords=" + this.chords + ", priority=" + this.priority + ", title=" + this.title + ", bonus=" + this.bonus + ")";
   }
}
