/*
 * Plays the sound for one revealed star: index 0 plays "star_song_1", index 2 plays "star_song_3".
 */
package com.dradario.guitar.result2;

final class LogStarEventRunnable implements Runnable {
   final ResultPanel panel;
   final int index;

   @Override
   public final void run() {
      this.panel.getSoundPlayer().playSound("star_song_" + (this.index + 1));
   }

   LogStarEventRunnable(ResultPanel panel, int index) {
      this.panel = panel;
      this.index = index;
   }
}
