/*
 * Tests the phone login and registration screens through their views against the inherited stub
 * server. Each test checks the stored user, the DataCache row and the toasts. enter fills
 * phone_input and clicks phone_submit, and the registration steps use these ids for the phone, the
 * code and the password alike. next waits for a started intent, checks its target and opens that
 * activity with the same intent, so the extras carry over to the next step. sentCode reads the
 * server's codes map to learn which code was issued for a mobile.
 */
package com.app.wantoutiao.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.data.DataCache;
import com.app.wantoutiao.reward.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends AppRun {

    private static void enter(Activity a, String text) {
        ((EditText) a.findViewById(R.id.phone_input)).setText(text);
        a.findViewById(R.id.phone_submit).performClick();
    }

    private static <T extends Activity> T next(Activity a, Class<T> type) throws Exception {
        // peekNextStartedActivity does not consume the intent, and the following
        // getNextStartedActivity does.
        AppRun.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppRun.open(type, intent).get();
    }

    private static void waitToast(String text) throws Exception {
        AppRun.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @SuppressWarnings("unchecked")
    private String sentCode(String mobile) throws Exception {
        // getDeclaredField with setAccessible reads the field whatever its access modifier. The
        // value is null for a mobile that was never sent a code.
        Field codes = ApiStubServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(server)).get(mobile);
    }

    @Test // mobile and password log the user in, store it and close the screen with RESULT_OK
    public void loginWithPassword() throws Exception {
        PhoneLoginNewActivity a = AppRun.submitLogin("13800000001", "123456");
        AppRun.waitUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        UserInfor user = UserInfoManager.getInstance().getUserInfo();
        assertEquals("晨读小王", user.getNickName());
        assertEquals("1280", user.getTask().getGold());
        // The token was persisted in DataCache, not only held in memory.
        assertEquals("tok-10001-a7f3", DataCache.getInstance().getUserInfo(a).getToken());
    }

    @Test // wrong password shows the server message; empty fields and no network keep the screen open
    public void loginErrors() throws Exception {
        PhoneLoginNewActivity a = AppRun.submitLogin("13800000001", "654321");
        waitToast("手机号或密码错误");
        ((EditText) a.findViewById(R.id.login_password)).setText("");
        a.findViewById(R.id.login_submit).performClick();
        // Empty fields are refused at once, with no request, so the toast is asserted without
        // waiting.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        server.stop();
        ((EditText) a.findViewById(R.id.login_password)).setText("123456");
        a.findViewById(R.id.login_submit).performClick();
        waitToast(a.getString(R.string.neterror));
        assertFalse(a.isFinishing());
        assertNull(UserInfoManager.getInstance().getUserInfo());
    }

    @Test // register: code sent, a wrong code refused, the right code and a password log the new user in
    public void registerLogsIn() throws Exception {
        String mobile = "13900000009";
        PhoneRegisterActivity reg = AppRun.open(PhoneRegisterActivity.class, new Intent()).get();
        enter(reg, mobile);
        PhoneResgiterCodeActivity check = next(reg, PhoneResgiterCodeActivity.class);
        // "000" is a wrong code: a toast appears and no next step starts.
        enter(check, "000");
        waitToast("验证码错误");
        assertNull(shadowOf(check).peekNextStartedActivity());
        enter(check, sentCode(mobile));
        PhoneRegisterOptionActivity option = next(check, PhoneRegisterOptionActivity.class);
        enter(option, "pw9999");
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "领取红包成功".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000);
        UserInfor user = UserInfoManager.getInstance().getUserInfo();
        assertEquals(mobile, user.getMobile());
        assertEquals("1.00", user.getTask().getCash());
        // Confirming the title dialog finishes the option screen with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(option::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(option).getResultCode());
        assertEquals(user.getUid(), DataCache.getInstance().getUserInfo(option).getUid());
    }

    @Test // a registered mobile, no network, or a stale code at the last step stop registration with a message
    public void registerErrors() throws Exception {
        PhoneRegisterActivity reg = AppRun.open(PhoneRegisterActivity.class, new Intent()).get();
        enter(reg, "13800000001");
        waitToast("该手机号已注册");
        // This opens the last step directly with code "1234", which the server never issued for
        // this mobile, so the password step is refused.
        Intent intent = new Intent().putExtra("phone", "13900000008").putExtra("code", "1234");
        PhoneRegisterOptionActivity option = AppRun.open(PhoneRegisterOptionActivity.class, intent).get();
        enter(option, "pw9999");
        waitToast("验证码错误");
        server.stop();
        // The first screen is reused after the server stops, so the phone check now fails with
        // neterror.
        enter(reg, "13900000008");
        waitToast(reg.getString(R.string.neterror));
        assertNull(shadowOf(reg).peekNextStartedActivity());
        assertNull(UserInfoManager.getInstance().getUserInfo());
    }
}
