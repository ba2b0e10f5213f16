/*
 * Handles clicks on the play button that SongListItem adds for songs that are neither bundle- nor
 * ad-locked, and passes the row's song to onSongLongClicked.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.bundle.SongActionListener;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

final class BuyClickListener implements ButtonClickHandler {
    final SongListItem owner;

    @Override
    public final void onClick(Actor button) {
        // Cancels touch focus for listeners on the owning item, so the row does not also handle
        // this touch.
        button.getStage().cancelTouchFocus((Actor)this.owner);
        SongActionListener listener = this.owner.getItemListener();
        if(listener != null) {
            // Acts only when a listener exists, the list view is not enabled and the item is not
            // locked.
            if(!this.owner.getListView().isEnabled() && !SongListItem.checkLocked(this.owner)) {
                listener.onSongLongClicked((ChordGameSong)this.owner.getValue());
            }
        }

    }

    BuyClickListener(SongListItem owner) {
        this.owner = owner;
    }
}
