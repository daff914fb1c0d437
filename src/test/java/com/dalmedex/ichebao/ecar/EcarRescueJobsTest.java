package com.dalmedex.ichebao.ecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.synedex.ecarvideocall.call.activity.CheckActivity;
import com.synedex.ecarvideocall.call.activity.EcarRescueMainActivity;
import com.synedex.ecarvideocall.call.activity.ValidityCallBack;
import com.synedex.ecarvideocall.call.data.remote.ApiUrls;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.server.RescuePlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EcarRescueJobsTest {
    private static final String IMEI = "860000000000001";
    private static final String MOBILE = "13900000000";
    private static RescuePlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RescuePlatformServer();
        server.start();
        System.setProperty(ApiUrls.SERVER_URL_PROPERTY, server.getHttpUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static void register() throws Exception {
        final String[] code = new String[1];
        HttpUtils.getRegisterInfo(IMEI, MOBILE, new HttpListener() {
            public void onSuccess(String c, String body) { code[0] = c; }
            public void onFailer(String c, String e, String m) { code[0] = c; }
        });
        waitFor(() -> code[0] != null);
        assertEquals("3009", code[0]);
    }

    @Test
    public void loginSafetyServiceOpensTheRescueHub() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoSettingsManager.getInstance().initSDK(host.getApplication(), true);
        register();
        VideoSettingsManager.getInstance().startEcarCall(host, "1415", IMEI, MOBILE, null);
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        Activity checkActivity = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
        waitFor(() -> shadowOf(checkActivity).peekNextStartedActivity() != null);
        assertEquals(EcarRescueMainActivity.class.getName(),
                shadowOf(checkActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
