package com.ralvania.note.vip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import apache.rio.kluas_base.bean.LoginBean;
import app.stub.server.StubServer;
import app.util.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stub server per test, the main looper run to a condition, and accounts. */
public abstract class VipTestSupport {
    StubServer server;
    Context app;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper past the screens' short delays and animations. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper, letting server answers arrive, until done (at most 10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the digits on a PIN pad (keys carry their digit as tag). */
    static void type(View pad, String digits) {
        for (char digit : digits.toCharArray()) {
            pad.findViewWithTag(String.valueOf(digit)).performClick();
        }
        idle();
    }

    /** A signed-in user kept only on the device. */
    static void localUser(boolean vip) {
        LoginBean user = new LoginBean();
        user.setUid(7);
        user.setToken("local");
        user.setNickname("tester");
        user.setAvatar("");
        user.setMobile("");
        user.setIsVip(vip);
        AppPrefs.saveUser(user);
    }

    /** A device account made on the server, signed in. */
    LoginBean deviceAccount(String deviceId) throws IOException {
        JsonObject params = new JsonObject();
        params.addProperty("device_type", 1);
        params.addProperty("device_id", deviceId);
        JsonObject reply = call(new Request.Builder().url(server.url() + "/api/v1/skip")
                .post(RequestBody.create(MediaType.parse("application/json"), params.toString())));
        LoginBean user = new Gson().fromJson(reply.get("data"), LoginBean.class);
        AppPrefs.saveUser(user);
        return user;
    }

    /** A device account bound to a WeChat id, so no longer a visitor, signed in. */
    LoginBean signedInAccount(String deviceId) throws IOException {
        String token = deviceAccount(deviceId).getToken();
        JsonObject bind = new JsonObject();
        bind.addProperty("type", "wx");
        bind.addProperty("openid", "openid-" + deviceId);
        bind.addProperty("nickname", "tester");
        bind.addProperty("avatar", "");
        call(new Request.Builder().url(server.url() + "/api/v1/user/third").header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), bind.toString())));
        LoginBean user = serverAccount(token);
        AppPrefs.saveUser(user);
        return user;
    }

    /** The account as the server holds it. */
    LoginBean serverAccount(String token) throws IOException {
        JsonObject reply = call(new Request.Builder().url(server.url() + "/api/v1/token").header("token", token));
        return new Gson().fromJson(reply.get("data"), LoginBean.class);
    }

    static JsonObject call(Request.Builder request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
