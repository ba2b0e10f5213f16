package com.b.a.c;

final class r implements bm {
    final k a;

    private r(k fileManager) {
        this.a = fileManager;
    }

    r(k fileManager, byte unused) {
        this(fileManager);
    }

    @Override
    public final boolean a() {
        return a.c();
    }
}
