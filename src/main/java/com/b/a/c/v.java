package com.b.a.c;

public final class v {
    private boolean d = false;
    private float a = -1.0f;
    private z b;
    private bf c;

    public final v a(boolean disabled) {
        // The flag takes the value of the argument.
        this.d = disabled;
        return this;
    }

    public final u a() {
        // Any negative value, including the initial -1.0, becomes 1.0 before the object is built.
        if (this.a < 0.0f) {
            this.a = 1.0f;
        }
        return new u(this.a, this.b, this.c, this.d);
    }
}
