/*
 * Wraps an optional Runnable so a scene2d run action can call it, doing nothing when it is null.
 */
package com.dradario.guitar.result2;

final class CallbackRunnable implements Runnable {
   final Runnable callback;

   @Override
   public final void run() {
      Runnable callback = this.callback;
      if(callback != null) {
         callback.run();
      }

   }

   CallbackRunnable(Runnable callback) {
      this.callback = callback;
   }
}
