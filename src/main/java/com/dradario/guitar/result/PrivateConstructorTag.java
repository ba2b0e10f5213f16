/*
 * Empty tag whose public constructor ignores its byte argument.
 */
package com.dradario.guitar.result;

final class PrivateConstructorTag {
    private PrivateConstructorTag() {
    }

    public PrivateConstructorTag(byte tag) {
        this();
    }
}
