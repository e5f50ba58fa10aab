/*
 * Volley GET request that turns the response body into a T using the Gson instance and Type given
 * at construction. Volley runs parseNetworkResponse on a worker thread and, by default,
 * deliverResponse on the main thread, where the success listener gets the parsed object.
 */
package com.app.wantoutiao.custom.components.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 自定义的返回类型为 gson 的请求
 */
public class GsonRequest<T> extends Request<T> {
	/**
	 * Gson 解析工具
	 */
	private final Gson gson;

	/**
	 * 当通过GSON转换对象时使用TypeToken去获取对应实体的type
	 */
	private final Type type;
	/**
	 * Success callback; failures go to the errorListener held by the base Request.
	 */
	private final Response.Listener<T> listener;

	/**
	 * GET 请求
	 *
	 * @param url
	 *            请求地址
	 * @param type
	 *            响应实体类型
	 * @param gson
	 *            解析工具
	 * @param listener
	 *            成功回调
	 * @param errorListener
	 *            失败回调
	 */
	@SuppressWarnings("deprecation")
	public GsonRequest(@NonNull String url, @NonNull Type type, @NonNull Gson gson, @NonNull Response.Listener<T> listener, @NonNull Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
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

	@SuppressWarnings("deprecation")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the platform default charset, and an empty body is swapped for
			// DataBean's default JSON, so Gson parses a default object rather than an empty
			// string.
			String json = new String(response.data);
			if (TextUtils.isEmpty(json)) {
				json = DataBean.getDefaultJson();
			}
			// Cache headers from the response decide how long Volley may keep this entry.
			return Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JsonSyntaxException e) {
			// Only malformed JSON is caught here; it reaches the error listener as a ParseError.
			return Response.error(new ParseError(e));
		}
	}
}
