/*
 * Singleton image loader that downloads bitmaps through a lazily created Volley queue and sets
 * them on views. displayImage records the latest URL for each view in a weak map and ignores any
 * response whose URL no longer matches. displayAvatar and displayBanner show a placeholder colour
 * first. displayResource clears the recorded URL, so pending downloads for that view are ignored.
 * request is the shared entry point, also used by loadImage for prefetching and by other classes
 * directly. Failures are only logged, so callers are never told about them.
 */
package com.app.utils.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载：用Volley的ImageRequest下载并设置到View上
 */
public class ImageLoader {

    // 占位色
    private static final int COLOR_AVATAR = 0xFFE0E0E0;
    private static final int COLOR_BANNER = 0xFFF2F2F2;

    private static ImageLoader instance;
    /**
     * Created on first use by getQueue.
     */
    private RequestQueue queue;
    // 每个View最后一次要显示的地址，列表复用时只显示最新的那张
    private final Map<ImageView, String> viewUrls = new WeakHashMap<>();

    /**
     * 只下载图片，不显示
     */
    public interface ImageLoadCallback {
        void onImageLoaded();
    }

    private ImageLoader() {
    }

    /**
     * Synchronized so concurrent first calls create only one loader.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(CustomImageView view, String url) {
        displayImage(view, url, null);
    }

    /**
     * 显示图片，成功后把图片宽高交给listener.onFinalImageSet
     */
    public void displayImage(final CustomImageView view, final String url,
                             final BaseControllerListener<?> listener) {
        // The URL is recorded before the empty check, so an empty URL still invalidates an earlier
        // download for this view and leaves its current drawable in place.
        viewUrls.put(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        request(url, new Response.Listener<Bitmap>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public void onResponse(Bitmap bitmap) {
                // Example: a row bound to A and then rebound to B. When A arrives late it finds B
                // recorded and is skipped.
                if (!TextUtils.equals(url, viewUrls.get(view))) {
                    return;
                }
                view.setImageBitmap(bitmap);
                // The raw cast lets a listener of any type parameter receive the bitmap's width
                // and height; the animatable argument is always null.
                if (listener != null) {
                    ((BaseControllerListener) listener).onFinalImageSet(url,
                            new BitmapImageInfo(bitmap.getWidth(), bitmap.getHeight()), null);
                }
            }
        });
    }

    public void displayAvatar(CustomImageView view, String url) {
        // Setting the placeholder first keeps a reused view from showing the previous row's image
        // while the download runs.
        view.setImageDrawable(new ColorDrawable(COLOR_AVATAR));
        displayImage(view, url);
    }

    public void displayBanner(CustomImageView view, String url) {
        view.setImageDrawable(new ColorDrawable(COLOR_BANNER));
        displayImage(view, url);
    }

    /**
     * 显示本地资源；resId为0时显示默认占位（isAvatar决定头像或普通占位）
     */
    public void displayResource(CustomImageView view, int resId, boolean isAvatar) {
        // After removal, any in-flight response for this view fails the URL check.
        viewUrls.remove(view);
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(new ColorDrawable(isAvatar ? COLOR_AVATAR : COLOR_BANNER));
        }
    }

    /**
     * 下载图片（进入Volley缓存）后回调
     */
    public void loadImage(String url, final ImageLoadCallback callback) {
        // An empty URL sends no request, so the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        request(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Called only on success; failures never reach the callback.
                callback.onImageLoaded();
            }
        });
    }

    /**
     * 下载图片，成功后交给listener
     */
    public void request(final String url, Response.Listener<Bitmap> listener) {
        // Max width and height of 0 tell Volley to decode at full size, so the scale type has no
        // effect here. Volley delivers the listener on the main thread, which allows views to be
        // set directly.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        getQueue().add(request);
    }

    /**
     * Built on the application context, so the queue is not tied to any activity.
     */
    private synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppApplication.getInstance());
        }
        return queue;
    }

    /**
     * 已显示图片的宽高
     */
    private static class BitmapImageInfo implements ImageInfo {
        private final int width;
        private final int height;

        BitmapImageInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
