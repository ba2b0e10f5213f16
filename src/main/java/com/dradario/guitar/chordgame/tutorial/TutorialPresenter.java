/*
 * Drives the tutorial. The constructor loads the lesson songs, bindPresenter attaches the view,
 * and onStop builds the item pipeline (sheet load, then MIDI to game items with a mode-dependent
 * delay, then the scheduler transformer) whose items handleInputEvent turns into view updates.
 * Page navigation over three pages lives in currentPage and is moved by onPlay and onSeek. The
 * view reference is nullable and read again before every call, so view updates are skipped before
 * bindPresenter and after showResults. At most one pipeline subscription is held, and each restart
 * or teardown unsubscribes it first.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.util.List;

import rx.Subscription;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.SchedulerTransformers;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ToggleableItem;
import com.dradario.guitar.result2.NoteType;

public final class TutorialPresenter implements ResultView {
    private final LessonRepository model;
    private final AnalyticsTracker analyst;
    private final AppConfig appConfig;

    public final LessonRepository getModel() {
        return this.model;
    }

    @Override
    public final void onItemLongPressed(NoteType type, int index) {
    }

    @Override
    public final void hideResults() {
        // Items stop reaching the subscriber before the loader is stopped and the view is updated.
        unsubscribeQuietly(this.subscription);
        this.model.release();
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            currentView.onExitClick();
        }

        currentView = this.view;
        if(currentView != null) {
            currentView.onNextClick();
        }

        currentView = this.view;
        if(currentView != null) {
            currentView.hideCountdown();
        }

    }

    @Override
    public final void onItemSelected(NoteType type, int index) {
        // Pauses loader playback first, then updates the view: line notes set the layout, circle
        // notes set the progress to index, and other types get only the play-click call.
        this.model.pause();
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            currentView.onPlayClick();
        }

        switch(type)
        {
        case LINE_DOWN:
        case LINE_UP:
            currentView = this.view;
            if(currentView != null) {
                currentView.setLayout(type);
            }
            break;
        case CIRCLE:
            currentView = this.view;
            if(currentView != null) {
                currentView.setProgress(index);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public final void onItemToggled(NoteType type, boolean finished, int index) {
        // Resumes playback; when finished is true, the per-type view updates run first, then the
        // pipeline is torn down, the loader is stopped and the countdown is shown.
        this.model.resume();
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            currentView.onRestartClick();
        }

        currentView = this.view;
        if(currentView != null) {
            currentView.onNextClick();
        }

        switch(type)
        {
        case LINE_DOWN:
        case LINE_UP:
            currentView = this.view;
            if(currentView != null) {
                currentView.onBackClick();
            }

            currentView = this.view;
            if(currentView != null) {
                currentView.showPopup();
            }
            break;
        case CIRCLE:
            currentView = this.view;
            if(currentView != null) {
                currentView.setTempo(index);
            }
            break;
        default:
            break;
        }

        if(finished) {
            unsubscribeQuietly(this.subscription);
            this.model.release();
            currentView = this.view;
            if(currentView != null) {
                currentView.onExitClick();
                currentView.showCountdown();
            }
        }

    }

    @Override
    public final void bindPresenter(ResultPresenter view) {
        // Binding a view always restarts page navigation at page 0.
        this.view = view;
        this.currentPage = 0;
    }

    @Override
    public final void showResults() {
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            currentView.onExitClick();
        }

        // After this every view call in the presenter is skipped until bindPresenter runs again.
        this.view = (ResultPresenter)null;
    }

    @Override
    public final void onStop() {
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            // Exercise chords are loaded only while a view is bound; handleInputEvent indexes into
            // this list and also does nothing without a view.
            this.songChords = this.model.getExercises(this.tutorialSong);
            currentView.setFeedbackListener((ItemActionListener)this);
            currentView.showIntro();
            currentView.setExercises(this.songChords);
            currentView.enableControls();
            currentView.disableControls();
            currentView.showHint();
            currentView.hideHint();
            currentView.hidePopup();
        }

        // Any running pipeline is cancelled first, so only one feeds the view.
        unsubscribeQuietly(this.subscription);
        // loadSheet emits the MIDI file, MidiToChordGameFunc replaces it with the model's
        // game-item stream using getDelay, the shared SchedulerTransformers transformer is
        // applied, and TutorialEventSubscriber handles each item.
        this.subscription = this.model.loadSheet(this.tutorialSong).flatMap(new MidiToChordGameFunc(this)).compose(SchedulerTransformers.getTransformer()).subscribe(new TutorialEventSubscriber(this));
    }

    @Override
    public final void reloadContent() {
        ResultPresenter currentView = this.view;
        if(currentView != null) {
            currentView.hideCountdown();
        }

        currentView = this.view;
        if(currentView != null) {
            // firstSong is the last lesson in the loaded list, as set by TutorialSongsLoadAction.
            currentView.showSong(this.firstSong);
        }

    }

    @Override
    public final void onPlay() {
        // With pageCount 3, pages 0 and 1 advance to 1 and 2, and page 2 does nothing. onSeek
        // updates currentPage, so the score value passed on is the new page.
        if(this.currentPage < pageCount - 1) {
            this.onSeek(this.currentPage + 1);
            ResultPresenter currentView = this.view;
            if(currentView != null) {
                currentView.setScoreValue(this.currentPage);
            }
        }

    }

    @Override
    public final void onPause() {
        // Pausing restarts the lesson through onStop, including a fresh pipeline.
        this.onStop();
    }

    @Override
    public final void onSeek(int page) {
        // Valid pages are 0 through pageCount - 1, that is 0 to 2; an out-of-range page is ignored
        // with no view call.
        boolean inRange = page >= 0 && page <= pageCount - 1;
        if(inRange) {
            ResultPresenter currentView = this.view;
            if(currentView != null) {
                // The animation gets the old page before currentPage is overwritten, for example 0
                // to 1 with a tolerance of 0.12.
                currentView.animateScore(timingTolerance, this.currentPage, page);
            }

            this.currentPage = page;
            // Reaching page 2 takes the congrats branch; any other page takes the pause-click and
            // hide-loader branch.
            if(this.currentPage == pageCount - 1) {
                currentView = this.view;
                if(currentView != null) {
                    currentView.showCongrats();
                }

                currentView = this.view;
                if(currentView != null) {
                    currentView.hideCongrats();
                }
            } else {
                currentView = this.view;
                if(currentView != null) {
                    currentView.onPauseClick();
                }

                currentView = this.view;
                if(currentView != null) {
                    currentView.hideLoader();
                }
            }
        }

    }

    /**
     * Null-safe and idempotent: a missing or already cancelled subscription is left alone.
     */
    private static void unsubscribeQuietly(Subscription subscription) {
        if(subscription != null) {
            if(!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

        }
    }

    public static final float getTimingTolerance() {
        return timingTolerance;
    }

    public static final int getPageCount() {
        return pageCount;
    }

    public static final long getShortDelay() {
        return shortDelay;
    }

    public static final long getLongDelay() {
        return longDelay;
    }

    /**
     * The static constants are reached through this instance; the getters read the values at call
     * time, so the order of assignments in the static block does not matter.
     */
    public static final TutorialPresenterAccessor accessor;
    private ChordGameSong firstSong;
    private ChordGameSong tutorialSong;
    private List<? extends Chord> songChords;
    private Subscription subscription;
    private int currentPage;
    private ResultPresenter view;
    private static float timingTolerance;
    private static int pageCount;
    private static long shortDelay;
    private static long longDelay;

    public static final long getDelay(TutorialPresenter presenter) {
        // Test mode selects 2500 ms and normal mode 1500 ms; ChordEventDelayFunc later subtracts
        // 500, giving chord variants 2000 or 1000 ms.
        return presenter.appConfig.isTestMode()?accessor.getLongDelay():accessor.getShortDelay();
    }

    public static final void handleInputEvent(TutorialPresenter presenter, ToggleableItem input) {
        if(input instanceof ChordVariant) {
            ResultPresenter currentView = presenter.view;
            if(currentView != null) {
                List<? extends Chord> chords = presenter.songChords;
                // The variant's index must be a valid position in songChords, which onStop fills
                // from the model's exercises.
                currentView.showExercise((Chord)chords.get(((ChordVariant)input).getIndex()));
            }
        } else if(input instanceof ChordType) {
            // CHORD_DOWN sets the enabled state and every other ChordType sets the playing state,
            // both from the item's active flag.
            if(ChordType.CHORD_DOWN.equals(input)) {
                ResultPresenter currentView = presenter.view;
                if(currentView != null) {
                    currentView.setEnabled(input.isActive());
                }
            } else {
                ResultPresenter currentView = presenter.view;
                if(currentView != null) {
                    currentView.setPlaying(input.isActive());
                }
            }
        } else if(input instanceof GuitarString) {
            ResultPresenter currentView = presenter.view;
            if(currentView != null) {
                // Guitar strings pass their string index and active flag; any other ToggleableItem
                // is ignored.
                currentView.setStar(((GuitarString)input).getStringIndex(), input.isActive());
            }
        }

    }

    public static final void setTutorialSong(TutorialPresenter presenter, ChordGameSong song) {
        presenter.tutorialSong = song;
    }

    public static final void setFirstSong(TutorialPresenter presenter, ChordGameSong song) {
        presenter.firstSong = song;
    }

    public TutorialPresenter(LessonRepository model, AnalyticsTracker analyst, AppConfig appConfig) {
        this.model = model;
        this.analyst = analyst;
        this.appConfig = appConfig;
        // loadLessons wraps an already fetched list with Observable.just, so on success both songs
        // are set before this constructor returns. With no error action, a database error surfaces
        // from subscribe as OnErrorNotImplementedException in RxJava 1.
        this.model.loadLessons().subscribe(new TutorialSongsLoadAction(this));
    }

    static {
        TutorialPresenterAccessor instance = new TutorialPresenterAccessor((byte)0);
        accessor = instance;
        // These are the score animation tolerance, the three tutorial pages, and the two delays in
        // milliseconds that getDelay picks from.
        timingTolerance = 0.12F;
        pageCount = 3;
        shortDelay = 1500L;
        longDelay = 2500L;
    }
}
