package com.dradario.custoppromos;

/**
 * VERBOSE passes every log line; ERROR passes errors only.
 */
public enum ConfigManager$LogLevel {
    VERBOSE, ERROR
}
