/*
 * Test over any number of arguments of one type that answers true or false.
 */
package com.dradario.custoppromos;

public interface Functional$Predicate<T> {
  boolean invoke(T... params);
}
