package com.app.wantoutiao.custom.components.request;

import android.support.a.aa;
import android.text.TextUtils;

import com.a.a.a.i;
import com.a.a.l;
import com.a.a.n;
import com.a.a.p;
import com.a.a.t;
import com.app.wantoutiao.base.bean.DataBean;
import com.b.a.ah;
import com.b.a.k;

import java.lang.reflect.Type;

/**
 * 自定义的返回类型为 gson 的请求
 */
public class GsonRequest<T> extends p<T> {
	/**
	 * Gson 解析工具
	 */
	private final k gson;

	/**
	 * 当通过GSON转换对象时使用TypeToken去获取对应实体的type
	 */
	private final Type type;
	private final t.b_2<T> listener;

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
	public GsonRequest(@aa String url, @aa Type type, @aa k gson, @aa t.b_2<T> listener, @aa t.a_2 errorListener) {
		super(0, url, errorListener);
		this.gson = gson;
		this.type = type;
		this.listener = listener;
	}

	/**
	 * 该方法用于分发成功结果
	 */
	@Override
	protected void b(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected t<T> a(l response) {
		try {
			String json = new String(response.b);
			if (TextUtils.isEmpty(json)) {
				json = DataBean.getDefaultJson();
			}
			return t.a(gson.a(json, type), i.a(response));
		} catch (ah e) {
			return t.a(new n(e));
		}
	}
}
