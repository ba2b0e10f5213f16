/*
 * A z implementation with no members; the byte constructor just calls the private one.
 */
package com.b.a.c;

final class x implements z {
    private x() {
    }

    x(byte unused) {
        this();
    }
}
