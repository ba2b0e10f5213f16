/*
 * Base text-input listener with default hooks: validate returns 0 for any text, and messageFor
 * returns an empty string.
 */
package com.dradario.bundle;

import com.badlogic.gdx.Input;

public abstract class TextInputAdapter implements Input.TextInputListener {

    public int validate(String text) {
        return 0;
    }

    public String messageFor(int cause) {
        return "";
    }
}
