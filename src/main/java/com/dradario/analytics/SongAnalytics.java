/*
 * Turns chord-game moments into tracker events. Song start and finish carry the song title, and
 * the finish also carries a clamped star rating. Each end-screen button shares one action event,
 * told apart by its action value. Events go to the tracker passed in, not the shared singleton,
 * and a song start can also switch on notifications in the repository.
 */
package com.dradario.analytics;

import com.badlogic.gdx.math.MathUtils;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.presenter.SongRepository;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SongAnalytics {

    private static String allSongsPlayedEvent = "All_songs_played";
    private static String chordSongStartEvent = "Chord_song_start";
    private static String chordSongFinishEvent = "Chord_song_finish";
    private static String chordGameActionEvent = "Finish_chordgame_action";
    private static String upgradeSongListEvent = "Upgrade_songlist_chord_click";

    private static String songParam = "song";
    private static String starParam = "star";
    private static float minRating = 0.5f;
    private static float maxRating = 3f;

    private static String actionParam = "action";
    private static String nextValue = "next";
    private static String unlockValue = "unlock";
    private static String trackListValue = "track_list";
    private static String sharingValue = "sharing";
    private static String restartValue = "restart";

    private final AnalyticsTracker analyst;
    private final SongRepository model;

    /**
     * Built with marker 0; the byte constructor of EmptyTag ignores its argument.
     */
    public static final EmptyTag instance = new EmptyTag((byte) 0);

    public SongAnalytics(AnalyticsTracker analyst, SongRepository model) {
        this.analyst = analyst;
        this.model = model;
    }

    public void logSongStart(ChordGameSong song, boolean changed, boolean seletedSong) {
        // mapOf with one pair gives a single-entry map holding the title under the song key.
        analyst.sendEventWithParams(
                chordSongStartEvent,
                MapsKt.mapOf(
                        TuplesKt.to(songParam, song.getTitle())
                )
        );

        // Only a start where changed is false and seletedSong is true counts as all songs played.
        // It then also calls enableNotifications on the repository, once for each such start.
        if (!changed && seletedSong) {
            analyst.sendEvent(allSongsPlayedEvent);
            model.enableNotifications();
        }
    }

    public void logSongFinish(
            ChordGameSong song,
            ChordGameResult result) {
        // Stars are held between 0.5 and 3 and sent as float text: 0 gives "0.5", 2 gives "2.0",
        // and 5 gives "3.0".
        float rating = MathUtils.clamp(result.getStarsCount(), minRating, maxRating);

        analyst.sendEventWithParams(
                chordSongFinishEvent,
                MapsKt.mapOf(
                        TuplesKt.to(songParam, song.getTitle()),
                        TuplesKt.to(starParam, String.valueOf(rating))
                )
        );
    }

    public void logNextClick() {
        // The five click methods differ only in the action value (next, unlock, track_list,
        // sharing or restart), each sent under Finish_chordgame_action.
        analyst.sendEventWithParams(
                chordGameActionEvent,
                MapsKt.mapOf(
                        TuplesKt.to(actionParam, nextValue)
                )
        );
    }

    public void logUnlockClick() {
        analyst.sendEventWithParams(
                chordGameActionEvent,
                MapsKt.mapOf(
                        TuplesKt.to(actionParam, unlockValue)
                )
        );
    }

    public void logTrackListClick() {
        analyst.sendEventWithParams(
                chordGameActionEvent,
                MapsKt.mapOf(
                        TuplesKt.to(actionParam, trackListValue)
                )
        );
    }

    public void logSharingClick() {
        analyst.sendEventWithParams(
                chordGameActionEvent,
                MapsKt.mapOf(
                        TuplesKt.to(actionParam, sharingValue)
                )
        );
    }

    public void logRestartClick() {
        analyst.sendEventWithParams(
                chordGameActionEvent,
                MapsKt.mapOf(
                        TuplesKt.to(actionParam, restartValue)
                )
        );
    }

    public void logUpgradeClick() {
        // Sent without parameters, unlike the other click events.
        analyst.sendEvent(upgradeSongListEvent);
    }

}
