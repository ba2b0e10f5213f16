/*
 * Reads and writes rows of the "chord" table in chords.sqlite through the query, hasRows and
 * insertBatch methods inherited from DatabaseHelper. Each method first builds its SQL string with
 * a QueryBuilder, then hands that string to the inherited call, together with a row mapper when
 * rows are read or written. The Column constants pair a column's position with its name or with a
 * name format.
 */
package com.dradario.guitar.database2;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database.convert.ChordNameMapper;
import com.dradario.guitar.database.convert.TrackMapper;
import com.dradario.bundle.QueryBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Locale;

public final class ChordDao extends DatabaseHelper {
    public static final Column idColumn = new Column(1, "id");
    public static final Column fullColumn = new Column(2, "full");
    public static final Column rootColumn = new Column(3, "root");
    public static final Column modColumn = new Column(4, "mod");
    public static final Column altColumn = new Column(5, "alt");
    /**
     * A format with two %d slots that insertChords fills as (1, i), giving C1S1 to C1S6. Its index
     * is 6, so fretNameFormat's index follows at 6 + 6 = 12.
     */
    public static final Column soloNameFormat = new Column(6, "C%dS%d");
    public static final Column fretNameFormat = new Column(soloNameFormat.index + 6, "C%dF%d");

    static final String[] defaultChordNames = new String[]{"F", "Am", "Em", "C", "G"};

    public ChordDao(ConnectionProvider provider) {
        super(provider);
    }

    @Override protected final String getDatabaseName() {return "chords.sqlite";}
    @Override protected final String getTableName() {return "chord";}

    public final Collection<Chord> getAllChords() throws SQLException {
        // The string is built before reset() is called on sqlBuilder(); every method here that
        // uses sqlBuilder() keeps that order.
        String sql = sqlBuilder().select("*").from("chord").orderBy(idColumn.name).build();
        sqlBuilder().reset();
        return query(sql, new TrackMapper(4));
    }

    public final Collection<Chord> getDefaultChords() throws SQLException {
        // Matches any of the five names F, Am, Em, C and G in the full column, joined with OR and
        // returned in id order. These are the same five names as in defaultChordNames.
        final String s = sqlBuilder().select("*").from("chord").where().whereIs(fullColumn.name, "F").or().whereIs(fullColumn.name, "Am").or().whereIs(fullColumn.name, "Em").or().whereIs(fullColumn.name, "C").or().whereIs(fullColumn.name, "G").orderBy(idColumn.name).build();
        sqlBuilder().reset();
        return query(s, new TrackMapper(1));
    }

    public final Collection<String> getChordRoots() throws SQLException {
        // Uses its own QueryBuilder, so nothing needs resetting afterwards. It selects distinct
        // root values ordered by id, and ChordNameMapper turns them into strings.
        return query(new QueryBuilder().select(rootColumn.name).distinct().from("chord").orderBy(idColumn.name).build(), new ChordNameMapper());
    }

    public final boolean hasChord(String name) throws SQLException {
        String sql = sqlBuilder().select("*").from("chord").where().whereIs(fullColumn.name, name).build();
        sqlBuilder().reset();
        return hasRows(sql);
    }

    public final void insertChords(Chord... chords) throws SQLException {
        // full, root, then six columns from each of the two name formats
        String[] cols = new String[14];
        cols[0] = fullColumn.name;
        cols[1] = rootColumn.name;
        int i = 1;
        // i runs from 1 to 6 alongside i2 from 2 to 7. For example, i2 = 2 gives cols[2] = "C1S1"
        // and cols[8] = "C1F1", and i2 = 7 gives cols[7] = "C1S6" and cols[13] = "C1F6".
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
        for (int i2 = 2; i2 < 8; i2++) {
            cols[i2] = String.format(Locale.ENGLISH, soloNameFormat.name, 1, i);
            cols[i2 + 6] = String.format(Locale.ENGLISH, fretNameFormat.name, 1, i);
            i++;
        }
        // values(14) matches the length of cols.
        String sql = sqlBuilder().insert().into("chord", cols).values(14).build();
        sqlBuilder().reset();
        insertBatch(sql, new TrackMapper(4), chords);
    }
}
