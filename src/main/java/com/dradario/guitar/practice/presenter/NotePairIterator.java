package com.dradario.guitar.practice.presenter;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import com.dradario.guitar.player.ChannelNoteEvent;

/**
 * Steps through note pairs one at a time; setNotes must run before the first advance.
 */
final class NotePairIterator {
    Pair<ChannelNoteEvent, ChannelNoteEvent> current;
    Iterator<Pair<ChannelNoteEvent, ChannelNoteEvent>> iterator;

    NotePairIterator() {
    }

    NotePairIterator(byte unused) {
        this();
    }

    // Moves to the next pair; the current pair becomes null once the list is exhausted.
    static Pair nextPair(NotePairIterator pairs) {
        // Once exhausted, every further call keeps returning null rather than throwing.
        if (pairs.iterator.hasNext()) {
            pairs.current = pairs.iterator.next();
        } else {
            pairs.current = null;
        }
        return pairs.current;
    }

    final void setNotes(List<Pair<ChannelNoteEvent, ChannelNoteEvent>> list) {
        this.iterator = list.iterator();
    }
}
