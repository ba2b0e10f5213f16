package com.dradario.guitar.chordgame.presenter;

// Marker interface without members.
public interface PresenterMarker {
}
