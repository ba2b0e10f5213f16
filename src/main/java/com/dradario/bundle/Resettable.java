/*
 * Single callback asking an implementer to refresh itself.
 */
package com.dradario.bundle;

public interface Resettable {
    public void refresh();
}
