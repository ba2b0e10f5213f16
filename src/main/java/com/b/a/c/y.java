/*
 * Keeps a marker as an empty named file in the file store's directory, with the path rebuilt by
 * d() on every call; a() creates the file, b() tests for it and c() deletes it.
 */
package com.b.a.c;

import java.io.File;
import java.io.IOException;

final class y {
    private final String a;
    private final io.fabric.sdk.android.services.d.a_2 b;

    public y(String markerName, io.fabric.sdk.android.services.d.a_2 fileStore) {
        this.a = markerName;
        this.b = fileStore;
    }

    public final boolean a() {
        boolean created = false;
        try {
            // createNewFile returns false when the file already exists, so a() reports false both
            // for an existing marker and after a logged IOException.
            created = this.d().createNewFile();
        } catch (IOException e) {
            io.fabric.sdk.android.e.d().c("CrashlyticsCore", "Error creating marker: " + this.a, e);
        }
        return created;
    }

    public final boolean b() {
        return this.d().exists();
    }

    public final boolean c() {
        return this.d().delete();
    }

    private File d() {
        return new File(this.b.a(), this.a);
    }
}
