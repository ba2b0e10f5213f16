/*
 * Platform kinds; PHONE is the only constant declared here.
 */
package com.dradario.custoppromos;

public enum ConfigManager$PlatformType {
    PHONE
}
