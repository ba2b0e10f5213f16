/*
 * Tests an enum constant of raw type against a string, without a generic bound.
 */
package com.dradario.annotations.matchers;

public interface RawEnumMatcher {
    boolean matches(@SuppressWarnings("rawtypes") Enum value, String other);
}
