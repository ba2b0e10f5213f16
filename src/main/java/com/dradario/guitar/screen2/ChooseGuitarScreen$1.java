/*
 * Builds a one-entry string map that pairs the key "instrument_select" with the chosen guitar
 * type's analytics name, filled at construction.
 */
package com.dradario.guitar.screen2;

import com.dradario.guitar.fretboard.model.GuitarType;

import java.util.HashMap;

final class ChooseGuitarScreen$1 extends HashMap<String, String> {
  final ChooseGuitarScreen screen;
  final GuitarType guitarType;

  ChooseGuitarScreen$1(ChooseGuitarScreen screen, GuitarType guitarType) {
    super();
    this.screen = screen;
    this.guitarType = guitarType;
    this.put("instrument_select", guitarType.getAnalyticsName());
  }
}
