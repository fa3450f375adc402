// Stand-in for okhttputils' GetBuilder: collects query parameters and headers of a GET.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Request.Builder builder = new Request.Builder();
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public GetBuilder addHeader(String key, String val) {
        builder.addHeader(key, val);
        return this;
    }

    public GetBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public RequestCall build() {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8").replace("+", "%20"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new RequestCall(builder.url(sb.toString()).get().build());
    }
}
