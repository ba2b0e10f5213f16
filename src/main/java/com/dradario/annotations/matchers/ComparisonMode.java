package com.dradario.annotations.matchers;

/**
 * How a {@link com.dradario.annotations.Comparison} type is compared.
 */
public enum ComparisonMode {
    EQUALS
}
