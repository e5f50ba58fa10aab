/*
 * Base class for typed request callbacks. Subclasses must handle success and error, and onStart is
 * optional. toResponseListener wraps this callback in a TokenCheckResponseListener before it is
 * handed to Volley.
 */
package com.app.wantoutiao.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求回调
 */
public abstract class HttpCallback<T> {

    /**
     * Empty by default; override it to show progress before the request runs.
     */
    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(VolleyError error);

    /**
     * 包装成 Volley 的成功监听，先检查登录是否失效再回调 onSuccess
     */
    @SuppressWarnings("unchecked")
    public Response.Listener<Object> toResponseListener() {
        return new TokenCheckResponseListener(this);
    }
}
