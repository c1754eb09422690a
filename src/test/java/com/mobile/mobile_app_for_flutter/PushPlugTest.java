/*
 * Robolectric tests that call MainActivity's method channel as the Dart side would and read what
 * native code sends back on it. Push services are played by calling the Mi receiver, the vivo
 * receiver and the Honor service directly, and the device maker is set with ShadowBuild to choose
 * the route. Checks cover posted notifications and their channels, the battery-optimisation
 * prompt, the forced Mi choice kept in the "native_sp" preferences, and the onGetRegId and
 * onPassThroughMessage calls to Dart.
 */
package com.mobile.mobile_app_for_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.hihonor.push.sdk.HonorPushDataMsg;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorPlatform;
import com.zenrodor.honor.HonorMsgService;
import com.zenrodor.mi.MiPushReceiver;
import com.zenrodor.vivo.PushMessageReceiverImpl;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calls MainActivity's channel as the Dart side would, and plays each push service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPlugTest {
    /**
     * Every call and every check of calls to Dart uses this one channel name.
     */
    private static final String CHANNEL = "flutter_notification_tool_channel";
    private final Application app = RuntimeEnvironment.getApplication();
    private BinaryMessenger dart;
    private NotificationManager notificationManager;
    private SharedPreferences nativeSp;

    /**
     * Runs before each test, so each starts with a new MainActivity whose engine messenger already
     * has the plugin joined to it.
     */
    @Before
    public void launchMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        notificationManager = app.getSystemService(NotificationManager.class);
        nativeSp = app.getSharedPreferences("native_sp", Context.MODE_PRIVATE);
    }

    /**
     * Records the answer in place of sending it to Dart; value stays null and notImplemented false
     * until the handler answers.
     */
    private static class Reply implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /**
     * The reply is read right after invokeFromDart returns, so these tests only see answers the
     * handler gives during the call.
     */
    private Reply call(String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        dart.invokeFromDart(CHANNEL, method, arguments, reply);
        return reply;
    }

    /**
     * Collects the arguments of calls to Dart with the given method, in the order sent, cast to
     * maps.
     */
    private List<Map<?, ?>> sentToDart(String method) {
        List<Map<?, ?>> sent = new ArrayList<>();
        for (MethodCall call : dart.callsToDart(CHANNEL)) {
            if (call.method.equals(method)) {
                sent.add((Map<?, ?>) call.arguments);
            }
        }
        return sent;
    }

    /**
     * Finds the onGetRegId reply for one request id and forced-Mi flag; Boolean.valueOf lets
     * equals match the Boolean in the map, and with no match the error lists every reply.
     */
    private Map<?, ?> regIdReply(String id, boolean forcedMi) {
        for (Map<?, ?> reply : sentToDart("onGetRegId")) {
            if (id.equals(reply.get("id")) && Boolean.valueOf(forcedMi).equals(reply.get("isForceMiPushPlatform"))) {
                return reply;
            }
        }
        throw new AssertionError("no onGetRegId for " + id + " in " + sentToDart("onGetRegId"));
    }

    /**
     * A fail reply has no platformName, e.g. {id=1, result=fail}, so this counts fails.
     */
    private long failReplies() {
        return sentToDart("onGetRegId").stream().filter(reply -> reply.get("platformName") == null).count();
    }

    @Test
    public void ongoingNotificationShowsUntilCancelled() {
        call("showOngoingNotification", null);
        // The ongoing notification is looked up by id 101, and cancelling must remove it.
        Notification ongoing = shadowOf(notificationManager).getNotification(101);
        assertEquals("laigu_notification_chanel", ongoing.getChannelId());
        // Tests the ongoing bit of the flags mask rather than the whole value.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        call("cancelOngoingNotification", null);
        assertNull(shadowOf(notificationManager).getNotification(101));
    }

    @Test
    public void cancelAllRemovesEveryMessageButNotTheOngoingOne() {
        call("showOngoingNotification", null);
        call("showNotification", Map.of("title", "t1", "content", "c1"));
        call("showNotification", Map.of("title", "t2", "content", "c2"));
        Set<String> shown = new HashSet<>();
        for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            // Every posted notification other than the ongoing 101 must have an id of at least 200
            // and the message channel; title and text are joined, e.g. "t1/c1".
            if (posted.getId() != 101) {
                assertTrue(posted.getId() >= 200);
                assertEquals("laigu_message_chanel", notification.getChannelId());
                shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "/"
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        assertEquals(Set.of("t1/c1", "t2/c2"), shown);
        call("cancelAllNotification", null);
        StatusBarNotification[] left = notificationManager.getActiveNotifications();
        // Cancelling all leaves only the ongoing one, 101.
        assertEquals(1, left.length);
        assertEquals(101, left[0].getId());
    }

    @Test
    public void tappingEitherNotificationOpensMainActivity() throws Exception {
        call("showOngoingNotification", null);
        call("showNotification", Map.of("title", "t", "content", "c"));
        assertEquals(2, notificationManager.getActiveNotifications().length);
        for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
            // Sending the content intent then idling the main looper lets the activity start be
            // recorded before it is read.
            posted.getNotification().contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void batteryPromptOpensOnlyWhileNotExempt() {
        // A fresh app is not exempt from battery optimisation, so the check answers false and the
        // request opens the system prompt for this package.
        assertEquals(false, call("isBatteryPermissionGrant", null).value);
        call("requestBatteryPermission", null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, prompt.getAction());
        assertEquals("package:" + BuildConfig.APPLICATION_ID, prompt.getDataString());

        // Once the shadow marks the package exempt, the check answers true and a request starts
        // nothing.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(BuildConfig.APPLICATION_ID, true);
        assertEquals(true, call("isBatteryPermissionGrant", null).value);
        call("requestBatteryPermission", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetPushPlatformClearsTheForcedMiChoiceAndUnknownMethodsAreNotImplemented() {
        // The flag is set true first; reading it back with a default of true passes only if reset
        // wrote false rather than removing the key.
        nativeSp.edit().putBoolean("isNeedForceInitMiPush", true).commit();
        assertFalse(call("resetPushPlatform", null).notImplemented);
        assertFalse(nativeSp.getBoolean("isNeedForceInitMiPush", true));
        // A method the handler does not know is answered notImplemented.
        assertTrue(call("noSuchMethod", null).notImplemented);
    }

    @Test
    public void withoutVendorPlatformMiPushIsForcedAndRemembered() {
        MiPushReceiver mi = new MiPushReceiver();
        // The maker is left unset here and matches no platform, so the first answer is a fail
        // carrying only id and result.
        call("getRegId", Map.of("id", "1"));
        assertEquals(List.of(Map.of("id", "1", "result", "fail")), sentToDart("onGetRegId"));

        // A failed Mi register result reports nothing.
        mi.onReceiveRegisterResult(app, new MiPushCommandMessage(70000001, List.of()));
        // A nonzero result code sends nothing, so one reply stays.
        assertEquals(1, sentToDart("onGetRegId").size());

        // A success with "R" answers request 1 with MI and R, marked forced, and stores the forced
        // flag as true.
        mi.onReceiveRegisterResult(app, new MiPushCommandMessage(0, List.of("R")));
        Map<?, ?> forced = regIdReply("1", true);
        assertEquals("MI", forced.get("platformName"));
        assertEquals("R", forced.get("regId"));
        assertEquals("success", forced.get("result"));
        assertTrue(nativeSp.getBoolean("isNeedForceInitMiPush", false));
        // Once reported, the id is answered at once.
        ZenroDorPlatform[] known = new ZenroDorPlatform[1];
        // Answered inside the call, since the id is already stored; the one-slot array lets the
        // lambda hand it out.
        ZenroDorClient.getInstance().getRegisterId(app, platform -> known[0] = platform);
        assertEquals("R", known[0].getRegId());

        // With the flag stored, request 2 gets no new fail and is answered by the next Mi result,
        // so the fail count stays 1.
        call("getRegId", Map.of("id", "2"));
        mi.onReceiveRegisterResult(app, new MiPushCommandMessage(0, List.of("R2")));
        assertEquals("R2", regIdReply("2", true).get("regId"));
        assertEquals(1, failReplies());

        // After resetPushPlatform the normal route answers fail first again.
        call("resetPushPlatform", null);
        // After reset, request 3 first gets a fail, raising the count to 2, yet the next Mi result
        // still answers it as forced.
        call("getRegId", Map.of("id", "3"));
        assertEquals(2, failReplies());
        mi.onReceiveRegisterResult(app, new MiPushCommandMessage(0, List.of("R3")));
        assertEquals("R3", regIdReply("3", true).get("regId"));
    }

    @Test
    public void vivoDeviceTurnsVivoPushOnAndReportsItsId() {
        // A vivo maker picks vivo push: push is turned on and nothing is sent to Dart until an id
        // arrives.
        ShadowBuild.setManufacturer("vivo");
        call("getRegId", Map.of("id", "4"));
        assertTrue(PushClient.getInstance(app).isPushOn());
        assertTrue(sentToDart("onGetRegId").isEmpty());

        PushMessageReceiverImpl vivo = new PushMessageReceiverImpl();
        vivo.onReceiveRegId(app, "V");
        // A reported vivo id answers the request unforced.
        Map<?, ?> reply = regIdReply("4", false);
        assertEquals("VIVO", reply.get("platformName"));
        assertEquals("V", reply.get("regId"));

        // Counted before the click, so the check shows the click sends nothing to Dart.
        int sent = dart.callsToDart(CHANNEL).size();
        vivo.onNotificationMessageClicked(app, new UPSNotificationMessage("t", "c", "skip"));
        assertEquals(sent, dart.callsToDart(CHANNEL).size());
    }

    @Test
    public void honorTokenAndDataMessagesReachFlutter() {
        // An uppercase maker still matches, since register lowercases it.
        ShadowBuild.setManufacturer("HONOR");
        call("getRegId", Map.of("id", "5"));
        // Created through Robolectric so it has a Service lifecycle before being called.
        HonorMsgService honor = Robolectric.setupService(HonorMsgService.class);
        honor.onNewToken("T");
        Map<?, ?> reply = regIdReply("5", false);
        assertEquals("HONOR", reply.get("platformName"));
        assertEquals("T", reply.get("regId"));
        // The client's log line for the report, under its own tag, carries the platform text with
        // regId=T.
        assertTrue(ShadowLog.getLogsForTag("ZenroDorClient").stream().anyMatch(log -> log.msg.contains("regId=T")));

        honor.onMessageReceived(new HonorPushDataMsg("D"));
        // A data message becomes one onPassThroughMessage call with result, platformName and
        // payload.
        assertEquals(List.of(Map.of("result", "success", "platformName", "HONOR", "payload", "D")),
                sentToDart("onPassThroughMessage"));
    }
}
