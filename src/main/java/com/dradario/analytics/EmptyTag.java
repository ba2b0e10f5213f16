/*
 * Stateless marker type; the public constructor ignores its byte argument.
 */
package com.dradario.analytics;

final class EmptyTag {
    private EmptyTag() {
    }

    public EmptyTag(byte marker) {
        this();
    }
}
