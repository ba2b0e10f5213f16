/*
 * Runnable queued by SlideMessage.show that clears its owner's animating flag at 1.5 s, just
 * before the removeActor step detaches the message.
 */
package com.dradario.guitar.scroll;

final class SlideMessageCallback implements Runnable {

    private final SlideMessage owner;

    private SlideMessageCallback(SlideMessage owner) {
        this.owner = owner;
    }

    public static Runnable create(SlideMessage owner) {
        return new SlideMessageCallback(owner);
    }

    @Override
    public void run() {
        owner.animating = false;
    }
}
