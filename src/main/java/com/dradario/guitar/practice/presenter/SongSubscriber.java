/*
 * Supplies the song list for SoloRepositoryImpl.loadSongs. On each subscription it reads every
 * song through the repository's SongDao, emits the list once and completes, or reports an
 * SQLException through onError. Each signal is sent only while the subscriber is still subscribed.
 */
package com.dradario.guitar.practice.presenter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.Observable;

import com.dradario.guitar.chords.LessonItem;

final class SongSubscriber implements Observable.OnSubscribe {
    private final SoloRepositoryImpl repository;

    private SongSubscriber(SoloRepositoryImpl soloRepositoryImpl) {
        this.repository = soloRepositoryImpl;
    }

    @Override
    public final void call(Object obj) {
        Subscriber object = (Subscriber) obj;
        if (!object.isUnsubscribed()) {
            // onStart is called here by the source itself, before the query runs.
            object.onStart();
        }
        try {
            // Copied into a new ArrayList, so the emitted list is separate from the one the DAO
            // returned. An empty result still emits an empty list and then completes.
            List arrayList = new ArrayList(this.repository.storage.getAllSongs());
            // A premium build or a bought bundle opens every song: each item is emitted with selected
            // cleared.
            if (this.repository.settings.isPremium() || this.repository.progress.isBundlePurchased()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((LessonItem) it.next()).setSelected(false);
                }
            }
            if (!object.isUnsubscribed()) {
                object.onNext(arrayList);
            }
        } catch (SQLException e) {
            if (!object.isUnsubscribed()) {
                object.onError(e);
            }
            return;
        }
        // Runs after the try block on the success path only.
        if (!object.isUnsubscribed()) {
            object.onCompleted();
        }
    }

    public static Observable.OnSubscribe create(SoloRepositoryImpl soloRepositoryImpl) {
        return new SongSubscriber(soloRepositoryImpl);
    }
}
