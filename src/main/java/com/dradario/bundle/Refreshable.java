/*
 * Single callback asking an implementer to reload its content.
 */
package com.dradario.bundle;

public interface Refreshable {
    public void reloadContent();
}
