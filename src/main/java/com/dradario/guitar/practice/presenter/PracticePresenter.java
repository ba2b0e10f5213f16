/*
 * Drives the practice screen: it reacts to view lifecycle calls and lesson choices, asks
 * SoloRepository for observables of songs, note pairs and playback, and updates a SoloView and a
 * SoundTarget from what they emit. The int state (IDLE, PLAYING or LEARNING) decides how a played
 * note is judged and what attachView restores. Subscriptions go into one CompositeSubscription
 * that detachView clears, while the preview and learn subscriptions are also kept in fields so a
 * new lesson can cancel the previous one. The package-level static methods at the end take the
 * presenter as a parameter and change its view, queue and state from outside an instance call.
 * Statistics are only recorded while analytics is non-null, which holds only for the first three
 * plays.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.math.Vector2;
import com.dradario.analytics.SoloModeStats;
import com.dradario.bundle.SchedulerTransformers;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.player.ChannelNoteEvent;
import com.dradario.guitar.chords.LessonItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PracticePresenter implements PracticeView
{
    /**
     * Source of song lists, playback and note-pair streams, and of note-name and fret lookups.
     */
    final SoloRepository model;
    final SoundTarget soundPlayer;
    /**
     * Null whenever no view is attached; most UI work below is guarded by a null check for that
     * reason.
     */
    SoloView view;
	/**
	 * Holds every subscription passed to addSubscription; detachView clears it so queued callbacks
	 * stop with the view.
	 */
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Learn-mode stream from onLessonLocked; it is never put in subscriptions, so it is cancelled
	 * only through explicit unsubscribe calls.
	 */
	private Subscription learnSubscription;
    /**
     * Delayed note-pair stream from startPreview; it is held here as well as in subscriptions so a
     * new preview or a track-list load can cancel it alone.
     */
    private Subscription previewSubscription;
    /**
     * One of PracticeState.IDLE, PLAYING or LEARNING; onNoteHit and attachView branch on it.
     */
    int state;
    /**
     * Created lazily by startPreview and filled by startPlaying; while PLAYING, its current pair
     * is the note the user must hit next.
     */
    NotePairIterator trackQueue;
    LessonItem selectedTrack;
    /**
     * Play count read after this constructor increments it, so it already includes the current
     * play.
     */
    private int handCount;
    /**
     * True from the second play on, until onPause clears it; attachView uses it to choose between
     * onPause and resetProgress.
     */
    private boolean multiHand;
    /**
     * Set by onStart on the first play and consumed by the next onContinue, which then posts
     * RestartAction exactly once.
     */
    private boolean restartPending;
    SoloModeStats analytics;
    /**
     * Progress saved by onLessonUnlocked and applied once by restoreScroll, which sets it to -1
     * afterwards.
     */
    private float scrollOffset;
    /**
     * Ids counted by both onLessonSelected and onLessonLocked, so a track already counted as
     * played is not counted again as learned.
     */
    private final Set<Integer> uniqueTrackIds;

    public PracticePresenter(final SoloRepository model, final SoundTarget soundPlayer)
    {
        this.model = model;
        this.soundPlayer = soundPlayer;
        state = PracticeState.IDLE;
        // Incrementing before reading makes the value read include this construction.
        model.incrementPlayCount();
        handCount = model.getPlayCount();
        multiHand = handCount > 1;
        restartPending = false;
        // Stats are created only when handCount is 1, 2 or 3; from the fourth play analytics stays
        // null and every statistics call is skipped.
        if(handCount <= 3)
        {
            analytics = new SoloModeStats(handCount);
            analytics.sendStart();
            analytics.setParam("Hand", model.getTuning().getLabel());
        }
        uniqueTrackIds = new HashSet<Integer>();
    }

    @Override
    public final void consume(LessonItem track)
    {
        LessonItem item = (LessonItem)track;
        if(view != null)
        {
            // Selected items go straight to onLessonUnlocked; others first have their completion
            // queried, and the result is handed to ToggleSongAction through the shared
            // SchedulerTransformers transformer.
            if(item.isSelected())
            {
                onLessonUnlocked(item);
            } else
            {
                addSubscription(model.isSongComplete(item).compose(SchedulerTransformers.getTransformer()).subscribe(ToggleSongAction.create(this, item)));
            }
        }
    }

    /**
     * @see PracticeView#onStart()
     */
    @Override
    public final void onStart()
    {
        // Only the first play loads the list at start, and it arms restartPending for the
        // following onContinue.
        if(handCount == 1)
        {
            loadTrackList();
            restartPending = true;
        }
    }

    /**
     * @see PracticeView#attachView(SoloView)
     */
    @Override
    public final void attachView(SoloView soloView)
    {
        view = soloView;
        // PLAYING re-highlights the pair still waiting to be hit; LEARNING shows the pause control
        // and pauses model playback.
        if(PracticeState.PLAYING == state)
        {
            highlightNotes(trackQueue.current);
        } else
            if(PracticeState.LEARNING == state)
            {
                view.showPause();
                model.pausePlayback();
            } else
            {
                // The second play calls onPause, later plays reset progress, and the first play
                // does neither; every idle case then subscribes to the current song.
                if(handCount == 2 && multiHand)
                {
                    view.onPause();
                } else
                    if(handCount > 2 && multiHand)
                    {
                        view.resetProgress();
                    } 
                addSubscription(model.currentSong().subscribe(SongUnlockAction.create(this, soloView), ErrorLogger.instance()));
            }
    }

    /**
     * @see PracticeView#detachView()
     */
    @Override
    public final void detachView()
    {
        // Clearing unsubscribes everything added so far, before the view is released. It needs an
        // attached view, since isPaused is called without a null check.
        subscriptions.clear();
        if(view.isPaused())
        {
            view.hideIntro();
            view.postRunnable(null);
            closeTrackList();
        }
        // In LEARNING the model's playback is resumed and the learn stream is left subscribed; in
        // every other state the learn stream is cancelled.
        if(PracticeState.LEARNING == state)
        {
            model.resumePlayback();
        } else
        {
            unsubscribe(learnSubscription);
        } 
        view = null;
    }

    /**
     * @see PracticeView#onPause()
     */
    @Override
    public final void onPause()
    {
        // LEARNING ends through stopPlayback; PLAYING cancels the preview stream and shows the
        // loading state.
        if(PracticeState.LEARNING == state)
        {
            stopPlayback();
        } else
            if(PracticeState.PLAYING == state)
            {
                state = PracticeState.IDLE;
                if(view != null)
                {
                    view.hideHelp();
                    view.showLoading();
                } 
                unsubscribe(previewSubscription);
            } 
        // Whatever the earlier state, the selection is dropped and the presenter returns to IDLE.
        selectedTrack = null;
        state = PracticeState.IDLE;
        if(view != null)
        {
            view.finish();
            multiHand = false;
            // A paused view only has its list closed; otherwise the screen is cleared, results are
            // shown and the song list is reloaded.
            if(view.isPaused())
            {
                view.hideIntro();
                view.postRunnable(null);
                closeTrackList();
            } else
            {
                view.clearScreen();
                view.showResults();
                loadTrackList();
            } 
        } 
    }

    /**
     * @see com.dradario.bundle.Resettable#refresh()
     */
    @Override
    public final void refresh() {}

    final void loadTrackInfo(LessonItem track)
    {
        // A null track does nothing; the restartSong result goes to ProfileReloadAction and its
        // errors to ErrorPrinter.
        if(track != null)
        {
            LessonItem lessonItem = track;
            addSubscription(model.restartSong(lessonItem).compose(SchedulerTransformers.getTransformer()).subscribe(ProfileReloadAction.instance(), 
                ErrorPrinter.instance()));
        } 
    }

    /**
     * @see PracticeView#onRetry()
     */
    @Override
    public final void onRetry()
    {
        // Cancels learning and resets to IDLE before the same selected track is reloaded and
        // previewed again.
        stopPlayback();
        if(view != null)
        {
            view.showResults();
            view.showLoading();
            loadTrackInfo(selectedTrack);
            startPreview(selectedTrack);
        } 
    }

    /**
     * @see PracticeView#onResume()
     */
    @Override
    public final void onResume()
    {
        if(view != null)
        {
            view.hideIntro();
            view.clearScreen();
            // onPause and onFinish set selectedTrack to null, so after them resuming does not
            // restart a preview.
            if(selectedTrack != null)
            {
                startPreview(selectedTrack);
            }
        }
        if(analytics != null)
        {
            analytics.incrementNavigation("Restart");
        }
    }

    /**
     * @see PracticeView#onShowTrackList()
     */
    @Override
    public final void onShowTrackList()
    {
        if(view != null)
        {
            view.hideIntro();
            view.clearScreen();
            loadTrackList();
        }
        if(analytics != null)
        {
            analytics.incrementNavigation("TrackList");
        }
    }

    /**
     * @see PracticeView#onFinish()
     */
    @Override
    public final void onFinish()
    {
        state = PracticeState.IDLE;
        if(view != null)
        {
            view.hideIntro();
            view.clearScreen();
            state = PracticeState.IDLE;
            selectedTrack = null;
            view.showLoading();
        }
        if(analytics != null)
        {
            analytics.incrementNavigation("Finish");
        }
    }

    /**
     * @see com.dradario.bundle.LessonActionListener#onLessonSelected(LessonItem)
     */
    @Override
    public final void onLessonSelected(LessonItem track)
    {
        if(view != null)
        {
            view.hideIntro();
            view.postRunnable(null);
            view.onShow();
            view.clearScreen();
            closeTrackList();
            startPreview(track);
        }
        if(analytics != null)
        {
            analytics.incrementEvent("No_Unique_Played");
            // Set.add returns false for ids already seen, so repeating track 5 twice gives
            // No_Unique_Played 2 but Unique_Played 1.
            if(uniqueTrackIds.add(track.getId()))
            {
                analytics.incrementEvent("Unique_Played");
            }
        }
    }

    private void addSubscription(Subscription subscription)
    {
        subscriptions.add(subscription);
    }

    private static void unsubscribe(Subscription subscription)
    {
        // Null-safe and skips subscriptions that are already cancelled, so it can be called on
        // fields that were never assigned.
        if(subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }

    private void stopPlayback()
    {
        state = PracticeState.IDLE;
        if(view != null)
        {
            view.hideHelp();
        }
        unsubscribe(learnSubscription);
    }

    final void startPreview(LessonItem track)
    {
        // The selection is recorded first so later callbacks and onResume see the track being
        // previewed.
        selectedTrack = track;
        if(trackQueue == null)
        {
            trackQueue = new NotePairIterator();
        }
        // Both earlier streams are cancelled so that only one lesson stream is running at a time.
        unsubscribe(previewSubscription);
        unsubscribe(learnSubscription);
        // Note pairs arrive 1.5 s after subscribing; FinishAction runs when the chain is
        // subscribed, and TrackListAction receives each emission.
        previewSubscription = model.getNotePairs(track).delay(1500L, TimeUnit.MILLISECONDS).compose(SchedulerTransformers.getTransformer()).doOnSubscribe(FinishAction.create(this)).subscribe(TrackListAction.create(this));
        addSubscription(previewSubscription);
    }

    /**
     * @see com.dradario.bundle.LessonActionListener#onLessonLocked(LessonItem)
     */
    @Override
    public final void onLessonLocked(LessonItem track)
    {
        if(view != null)
        {
            view.hideIntro();
            view.postRunnable(null);
            view.clearScreen();
            closeTrackList();
            selectedTrack = track;
            view.showIntro();
            unsubscribe(previewSubscription);
            unsubscribe(learnSubscription);
            // Playback events are delayed by 1.5 s, and ExitAction runs at subscription time.
            Observable learnObservable = model.startPlayback(track).delay(1500L, TimeUnit.MILLISECONDS).compose(SchedulerTransformers.getTransformer()).doOnSubscribe(ExitAction.create(this));
            rx.functions.Action0 onResult = ResumeAction.create(this);
            rx.functions.Action1 first = rx.functions.Actions.empty();
            rx.functions.Action1 second = rx.functions.Actions.empty();
            // The two empty actions leave onNext and onError untouched, so the wrapping with
            // OnSubscribeDoOnEach adds only ResumeAction, which runs when the stream completes.
            rx.internal.util.ActionObserver observer = new rx.internal.util.ActionObserver<>(first, second, onResult);
            // ScoreAction receives each playback item; the subscription replaces learnSubscription
            // but is not added to subscriptions.
            learnSubscription = Observable.create(new rx.internal.operators.OnSubscribeDoOnEach(learnObservable, observer)).subscribe(ScoreAction.create(this));
        }
        if(analytics != null)
        {
            analytics.incrementEvent("No_Unique_Learned");
            if(uniqueTrackIds.add(track.getId()))
            {
                analytics.incrementEvent("Unique_Learned");
            }
        }
    }

    /**
     * @see PracticeView#onBackPressed()
     */
    @Override
    public final boolean onBackPressed()
    {
        boolean handled = false;
        // Requires an attached view. It returns true only when a paused view absorbs the press by
        // closing its list.
        if(view.isPaused())
        {
            view.hideIntro();
            view.postRunnable(null);
            closeTrackList();
            handled = true;
        } else
        {
            unsubscribe(learnSubscription);
            if(analytics != null)
            {
                // One Promo_Impression is counted per lesson, so 4 lessons add 4, and then the end
                // event is sent.
                for(int i = 0; i < model.getLessonCount(); i++)
                {
                    analytics.incrementEvent("Promo_Impression");
                }
                analytics.sendEnd();
            }
        }
        return handled;
    }

    /**
     * @see PracticeView#onContinue()
     */
    @Override
    public final void onContinue()
    {
        if(view != null)
        {
            view.hideIntro();
            // RestartAction is posted only on the first onContinue after the first-play onStart;
            // later calls post null.
            view.postRunnable(restartPending ? RestartAction.create(this) : null);
            restartPending = false;
            closeTrackList();
        }
    }

    /**
     * @see com.dradario.bundle.LessonActionListener#onLessonUnlocked(LessonItem)
     */
    @Override
    public final void onLessonUnlocked(final LessonItem track)
    {
        if(view != null)
        {
            // The current progress is saved here so restoreScroll can reapply it when the list or
            // the song is shown again.
            scrollOffset = view.getProgress();
            selectedTrack = track;
            // A view that is already playing is only rebound; otherwise playSong for the chosen
            // track reports to ProfileUpdateAction.
            if(view.isPlaying())
            {
                view.bindStageToPlatform();
            } else if(selectedTrack != null)
            {
                model.playSong(selectedTrack).subscribe(ProfileUpdateAction.create(this));
            }
        }
    }
    
    private void loadTrackList()
    {
        // The pending preview is cancelled before songs load, and ListUpdateAction receives the
        // loaded list.
        unsubscribe(previewSubscription);
        addSubscription(model.loadSongs().compose(SchedulerTransformers.getTransformer()).subscribe(ListUpdateAction.create(this)));
    }

    private void closeTrackList()
    {
        if(view != null)
        {
            view.onShow();
        }
        if(analytics != null)
        {
            analytics.incrementEvent("List_Closed");
        }
    }

    final void restoreScroll()
    {
        // Only a positive offset is applied. For example, a saved 0.4 goes to setVolume(0.4) and
        // is then marked -1, so further calls do nothing until onLessonUnlocked saves a new value.
        if(scrollOffset > 0)
        {
            view.setVolume(scrollOffset);
            scrollOffset = -1;
        }
    }

    /**
     * @see PracticeView#onNoteHit(int, int, String)
     */
    @Override
    public final void onNoteHit(int track, int fret, final String name)
    {
        // Outside PLAYING every hit is sounded and shown by name, string and fret; only IDLE also
        // updates the timer.
        if(state != PracticeState.PLAYING)
        {
            soundPlayer.playSound(name);
            if(view != null)
            {
                view.showText(name, track, fret);
            }
            if(state == PracticeState.IDLE)
            {
                updateTimer(1000L);
            }
        } else
        {
            Pair<ChannelNoteEvent, ChannelNoteEvent> pair = trackQueue.current;
            ChannelNoteEvent event = pair.getFirst();
            String trackName = model.getSongName(event.getNoteValue());
            // In PLAYING a hit counts only on the channel of the first note and with a name equal,
            // ignoring case, to that note's name, so "e" matches "E"; any other hit is ignored.
            if(track == event.getChannel() && name.equalsIgnoreCase(trackName))
            {
                soundPlayer.playSound(name);
                updateTimer(1000L);
                // The queue moves forward, and the titles come from the pair just completed, with
                // the right note's name overwriting the left one's.
                Pair<ChannelNoteEvent, ChannelNoteEvent> next = NotePairIterator.nextPair(trackQueue);
                if(pair != null)
                {
                    ChannelNoteEvent left = pair.getFirst();
                    ChannelNoteEvent right = pair.getSecond();
                    if(left != null)
                    {
                        view.setTitle(model.getSongName(left.getNoteValue()));
                    }
                    if(right != null)
                    {
                        view.setTitle(model.getSongName(right.getNoteValue()));
                    }
                } 
                highlightNotes(next);
                // A null next pair means every pair has been hit, so play mode ends back in IDLE.
                if(next == null)
                {
                    state = PracticeState.IDLE;
                    if(view != null)
                    {
                        view.onResume();
                        view.onDispose();
                        view.showLoading();
                    } 
                } 
            } 
        } 
    }

    protected void updateTimer(long millis)
    {
        if(view != null)
        {
            view.setSpeed(TimeUnit.MILLISECONDS.toSeconds(1000L));
        } 
    }

    private void highlightNotes(Pair<ChannelNoteEvent, ChannelNoteEvent> pair)
    {
        if(view != null && pair != null)
        {
            ChannelNoteEvent left = pair.getFirst();
            ChannelNoteEvent right = pair.getSecond();
            // The left note scrolls the fretboard to its fret and is shown as a hint; the right
            // note is shown as a score without scrolling.
            if(left != null)
            {
                int gridIndex = model.toFret(left.getNoteValue(), left.getChannel());
                scrollToNote(gridIndex);
                view.showHint(model.getSongName(left.getNoteValue()), left.getChannel(), gridIndex);
            } 
            if(right != null)
            {
                view.showScore(model.getSongName(right.getNoteValue()), right.getChannel(), model.toFret(right.getNoteValue(), right.getChannel()));
            } 
        } 
    }

    private void scrollToNote(int index)
    {
        if(view != null)
        {
            Vector2 vec = view.getStringPosition(index);
            // A null string position leaves the offset as it was.
            if(vec != null)
            {
                view.setOffset(vec.x, vec.y);
            } 
        } 
    }

    static void reloadTrackList(PracticePresenter presenter, LessonItem track)
    {
        // Loads the songs again and appends them through ListAppendAction; the subscription is
        // cleared on detachView like the others.
        presenter.addSubscription(presenter.model.loadSongs().compose(SchedulerTransformers.getTransformer()).subscribe(ListAppendAction.create(presenter)));
    }

    static void markTrackStarted(LessonItem track)
    {
        track.setEnabled(true);
    }

    static void showPlayMode(PracticePresenter presenter)
    {
        // Requires an attached view, since view is used without a null check; the same holds for
        // showLearnMode and resetHandProgress.
        presenter.view.showLoading();
        presenter.view.showResults();
        presenter.view.setLabel("Play");
    }

    static void startPlaying(PracticePresenter presenter, List notes)
    {
        // Notes are loaded and the first pair is highlighted before the state becomes PLAYING, so
        // onNoteHit always has a current pair to judge against.
        presenter.trackQueue.setNotes(notes);
        presenter.highlightNotes(NotePairIterator.nextPair(presenter.trackQueue));
        presenter.state = PracticeState.PLAYING;
    }

    static void showLearnMode(PracticePresenter presenter)
    {
        presenter.view.showPause();
        presenter.view.showLoading();
        presenter.view.setLabel("Learn");
        presenter.state = PracticeState.LEARNING;
    }

    static void finishLearning(PracticePresenter presenter)
    {
        presenter.state = PracticeState.IDLE;
        if(presenter.view != null)
        {
            presenter.view.showResults();
            presenter.view.hideHelp();
        }
        // Learning ends by reloading the same track and previewing it in play mode.
        presenter.loadTrackInfo(presenter.selectedTrack);
        presenter.startPreview(presenter.selectedTrack);
    }

    static void playLearnNote(PracticePresenter presenter, ChannelNoteEvent event)
    {
        // Each learn event scrolls to its fret, shows the note name and plays its sound; the event
        // is skipped when no view is attached.
        if(presenter.view != null)
        {
            int pitch = event.getNoteValue();
            int channel = event.getChannel();
            int gridIndex = presenter.model.toFret(pitch, channel);
            String noteName = presenter.model.getSongName(pitch);
            presenter.scrollToNote(gridIndex);
            presenter.view.showText(noteName, channel, gridIndex);
            presenter.soundPlayer.playSound(noteName);
        }
    }

    static void openTrack(PracticePresenter presenter, LessonItem track, Boolean complete)
    {
        // A complete track opens in play preview, an incomplete one in learn mode; a null Boolean
        // throws on unboxing.
        if(complete)
        {
            presenter.onLessonSelected(track);
        } else
        {
            presenter.onLessonLocked(track);
        }
    }

    static void resetHandProgress(PracticePresenter presenter)
    {
        presenter.view.resetProgress();
    }

    static void showTrackList(PracticePresenter presenter, List songs)
    {
        if(presenter.view != null)
        {
            // Unlike refreshTrackList, this also restores the saved scroll and counts List_Open.
            presenter.restoreScroll();
            presenter.view.onResume();
            presenter.view.hideResults();
            presenter.view.showNotes(songs);
        }
        if(presenter.analytics != null)
        {
            presenter.analytics.incrementEvent("List_Open");
        }
    }

    static void refreshTrackList(PracticePresenter presenter, List songs)
    {
        if(presenter.view != null)
        {
            presenter.view.onResume();
            presenter.view.hideResults();
            presenter.view.showNotes(songs);
        }
    }

}
