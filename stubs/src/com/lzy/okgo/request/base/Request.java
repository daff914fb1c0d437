/*
 * Stand-in for OkGo's com.lzy.okgo.request.base.Request (com.lzy.net:okgo, not on Maven Central):
 * a request for one URL that hands its call on to OkHttp.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    protected abstract okhttp3.Request generateRequest();

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }
}
