/*
 * Supplies the game pack index, parsed from JSON once and then reused. The constructor stores a
 * reader source and a JSON parser and wraps the parse in a Kotlin lazy value. The first load call
 * opens a reader from the source, parses it into a GamePackIndexPojo through a Gson type token and
 * closes the reader, and later calls return that same object. Kotlin's default lazy is
 * synchronized, so concurrent first calls parse only once.
 */
package com.dradario.guitar.chordprovider;

import java.io.Reader;
import java.lang.reflect.Type;

import com.badlogic.gdx.utils.StreamUtils;
import com.dradario.guitar.json.JsonParser;
import com.dradario.guitar.json.ReaderSource;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.google.gson.reflect.TypeToken;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PackIndexProvider implements ChordSource {
   // Reflection metadata of the lazily delegated packIndex property.
   static final KProperty[] properties;
   private final Lazy packIndex;
   private final ReaderSource provider;
   private final JsonParser<GamePackIndexPojo> converter;

   @Override
   public final Object load() {
      // Triggers the parse on the first call; if parsing throws, the lazy value stays
      // uninitialized and the next call parses again.
      return (GamePackIndexPojo)this.packIndex.getValue();
   }

   public final ReaderSource getProvider() {
      return this.provider;
   }

   public final JsonParser<GamePackIndexPojo> getConverter() {
      return this.converter;
   }

   public PackIndexProvider(ReaderSource provider, JsonParser<GamePackIndexPojo> converter) {
      Intrinsics.checkParameterIsNotNull(provider, "provider");
      Intrinsics.checkParameterIsNotNull(converter, "converter");
      this.provider = provider;
      this.converter = converter;
      // Parses the pack index on first access.
      this.packIndex = LazyKt.lazy((Function0)(new Function0() {
         @Override
         public final Object invoke() {
            JsonParser<GamePackIndexPojo> parser = PackIndexProvider.this.getConverter();
            // The reader is opened before the try, so an exception from openReader leaves nothing
            // to close.
            Reader reader = PackIndexProvider.this.getProvider().openReader();
            // The anonymous TypeToken subclass keeps the generic type at runtime so the parser
            // knows what to build.
            Type type = (new TypeToken<GamePackIndexPojo>() {
            }).getType();
            Intrinsics.checkExpressionValueIsNotNull(type, "object : TypeToken<GamePackIndexPOJO>() {}.type");
            try {
               return (GamePackIndexPojo)parser.parse(reader, type);
            } finally {
               // Closes the reader whether parsing returns or throws; closeQuietly swallows any
               // error from closing.
               StreamUtils.closeQuietly(reader);
            }
         }
      }));
   }

   static {
      PropertyReference1Impl packIndexReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackIndexProvider.class), "packIndex", "getPackIndex()Lcom/dradario/guitar/model/entity/pojo/GamePackIndexPOJO;");
      properties = new KProperty[]{(KProperty)Reflection.property1(packIndexReference)};
   }
}
