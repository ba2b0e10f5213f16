/*
 * Second Kotlin function-reference object for Int.inc. invoke takes the argument's int value and
 * adds one, so index 2 becomes 3 and -1 becomes 0.
 */
package com.dradario.guitar.chordgame.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class IncrementFunction2 extends FunctionReference implements Function1 {
    public static final IncrementFunction2 INSTANCE = new IncrementFunction2();

    @Override
    public final Object invoke(Object p1) {
        return ((Number) p1).intValue() + 1;
    }

    IncrementFunction2() {
        super(1);
    }

    /**
     * Reflection metadata only: Int owner, name inc and signature inc()I, none of which invoke
     * uses. Adding one to Integer.MAX_VALUE overflows to Integer.MIN_VALUE.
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
