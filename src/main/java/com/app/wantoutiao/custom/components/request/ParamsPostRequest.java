/*
 * Volley POST request whose string map is used twice: getUrl appends it as a query string and
 * getParams returns it for the form body. The address with its query string is also the cache key.
 * The body is parsed into T with the given Gson and Type, as in GsonRequest. When the network is
 * unreachable and Volley has a cached entry for the key, deliverError re-parses the cached bytes
 * and reports them as a success. getHeaders adds the encoded client info from
 * ApiUrls.getUserAgent, the version name, a referer and the login token when there is one.
 */
package com.app.wantoutiao.custom.components.request;

import android.support.annotation.NonNull;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.utils.util.AppUtils;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * POST请求携带参数
 */
public class ParamsPostRequest<T> extends Request<T> {
    /**Gson 解析工具*/
    private final Gson gson;
    /**当通过GSON转换对象时使用TypeToken去获取对应实体的type*/
    private final Type type;
    private final Response.Listener<T> listener;
    /**
     * Not final, but only the constructor assigns it; getUrl, getCacheKey and getParams all read
     * this same map.
     */
    private Map<String, String> params;

    /**
     * 携带参数的 POST 请求
     *
     * @param url     请求地址
     * @param params  参数
     * @param type    响应实体类型
     * @param gson    解析工具
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    @SuppressWarnings("deprecation")
    public ParamsPostRequest(@NonNull String url, @NonNull Map<String, String> params, @NonNull Type type, @NonNull Gson gson, @NonNull Response.Listener<T> listener, @NonNull Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.gson = gson;
        this.type = type;
        this.listener = listener;
        this.params = params;
    }

    /**
     * 把参数列表拼接到URL后面
     *
     * @return
     */
    @Override
    public String getUrl() {
        StringBuffer url;
        // Pairs follow the map's iteration order, so the same params in another order give another
        // URL and cache key. Example: page=2 and q="a b" give the base address plus
        // "?page=2&q=a%20b&". Keys are not encoded, values go through Uri.encode, every pair ends
        // in "&", and a null value is written as the text null.
        if (params != null) {
            Object[] keys = params.keySet().toArray();
            // An empty map leaves the address without a "?".
            if (keys == null || keys.length == 0) {
                url = new StringBuffer(super.getUrl());
            } else {
                url = new StringBuffer(super.getUrl()+"?");
                for (int i = 0; i < keys.length; i++) {
                    if (params.get(keys[i]) != null) {
                        url.append(keys[i] + "=" + Uri.encode(params.get(keys[i]).toString()) + "&");
                    } else {
                        url.append(keys[i] + "=null&");
                    }
                }
            }
        } else {
            url = new StringBuffer(super.getUrl());
        }
        return url.toString();
    }

    /** 缓存按带参数的地址区分（Volley 默认只用不带参数的地址） */
    @Override
    public String getCacheKey() {
        // Requests whose params match in content and order share one cache entry.
        return getUrl();
    }

    /**
     * 该方法用于分发成功结果
     */
    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * 该方法用于分发错误
     */
    @Override
    public void deliverError(VolleyError error) {
        //特定错误时若有缓存，则用缓存数据重新分发响应
        if (error instanceof NoConnectionError) {
            // The cache entry exists only when Volley found a stored response for this key;
            // without one, the error goes on unchanged.
            Cache.Entry entry = getCacheEntry();
            if (entry != null) {
                // Wraps the cached bytes and headers so the normal parse path can be reused; the
                // success listener then receives cached data and the error listener is not called.
                NetworkResponse response = new NetworkResponse(entry.data, entry.responseHeaders);
                Response<T> result = parseNetworkResponse(response);
                deliverResponse(result.result);
                return;
            }
        }
        // All other error types, and a NoConnectionError with no cache entry, reach the error
        // listener.
        super.deliverError(error);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Same parsing as GsonRequest: default charset, an empty body swapped for DataBean's
            // default JSON, and only JsonSyntaxException caught.
            String json = new String(response.data);
            if (TextUtils.isEmpty(json)) {
                json = DataBean.getDefaultJson();
            }
            return Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }


    /**
     * POST请求携带参数
     *
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The same map already appears in the URL from getUrl, so each parameter is sent both in
        // the query string and in the body.
        return this.params;
    }

    /**
     * 设置请求头
     *
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call; ms comes from the cached ApiUrls value, and token is added only
        // when user info exists with a non-empty token, so logged-out requests carry no token
        // header.
        Map<String, String> head = new HashMap<>();
        head.put("ms", ApiUrls.getUserAgent());
        head.put("cv", AppUtils.getVersionName());
        head.put("referer", ApiUrls.API_BASE_URL);
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getToken())) {
            head.put("token", UserInfoManager.getInstance().getUserInfo().getToken());
        }
        return head;
    }

}
