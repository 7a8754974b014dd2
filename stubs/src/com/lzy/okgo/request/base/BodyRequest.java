// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the members this app calls, handing on to OkHttp.
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request with a body: the JSON given to upJson, otherwise the params as form fields. */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    protected String json;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** A null object leaves the body as it was (the real library would throw). */
    public R upJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.json = jsonObject.toString();
        }
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            for (String value : p.getValue()) {
                form.add(p.getKey(), value);
            }
        }
        return form.build();
    }
}
