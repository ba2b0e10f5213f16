package com.dradario.guitar.touch.multi;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dradario.guitar.fretboard.SoloStringHolder;
import com.dradario.guitar.fretboard.model.SoloStringModel;
import com.dradario.guitar.practice.presenter.PracticeView;
import com.dradario.guitar.touch.TouchEvent;
import com.dradario.guitar.touch.TouchEventPool;
import com.dradario.guitar.scroll.PageScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Controls touch input of a user.
 * Takes pointers, intersects them with the fretboard entities and tell the listener if anything happens.
 */
public final class MultiTouchListener extends InputAdapter {

  protected PageScroller fretboard;
  protected SoloStringHolder[] frets;              // frets that are to be touched

  private final PracticeView noteListener;              // whatever happens here will do the real job - the fun stuff
  private final TouchEvent<SoloStringHolder> scratch;     // where a potential event is stored temporarily
  private final TouchEventPool<SoloStringHolder> pool;         // where all events are stored
  private final Vector2 tmp;                     // reused on every touch to compute coordinates
  private final Viewport viewport;

  private final List<Integer> fretsDown;            // here we keep track on what frets are down

  /**
   * Incremented on touch-down and decremented on touch-up. The open-string rule below depends on
   * it.
   */
  private int pointerCount;

  public MultiTouchListener(PracticeView noteListener, Viewport viewport) {
    super();

    this.noteListener = noteListener;
    this.viewport = viewport;

    scratch = new TouchEvent<>();
    pool = new TouchEventPool<>();
    tmp = new Vector2(0f, 0f);
    fretsDown = new ArrayList<>();
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    pointerCount++;
    return process(screenX, screenY, pointer);
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return process(screenX, screenY, pointer);
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    pointerCount--;
    release(pointer);
    return true;
  }

  /**
   * Methods used turn a single tap on the screen into an action.
   * It finally causes the listener to do something.
   */
  private boolean process(int screenX, int screenY, int pointer) {

    TouchEvent<SoloStringHolder> current = scratch;
    TouchEvent<SoloStringHolder> stored = eventAt(pointer);

    Vector2 coordinates = viewport.unproject(tmp.set(screenX, screenY));
    int x = (int) coordinates.x;
    int y = (int) coordinates.y;
    SoloStringHolder entity = null;

    // setFretboard must run before the first touch, because frets and fretboard start null.
    for (SoloStringHolder fret : frets) {
      SoloStringModel fretModel = fret.getModel();
      boolean hit = x >= fretModel.position.x && x < fretModel.position.x + fretModel.size.x && y >= fretModel.position.y - fretModel.size.y / 2 && y < fretModel.size.y / 2 + fretModel.position.y;
      if (hit) {
        entity = fret;
        break;
      }
    }

    if (entity != null) {
      int fret = fretboard.getIndexAt(x, y);
      current.reset();
      current.set(entity, x, y, fret);
      // A match needs both the same string index and the same fret. Sliding across frets on one
      // string plays each fret.
      boolean onSame = stored.pressed && stored.entity.getModel().index == current.entity.getModel().index && stored.fret == current.fret;
      if (!onSame) {
        stored.copyFrom(current);

        SoloStringModel fretModel = stored.entity.getModel();
        int key = stored.fret;
        int strIndex = fretModel.index;
        int noteIndex = key;

        /*
         * If there are other fingers pressing other frets on the same string, we actually
         * think that the user does not want to touch [0] (the open string) but want to choose
         * a highest fret from others.
         */
        if (key == 0 && pointerCount > 1) {
          // The list always holds this pointer's own fret 0, since it was stored just above. So
          // the max is at least 0, and frets 0, 3 and 5 give 5.
          fretsDown.clear();
          for (TouchEvent<SoloStringHolder> each : pool.getEvents()) {
            if (each.pressed && each.entity.getModel().index == strIndex) {
              fretsDown.add(each.fret);
            }
          }
          noteIndex = fretsDown.isEmpty() ? 0 : Collections.max(fretsDown);
        }

        // notes is indexed by fret, so noteIndex must stay below its length.
        String oldNote = fretModel.notes.stringNotes[noteIndex];

        // key is the touched fret, not noteIndex. Only the note name reflects a higher fret held
        // on the same string.
        noteListener.onNoteHit(strIndex, key, oldNote);
      }
    } else {
      release(pointer);
    }
    // Returns false so later input processors also receive the touch.
    return false;
  }

  private TouchEvent<SoloStringHolder> eventAt(int pointer) {
    return pool.obtain(pointer);
  }

  private void release(int pointer) {
    TouchEventPool.release(eventAt(pointer));
  }

  /**
   * The strings come from the scroller. Call again whenever the scroller changes.
   */
  public void setFretboard(PageScroller scroller) {
    fretboard = scroller;
    frets = scroller.getItems();
  }

}
