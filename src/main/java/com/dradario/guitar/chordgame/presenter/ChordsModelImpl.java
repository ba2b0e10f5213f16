/*
 * Implements ChordsModel by wrapping values from two chord sources, a strumming repository and app
 * preferences in Observables. Most getters read their source when called and emit a single value.
 * getStrummings emits the repository items only when the strumming preference is on, and
 * getMuteStrumming emits the first StrummingChordPlayer in the repository. This class keeps no
 * copies, so each call reads its source again.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.List;

import rx.Observable;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.util.ScalarSynchronousObservable;

import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;

public final class ChordsModelImpl implements ChordsModel {

    private final ChordSource<List<Chord>> chordsStorage;
    private final ChordSource<Chord> emptyChordStorage;
    /**
     * Package-visible so EmptyChordLoader can read the strumming items when getStrummings is
     * subscribed.
     */
    final Repository<StrummingPlayer> strummingsStorage;
    private final AppPreferences settings;

    public ChordsModelImpl(ChordSource<List<Chord>> chordsStorage, ChordSource<Chord> emptyChordStorage, Repository<StrummingPlayer> strummingsStorage, AppPreferences settings) {
        this.chordsStorage = chordsStorage;
        this.emptyChordStorage = emptyChordStorage;
        this.strummingsStorage = strummingsStorage;
        this.settings = settings;
    }

    @Override
    public final Observable<List<Chord>> getChords() {
        // load() runs when getChords is called, not at subscription, and every subscriber then
        // receives that same list.
        return ScalarSynchronousObservable.create(chordsStorage.load());
    }

    @Override
    public final Observable<List<StrummingPlayer>> getStrummings() {
        // The flag passes the filter only when isStrumming(true) returns true.
        return ScalarSynchronousObservable.create(Boolean.valueOf(this.settings.isStrumming(true))).filter(BooleanIdentity.getInstance()).flatMap(EmptyChordLoader.of(this));
    }

    @Override
    public final Observable<Chord> getEmptyChord() {
        return ScalarSynchronousObservable.create(this.emptyChordStorage.load());
    }

    @Override
    public final Observable<StrummingChordPlayer> getMuteStrumming() {
        // The repository is read here at call time; the list is walked only when someone
        // subscribes.
        List<StrummingPlayer> list = strummingsStorage.getItems();
        // first() emits the first StrummingChordPlayer found; if the list holds none, the stream
        // ends with a NoSuchElementException error instead of completing empty.
        return Observable.create(new OnSubscribeFromIterable(list)).filter(MuteStrummingFilter.getInstance()).map(MuteStrummingMapper.getInstance()).first();
    }

    @Override
    public final Observable<Boolean> wasTutorialOpened() {
        // The preference is read at call time, so a later change is not seen by subscribers of
        // this Observable.
        return ScalarSynchronousObservable.create(Boolean.valueOf(settings.isTutorialChordModeOpened()));
    }
}
