// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric's own repository only; obfuscated as io.fabric.sdk.android.l).
package io.fabric.sdk.android;

public abstract class Kit {
}
