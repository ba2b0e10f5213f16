// Stand-in for the Facebook Android SDK's com.facebook.LoggingBehavior (AAR only).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
