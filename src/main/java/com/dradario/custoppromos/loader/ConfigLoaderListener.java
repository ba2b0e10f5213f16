/*
 * Told when a config load yields a response, or when the update fails.
 */
package com.dradario.custoppromos.loader;

import com.dradario.custoppromos.ConfigResponse;

public interface ConfigLoaderListener {
    void onConfigUpdated(ConfigResponse response);

    void onConfigUpdateFailed();
}
