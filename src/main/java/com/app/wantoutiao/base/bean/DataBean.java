/*
 * Generic envelope for every API response: a string code, a message and a typed payload. noError
 * and noErrorData classify the result, and the static helpers supply fallback text and a fallback
 * body.
 */
package com.app.wantoutiao.base.bean;

import android.text.TextUtils;

/**
 * 接口返回的统一结构：code 为 "0" 表示成功，"17" 表示登录已失效
 */
public class DataBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean noError() {
        return "0".equals(code);
    }

    /** 成功且带有数据 */
    public boolean noErrorData() {
        return noError() && data != null;
    }

    /** 服务端消息，没有时给出通用提示 */
    public String getNnderstoodMsg() {
        // Example: msg null or "" gives the generic error text; msg "余额不足" is returned unchanged.
        return TextUtils.isEmpty(msg) ? getErrorMsg() : msg;
    }

    public static String getErrorMsg() {
        return "数据异常,请稍后重试";
    }

    /** 响应体为空时用来解析的默认内容 */
    public static String getDefaultJson() {
        // The body uses code "-1", so parsing it gives noError() false, and getNnderstoodMsg()
        // then returns the generic error text.
        return "{\"code\":\"-1\",\"msg\":\"" + getErrorMsg() + "\"}";
    }
}
