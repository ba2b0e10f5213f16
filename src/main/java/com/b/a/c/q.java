/*
 * Hands out file arrays from the file manager: a() returns its a(), and b() lists the entries of
 * its d() directory.
 */
package com.b.a.c;

import java.io.File;

final class q implements bn {
    final k a;

    private q(k fileManager) {
        this.a = fileManager;
    }

    q(k fileManager, byte unused) {
        this(fileManager);
    }

    @Override
    public final File[] a() {
        return a.a();
    }

    @Override
    public final File[] b() {
        return a.d().listFiles();
    }
}
