/*
 * Sends debug messages to the libGDX application log under a fixed tag, but only while the static
 * enabled flag is true.
 */
package com.dradario.core.util;

import com.badlogic.gdx.Gdx;

public final class Logger2
{
    public static boolean enabled = false;

    public static void log(String message)
    {
        if (enabled)
        {
            Gdx.app.debug("LOG_TAG", message);
        }
    }
}
