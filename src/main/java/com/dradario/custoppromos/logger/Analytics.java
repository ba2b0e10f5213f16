/*
 * Sends named analytics events, with or without string parameters; PromoTracker starts with
 * EMPTY_IMPL until analytics are set.
 */
package com.dradario.custoppromos.logger;

import java.util.Map;

public interface Analytics {
    /**
     * Sends nothing.
     */
    Analytics EMPTY_IMPL = new Analytics() {
        @Override
        public void send(String event) {
        }

        @Override
        public void send(String event, Map<String, String> params) {
        }
    };

    void send(String event);

    void send(String event, Map<String, String> params);
}
