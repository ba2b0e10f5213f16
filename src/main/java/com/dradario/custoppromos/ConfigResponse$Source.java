package com.dradario.custoppromos;

/**
 * Where a config response came from.
 */
public enum ConfigResponse$Source {
    NETWORK, CACHE, DEFAULT
}
