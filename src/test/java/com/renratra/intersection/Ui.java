package com.renratra.intersection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Test helpers: drive a screen as a person would and wait for the stand-ins' answers.
 */
public final class Ui {

    /** The certificate the WeChat SDK checks the package com.tencent.mm against (WXApiImplComm.validateAppSignature). */
    private static final String WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836311230100603"
            + "55040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e742054656368"
            + "6e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e67"
            + "7a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e"
            + "170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813"
            + "094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f75"
            + "20526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06"
            + "092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8e"
            + "db0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abe"
            + "b68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101"
            + "050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389"
            + "a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Runs the main looper until the condition holds (requests answer on io threads), at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs what the io threads posted to the main looper since the last round. The test
            // thread is the main thread, so nothing else runs it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is always checked at least once. On timeout the message carries the
            // latest toast text, if any.
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            // Gives the io threads time to answer without a busy loop; with 20 ms per round the 10
            // s bound is reached after at most about 500 rounds.
            Thread.sleep(20);
        }
    }

    /**
     * After a test: runs the main looper (ButterKnife's click debounce is a static flag reset there) and
     * ends the test's screens, as leaving them would in a process; otherwise their listeners on the app's
     * singletons (bus, IM, socket) would answer the next test's events.
     */
    public static void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        // Most advanced stage first, so each activity gets only the callbacks it still lacks: a
        // resumed one gets pause, stop and destroy, a stopped one only destroy.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED}) {
            // Copied because the callbacks move the activity to another stage and so change the
            // monitor's list.
            for (Activity activity : new ArrayList<>(monitor.getActivitiesInStage(stage))) {
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) {
                    instrumentation.callActivityOnStop(activity);
                }
                View decor = activity.getWindow().getDecorView();
                // Only an attached decor is removed; removing it detaches the screen's views
                // before destroy, as closing its window would.
                if (decor.isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(decor);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        // Runs what the callbacks posted, so it cannot reach the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permissions a person grants when the app asks (location, camera, storage, microphone). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    /** WeChat installed as its SDK checks it: the package com.tencent.mm, signed with WeChat's certificate. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The SDK compares this signature with its certificate; any other value fails that check.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat answers the app as it does: the SDK's message (checksum, sender package, WeChat's token) to the
     * app's activity of the given name under the app's package; Android starts it for another app if exported.
     */
    public static Activity weChatAnswers(BaseResp answer, String entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = app.getPackageName();
        // entry is appended as it is, so it must start with a dot: ".wxapi.WXEntryActivity" under
        // "com.example.app" gives "com.example.app.wxapi.WXEntryActivity".
        message.targetClassName = app.getPackageName() + entry;
        message.content = "weixin://sendresp";
        message.bundle = new Bundle();
        answer.toBundle(message.bundle);
        message.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The SDK reads the sender package from this context, so the message comes from
        // com.tencent.mm, the package installWeChat signs. The assertion fails when send reports
        // failure.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, message));
        // Robolectric records the start instead of launching the screen, so it is built below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Android lets another app start only exported activities, so an unexported entry would
        // never get WeChat's answer.
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        // setup runs create, start, resume and visible, as a launch does.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Sets the text at once, without key events; the text watchers still run.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // performClick is true only when a click listener ran, so a view without one fails here.
        // The idle then runs what the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the intent off Robolectric's list, so each started activity is followed once; it
        // is null if the screen started none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " but got " + intent,
                intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
