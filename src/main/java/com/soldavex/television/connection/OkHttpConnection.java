/*
 * Sends GET requests on one shared OkHttp client and posts each outcome to the main looper, so
 * callers may touch views directly. Validation and app-info calls pass on only the body. getData
 * chains two requests, categories then channels, each reporting both body and status.
 */
package com.soldavex.television.connection;

import android.os.Handler;
import android.os.Looper;

import com.soldavex.television.interfaces.AppInfoInterface;
import com.soldavex.television.interfaces.IAsyncConnection;
import com.soldavex.television.interfaces.ValidationListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the app's server. Every answer reaches its callback on the main thread; a failed
 * request answers with an empty body and status 0.
 */
public class OkHttpConnection {

    /**
     * The server's validation address: the server stand-in (stubs/server) on this machine.
     */
    private static final String IS_VALID_URL = "http://127.0.0.1:8765/is_valid";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on its own worker threads; this handler moves every result to the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface ResultListener {
        void onResult(String body, int status_code);
    }

    public void getValueOfIsValid(ValidationListener listener) {
        get(IS_VALID_URL, (body, status_code) -> listener.onGetResultOfValidation(body));
    }

    public void getAppInfo(String url, AppInfoInterface listener) {
        get(url, (body, status_code) -> {
            try {
                // An IOException from the listener is printed and dropped here, so it does not
                // crash the main thread.
                listener.onResultAppInfo(body);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Categories first: the channels are asked for only after onCategoriesData has run.
     */
    public void getData(String catUrl, String channelUrl, IAsyncConnection listener) {
        get(catUrl, (body, status_code) -> {
            // The channel request starts only after this callback returns, even when the category
            // request failed with status 0.
            listener.onCategoriesData(body, status_code);
            get(channelUrl, listener::onChannelsData);
        });
    }

    private void get(String url, ResultListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onResult("", 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = "";
                try (ResponseBody body = response.body()) {
                    // If reading the body fails, text stays empty while the real status code is
                    // still reported; only a network failure reports status 0.
                    text = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied to a final local, because the posted lambda cannot capture text, which is
                // reassigned.
                String result = text;
                mainHandler.post(() -> listener.onResult(result, response.code()));
            }
        });
    }
}
