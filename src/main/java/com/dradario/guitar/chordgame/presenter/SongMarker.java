/*
 * Empty interface that declares no methods.
 */
package com.dradario.guitar.chordgame.presenter;

public interface SongMarker {

}
