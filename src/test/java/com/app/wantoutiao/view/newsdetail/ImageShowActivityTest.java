/*
 * Tests ImageShowActivity, which is opened with a list of image URLs, a start index and a title.
 * The tests cover the page counter, saving the current image, the storage permission request, a
 * failed save, and closing when there are no images. Image URLs point at the local test server
 * through its port.
 */
package com.app.wantoutiao.view.newsdetail;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.AppFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest extends AppRun {

    /**
     * parameter1 carries the URLs and parameter2 the start index, counted from 0, so index 1 shows
     * as 2/3.
     */
    private ImageShowActivity open(int index, String... paths) {
        ArrayList<String> urls = new ArrayList<>();
        for (String path : paths) {
            urls.add("http://127.0.0.1:" + server.port() + path);
        }
        return AppRun.open(ImageShowActivity.class, new Intent().putStringArrayListExtra("parameter1", urls)
                .putExtra("parameter2", index).putExtra("title", "雨后的古镇")).get();
    }

    private static String counter(ImageShowActivity a) {
        return ((TextView) a.findViewById(R.id.tv_desc)).getText().toString();
    }

    // the counter follows the pages; save writes the shown image to the pictures folder
    @Test
    public void counterFollowsPagesAndSaveWritesFile() throws Exception {
        // The permission is granted up front, so save runs without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ImageShowActivity a = open(1, "/img/64x96/417505.png", "/img/64x96/8b572a.png", "/img/64x96/4a4a4a.png");
        assertEquals("雨后的古镇\n2/3", counter(a));
        ((ViewPager) a.findViewById(R.id.hvp_imagecontainer)).setCurrentItem(2, false);
        assertEquals("雨后的古镇\n3/3", counter(a));

        // The saved name is the URL's last path segment with ".jpg" added, in
        // AppFlags.SAVE_IMAGE_PATH. Deleting the file first keeps a file from an earlier run from
        // passing the check.
        File saved = new File(AppFlags.SAVE_IMAGE_PATH, "4a4a4a.png.jpg");
        saved.delete();
        a.findViewById(R.id.tv_appright).performClick();
        AppRun.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("图片已保存到：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] png = Files.readAllBytes(saved.toPath());
        // Bytes 1 to 3 of the PNG signature spell "PNG", so the saved file holds the served PNG
        // bytes even though it is named .jpg.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    // save asks for storage first and runs once granted; a missing image reports failure; no images or no list closes
    @Test
    public void savePermissionFailureAndNoImages() throws Exception {
        ImageShowActivity a = open(0, "/files/missing.png");
        a.findViewById(R.id.tv_appright).performClick();
        // Without the permission, the click only records a request, and no save runs yet.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(ShadowToast.getLatestToast());
        // The test delivers the grant by calling the result callback directly with the recorded
        // request code.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        AppRun.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());

        // An empty list closes the viewer with the network toast, and an intent with no list at
        // all closes it too.
        ImageShowActivity none = open(0);
        assertTrue(none.isFinishing());
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.open(ImageShowActivity.class, new Intent()).get().isFinishing());
    }
}
