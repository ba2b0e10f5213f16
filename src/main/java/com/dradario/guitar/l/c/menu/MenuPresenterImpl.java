/*
 * Main-menu presenter that keeps SettingsModel, MenuView and AnalyticsTracker in step. attachView
 * stores the view and fills it from the stored settings. consume routes a chosen ScreenType to the
 * matching open method on the view. The toggle methods write the new value to the view first, then
 * to settings, then send an analytics event. Every view call is skipped while no view is attached.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.screen2.ScreenType;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MenuPresenterImpl implements MenuPresenter {
    private MenuView view;
    private final SettingsModel settings;
    private final MenuResolver resolver;
    private final AnalyticsTracker analytics;

    /**
     * The menu rows in display order. They are the same five ScreenTypes that MenuItemSwitchMap
     * maps to cases 1 to 5.
     */
    private static final List<ScreenType> MENU_ITEMS = CollectionsKt.listOf(new ScreenType[]{ScreenType.CHORDS_MODE,
            ScreenType.SOLO_MODE, ScreenType.MORE_APPS, ScreenType.CHORDS_LIB, ScreenType.CHORDS_FIND});
    public static final PresenterConstructorTag Companion = new PresenterConstructorTag((byte) 0);


    public MenuPresenterImpl(SettingsModel model, MenuResolver resolver, AnalyticsTracker analyst) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(resolver, "resolver");
        Intrinsics.checkParameterIsNotNull(analyst, "analyst");

        this.settings = model;
        this.resolver = resolver;
        this.analytics = analyst;
    }

    @Override
    public void attachView(MenuView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        List items = MENU_ITEMS;
        // Once an app click is recorded, more-apps is marked as shown, so later calls also give a
        // badge count of 0.
        boolean appClicked = this.settings.wasAppClicked();
        if (appClicked) {
            this.settings.setMoreAppsShown(true);
        }

        // The non-short-circuit | still evaluates isMoreApps(). Example: appClicked false and
        // isMoreApps false means countMissingApps() is passed; either one true means 0 is passed.
        view.setupChordsView((List) items, !(appClicked | this.settings.isMoreApps()) ? this.resolver.countMissingApps() : 0);
        view.setGuitarName(this.settings.getInstrument().getName());
        view.setCheckboxChecked(this.settings.isStrumming());
        view.setMusicianHand(this.settings.getHandedness());
    }

    @Override
    public void consume(ScreenType item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        MenuView view;
        // Item 1 to 5 becomes an open call on the view; a missing view makes each case a no-op.
        switch(MenuItemSwitchMap.$SwitchMap$com$dradario$guitar$ui$screens$ScreenType[item.ordinal()]) {
            case 1:
                view = this.view;
                if(view != null) {
                    view.openChordsMode();
                    break;
                }
                break;
            case 2:
                view = this.view;
                if(view != null) {
                    view.openSoloMode();
                    break;
                }
                break;
            case 3:
                view = this.view;
                if(view != null) {
                    view.openMoreApps();
                    break;
                }
                break;
            case 4:
                view = this.view;
                if(view != null) {
                    view.openChordsLib();
                    break;
                }
                break;
            case 5:
                view = this.view;
                if(view != null) {
                    view.openChordsFind();
                    break;
                }
                break;
            // Reached for a ScreenType with no table entry (value 0), so nothing opens.
            default:
                break;
        }
    }

    @Override
    public void toggleStrumming() {
        // The new value is the negation of the stored one. Example: stored true gives false, and
        // the event param is "off".
        boolean enabled = !this.settings.isStrumming();
        MenuView view = this.view;
        if (view != null) {
            view.setCheckboxChecked(enabled);
        }

        this.settings.setStrumming(enabled);
        // The analytics event is sent even when no view is attached.
        this.analytics.sendEventWithParams("settings_strumming", MapsKt.mapOf(TuplesKt.to("param", enabled?"on":"off")));
    }

    @Override
    public void onChooseGuitarClicked() {
        MenuView view = this.view;
        if (view != null) {
            view.openChooseGuitar();
        }
    }

    @Override
    public void onFacebookClicked() {
        int clicks = this.settings.getFacebookClicks();
        SettingsModel settings = this.settings;
        // The stored count increases by one on every call. At Integer.MAX_VALUE it wraps to a
        // negative number, and the event below then stops firing.
        ++clicks;
        settings.setFacebookClicks(clicks);
        // After the increment, the event fires from the second click on. Example: stored 0 becomes
        // 1 with no event; stored 1 becomes 2 and fires the event.
        if (clicks > 1) {
            this.analytics.sendEvent("facebook_click_2");
        }

        MenuView view = this.view;
        if (view != null) {
            view.onRestoreBundle();
        }

    }

    @Override
    public void onHandednessClicked() {
        // Computed once and used for the view, the settings and the analytics event, so all three
        // agree.
        Handedness newValue = Handedness.opposite(this.settings.getHandedness());
        MenuView view = this.view;
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull(newValue, "newValue");
            view.setMusicianHand(newValue);
        }

        SettingsModel settings = this.settings;
        Intrinsics.checkExpressionValueIsNotNull(newValue, "newValue");
        settings.setHandedness(newValue);
        // "right" only when the new value equals RIGHT_HANDED; any other value is reported as
        // "left".
        this.analytics.sendEventWithParams("settings_hand", MapsKt.mapOf(TuplesKt.to("param", Intrinsics.areEqual(Handedness.RIGHT_HANDED, newValue)?"right":"left")));
    }

    @Override
    public boolean onBackPressed() {
        MenuView view = this.view;
        if (view != null) {
            if (view.isBundleReady()) {
                view.purchaseBundle();
            } else {
                view.onBuyBundle();
            }
        }

        // Always returns true, even with no view attached.
        return true;
    }
}
