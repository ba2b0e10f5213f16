/*
 * Runtime-visible annotation for types that carries a ComparisonMode, which is EQUALS when none is
 * given.
 */
package com.dradario.annotations;

import com.dradario.annotations.matchers.ComparisonMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Comparison {
    ComparisonMode mode() default ComparisonMode.EQUALS;
}
