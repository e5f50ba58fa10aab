package com.app.wantoutiao.custom.components.request;

import android.support.a.aa;
import android.text.TextUtils;

import com.a.a.a.i;
import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.l;
import com.a.a.m;
import com.a.a.n;
import com.a.a.p;
import com.a.a.t;
import com.a.a.y;
import com.app.utils.util.AppUtils;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.reward.UserInfoManager;
import com.b.a.ah;
import com.b.a.k;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * POST请求携带参数
 */
public class ParamsPostRequest<T> extends p<T> {
    /**Gson 解析工具*/
    private final k gson;
    /**当通过GSON转换对象时使用TypeToken去获取对应实体的type*/
    private final Type type;
    private final t.b_2<T> listener;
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
    public ParamsPostRequest(@aa String url, @aa Map<String, String> params, @aa Type type, @aa k gson, @aa t.b_2<T> listener, @aa t.a_2 errorListener) {
        super(1, url, errorListener);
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
    public String j() {
        StringBuffer url;
        if (params != null) {
            Object[] keys = params.keySet().toArray();
            if (keys == null || keys.length == 0) {
                url = new StringBuffer(super.j());
            } else {
                url = new StringBuffer(super.j()+"?");
                for (int i = 0; i < keys.length; i++) {
                    if (params.get(keys[i]) != null) {
                        url.append(keys[i] + "=" + params.get(keys[i]).toString() + "&");
                    } else {
                        url.append(keys[i] + "=null&");
                    }
                }
            }
        } else {
            url = new StringBuffer(super.j());
        }
        return url.toString();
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

    /**
     * 该方法用于分发错误
     */
    @Override
    public void b(y error) {
        //特定错误时若有缓存，则用缓存数据重新分发响应
        if (error instanceof m) {
            b_2.a_2 entry = k();
            if (entry != null) {
                l response = new l(entry.a, entry.g);
                t<T> result = a(response);
                b(result.a);
                return;
            }
        }
        super.b(error);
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


    /**
     * POST请求携带参数
     *
     */
    @Override
    protected Map<String, String> s() throws a_2 {
        return this.params;
    }

    /**
     * 设置请求头
     *
     */
    @Override
    public Map<String, String> n() throws a_2 {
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
