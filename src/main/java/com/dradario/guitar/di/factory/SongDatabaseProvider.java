/*
 * Supplies the chord-mode song DAO. Each get() takes the current AppComponent and passes it to
 * GuitarModule.provideSongDatabase, which builds a new ChordModeSongDao from that component's
 * connection provider. Repeated calls therefore give separate DAO objects.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.database2.ChordModeSongDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SongDatabaseProvider implements Factory<ChordModeSongDao> {

    private final GuitarModule module;

    private final Provider<AppComponent> resolverProvider;

    private SongDatabaseProvider(GuitarModule module, Provider<AppComponent> resolverProvider) {
        assert module != null;
        this.module = module;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
    }

    @Override
    public ChordModeSongDao get() {
        // If the provider yields a null AppComponent, provideSongDatabase throws
        // NullPointerException before checkNotNull runs.
        return Preconditions.checkNotNull(
                GuitarModule.provideSongDatabase(resolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<ChordModeSongDao> create(GuitarModule module, Provider<AppComponent> resolverProvider) {
        return new SongDatabaseProvider(module, resolverProvider);
    }
}
