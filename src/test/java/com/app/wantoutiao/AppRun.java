package com.app.wantoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiStubServer;

/**
 * Test support: the API stand-in on a free port, app singletons reset, waiting on the main looper.
 * Tests extend it to run each test against a fresh stand-in.
 */
public abstract class AppRun {

    /**
     * Replaced in startStub and restart, so each test gets its own server.
     */
    protected ApiStubServer server;

    /** The data file the stand-in starts with; null for the default one. */
    protected String data() throws Exception {
        // Subclasses override this to start with an edited data file, for example one built by
        // dataFile.
        return null;
    }

    @Before
    public void startStub() throws Exception {
        server = startServer(data());
    }

    @After
    public void stopStub() throws Exception {
        server.stop();
        // No late Volley answer of this test may reach the next test's main looper.
        stopQueue(staticField("com.app.wantoutiao.helper.HttpRequestHelper", "queue").get(null));
        // ImageLoader holds its own Volley queue in an instance field, so that queue is stopped
        // separately; the loader is null when this test never created it.
        Object loader = staticField("com.app.utils.util.image.ImageLoader", "instance").get(null);
        if (loader != null) {
            Field queue = loader.getClass().getDeclaredField("queue");
            queue.setAccessible(true);
            stopQueue(queue.get(loader));
        }
    }

    /**
     * The match-all filter cancels every pending request before the queue stops; null means no
     * queue was created.
     */
    private static void stopQueue(Object queue) {
        if (queue != null) {
            ((RequestQueue) queue).cancelAll(request -> true);
            ((RequestQueue) queue).stop();
        }
    }

    /**
     * Private statics are read by name, so renaming a listed field breaks these helpers at run
     * time, not at compile time.
     */
    private static Field staticField(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Restarts the stand-in with another data file (see dataFile). */
    protected void restart(String dataFile) throws Exception {
        // Stops first; the new server gets its own port, and the API host is rewritten to it.
        server.stop();
        server = startServer(dataFile);
    }

    /** Points the app's API host at a closed port. */
    protected static void offline() {
        // Port 1 on loopback refuses connections, so requests fail at once as network errors.
        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, "http://127.0.0.1:1");
    }

    /** Points the app's API host back at the stand-in. */
    protected void online() {
        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, "http://127.0.0.1:" + server.port());
    }

    /** Starts the stand-in with the given data file and points the app's API host at it. */
    public static ApiStubServer startServer(String dataFile) throws Exception {
        // Singletons are cleared before the host is written, so ConfigPreferences is created again
        // and the host lands in this test's preferences.
        resetSingletons();
        // Port 0 lets the server choose a port, which is read back with port(). The data path
        // defaults to the stub.data system property, then stubs/server/data.json.
        ApiStubServer server = ApiStubServer.start(0, dataFile == null ? System.getProperty("stub.data", "stubs/server/data.json") : dataFile);
        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** The app keeps singletons in statics; Robolectric gives each test a new Application. */
    public static void resetSingletons() throws Exception {
        // Pairs of class name and static field, each set to null. A missing class or field throws
        // and stops the test. A new singleton left off this list carries over between tests.
        String[][] fields = {
                {"com.app.wantoutiao.reward.ConfigPreferences", "prefs"},
                {"com.app.wantoutiao.reward.ConfigPreferences", "instance"},
                {"com.app.wantoutiao.reward.UserInfoManager", "instance"},
                {"com.app.wantoutiao.data.DataCache", "instance"},
                {"com.app.wantoutiao.db.DatabaseManager", "instance"},
                {"com.app.wantoutiao.reward.ActivityStack", "instance"},
                {"com.app.wantoutiao.helper.DialogManager", "instance"},
                {"com.app.wantoutiao.reward.PushManager", "instance"},
                {"com.app.wantoutiao.helper.HttpRequestHelper", "queue"},
                {"com.app.wantoutiao.helper.TaskManager", "instance"},
                {"com.app.wantoutiao.helper.CollectManager", "instance"},
                {"com.app.utils.util.image.ImageLoader", "instance"},
        };
        for (String[] f : fields) {
            staticField(f[0], f[1]).set(null, null);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, or fails after ms. */
    public static void waitUntil(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass runs 50 ms of looper time, including delayed tasks, then sleeps 25 ms of
            // real time so background threads can post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A null or false result keeps waiting; an exception from the condition propagates.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** A temp copy of the stand-in's data file, changed by edit; returns its path for startServer. */
    public static String dataFile(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
        // Starts from the file startServer would use by default, so edits apply on top of the
        // default data.
        String path = System.getProperty("stub.data", "stubs/server/data.json");
        com.google.gson.JsonObject data = new com.google.gson.Gson().fromJson(new String(
                java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8"), com.google.gson.JsonObject.class);
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        // The file is removed when the JVM exits, not after the test.
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        return file.getPath();
    }

    /** Fills in the login screen and submits it. */
    public static PhoneLoginNewActivity submitLogin(String mobile, String password) {
        PhoneLoginNewActivity login = open(PhoneLoginNewActivity.class, new android.content.Intent()).get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    /** Logs in the stand-in's user 10001 and waits until the login screen closes with its task loaded. */
    public static void login() throws Exception {
        PhoneLoginNewActivity login = submitLogin("13800000001", "123456");
        // Done when the login screen finishes; fails after 10 s.
        waitUntil(login::isFinishing, 10000);
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, android.content.Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible before
        // returning.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The texts of the shown TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts the activity's window shows. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown ViewPager under a view, or null. */
    public static ViewPager findPager(View view) {
        // Depth-first, returning the first match; isShown skips pagers that are hidden themselves
        // or under a hidden parent.
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Line breaks inside a text become spaces so each view stays on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the window into target/screens/name.png. */
    public static File screenshot(android.view.Window window, String name) throws Exception {
        View root = window.getDecorView();
        // At least 1x1, because createBitmap throws on a zero size before the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is ignored; an existing directory is fine.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
