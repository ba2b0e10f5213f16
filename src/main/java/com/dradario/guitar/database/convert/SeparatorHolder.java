package com.dradario.guitar.database.convert;

// gives access to the separator used for the chords column
final class SeparatorHolder {

    /**
     * The holder argument is ignored; this always returns SongMapper's separator.
     */
    public static final String separatorFor(SeparatorHolder holder) {
        return SongMapper.getSeparator();
    }

}
