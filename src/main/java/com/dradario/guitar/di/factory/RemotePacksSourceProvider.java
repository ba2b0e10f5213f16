/*
 * Supplies the pack-index source. Each get() takes a Gson instance from its provider and hands it
 * to GuitarModule.provideRemotePacksSource, which pairs a URL reader with a Gson-backed parser in
 * a new PackIndexProvider.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.dradario.guitar.chordprovider.ChordSource;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemotePacksSourceProvider implements Factory<ChordSource<GamePackIndexPojo>> {
    private final GuitarModule module;

    private final Provider<Gson> gsonProvider;

    private RemotePacksSourceProvider(GuitarModule module, Provider<Gson> gsonProvider) {
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ChordSource<GamePackIndexPojo> get() {
        // The source is rebuilt on every call, so the packs.index.url property is read again each
        // time this runs.
        return Preconditions.checkNotNull(
                GuitarModule.provideRemotePacksSource(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<ChordSource<GamePackIndexPojo>> create(
            GuitarModule module,
            Provider<Gson> gsonProvider
    ) {
        return new RemotePacksSourceProvider(module, gsonProvider);
    }

}
