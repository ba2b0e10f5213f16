/*
 * Store variants, each carrying the postfix that the builder passes to the loader.
 */
package com.dradario.custoppromos;

public enum ConfigManager$BuildType {
    GOOGLE("android"), AMAZON("amazon");

    String postfix;

    ConfigManager$BuildType(String postfix) {
        this.postfix = postfix;
    }
}
