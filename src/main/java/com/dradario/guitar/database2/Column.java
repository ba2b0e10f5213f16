/*
 * Pairs a table column's position with its name or name format.
 */
package com.dradario.guitar.database2;

public final class Column {
    public final int index;
    public final String name;

    public Column(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
