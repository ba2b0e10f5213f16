package com.dradario.guitar.result;

/**
 * What ChordResultSharer.start does on the platform side: called when a chord-mode song could not
 * be loaded.
 */
public interface ResultResolver {
    void resolve();
}
