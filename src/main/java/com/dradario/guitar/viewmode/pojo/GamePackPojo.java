/*
 * Describes one downloadable game pack as Gson reads it from a pack index: flags such as
 * auto_download, dev_only and default_pack, a priority, a hash and url string, its songs and its
 * solos. Only autoDownload, chords, hash, url, isNew and devOnly have getters; bundle, solos,
 * adsLock, priority and defaultPack are used within this class only by equals, hashCode and
 * toString. Every field starts at false, 0 or null through the no-argument constructor, so keys
 * missing from the JSON leave those defaults. Songs are nested ChordSongPojo objects, so comparing
 * two packs compares their songs field by field.
 */
package com.dradario.guitar.viewmode.pojo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GamePackPojo {
   @SerializedName(
      value = "auto_download"
   )
   private boolean autoDownload;
   @SerializedName(
      value = "bundle"
   )
   private boolean bundle;
   /**
    * Maps the singular JSON key chord to a list whose elements Gson parses as ChordSongPojo.
    */
   @SerializedName(
      value = "chord"
   )
   private List<ChordSongPojo> chords;
   @SerializedName(
      value = "hash"
   )
   private String hash;
   @SerializedName(
      value = "url"
   )
   private String url;
   /**
    * Elements stay plain Objects, so Gson fills them with its default types: maps, lists, strings,
    * doubles and booleans.
    */
   @SerializedName(
      value = "solo"
   )
   private List<Object> solos;
   @SerializedName(
      value = "ads_lock"
   )
   private boolean adsLock;
   @SerializedName(
      value = "priority"
   )
   private int priority;
   /**
    * The JSON key new is a Java keyword, hence the field name isNew and the getter getIsNew.
    */
   @SerializedName(
      value = "new"
   )
   private boolean isNew;
   @SerializedName(
      value = "dev_only"
   )
   private boolean devOnly;
   @SerializedName(
      value = "default_pack"
   )
   private boolean defaultPack;

   public final boolean getAutoDownload() {
      return this.autoDownload;
   }

   public final List<ChordSongPojo> getChords() {
      return this.chords;
   }

   public final String getHash() {
      return this.hash;
   }

   public final String getUrl() {
      return this.url;
   }

   public final boolean getIsNew() {
      return this.isNew;
   }

   public final boolean getDevOnly() {
      return this.devOnly;
   }

   private GamePackPojo(boolean autoDownload, boolean bundle, List<ChordSongPojo> chords, String hash, String url, List<Object> solos, boolean adsLock, int priority, boolean isNew, boolean devOnly, boolean defaultPack) {
      this.autoDownload = autoDownload;
      this.bundle = bundle;
      this.chords = chords;
      this.hash = hash;
      this.url = url;
      this.solos = solos;
      this.adsLock = adsLock;
      this.priority = priority;
      this.isNew = isNew;
      this.devOnly = devOnly;
      this.defaultPack = defaultPack;
   }

   // Ignores its arguments and applies the default values.
   private GamePackPojo(boolean autoDownload, boolean bundle, List chords, String hash, String url, List solos, boolean adsLock, int priority, boolean isNew, boolean devOnly, boolean defaultPack, int mask) {
      this(false, false, null, null, null, null, false, 0, false, false, false);
   }

   /**
    * Gson calls this constructor, which leaves every field at its default before keys present in
    * the JSON overwrite them.
    */
   public GamePackPojo() {
      this(false, false, (List)null, (String)null, (String)null, (List)null, false, 0, false, false, false, 2047);
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof GamePackPojo) {
            GamePackPojo pojo = (GamePackPojo)other;
            // All eleven fields must match; the song and solo lists compare element by element in
            // order.
            if(this.autoDownload == pojo.autoDownload && this.bundle == pojo.bundle && Intrinsics.areEqual(this.chords, pojo.chords) && Intrinsics.areEqual(this.hash, pojo.hash) && Intrinsics.areEqual(this.url, pojo.url) && Intrinsics.areEqual(this.solos, pojo.solos) && this.adsLock == pojo.adsLock && this.priority == pojo.priority && this.isNew == pojo.isNew && this.devOnly == pojo.devOnly && this.defaultPack == pojo.defaultPack) {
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
      // Uses the same field order as equals with multiplier 31; with only priority 3 set the
      // result is 3, then 93, 2883 and finally 89373, while int arithmetic wraps on overflow, as
      // when autoDownload is true and the value passes 2^31 at the priority step.
      int result = this.autoDownload ? 1 : 0;
      result = result * 31 + (this.bundle ? 1 : 0);
      List<ChordSongPojo> chords = this.chords;
      result = result * 31 + (chords != null ? chords.hashCode() : 0);
      String hash = this.hash;
      result = result * 31 + (hash != null ? hash.hashCode() : 0);
      String url = this.url;
      result = result * 31 + (url != null ? url.hashCode() : 0);
      List<Object> solos = this.solos;
      result = result * 31 + (solos != null ? solos.hashCode() : 0);
      result = result * 31 + (this.adsLock ? 1 : 0);
      result = result * 31 + this.priority;
      result = result * 31 + (this.isNew ? 1 : 0);
      result = result * 31 + (this.devOnly ? 1 : 0);
      return result * 31 + (this.defaultPack ? 1 : 0);
   }

   @Override
   public final String toString() {
      // Prints isNew under the JSON key name new.
      return "GamePackPOJO(autoDownload=" + this.autoDownload + ", bundle=" + this.bundle + ", chords=" + this.chords + ", hash=" + this.hash + ", url=" + this.url + ", solos=" + this.solos + ", adsLock=" + this.adsLock + ", priority=" + this.priority + ", new=" + this.isNew + ", devOnly=" + this.devOnly + ", defaultPack=" + this.defaultPack + ")";
   }
}
