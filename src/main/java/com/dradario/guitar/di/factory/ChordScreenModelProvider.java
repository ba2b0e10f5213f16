/*
 * Builds a chords model on request. It pulls a chords-list source, an empty-chord source, a
 * strumming repository and app preferences from four injected providers and passes them to
 * GuitarModule.provideChordsModel. Nothing is cached, so every get() call asks all four providers
 * again and yields a new ChordsModelImpl.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chordgame.presenter.ChordsModel;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

/**
 * Factory for the chords model. Its chords source and empty-chord source are both built from
 * game.chordsStore, so the model sees one repository through two views.
 */
public final class ChordScreenModelProvider implements Factory<ChordsModel> {

    private final GuitarModule module;

    /**
     * Supplies the list view that goes first into the model. Its type differs from
     * emptyChordSourceProvider's only in the generic argument, so a swap of the two is caught at
     * compile time.
     */
    private final Provider<ChordSource<List<Chord>>> chordsSourceProvider;

    private final Provider<ChordSource<Chord>> emptyChordSourceProvider;

    private final Provider<Repository<StrummingPlayer>> strummingRepoProvider;

    private final Provider<AppPreferences> settingsProvider;

    private ChordScreenModelProvider(
            GuitarModule module,
            Provider<ChordSource<List<Chord>>> chordsSourceProvider,
            Provider<ChordSource<Chord>> emptyChordSourceProvider,
            Provider<Repository<StrummingPlayer>> strummingRepoProvider,
            Provider<AppPreferences> settingsProvider
    ) {
        // These asserts run only when the JVM has assertions enabled. Without them, a null
        // provider is stored as is and throws NullPointerException the first time get()
        // dereferences it.
        assert module != null;
        this.module = module;
        assert chordsSourceProvider != null;
        this.chordsSourceProvider = chordsSourceProvider;
        assert emptyChordSourceProvider != null;
        this.emptyChordSourceProvider = emptyChordSourceProvider;
        assert strummingRepoProvider != null;
        this.strummingRepoProvider = strummingRepoProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ChordsModel get() {
        // The four providers are queried left to right on each call. checkNotNull throws
        // NullPointerException with the given message if provideChordsModel returns null, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                GuitarModule.provideChordsModel(
                        chordsSourceProvider.get(),
                        emptyChordSourceProvider.get(),
                        strummingRepoProvider.get(),
                        settingsProvider.get()
                ), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static entry point in place of the private constructor. It only stores the providers, so no
     * dependency is resolved until get() runs.
     */
    public static Factory<ChordsModel> create(
            GuitarModule module,
            Provider<ChordSource<List<Chord>>> chordsSourceProvider,
            Provider<ChordSource<Chord>> emptyChordSourceProvider,
            Provider<Repository<StrummingPlayer>> strummingRepoProvider,
            Provider<AppPreferences> settingsProvider
    ) {
        return new ChordScreenModelProvider(
                module,
                chordsSourceProvider,
                emptyChordSourceProvider,
                strummingRepoProvider,
                settingsProvider
        );
    }
}
