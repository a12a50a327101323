/*
 * Uploads a file with one asynchronous PUT on a shared OkHttpClient and reports through deliver.
 * deliver posts to the main looper and calls onSuccess when it is given a url, otherwise onFail. A
 * missing file fails before any request is made. Success needs both an HTTP success status and a
 * JSON code of 0 with a url.
 */
package com.vellevik.xiaomai.main.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellevik.xiaomai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file to object storage: PUT cos/&lt;bucket&gt;/&lt;key&gt; under the app's server_url,
 * whose answer carries the object's public url. The listener is called on the main thread.
 */
public class TencentCos {

    /**
     * One client serves all uploads, so its connections are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface CosListener {
        void onSuccess(String url);

        void onFail(String msg);
    }

    public static void upload(Context context, String bucket, String cosPath, String srcPath, final CosListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        File file = new File(srcPath);
        if (!file.isFile()) {
            deliver(handler, listener, null, "file not found: " + srcPath);
            return;
        }
        // addPathSegments splits cosPath on slashes: bucket "b" with "img/a.jpg" gives
        // server_url/cos/b/img/a.jpg.
        HttpUrl url = HttpUrl.parse(context.getString(R.string.server_url)).newBuilder()
                .addPathSegment("cos").addPathSegment(bucket).addPathSegments(cosPath).build();
        // The type is guessed from the file name, and when it is unknown the body goes without a
        // content type.
        String type = URLConnection.guessContentTypeFromName(srcPath);
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(type == null ? null : MediaType.parse(type), file)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, listener, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing code reads as -1 and counts as a failure.
                    if (response.isSuccessful() && json.optInt("code", -1) == 0) {
                        deliver(handler, listener, json.getString("url"), null);
                    } else {
                        // The failure text is the server's msg, or else "HTTP" and the status,
                        // such as "HTTP 500".
                        deliver(handler, listener, null, json.optString("msg", "HTTP " + response.code()));
                    }
                } catch (JSONException e) {
                    deliver(handler, listener, null, "HTTP " + response.code() + ": " + body);
                }
            }
        });
    }

    private static void deliver(Handler handler, final CosListener listener, final String url, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    listener.onSuccess(url);
                } else {
                    listener.onFail(msg);
                }
            }
        });
    }
}
