package com.app.wantoutiao.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在后台线程保存到 dir/fileName，结果回调在主线程
 */
public class FileDownloader {

    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, final String dir, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try {
                    if (response.isSuccessful()) {
                        file = save(response.body().byteStream(), dir, fileName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                deliver(callback, file);
            }
        });
    }

    private void deliver(final DownloadCallback callback, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (file == null) {
                    callback.onFailure();
                } else {
                    callback.onSucess(file);
                }
            }
        });
    }

    private static File save(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * 下载回调，全部在主线程执行
     */
    public static class DownloadCallback {
        public void onStart() {
        }

        public void onFailure() {
        }

        public void onSucess(File file) {
        }
    }
}
