package com.app.wantoutiao.helper;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.app.utils.util.AppUtils;
import com.app.utils.util.GsonUtil;
import com.app.utils.util.TimeUtil;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.components.request.GsonRequest;
import com.app.wantoutiao.custom.components.request.ParamsPostRequest;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.UserInfoManager;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 网络请求入口，所有请求共用一个 Volley 队列
 */
public class HttpRequestHelper {

    private static RequestQueue queue;

    private static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppApplication.getInstance());
        }
        return queue;
    }

    /**
     * GET 请求，参数拼接在地址后面（值为 null 时传空串）
     */
    public static void get(String url, Type type, String tag, Map<String, String> params, HttpCallback<?> callback) {
        if (callback != null) {
            callback.onStart();
        }
        StringBuilder fullUrl = new StringBuilder(rewriteUrl(url));
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            fullUrl.append(separator).append(entry.getKey()).append('=').append(TimeUtil.encode(value));
            separator = '&';
        }
        send(new GsonRequest<Object>(fullUrl.toString(), type, GsonUtil.getInstance().getGson(),
                responseListener(callback), errorListener(callback)), tag);
    }

    /**
     * POST 请求
     */
    public static void post(String url, Type type, String tag, Map<String, String> params, HttpCallback<?> callback) {
        if (callback != null) {
            callback.onStart();
        }
        send(new ParamsPostRequest<Object>(rewriteUrl(url), params, type, GsonUtil.getInstance().getGson(),
                responseListener(callback), errorListener(callback)), tag);
    }

    /**
     * 加入公共参数：登录用户的 uid 和 token、版本号、渠道、平台。已有的参数不覆盖
     */
    public static void addCommonParams(RequestParams params) {
        UserInfor user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            putIfAbsent(params, "uid", user.getUid());
            putIfAbsent(params, "token", user.getToken());
        }
        putIfAbsent(params, "version", String.valueOf(AppUtils.getVersionCode()));
        putIfAbsent(params, "channel", AppUtils.getChannel());
        putIfAbsent(params, "platform", AppUtils.getPlatformType());
    }

    /**
     * 取消某个标签下的所有请求
     */
    public static void cancel(String tag) {
        if (queue != null && tag != null) {
            queue.cancelAll(tag);
        }
    }

    /**
     * 设置了 API_HOST（如 http://127.0.0.1:8089）时，用它替换地址的协议和主机部分
     */
    public static String rewriteUrl(String url) {
        String host = ConfigPreferences.getInstance().getString(PrefKeys.API_HOST, "");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        return host + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    private static void send(Request<Object> request, String tag) {
        request.setTag(tag);
        getQueue().add(request);
    }

    private static Response.Listener<Object> responseListener(HttpCallback<?> callback) {
        return callback == null ? null : callback.toResponseListener();
    }

    private static Response.ErrorListener errorListener(final HttpCallback<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private static void putIfAbsent(RequestParams params, String key, String value) {
        if (!params.containsKey(key) && value != null) {
            params.put(key, value);
        }
    }
}
