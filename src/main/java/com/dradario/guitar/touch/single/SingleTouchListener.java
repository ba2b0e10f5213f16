/*
 * Turns touches on chord strings into strum calls to the chords presenter. Each down or drag is
 * unprojected to world coordinates and tested against the string controllers. The pool's event for
 * that pointer remembers the last string hit, so a strum fires only when the pointer reaches a
 * different string or presses again. Touch up, or moving off every string, resets that pointer's
 * event.
 */
package com.dradario.guitar.touch.single;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dradario.guitar.fretboard.ChordStringController;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.chordgame.presenter.ChordsPresenter;
import com.dradario.guitar.touch.TouchEvent;
import com.dradario.guitar.touch.TouchEventPool;

public final class SingleTouchListener extends InputAdapter {

  private final ChordStringController[] entities;
  private final Viewport viewport;
  private final ChordsPresenter listener;

  private final TouchEvent<ChordStringController> scratch;
  private final TouchEventPool<ChordStringController> pool;
  private final Vector2 tmp;

  public SingleTouchListener(ChordStringController[] fretboard, Viewport viewport, ChordsPresenter listener) {
    this.entities = fretboard;
    this.viewport = viewport;
    this.listener = listener;

    scratch = new TouchEvent<ChordStringController>();
    pool = new TouchEventPool<ChordStringController>();
    tmp = new Vector2(0f, 0f);
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    return process(screenX, screenY, pointer);
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return process(screenX, screenY, pointer);
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    TouchEventPool.release(eventAt(pointer));
    return true;
  }

  /**
   * Methods used turn a single tap on the screen into an action.
   * It finally causes the listener to do something.
   */
  private boolean process(int screenX, int screenY, int pointer) {

    TouchEvent<ChordStringController> current = scratch;
    TouchEvent<ChordStringController> stored = eventAt(pointer);

    Vector2 coordinates = viewport.unproject(tmp.set(screenX, screenY));
    int x = (int) coordinates.x;
    int y = (int) coordinates.y;
    ChordStringController entity = null;

    for (ChordStringController fret : entities) {
      ChordStringModel fretModel = fret.getModel();
      // A string's box runs from position.x to position.x plus width and is centred on position.y;
      // with y 100 and height 40, integer y from 80 to 119 hits.
      boolean hit = x >= fretModel.position.x && x < fretModel.position.x + fretModel.size.x && y >= fretModel.position.y - fretModel.size.y / 2 && y < fretModel.size.y / 2 + fretModel.position.y;
      if (hit) {
        entity = fret;
        break;
      }
    }

    if (entity != null) {
      current.reset();
      // The fret is always 0 here, since only the entity matters for the repeat check.
      current.set(entity, x, y, 0);
      // Compared by identity, so dragging along one string does nothing, while sliding onto
      // another string strums again.
      boolean onSame = stored.pressed && stored.entity == current.entity;

      if (!onSame) {
        stored.copyFrom(current);

        listener.onStrumEvent(stored.entity.getModel());
      }
    } else {
      TouchEventPool.release(stored);
    }
    // Returning false leaves down and drag events unhandled, so other input processors can still
    // get them.
    return false;
  }

  private TouchEvent<ChordStringController> eventAt(int pointer) {
    return pool.obtain(pointer);
  }

}
