/*
 * Handles carousel events on the guitar-choice screen. For each event it first gets the model
 * behind the carousel item: a GuitarType from a ProductCard, a NativeAdItem from a
 * NativeAdImageView, or null for anything else. A CENTERED event delivers that model to the
 * selection callback, logs analytics, and decides whether the screen shows its unlock button or
 * its bundle label. A CLICKED event either starts the unlock flow for a locked guitar or plays a
 * short press animation that runs the item's action when it ends. It reads and changes the
 * screen's package-visible fields and calls its show and hide methods.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.bundle.PurchaseSource;
import com.dradario.bundle.Resolver;
import com.dradario.bundle.StageBinder;
import com.dradario.core.features.nativeads.NativeAdImageView;
import com.dradario.core.features.nativeads.NativeAdItem;
import com.dradario.core.features.nativeads.PositionedItem;
import com.dradario.core.carousel.CarouselEvent;
import com.dradario.core.carousel.CarouselItem;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.shop.product.ProductCard;

import java.util.HashMap;

/**
 * The class has the same simple name as the core interface it implements, so the interface is
 * written with its full package.
 */
final class CarouselListener implements com.dradario.core.carousel.CarouselListener {

    final ChooseGuitarScreen screen;
    private final ResultCallback<PositionedItem> selectionCallback;
    /**
     * Set when the CASE entry is centered. The next non-CASE guitar to be centered logs the
     * coming-soon event with the tapped flag, then clears both flags.
     */
    private boolean pendingComingSoon;
    /**
     * Set by a click on the CASE entry, so the coming-soon event can report whether CASE was
     * tapped while it was centered.
     */
    boolean tapped;

    CarouselListener(final ChooseGuitarScreen screen, ResultCallback<PositionedItem> selectionCallback) {
        this.screen = screen;
        pendingComingSoon = false;
        tapped = false;
        this.selectionCallback = selectionCallback;
    }

    private void animateClick(final CarouselItem item, final PositionedItem model) {
        // Scaling around the center makes the card shrink in place instead of toward its
        // bottom-left corner.
        item.setOrigin(Align.center);
        // The card scales down to 0.9 over 0.06 s and back to 1 over 0.06 s. The item action runs
        // only after those 0.12 s, so leaving the screen never cuts off the press feedback.
        item.addAction(Actions.sequence(
                Actions.scaleTo(0.9f, 0.9f, 0.06f),
                Actions.scaleTo(1, 1, 0.06f),
                Actions.run(() -> {
                    if(model instanceof GuitarType) {
                        GuitarType guitarType = (GuitarType) model;
                        // A bundle-only guitar opens the bundle purchase chooser instead of
                        // leaving. CASE only logs a tap. Any other guitar leaves through
                        // onBackPressed, because its selection was already delivered when it was
                        // centered.
                        if(guitarType.isBundleOnly()) {
                            screen.chooser.show(screen.stage, PurchaseSource.CHOOSE_GUITAR, 0f);
                        } else if(GuitarType.CASE == guitarType) {
                            AnalystBuilder.get().logEvent("guitar_coming_soon_remote_config_tap");
                        } else {
                            screen.onBackPressed();
                        }
                    } else if(model instanceof NativeAdItem) {
                        // The native ad with this exact name only logs an event. Every other ad
                        // logs a click under its name and opens its URL through the platform.
                        if("taylor_promo".equals(model.getName())) {
                            AnalystBuilder.get().logEvent("taylor");
                        } else {
                            AnalystBuilder.get().logEvent("native_card_click", new HashMap<String, String>() {{
                                put("native_card_name", model.getName());
                            }});
                            Gdx.net.openURI(((NativeAdItem) model).getUrl());
                        }
                    }
                })
        ));
    }

    @Override
    public void onEvent(CarouselEvent event, CarouselItem item) {
        // The model stays null for any other item type. A CENTERED event then delivers null, no
        // branch below matches, and the unlock button ends up hidden.
        PositionedItem model = null;
        if(item instanceof ProductCard) {
            model = ((ProductCard) item).getProduct();
        } else if(item instanceof NativeAdImageView) {
            model = ((NativeAdImageView) item).getItem();
        }

        if(CarouselEvent.CENTERED == event) {
            if(selectionCallback != null) {
                selectionCallback.deliver(model);
            }

            boolean unlockVisible = false;
            boolean bundleLabelVisible = false;
            // The bundle label is hidden first and shown again below only for a bundle-only
            // guitar, so moving away from such a guitar hides it.
            if(screen.bundleLabelImage != null) {
                screen.bundleLabelImage.setVisible(false);
            }
            if(model instanceof GuitarType) {
                GuitarType type = (GuitarType) model;
                if(GuitarType.CASE != type) {
                    bundleLabelVisible = type.isBundleOnly();
                    // True only for a new, non-premium user whose centered guitar is not in the
                    // unlocked set. If that guitar is also bundle-only, the bundle label is shown
                    // instead of the unlock button.
                    unlockVisible = !((GuitarGame) screen.game).getConfig().isPremium() && screen.appPrefs.isNewUser() &&
                            !screen.appPrefs.isGuitarUnlocked(type.name());

                    AnalystBuilder.get().logEvent("guitar_select", new HashMap<String, String>() {{
                        put("instrument_select", type.getAnalyticsName());
                    }});

                    if(pendingComingSoon) {
                        AnalystBuilder.get().logEvent("guitar_coming_soon", new HashMap<String, String>() {{
                            put("tap", tapped ? "yes" : "no");
                        }});
                        tapped = false;
                        pendingComingSoon = false;
                    }
                } else {
                    // Centering CASE leaves both flags false, so the unlock button is hidden and
                    // the label stays hidden.
                    pendingComingSoon = true;
                }
            } else if(model instanceof NativeAdItem) {
                final PositionedItem nativeAd = model;
                AnalystBuilder.get().logEvent("native_card_impression", new HashMap<String, String>() {{
                    put("native_card_name", nativeAd.getName());
                }});
            }

            if(unlockVisible && !bundleLabelVisible) {
                screen.showUnlockButton();
            } else {
                if(bundleLabelVisible && screen.bundleLabelImage != null) {
                    screen.bundleLabelImage.setVisible(true);
                }
                screen.hideUnlockButton();
            }
        } else if(CarouselEvent.CLICKED == event) {
            if(model instanceof GuitarType) {
                GuitarType guitarType = (GuitarType) model;
                if(GuitarType.CASE == guitarType) {
                    tapped = true;
                    animateClick(item, model);
                } else if(screen.appPrefs.isNewUser() && !((GuitarGame) screen.game).getConfig().isPremium() && !screen.appPrefs.isBundlePurchased() &&
                        !screen.appPrefs.isGuitarUnlocked(guitarType.name()) && !guitarType.isBundleOnly()) {
                    if(((GuitarGame) screen.game).platform2 instanceof Resolver) {
                        // The screen is passed as the Resettable, so when the bind flow finishes
                        // it calls refresh, which unlocks the centered guitar. Without a Resolver
                        // platform, the guitar is unlocked at once.
                        StageBinder.instance.bind(screen.stage, Color.argb8888(Color.WHITE), (Resolver) ((GuitarGame) screen.game).platform2, screen);
                    } else {
                        screen.onGuitarUnlocked();
                    }
                } else {
                    animateClick(item, model);
                }
            } else {
                animateClick(item, model);
            }
        }
    }

}
