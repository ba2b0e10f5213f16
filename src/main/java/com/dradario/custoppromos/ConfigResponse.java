package com.dradario.custoppromos;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds metadata and json config
 */
public class ConfigResponse {
    /**
     * Either the json parsed once and the error is null, or headers and json are null.
     */
    private final ConfigResponse$Source source;
    private final Exception error;
    private final Map<String, String> headers;
    private final String json;

    public static ConfigResponse fromNetwork(Map<String, String> headers, String json) {
        return validateAndCreate(ConfigResponse$Source.NETWORK, headers, json);
    }

    public static ConfigResponse takeDefault(String json) {
        return validateAndCreate(ConfigResponse$Source.DEFAULT, Collections.<String, String>emptyMap(), json);
    }

    private static ConfigResponse validateAndCreate(
            ConfigResponse$Source source, Map<String, String> headers, String json) {
        // Null input becomes an error response instead of an exception.
        if (headers == null || json == null) {
            return withError(source, new IllegalArgumentException("provider and json can't be null!!"));
        }
        try {
            // Parsed only to validate. The string is stored, and getJSON parses it again on each
            // call.
            new JSONObject(json);
            return new ConfigResponse(source, headers, json, null);

        } catch (JSONException e) {
            return withError(source, e);
        }
    }

    public static ConfigResponse withError(ConfigResponse$Source source, Exception exception) {
        // Headers and json are null here, so hasError() is true even when the exception is null.
        return new ConfigResponse(source, null, null, exception);
    }

    /**
     * Construct ConfigResponse  with specified data (JSON string and metadata).
     * @param json            Response body. Can be null.
     * @param headers    Response headers.
     * @param exception   Error.
     * @param source  Response source.
     */
    private ConfigResponse(
            ConfigResponse$Source source, Map<String, String> headers, String json, Exception exception) {
        this.source = source;
        this.headers = headers;
        this.json = json;
        this.error = exception;
    }

    /**
     * Copy current {@link ConfigResponse} with new source
     * @param source new source;
     * @return config response
     */
    public ConfigResponse copyWithSource(ConfigResponse$Source source) {
        // Keeps the headers, json and error, and changes only the source.
        return new ConfigResponse(source, headers, json, error);
    }

    /**
     * Gets headers
     * @return response headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets response source
     * @return response source
     * @see ConfigResponse$Source
     */
    public ConfigResponse$Source getSource() {
        return source;
    }

    /**
     * Checks error
     * @return true if response has error
     * @see #getError()
     */
    public boolean hasError() {
        // Also true when json is null, such as a withError response with a null exception.
        return (error != null || json == null);
    }

    /**
     * Gets error of response
     * @return error
     */
    public Exception getError() {
        return error;
    }

    /**
     * Gets JSON object body of response
     * @return json object
     * @throws IllegalStateException if json body is invalid
     */
    public JSONObject getJSON() {
        // Call this only when hasError() is false. A new JSONObject is built on each call.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException("json is invalid");
        }
    }
}
