/*
 * Stores and queries chord-mode songs in the "song" table of chord_mode_songs.db. Tutorial songs
 * are told apart only by a title LIKE "Tutorial%". getSongs and getTutorialSongs both go through
 * querySongs, which adds the dev_only, in_full_only and priority clauses according to its flags.
 * Scores and flags are written per row id through the inherited update helpers. Rows are inserted
 * in batches through songMapper and deleted by hash.
 */
package com.dradario.guitar.database2;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.database.convert.HashMapper;
import com.dradario.guitar.database.convert.SongMapper;
import com.dradario.bundle.QueryBuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChordModeSongDao extends DatabaseHelper {
    /**
     * Column names of the song table. The static getters expose them, and insertSongs lists all
     * sixteen in this same order.
     */
    private static String hashColumn = "hash";
    private static String fileNameColumn = "file_name";
    private static String titleColumn = "title";
    private static String urlColumn = "url";
    private static String chordsColumn = "chords";
    private static String priorityColumn = "priority";
    private static String lockedColumn = "locked";
    private static String isNewColumn = "is_new";
    private static String skullColumn = "skull";
    private static String isAssetColumn = "is_asset";
    private static String highScoreColumn = "high_score";
    private static String maxScoreColumn = "max_score";
    private static String autoDownloadColumn = "auto_download";
    private static String playedColumn = "played";
    private static String devOnlyColumn = "dev_only";
    private static String inFullOnlyColumn = "in_full_only";

    // Titles of tutorial songs start with "Tutorial"
    private static String tutorialPattern = "Tutorial%";

    /**
     * One mapper of each kind per DAO, reused for every query and insert.
     */
    private final SongMapper songMapper = new SongMapper();
    private final HashMapper hashMapper = new HashMapper();

    /**
     * Built with marker 0, which the DbSentinel constructor ignores.
     */
    public static final DbSentinel sentinel = new DbSentinel((byte) 0);

    public ChordModeSongDao(ConnectionProvider provider) {
        super(provider);
    }

    public static final String getHashColumn() {return hashColumn;}

    public static final String getFileNameColumn() {
        return fileNameColumn;
    }

    public static final String getTitleColumn() {
        return titleColumn;
    }

    public static final String getUrlColumn() {
        return urlColumn;
    }

    public static final String getChordsColumn() {
        return chordsColumn;
    }

    public static final String getPriorityColumn() {
        return priorityColumn;
    }

    public static final String getLockedColumn() {
        return lockedColumn;
    }

    public static final String getIsNewColumn() {
        return isNewColumn;
    }

    public static final String getSkullColumn() {
        return skullColumn;
    }

    public static final String getIsAssetColumn() {
        return isAssetColumn;
    }

    public static final String getHighScoreColumn() {
        return highScoreColumn;
    }

    public static final String getMaxScoreColumn() {
        return maxScoreColumn;
    }

    public static final String getAutoDownloadColumn() {
        return autoDownloadColumn;
    }

    public static final String getPlayedColumn() {
        return playedColumn;
    }

    public static final String getDevOnlyColumn() {
        return devOnlyColumn;
    }

    public static final String getInFullOnlyColumn() {
        return inFullOnlyColumn;
    }

    @Override protected final String getDatabaseName() {
        return "chord_mode_songs.db";
    }
    @Override protected final String getTableName() {
        return "song";
    }

    /**
     * Returns non-tutorial songs with no in_full_only filter, ordered by priority descending.
     * Dev-only rows are left out unless includeDevOnly is true.
     */
    public final List<ChordGameSong> getSongs(final boolean includeDevOnly, final boolean ignoredFlag, final boolean anotherIgnoredFlag) throws SQLException {
        return querySongs(false, includeDevOnly, true, true);
    }

    public final List<ChordGameSong> getTutorialSongs() throws SQLException {
        // Returns tutorial titles only, requiring both dev_only and in_full_only to equal "0". No
        // ORDER BY is added, so rows come back in the database's order.
        return querySongs(true, false, false, false);
    }

    public final void updateScores(final int id, final int highScore, final int maxScore) throws SQLException {
        // Writes both scores of row id in a single updateColumns call.
        updateColumns(id, new ColumnValue<Integer>(highScoreColumn, highScore), new ColumnValue<Integer>(maxScoreColumn, maxScore));
    }

    public final void markPlayed(final int id) throws SQLException {
        // Sets played to true and is_new to false for row id in a single updateBooleanColumns
        // call.
        updateBooleanColumns(id, new ColumnValue<Boolean>(playedColumn, true), new ColumnValue<Boolean>(isNewColumn, false));
    }

    public final void insertSongs(final ChordGameSong... songs) throws SQLException {
        final String[] columns = new String[16];
        columns[0] = hashColumn;
        columns[1] = fileNameColumn;
        columns[2] = titleColumn;
        columns[3] = urlColumn;
        columns[4] = chordsColumn;
        columns[5] = priorityColumn;
        columns[6] = lockedColumn;
        columns[7] = isNewColumn;
        columns[8] = skullColumn;
        columns[9] = isAssetColumn;
        columns[10] = highScoreColumn;
        columns[11] = maxScoreColumn;
        columns[12] = autoDownloadColumn;
        columns[13] = playedColumn;
        columns[14] = devOnlyColumn;
        columns[15] = inFullOnlyColumn;
        final QueryBuilder sql = new QueryBuilder();
        // values(columns.length) gives one value slot per column name, 16 here. The column array
        // and the songs varargs are passed on as copies, so the builder and insertBatch never see
        // later changes to the caller's arrays.
        insertBatch(sql.insert().into("song", Arrays.copyOf(columns, 16)).values(columns.length).build(), songMapper, (ChordGameSong[]) Arrays.copyOf(songs, songs.length));
    }

    public final void deleteSongs(final String... hashes) throws SQLException {
        // Deletes every row whose hash appears in the given hashes; the varargs are copied before
        // being passed to in().
        final String build = new QueryBuilder().delete().from("song").where().column(hashColumn).in(Arrays.copyOf(hashes, hashes.length)).build();
        execute(build);
    }

    public final Collection<String> getNonTutorialHashes() throws SQLException {
        final QueryBuilder sql = new QueryBuilder();
        final String column = hashColumn;
        // Selects the hashes of rows whose title is NOT LIKE "Tutorial%", and hashMapper turns
        // them into strings.
        final String build = sql.select(column).from("song").where().column(titleColumn).not().like(tutorialPattern).build();
        return query(build, hashMapper);
    }

    /**
     * Builds SELECT * FROM song WHERE (title [NOT] LIKE 'Tutorial%') and then appends the optional
     * clauses. For example, getTutorialSongs passes (true, false, false, false): no NOT is added,
     * the dev_only = "0" and in_full_only = "0" filters are both added, and there is no ORDER BY.
     */
    private final List<ChordGameSong> querySongs(final boolean tutorials, final boolean includeDevOnly, final boolean includeFullOnly, final boolean byPriority) throws SQLException {
        // The parentheses keep the title test as a single term in front of the AND filters that
        // may follow.
        final QueryBuilder value = new QueryBuilder().select("*").from("song").where().openParen().column(titleColumn);
        if (!tutorials) {
            value.not();
        }
        value.like(tutorialPattern).closeParen();
        if (!includeDevOnly) {
            // The column is compared with the string "0", so a row is kept only when its stored
            // flag equals that value.
            value.and().column(devOnlyColumn).equal().value((Object) "0");
        }
        if (!includeFullOnly) {
            value.and().column(inFullOnlyColumn).equal().value((Object) "0");
        }
        if (byPriority) {
            value.orderBy(priorityColumn).desc();
        }
        final String build = value.build();
        // Kotlin's toList copies the query result into a List.
        return CollectionsKt.toList(query(build, songMapper));
    }
}
