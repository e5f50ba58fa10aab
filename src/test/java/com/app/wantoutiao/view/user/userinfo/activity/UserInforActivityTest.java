/*
 * Robolectric tests of changing the avatar in UserInforActivity against the local test server. A
 * click on the avatar must start a GET_CONTENT request. The test answers that request with a fresh
 * content URI whose stream it has registered with the shadow ContentResolver. It then waits for a
 * toast, or for the loading dialog to close. setUp logs in, opens the screen and records the
 * stored head picture, which every failure case compares against.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.data.DataCache;
import com.app.wantoutiao.reward.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Native graphics, as the start uses: the avatar's file decoding must work there too.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInforActivityTest extends AppRun {

    /**
     * headPic is the head picture URL right after login, the value that each failed upload must
     * leave unchanged.
     */
    private UserInforActivity info;
    private String headPic;

    @Before
    public void setUp() throws Exception {
        AppRun.login();
        info = AppRun.open(UserInforActivity.class, new Intent()).get();
        headPic = UserInfoManager.getInstance().getUserInfo().getHeadPic();
    }

    /** Job: a picked image is saved, uploaded, and becomes the user's stored head picture. */
    @Test
    public void pickedImageBecomesHeadPicture() throws Exception {
        pick(image());
        // The result arrives asynchronously, so the test polls for the toast for up to 10000 ms
        // instead of asserting at once.
        AppRun.waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String url = UserInfoManager.getInstance().getUserInfo().getHeadPic();
        // 10001 is the logged-in user's uid, and uploaded files are named after it, so only the
        // URL prefix is fixed.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/10001_"));
        // Both the in-memory user and the copy cached by DataCache must hold the new URL.
        assertEquals(url, DataCache.getInstance().getUserInfo(info).getHeadPic());
        // The cropped temporary file must be gone after a successful upload.
        assertFalse(new File(info.cropImagePath).exists());
        // The latest dialog is the loading dialog, which must be dismissed once the upload
        // finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An unreadable pick fails to save; an expired token or no network leaves the head picture and closes the loading. */
    @Test
    public void failuresKeepHeadPicture() throws Exception {
        // The stream's read(byte[]) throws, so saving the picked image fails. Its other read
        // methods behave as an empty stream.
        pick(new ByteArrayInputStream(new byte[0]) {
            @Override
            public int read(byte[] b) throws IOException {
                throw new IOException("unreadable");
            }
        });
        AppRun.waitUntil(() -> "头像保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Uses a token the server does not know, so the upload is refused. offline() is then
        // applied before a second attempt.
        UserInfoManager.getInstance().getUserInfo().setToken("tok-expired");
        uploadFails();
        offline();
        uploadFails();
    }

    private void uploadFails() throws Exception {
        pick(image());
        // Taken right after pick, so it is this attempt's loading dialog and not one left from an
        // earlier pick.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.waitUntil(() -> !loading.isShowing(), 10000);
        // The stored head picture must still equal the one captured in setUp.
        assertEquals(headPic, UserInfoManager.getInstance().getUserInfo().getHeadPic());
    }

    private void pick(InputStream content) {
        info.findViewById(R.id.infor_avatar).performClick();
        // The avatar click must start an activity for result. The shadow hands back that pending
        // request so the test can answer it.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // System.nanoTime makes every URI distinct, so a stream registered by an earlier pick in
        // the same test is never reused.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(info.getContentResolver()).registerInputStream(uri, content);
        // Delivers RESULT_OK with the URI as data, the way a picker would, to the activity's
        // result handling.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private InputStream image() throws Exception {
        // Fetches the image bytes from the local server over HTTP, so the picked content is a real
        // image that can be decoded.
        return new URL("http://127.0.0.1:" + server.port() + "/img/64x64/4a90e2.png").openStream();
    }
}
