/*
 * Tests HttpRequestHelper's get and post over real HTTP. capture starts a local HttpServer and
 * points the API host preference at it. The handler writes the last request's headers, decoded
 * query and decoded body into volatile fields, which the test thread reads. send issues one
 * request with a fresh Result and waits until either callback has filled it. Tests that skip
 * capture talk to the inherited server instead, and the offline test stops that server so that
 * only previously answered requests can succeed.
 */
package com.app.wantoutiao.helper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.app.utils.util.AppUtils;
import com.app.utils.util.GsonUtil;
import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest extends AppRun {

    /**
     * The anonymous TypeToken subclass keeps the generic argument DataBean<Object> at runtime.
     * Every request in this class parses its reply into that type.
     */
    private static final Type TYPE = new TypeToken<DataBean<Object>>() {
    }.getType();

    private HttpServer capture;
    /**
     * These fields are volatile because the server's handler thread writes them and the JUnit
     * thread reads them after waitUntil returns.
     */
    private volatile Headers headers;
    private volatile String query;
    private volatile String body;

    @After
    public void tearDown() {
        // capture is null in tests that never call capture(), so only a started capture server is
        // stopped.
        if (capture != null) {
            capture.stop(0);
        }
    }

    /**
     * Result keeps whichever callback arrives. send stops waiting as soon as bean or error is
     * non-null.
     */
    private static class Result extends HttpCallback<DataBean<Object>> {
        DataBean<Object> bean;
        VolleyError error;

        @Override
        public void onSuccess(DataBean<Object> b) {
            bean = b;
        }

        @Override
        public void onError(VolleyError e) {
            error = e;
        }
    }

    private static Result send(boolean post, String url, RequestParams params) throws Exception {
        Result r = new Result();
        if (post) {
            HttpRequestHelper.post(url, TYPE, "t5", params, r);
        } else {
            HttpRequestHelper.get(url, TYPE, "t5", params, r);
        }
        // The wait is bounded at ten seconds. Callers then read r.bean or r.error, and exactly one
        // of them is expected to be set.
        AppRun.waitUntil(() -> r.bean != null || r.error != null, 10000);
        return r;
    }

    private static RequestParams params(String key, String value) {
        RequestParams p = new RequestParams();
        p.put(key, value);
        return p;
    }

    /** A server of the test's own that records the request and answers with the given body. */
    private void capture(String reply) throws Exception {
        capture = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        capture.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            // getRawQuery is null when the request has no query, and String.valueOf turns that
            // into the text "null" before decoding.
            query = URLDecoder.decode(String.valueOf(ex.getRequestURI().getRawQuery()), "UTF-8");
            // Query and body are both URL-decoded as UTF-8, so the assertions can compare them
            // directly with the Chinese text.
            body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), "UTF-8");
            byte[] bytes = reply.getBytes(UTF_8);
            // A length of -1 means the reply has no body. A length of 0 would mean chunked, so the
            // empty reply "" is sent as -1.
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        capture.start();
        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, "http://127.0.0.1:" + capture.getAddress().getPort());
    }

    @Test // POST sends the token, cv and ms headers and the params (Chinese text intact); GET puts them in the query
    public void headersAndParamsArrive() throws Exception {
        capture("{\"code\":\"0\",\"msg\":\"ok\"}");
        String text = "夜跑 真好，明天见";
        send(true, ApiUrls.PUBLISH_COMMENT_URL, params("content", text));
        // No user is set yet, so the first POST is expected to carry no token header.
        assertNull(headers.getFirst("token"));
        assertEquals(AppUtils.getVersionName(), headers.getFirst("cv"));
        assertFalse(ApiUrls.getUserAgent().isEmpty());
        assertEquals(ApiUrls.getUserAgent(), headers.getFirst("ms"));
        assertTrue(body, body.contains("content=" + text));
        // The query recorded by the POST also holds the params, not only its body.
        assertTrue(query, query.contains("content=" + text));
        // This sets the in-memory user with token tok-7, which the next POST must send in its
        // token header.
        UserInfoManager.getInstance().setUserInfo(GsonUtil.getInstance().getGson().fromJson("{\"uid\":\"7\",\"token\":\"tok-7\"}", UserInfor.class));
        Result r = send(true, ApiUrls.PUBLISH_COMMENT_URL, params("content", text));
        assertEquals("tok-7", headers.getFirst("token"));
        assertEquals("ok", r.bean.getMsg());
        send(false, ApiUrls.NEW_CMT_LIST_URL, params("content", text));
        // Exact equality shows that the GET query holds this single param and nothing added to it.
        assertEquals("content=" + text, query);
    }

    @Test // an empty reply becomes the default error bean, a reply that is not JSON an error
    public void emptyAndBrokenReplies() throws Exception {
        capture("");
        Result empty = send(true, ApiUrls.PUBLISH_COMMENT_URL, params("a", "1"));
        // An empty reply reaches onSuccess as a bean with code "-1" and the default error message,
        // not onError.
        assertEquals("-1", empty.bean.getCode());
        assertEquals(DataBean.getErrorMsg(), empty.bean.getNnderstoodMsg());
        // The first server must be stopped before capture() runs again, because capture()
        // overwrites the field. The new server gets its own port and API_HOST is rewritten.
        capture.stop(0);
        capture("<html>busy</html>");
        assertTrue(send(false, ApiUrls.NEW_CMT_LIST_URL, params("a", "2")).error instanceof ParseError);
    }

    @Test // offline, a POST answered before is answered from the cache; others (and GETs) fail
    public void offlinePostFallsBackToCache() throws Exception {
        Result online = send(true, ApiUrls.APP_NAV_LIST_URL, params("page", "1"));
        assertTrue(online.bean.noError());
        send(false, ApiUrls.APP_NAV_LIST_URL, params("page", "1"));
        server.stop();
        Result cached = send(true, ApiUrls.APP_NAV_LIST_URL, params("page", "1"));
        assertNull(cached.error);
        assertEquals(online.bean.getData(), cached.bean.getData());
        // Page 2 was never requested online, so no cached answer exists and the request fails.
        assertTrue(send(true, ApiUrls.APP_NAV_LIST_URL, params("page", "2")).error instanceof NoConnectionError);
        assertTrue(send(false, ApiUrls.APP_NAV_LIST_URL, params("page", "1")).error instanceof NoConnectionError);
    }
}
