/*
 * Checked exception whose message names the given module class.
 */
package com.dradario.custoppromos.exceptions;

public class ModuleNotFoundException extends Exception {
    public ModuleNotFoundException(Class moduleClass) {
        super("module not found : " + moduleClass);
    }
}
