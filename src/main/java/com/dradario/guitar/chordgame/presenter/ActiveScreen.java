/*
 * The two screens MainGamePresenter switches between to route presenter calls.
 */
package com.dradario.guitar.chordgame.presenter;

public enum ActiveScreen {
    MAIN, GAME
}
