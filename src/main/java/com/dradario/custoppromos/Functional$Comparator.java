/*
 * Callback that takes two int values and answers with a boolean.
 */
package com.dradario.custoppromos;

public interface Functional$Comparator {
  boolean invoke(int left, int right);
}
