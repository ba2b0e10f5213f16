// Stands in for Fast Android Networking's ANRequest: a GET on OkHttp, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one GET through OkHttp's enqueue and reads and closes the body on OkHttp's thread, then
 * posts onResponse or onError to the main looper. A non-2xx status gives an error whose message
 * holds only the code, as in "responseFromServerError 404". The Response handed to onResponse is
 * already closed.
 */
public class ANRequest {
    private final String mUrl;
    private final OkHttpClient mClient;

    ANRequest(GetRequestBuilder builder) {
        mUrl = builder.mUrl;
        mClient = builder.mClient != null ? builder.mClient : new OkHttpClient();
    }

    /**
     * A body that is not a json object, a status other than 2xx or a failed call gives onError.
     */
    public void getAsOkHttpResponseAndJSONObject(final OkHttpResponseAndJSONObjectRequestListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        mClient.newCall(new Request.Builder().url(mUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new ANError(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                ANError error = null;
                JSONObject json = null;
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        error = new ANError("responseFromServerError " + response.code());
                    } else {
                        json = new JSONObject(body);
                    }
                } catch (IOException | JSONException e) {
                    error = new ANError(e);
                } finally {
                    response.close();
                }
                final ANError finalError = error;
                final JSONObject finalJson = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            listener.onError(finalError);
                        } else {
                            listener.onResponse(response, finalJson);
                        }
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder {
        private final String mUrl;
        private OkHttpClient mClient;

        public GetRequestBuilder(String url) {
            mUrl = url;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            mClient = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
