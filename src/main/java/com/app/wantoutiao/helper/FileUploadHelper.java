package com.app.wantoutiao.helper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：multipart POST，文件字段名为 file，其余参数作为表单字段
 */
public class FileUploadHelper {

    private static final OkHttpClient client = new OkHttpClient();

    public static void upload(String url, Map<String, String> params, File file, final UploadCallback callback) {
        callback.onStart();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder()
                .url(HttpRequestHelper.rewriteUrl(url))
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(response);
            }
        });
    }

    /**
     * 上传回调。onFailure 和 onResponse 在网络线程执行，可以直接读取响应体
     */
    public static class UploadCallback {
        public void onStart() {
        }

        public void onFailure() {
        }

        public void onResponse(Response response) {
        }
    }
}
