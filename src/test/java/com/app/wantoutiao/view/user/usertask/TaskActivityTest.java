package com.app.wantoutiao.view.user.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private ApiStubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void marqueeExperiment() throws Exception {
        server = AppRun.startServer(null);
        login();
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        AppRun.waitUntil(() -> task.marqueeView.getChildCount() == 10, 10000);
        System.out.println("page=" + task.msgPage + " att=" + task.marqueeView.isAttachedToWindow()+" shown="+task.marqueeView.isShown()+" flipping="+task.marqueeView.isFlipping()+" h="+task.marqueeView.getHeight());
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            System.out.println("page=" + task.msgPage + " idx=" + task.marqueeView.getCurrentIndex() + " n=" + task.marqueeView.getChildCount());
            Thread.sleep(100);
        }
    }

    private static void login() throws Exception {
        PhoneLoginNewActivity login = AppRun.open(PhoneLoginNewActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        AppRun.waitUntil(login::isFinishing, 10000);
    }
}
