/*
 * Kotlin function-reference object for Int.inc, usable as a Function1; invoke adds one to a
 * number's int value, so 0 becomes 1 and -1 becomes 0.
 */
package com.dradario.guitar.chordgame.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class IncrementFunction extends FunctionReference implements Function1 {
    public static final IncrementFunction INSTANCE = new IncrementFunction();

    @Override
    public final Object invoke(Object p1) {
        return ((Number) p1).intValue() + 1;
    }

    IncrementFunction() {
        super(1);
    }

    /**
     * Reflection metadata naming the referenced function, Int.inc with JVM signature inc()I;
     * invoke does not read it. Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Integer.TYPE);
    }

    @Override
    public final String getName() {
        return "inc";
    }

    @Override
    public final String getSignature() {
        return "inc()I";
    }
}
