/*
 * Reads chords out of wide rows in which several chord slots sit side by side, and writes one
 * chord's name, root and string data back. For each row, mapRows walks columnCount slots of 12
 * columns, starting at the solo-name index. readRow builds a Chord from each non-empty slot,
 * decoding positions through RatingCodec. The builder is shared across readRow calls, so one
 * instance should map one result set at a time.
 */
package com.dradario.guitar.database.convert;

import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TrackMapper implements RowMapper<Chord> {

    private final int columnCount;
    private final StringBuilder builder;

    public TrackMapper(int columnCount) {
        this.columnCount = columnCount;
        builder = new StringBuilder();
    }

    @Override public Collection<Chord> mapRows(ResultSet resultSet) throws SQLException {
        final int soloNameColumnIndex = ChordDao.soloNameFormat.index;
        List<Chord> chords = new ArrayList<>();

        while (resultSet.next()) {
            int nextColumn = soloNameColumnIndex;

            // each chord takes 12 columns: 6 positions followed by 6 frets
            for (int track = 0; track < columnCount; track++) {
                // An empty slot is skipped, yet nextColumn still advances by 12 so later slots
                // keep their offsets.
                final boolean notEmpty = !StringUtils.isEmpty(resultSet.getString(nextColumn));
                if (notEmpty) {
                    chords.add(readRow(resultSet, nextColumn));
                }

                nextColumn += 12;
            }
        }

        return chords;
    }

    private Chord readRow(ResultSet result, int firstColumnIndex) throws SQLException {
        builder.setLength(0);

        // Name, root and alt name come from fixed columns, so every chord read from the same row
        // shares them.
        String altName = result.getString(ChordDao.altColumn.index);
        String fullName = result.getString(ChordDao.fullColumn.index);
        String root = result.getString(ChordDao.rootColumn.index);

        final int stringCount = 6;
        Chord chord = new Chord(stringCount);
        // Each read assigns a fresh id, so reading the same row twice gives different ids.
        chord.id = IdGenerator.next();
        chord.name = fullName;
        chord.root = root;
        chord.altName = altName;

        // positions are stored in reverse string order
        for (int i = 0; i < stringCount; i++) {
            // With firstColumnIndex 10, string 0 reads column 15 and string 5 reads column 10, and
            // each finger sits six columns later, at 21 down to 16.
            final int stringPositionColumn = firstColumnIndex + 6 - (i + 1);
            final String position = result.getString(stringPositionColumn);
            chord.strings[i].position = RatingCodec.decodeLevel(position);
            builder.append(position);

            // An empty finger column is read as -1.
            final String finger = result.getString(stringPositionColumn + 6);
            chord.strings[i].finger = RatingCodec.parseNullable(finger);
        }

        // The display name is the raw position texts joined in string order, so positions "*",
        // "3", "2", "0", "1", "0" give "*32010".
        chord.displayName = builder.toString();

        return chord;
    }

    @Override
    public void bind(Chord chord, PreparedStatement statement) throws SQLException {
        statement.setString(1, chord.name);
        statement.setString(2, chord.root);

        // Positions go to parameters 8 down to 3 and fingers to 14 down to 9, so string i lands in
        // C1S(6-i) and C1F(6-i), the reverse column order that reading takes.
        for (int i = 0, column = 2 + chord.strings.length; i < chord.strings.length; i++, column--) {
            statement.setString(column, RatingCodec.encodeLevel(chord.strings[i].position));
            statement.setString(column + 6, RatingCodec.formatPositive(chord.strings[i].finger));
        }
    }

}
