/*
 * Pairs a column name with the value an update writes there.
 */
package com.dradario.guitar.database2;

public final class ColumnValue<T> {
    public final String column;
    public final T value;

    public ColumnValue(String column, T value) {
        this.column = column;
        this.value = value;
    }
}
