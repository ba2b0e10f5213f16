/*
 * Drives the chord mode screen. It subscribes to ChordsModel streams, pushes chords, strummings
 * and tutorial state into the attached ChordsView, plays sounds through a SoundTarget and reports
 * usage to AnalyticsTracker. The constructor subscribes to the empty chord first, and attachView
 * and deliver depend on it having arrived. Rx subscriptions are collected in one
 * CompositeSubscription, which detachView clears along with the view reference. Every view call is
 * guarded by a null check, so events that arrive while detached still play sounds or send
 * analytics but change nothing on screen.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;

public final class ChordsPresenterImpl implements ChordsPresenter {

    /**
     * Analytics keys. Strumming events append a 1-based strumming index to chordStrummingPrefix,
     * for example chord_strumming_1 for the first strumming in the list.
     */
    private static String chordStrummingPrefix = "chord_strumming_";
    private static String chordModeKey = "settings_chordmode";
    private static String chordExitKey = "chord_exit";
    private static String chordTapKey = "chord_tap";
    public static final ChordsPresenterCompanion Companion;

    private final ChordsModel model;
    private final AnalyticsTracker analyst;
    private final CompositeSubscription disposables;
    /**
     * Chord most recently delivered; it falls back to emptyChord when null was delivered.
     */
    private Chord currentChord;
    /**
     * Placeholder chord from the model and the fallback used by deliver and attachView. With
     * ChordsModelImpl the scalar Observable emits synchronously, so it is set before the
     * constructor returns.
     */
    private Chord emptyChord;
    /**
     * Chord taps counted over this presenter's whole life and sent with each tap event; it is
     * never reset in this class.
     */
    private int chordsPlayedCount;
    /**
     * Null while no view is attached; set by attachView and cleared inside detachView's callback.
     */
    private ChordsView view;
    private final SoundTarget player;

    public ChordsPresenterImpl(ChordsModel model, SoundTarget player, AnalyticsTracker analyst) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(player, "player");
        Intrinsics.checkParameterIsNotNull(analyst, "analyst");
        this.model = model;
        this.player = player;
        this.analyst = analyst;
        this.disposables = new CompositeSubscription();

        // Both fields start as the empty chord, so deliver(null) and attachView have a fallback
        // before any real chord arrives.
        Subscription subscription = this.model.getEmptyChord().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                Chord chord = (Chord) it;
                Intrinsics.checkExpressionValueIsNotNull(chord, "it");
                emptyChord = chord;
                Intrinsics.checkExpressionValueIsNotNull(chord, "it");
                currentChord = chord;
            }
        });
        // Kotlin null check on the returned Subscription; the string is only the failure message.
        Intrinsics.checkExpressionValueIsNotNull(subscription, "model.emptyChord\n       …rd = it\n                }");
        this.addSubscription(subscription);
    }

    @Override
    public final void startChordMode(final ChordsView v) {
        Intrinsics.checkParameterIsNotNull(v, "view");
        // The mute strumming player's sound name is built from the view's guitar type, as mute_
        // followed by its resPrefix, so muted strums use sounds for the current guitar. subscribe
        // is given no error handler, so if the repository has no StrummingChordPlayer the first()
        // error surfaces as an Rx OnErrorNotImplementedException.
        Subscription subscription = this.model.getMuteStrumming().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                ((StrummingChordPlayer) it).setSoundName("mute_" + v.getGuitarType().getResPrefix());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "model.muteStrumming\n    \u2026w.guitarType.resPrefix) }");
        this.addSubscription(subscription);
        // Starts a timed analytics event under the chord mode key; exitChordMode later sends that
        // same key as a screen.
        this.analyst.sendTimedEvent(chordModeKey, true);
    }

    @Override
    public final void attachView(final ChordsView v) {
        Intrinsics.checkParameterIsNotNull(v, "view");
        // Stored first so that the deliver call at the end can push the empty chord into this
        // view.
        this.view = v;
        Subscription chordsSubscription = this.model.getChords().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                List list = (List) it;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                v.setChords(list);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(chordsSubscription, "model.chords\n           \u2026be { view.setChords(it) }");
        this.addSubscription(chordsSubscription);
        // Each strumming receives this presenter's SoundTarget before the list reaches the view.
        // If the strumming preference is off, nothing is emitted and setStrummings is not called.
        Subscription strummingsSubscription = this.model.getStrummings().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                List list = (List) it;
                for (StrummingPlayer strumming : (List<StrummingPlayer>) list) {
                    strumming.setSounds(player);
                }
                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                v.setStrummings(list);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(strummingsSubscription, "model.strummings\n       \u2026ngs(it)\n                }");
        this.addSubscription(strummingsSubscription);
        // The tutorial is shown only while the stored flag says it was never opened.
        Subscription tutorialSubscription = this.model.wasTutorialOpened().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                if (!(Boolean) it) {
                    v.showTutorial();
                }

            }
        });
        Intrinsics.checkExpressionValueIsNotNull(tutorialSubscription, "model.wasTutorialOpened(\u2026      }\n                }");
        this.addSubscription(tutorialSubscription);
        // Attaching always resets the screen and currentChord to the empty chord; this throws if
        // the constructor's subscription never delivered one.
        Chord chord = emptyChord;
        if (chord == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyChord");
        }

        deliver(chord);
    }

    @Override
    public final void detachView() {
        // The work happens in the callback: if the tutorial was never opened it is hidden, then
        // the view is dropped and every subscription held so far is cleared.
        Subscription subscription = this.model.wasTutorialOpened().subscribe(new Action1() {
            @Override
            public final void call(Object it) {
                if (!(Boolean) it) {
                    ChordsView currentView = view;
                    if (currentView != null) {
                        currentView.hideTutorial();
                    }
                }

                view = null;
                disposables.clear();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "model.wasTutorialOpened(\u2026tions()\n                }");
        this.addSubscription(subscription);
    }

    @Override
    public final void exitChordMode() {
        // Sends the chord mode key as a screen together with the exit event; view and
        // subscriptions are left untouched.
        this.analyst.sendScreen(chordModeKey);
        this.analyst.sendEvent(chordExitKey);
    }

    @Override
    public final void deliver(Chord chord) {
        // Delivering null shows the empty chord. The chord is recorded in currentChord even when
        // no view is attached.
        Chord selected = chord;
        if (chord == null) {
            Chord fallback = emptyChord;
            if (fallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyChord");
            }

            selected = fallback;
        }

        currentChord = selected;
        ChordsView currentView = view;
        if (currentView != null) {
            currentView.setChord(selected);
        }

    }

    @Override
    public final boolean onBackPressed() {
        // Always reports the back press as handled, and closes the view if one is attached;
        // close() follows the same path.
        ChordsView currentView = view;
        if (currentView != null) {
            currentView.closeView();
        }

        return true;
    }

    @Override
    public final void close() {
        this.onBackPressed();
    }

    @Override
    public final void onChordTapped() {
        // Only random rolls 1 to 3 play a sound, but every tap is counted and reported.
        ChordSoundPlayer.INSTANCE.playRandomChord(player);
        ++chordsPlayedCount;
        // The running count is sent as a string parameter; for example, the third tap sends
        // param=3.
        Map<String, String> params = MapsKt.mapOf(TuplesKt.to("param", String.valueOf(chordsPlayedCount)));
        this.analyst.sendEventWithParams(chordTapKey, params);
    }

    @Override
    public final void onStrumEvent(ChordStringModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // Only string models flagged play make a sound; the view is then moved to model.string
        // through setPosition2.
        if (model.play) {
            player.playSound(model.note);
            ChordsView currentView = view;
            if (currentView != null) {
                currentView.setPosition2(model.string);
            }
        }

    }

    @Override
    public final void increaseStrumming(final StrummingPlayer strumming) {
        Intrinsics.checkParameterIsNotNull(strumming, "strumming");
        // Playback starts at once; the analytics lookup below goes through a fresh load of the
        // model's strummings.
        strumming.play();
        // indexOf uses equals on the freshly loaded list and returns -1 when no match is found.
        // The +1 step turns a 0-based position into a 1-based one, so position 0 sends
        // chord_strumming_1 and a missing strumming sends chord_strumming_0. If the strumming
        // preference is off, nothing is sent.
        Subscription subscription = this.model.getStrummings().map(new Func1() {
            @Override
            public final Object call(Object it) {
                List<?> list = (List) it;
                return list.indexOf(strumming);
            }
        }).map(new FunctionAdapter(IncrementFunction.INSTANCE)).subscribe(new Action1() {
                @Override
                public final void call(Object it) {
                    int index = (Integer) it;
                    // Opens a timed event for this strumming; decreaseStrumming sends the same key
                    // as a screen when the touch is released.
                    analyst.sendTimedEvent(chordStrummingPrefix + index, true);

                }
            });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "model.strummings\n       \u2026D_STRUMMING + it, true) }");
        this.addSubscription(subscription);
    }

    @Override
    public final void decreaseStrumming(final StrummingPlayer strumming) {
        Intrinsics.checkParameterIsNotNull(strumming, "strumming");
        // Stops playback, then does the same index lookup as increaseStrumming, this time through
        // IncrementFunction2.
        strumming.stop();
        Subscription subscription = this.model.getStrummings().map(new Func1() {
            @Override
            public final Object call(Object it) {
                List<?> list = (List) it;
                return list.indexOf(strumming);
            }
        }).map(new FunctionAdapter(IncrementFunction2.INSTANCE)).subscribe(new Action1() {
                @Override
                public final void call(Object it) {
                    int index = (Integer) it;

                    analyst.sendScreen(chordStrummingPrefix + index);
                }
            });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "model.strummings\n       \u2026t(CHORD_STRUMMING + it) }");
        this.addSubscription(subscription);
    }

    /**
     * Ties a subscription to the presenter's lifetime; detachView clears the whole set.
     */
    private final void addSubscription(Subscription subscription) {
        this.disposables.add(subscription);
    }

    static {
        Companion = new ChordsPresenterCompanion((byte) 0);
    }
}
