/*
 * Tests UserInfoManager's session lifecycle against the inherited server. saveUserInfo caches a
 * user, and AppRun.resetSingletons rebuilds the singletons so the next getInstance reads the user
 * back from the cache. refreshUserInfo and fetchUserTask run asynchronously, so the tests wait on
 * hasTask, on broadcasts or on toasts. maskedMobile runs a table of user JSON against the expected
 * masked number.
 */
package com.app.wantoutiao.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.utils.util.GsonUtil;
import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.data.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest extends AppRun {

    private final Application app = RuntimeEnvironment.getApplication();

    private static UserInfor user(String json) {
        return GsonUtil.getInstance().getGson().fromJson(json, UserInfor.class);
    }

    private static void cacheUser(String token) {
        // The cached user has uid, mobile and token but no task.
        UserInfoManager.getInstance().saveUserInfo(user("{\"uid\":\"10001\",\"mobile\":\"13800000001\",\"token\":\"" + token + "\"}"));
    }

    @Test // the cached user is read back after a restart; refresh then task fetch promotes the fresh user
    public void refreshAfterRestartPromotesPendingUser() throws Exception {
        cacheUser("tok-10001-a7f3");
        AppRun.resetSingletons();
        UserInfoManager m = UserInfoManager.getInstance();
        assertEquals("10001", m.getUserInfo().getUid());
        // Only the user row was saved, so the restored user has no task yet.
        assertNull(m.getUserInfo().getTask());
        // A one-element array lets the observer lambda increment a counter.
        int[] notified = {0};
        m.addObserver((o, arg) -> notified[0]++);
        m.refreshUserInfo(app);
        AppRun.waitUntil(m::hasTask, 10000);
        // After the task fetch, the pending user has been moved into userInfo and cleared.
        // Observers are notified once for the whole refresh.
        assertNull(m.pendingUserInfo);
        assertEquals("晨读小王", m.userInfo.getNickName());
        assertEquals("1280", m.userInfo.getTask().getGold());
        assertEquals(1, notified[0]);
        // A second rebuild shows that the fresh user and its task were both written to the cache.
        AppRun.resetSingletons();
        UserInfor cached = UserInfoManager.getInstance().getUserInfo();
        assertEquals("晨读小王", cached.getNickName());
        assertEquals("3.50", cached.getTask().getCash());
    }

    @Test // a "17" reply clears the user and both cache rows and broadcasts the expired token
    public void expiredTokenLogsOut() throws Exception {
        cacheUser("tok-stale");
        // A task row is saved too, so the test can check that logout clears both rows.
        UserInfoManager.getInstance().saveUserTask(GsonUtil.getInstance().getGson().fromJson("{\"gold\":\"5\"}", UserTask.class));
        UserInfoManager m = UserInfoManager.getInstance();
        m.refreshUserInfo(app);
        AppRun.waitUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty(), 10000);
        assertEquals("com.example.app.ERROR_TOKEN", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNull(m.getUserInfo());
        assertNull(m.pendingUserInfo);
        cacheUser("tok-10001-a7f3");
        // Saving the user again and reading it from the cache shows that the old task row is gone.
        assertNull(DataCache.getInstance().getUserInfo(app).getTask());
    }

    @Test // no user or no network: the task fetch tells the user and the cached session stays
    public void taskFetchErrors() throws Exception {
        UserInfoManager.getInstance().fetchUserTask(app, true);
        // With no user cached, the toast appears at once and is asserted without waiting.
        assertEquals("获取用户信息失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        cacheUser("tok-10001-a7f3");
        server.stop();
        UserInfoManager m = UserInfoManager.getInstance();
        m.fetchUserTask(app, false);
        String neterror = app.getString(R.string.neterror);
        AppRun.waitUntil(() -> neterror.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A network failure keeps both the cached user and the in-memory user, and sends no token
        // broadcast.
        assertNotNull(DataCache.getInstance().getUserInfo(app));
        assertEquals("10001", m.getUserInfo().getUid());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test // the server's masked number is shown only when its last two digits fit the real number
    public void maskedMobile() {
        UserInfoManager m = UserInfoManager.getInstance();
        assertEquals("", m.getMaskedMobile());
        // The server mask "138****0001" ends in "01", which matches the number, so it is used as
        // given. With no mask, a mask of "138****9999" ending in "99", or a one-character mask,
        // the number is masked locally as its first 3 digits, six stars and its last 2 digits. For
        // "12345" the mask "1***6" ends in "*6", not "45", and the short number comes back
        // unmasked. With no mobile the result is "".
        String[][] cases = {
                {"{\"mobile\":\"13800000001\",\"jiamiphone\":\"138****0001\"}", "138****0001"},
                {"{\"mobile\":\"13800000001\"}", "138******01"},
                {"{\"mobile\":\"13800000001\",\"jiamiphone\":\"138****9999\"}", "138******01"},
                {"{\"mobile\":\"13800000001\",\"jiamiphone\":\"1\"}", "138******01"},
                {"{\"mobile\":\"12345\",\"jiamiphone\":\"1***6\"}", "12345"},
                {"{\"jiamiphone\":\"138****0001\"}", ""},
        };
        for (String[] c : cases) {
            m.setUserInfo(user(c[0]));
            // c[0] is the failure message, so a failed assertion names the case that broke.
            assertEquals(c[0], c[1], m.getMaskedMobile());
        }
    }
}
