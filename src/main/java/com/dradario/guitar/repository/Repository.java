/*
 * Generic contract for a store whose items are listed, added and removed.
 */
package com.dradario.guitar.repository;

import java.util.List;

public interface Repository<T> {

    List<T> getItems();

    void add(T item);

    void remove(T item);

}
