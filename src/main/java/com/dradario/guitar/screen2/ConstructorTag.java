package com.dradario.guitar.screen2;

/**
 * Static companion of GameScreen; has no members.
 */
public final class ConstructorTag {
  private ConstructorTag() {
  }

  /**
   * The byte argument is ignored. It only gives this class a public constructor.
   */
  public ConstructorTag(byte marker) {
    this();
  }
}
