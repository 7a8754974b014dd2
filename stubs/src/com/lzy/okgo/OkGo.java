// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the members this app calls, handing on to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkGo {
    private static volatile OkHttpClient client;

    private OkGo() {
    }

    /** The shared client, with OkGo's default 60 s timeouts. */
    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkGo.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Not generic, unlike OkGo 3's {@code <T> GetRequest<T> get(String)}: the app calls
     * {@code OkGo.get(url).execute(new StringCallback(){..})}, which only compiles when the request
     * is typed for String (with the real signature T would be inferred as Object).
     */
    public static GetRequest<String> get(String url) {
        return new GetRequest<>(url);
    }
}
