/*
 * Keeps a back stack of ScreenType values and turns navigation into deferred screen changes.
 * pushScreen and popScreen update the stack, post a runnable that builds the screen through the
 * factory on the render thread, and report the move to promo tracking. Each type appears at most
 * once, since every add first removes any existing copy. The open overloads reorder the stack so
 * that back leads where the caller wants.
 */
package com.dradario.guitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.dradario.core.StageScreen;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.screen.ScreenFactory;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.storage.AppPreferences;

public final class ScreenRouter {
    private final GuitarGame game;
    private final AppPreferences settings;
    private final ScreenFactory screenFactory;

    private Array<ScreenType> screenStack = new Array<>(8);
    /**
     * Written by each pushScreen and read by PopScreenRunnable, so a pop animates exactly when the
     * latest push did.
     */
    boolean animated;

    ScreenRouter(final GuitarGame game, final AppPreferences settings, final ScreenFactory screenFactory) {
        if (game == null) {
            throw new IllegalArgumentException("game can not be null");
        } else if (settings == null) {
            throw new IllegalArgumentException("settings can not be null");
        } else if (screenFactory == null) {
            throw new IllegalArgumentException("screenFactory can not be null");
        }
        this.game = game;
        this.settings = settings;
        this.screenFactory = screenFactory;
    }

    public final void showScreen(ScreenType type) {
        pushScreen(type, false);
    }

    public final void pushScreen(ScreenType screenType, boolean animated) {
        this.animated = animated;
        // Moving an existing entry to the top keeps each type once: pushing MAIN_MENU onto
        // [MAIN_MENU, SETTINGS] gives [SETTINGS, MAIN_MENU], with prev being SETTINGS.
        if (this.screenStack.contains(screenType, false)) {
            this.screenStack.removeValue(screenType, false);
        }
        // An empty stack reports SPLASH as the origin.
        ScreenType prev = this.screenStack.size > 0 ? this.screenStack.peek() : ScreenType.SPLASH;
        this.screenStack.add(screenType);
        Gdx.app.postRunnable(ShowScreenRunnable.of(this, screenType, animated));
        trackTransition(prev, screenType);
    }

    public final void showScreen(ScreenType type, boolean animated) {
        pushScreen(type, animated);
    }

    public final void show(ScreenType type, boolean animated) {
        pushScreen(type, animated);
    }

    /**
     * Opens type over the current screen with the fade, so back returns to the current one.
     */
    public final void open(ScreenType type) {
        pushScreen(type, true);
    }

    /**
     * Leaves the current screen for type, which goes just under it first (e.g. SETTINGS from
     * CHOOSE_GUITAR); startGuitar is the guitar the screen started with, as in popScreen.
     */
    public final void open(ScreenType type, GuitarType startGuitar) {
        // [MAIN_MENU, CHOOSE_GUITAR] becomes [MAIN_MENU, SETTINGS, CHOOSE_GUITAR]; the pop then
        // removes CHOOSE_GUITAR and shows SETTINGS, or PRELOADER if startGuitar differs from the
        // saved guitar.
        this.screenStack.removeValue(type, false);
        this.screenStack.insert(Math.max(this.screenStack.size - 1, 0), type);
        popScreen(startGuitar);
    }

    /**
     * Opens type over returnTo, so back from type comes to returnTo.
     */
    public final void open(ScreenType type, ScreenType returnTo) {
        // [MAIN_MENU, CHORDS_MODE] becomes [CHORDS_MODE, MAIN_MENU, SETTINGS], so back from
        // SETTINGS shows MAIN_MENU.
        this.screenStack.removeValue(returnTo, false);
        this.screenStack.add(returnTo);
        pushScreen(type, true);
    }

    /**
     * Back from CHOOSE_GUITAR: startGuitar is the guitar it started with (see popScreen).
     */
    public final void openInstrument(GuitarType startGuitar) {
        popScreen(startGuitar);
    }

    /**
     * Back to the previous screen, with the saved guitar.
     */
    public final void goBack() {
        popScreen(settings.getGuitar());
    }

    public final void back() {
        goBack();
    }

    public final void showMainMenu() {
        popScreen(settings.getGuitar());
    }

    public final void popScreen(GuitarType requestedType) {
        // Expects a non-empty stack; the popped type is the screen being left.
        ScreenType prev = this.screenStack.pop();

        ScreenType r;
        // PRELOADER and the empty-stack MAIN_MENU are shown without being pushed, so the stack top
        // stays the screen below.
        if (ScreenType.CHOOSE_GUITAR == prev && requestedType != settings.getGuitar()) {
            r = ScreenType.PRELOADER;
        } else if (this.screenStack.size > 0) {
            r = this.screenStack.peek();
        } else {
            r = ScreenType.MAIN_MENU;
        }
        StageScreen s = this.game.getGameScreen();
        // Blocks input on the outgoing stage while the switch waits for the render thread.
        if (s != null)
            s.getStage().getRoot().setTouchable(Touchable.disabled);
        Gdx.app.postRunnable(PopScreenRunnable.of(this, r));
        trackTransition(prev, r);
    }

    final void displayScreen(ScreenType type, boolean animated) {
        SequenceAction in = null;
        AlphaAction out = null;

        if (animated) {
            // The old stage fades out over 0.15 s; in first snaps the new stage to transparent and
            // then fades it in over the same time.
            float time = 0.15f;
            in = Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(time));
            out = Actions.fadeOut(time);
        }

        // A null type or a null screen from the factory leaves the current screen in place.
        if (type != null) {
            StageScreen newScreen = this.screenFactory.createScreen(type);
            if (newScreen != null) {
                if (out != null && in != null) {
                    this.game.swapScreen(newScreen, out, in);
                } else {
                    this.game.setScreen(newScreen);
                }
            }
        }
    }

    /**
     * OnScreenTransition is skipped when the target is PRELOADER or either end is SPLASH or
     * MORE_APPS; CHORDS_MODE, MORE_APPS and MAIN_MENU targets add their own event, so CHORDS_MODE
     * to MAIN_MENU sends OnScreenTransition and then OnSettingsScreen.
     */
    private void trackTransition(ScreenType prev, ScreenType r) {

        if (ScreenType.PRELOADER != r) {
            boolean justLaunched = (
                    ScreenType.SPLASH == prev ||
                            ScreenType.SPLASH == r ||
                            ScreenType.MORE_APPS == prev ||
                            ScreenType.MORE_APPS == r
            );
            if (!justLaunched) {
                GuitarGame.sendPromoEvent(PromoConstants.DefaultEvents.OnScreenTransition.obtain());
            }
        }

        if (ScreenType.CHORDS_MODE == r) {
            GuitarGame.sendPromoEvent(PromoConstants.DefaultEvents.OnMainScreen.obtain());
        } else if (ScreenType.MORE_APPS == r) {
            GuitarGame.sendPromoEvent(PromoConstants.DefaultEvents.OnMoreScreen.obtain());
        } else if (ScreenType.MAIN_MENU == r) {
            GuitarGame.sendPromoEvent(PromoConstants.DefaultEvents.OnSettingsScreen.obtain());
        }
    }
}
