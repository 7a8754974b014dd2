// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the members this app calls, handing on to OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/** A GET request: the params become query parameters. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            for (String value : p.getValue()) {
                builder.addQueryParameter(p.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(builder.build()).get();
    }
}
