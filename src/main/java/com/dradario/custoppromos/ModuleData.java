/*
 * The constructor chosen fixes the state: the payload form carries a response, the error form only
 * a throwable. hasError and getError consult the thrown error first, then the response; a missing
 * response also counts as an error, and the response's own error is reported when nothing was
 * thrown.
 */
package com.dradario.custoppromos;

import org.json.JSONObject;

/**
 * One module's output together with the config response it came from, or the error that stopped
 * the pipe.
 */
public class ModuleData<T> {
    public final T payload;
    private final ConfigResponse response;
    private final Throwable error;

    public ModuleData(T payload, ConfigResponse response) {
        this.payload = payload;
        this.response = response;
        this.error = null;
    }

    public ModuleData(Throwable error) {
        this.payload = null;
        this.response = null;
        this.error = error;
    }

    public boolean hasError() {
        return error != null || response == null || response.hasError();
    }

    public Throwable getError() {
        return error != null || response == null ? error : response.getError();
    }

    /**
     * Throws NullPointerException for the error form, where response is null; check hasError
     * first.
     */
    public JSONObject getJSON() {
        return response.getJSON();
    }

    public ConfigResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ModuleData{payload=" + payload + ", source=" + (response != null ? response.getSource() : null)
                + ", error=" + getError() + '}';
    }
}
