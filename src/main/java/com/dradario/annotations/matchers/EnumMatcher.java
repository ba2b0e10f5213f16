/*
 * Contract for testing whether an enum constant matches a given string.
 */
package com.dradario.annotations.matchers;

public interface EnumMatcher {
    <T extends Enum<T>> boolean matches(T value, String other);
}
