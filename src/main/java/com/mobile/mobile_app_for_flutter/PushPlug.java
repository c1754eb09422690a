/*
 * Bridges a Flutter method channel to native Android notifications, push registration and
 * battery-optimization checks. register must run first: it stores the activity, registers a
 * broadcast receiver on the application for notification taps, and installs the handler every
 * Flutter call goes through. Registration results and pass-through messages go back to Flutter as
 * onGetRegId and onPassThroughMessage, posted on the stored activity's UI thread. A flag in the
 * "native_sp" preferences remembers that Mi push had to be forced, and showNotification records
 * ids in notificationIdSet so cancelAllNotification can later remove them.
 */
package com.mobile.mobile_app_for_flutter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.ArraySet;
import androidx.core.app.NotificationCompat;

import com.zenrodor.core.GetRegisterIdCallback;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorLogger;
import com.zenrodor.core.ZenroDorMessage;
import com.zenrodor.core.ZenroDorPassThroughReceiver;
import com.zenrodor.core.ZenroDorPlatform;
import com.zenrodor.core.ZenroDorReceiver;
import com.zenrodor.core.RegisterType;
import com.zenrodor.mi.MiPushProvider;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PushPlug {
    /**
     * Name the Dart side must use for its MethodChannel; with any other name its calls never reach
     * this handler.
     */
    private static final String CHANNEL = "flutter_notification_tool_channel";
    /**
     * Custom broadcast actions carried by the PendingIntents of the ongoing and message
     * notifications and matched by NotificationReceiver.
     */
    public static final String ACTION_ONGOING_CLICK = "ACTION_ONGOING_CLICK";
    public static final String ACTION_NOTIFICATION_CLICK = "ACTION_NOTIFICATION_CLICK";
    private MethodChannel methodChannel;
    /**
     * Ids of message notifications posted by showNotification; the ongoing notification's fixed id
     * 101 is never added, so cancelAllNotification leaves it in place.
     */
    private Set<Integer> notificationIdSet = new ArraySet<>();
    /**
     * Set by register and used by every handler and callback for system services, preferences and
     * runOnUiThread.
     */
    private Activity activity;

    /**
     * Must be called before any Flutter call is handled; calling it again registers another
     * receiver and replaces the stored channel.
     */
    public void register(Activity activity, BinaryMessenger binaryMessenger) {
        this.activity = activity;
        //注册通知点击事件
        NotificationReceiver receiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ACTION_ONGOING_CLICK);
        filter.addAction(ACTION_NOTIFICATION_CLICK);
        // Registering on the Application rather than the activity lets taps arrive even when this
        // activity is gone.
        activity.getApplication().registerReceiver(receiver, filter);
        //注册flutter指令
        methodChannel = new MethodChannel(binaryMessenger, CHANNEL);
        // Each call gets a base reply map with the caller's id and result "success"; only the
        // getRegId path sends it back.
        methodChannel.setMethodCallHandler((call, result) -> {
            String id = call.argument("id");
            Map<String, Object> argumentMap = new HashMap<>();
            argumentMap.put("id", id);
            argumentMap.put("result", "success");
            SharedPreferences sharedPreferences = activity.getSharedPreferences("native_sp", Context.MODE_PRIVATE);
            // Cases are matched by string regardless of where default sits, so showNotification
            // and the cases after it are still reached.
            switch (call.method) {
                case "cancelOngoingNotification":
                    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(101);
                    break;
                case "showOngoingNotification": {
                    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // 创建渠道
                    int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_NONE;
                    // Channels exist only from Android O, where the N check above always holds, so
                    // this channel gets IMPORTANCE_LOW; older versions build no channel.
                    NotificationChannel channel = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel = new NotificationChannel("laigu_notification_chanel", "来鼓通知服务", importance);
                        channel.setDescription("来鼓通知服务，保证后台的时候能够收到消息");
                        // A null sound keeps the persistent notification silent.
                        channel.setSound(null, null);
                    }
                    Intent buttonIntent = new Intent(ACTION_ONGOING_CLICK);
                    //创建PendingIntent
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Same channel id as above; NotificationCompat ignores it before O.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(activity.getApplicationContext(), "laigu_notification_chanel");
                    // setOngoing(true) with setAutoCancel(false) keeps the notification until
                    // cancelOngoingNotification cancels id 101; a tap sends ACTION_ONGOING_CLICK
                    // to NotificationReceiver.
                    builder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("来鼓")
                            .setContentText("来鼓服务运行中")
                            .setAutoCancel(false)
                            .setSound(null)
                            .setLocalOnly(true)
                            .setContentIntent(pendingIntent)
                            .setOngoing(true);
                    // The channel has to exist before notify on O and later, otherwise the system
                    // does not show the notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.createNotificationChannel(channel);
                    }
                    // The fixed id means repeated calls replace one notification instead of
                    // stacking new ones.
                    manager.notify(101, builder.build());
                    break;
                }
                case "getRegId":
                    // MyPushReceiver forwards registration successes to Flutter as onGetRegId; the
                    // pass-through receiver below forwards payloads as onPassThroughMessage.
                    ZenroDorClient.getInstance().setPushReceiver(new MyPushReceiver());
                    ZenroDorClient.getInstance().setPassThroughReceiver(new ZenroDorPassThroughReceiver() {
                        @Override
                        public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
                            Log.d("PassThroughReceiver", "onRegisterSucceed: " + zenroDorPlatform);
                        }

                        @Override
                        public void onReceiveMessage(Context context, ZenroDorMessage zenroDorMessage) {
                            // Without a stored activity there is no UI thread to post on, so the
                            // message is dropped.
                            if (activity == null) return;
                            // MethodChannel.invokeMethod must run on the platform main thread,
                            // hence the hop to the UI thread.
                            activity.runOnUiThread(() -> {
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("result", "success");
                                resultMap.put("platformName", zenroDorMessage.getPlatform());
                                resultMap.put("payload", zenroDorMessage.getPayload());
                                methodChannel.invokeMethod("onPassThroughMessage", resultMap);
                            });
                        }
                    });
                    Context context = activity.getApplicationContext();
                    //需要时强制使用mi推送
                    boolean isNeedForceInitMiPush = sharedPreferences.getBoolean("isNeedForceInitMiPush", false);
                    if (isNeedForceInitMiPush) {
                        forceInitMiPush(context, activity, argumentMap);
                    } else {
                        ZenroDorClient.getInstance().register(context);
                    }
                    ZenroDorClient.getInstance().setLogger(new ZenroDorLogger() {
                        @Override
                        public void log(String tag, String message, Throwable throwable) {
                            Log.d(tag, message, throwable);
                        }

                        @Override
                        public void log(String tag, String message) {
                            Log.d(tag, message);
                        }
                    });
                    // A null platform means no registration is available, and the else branch then
                    // falls back to forcing Mi push.
                    ZenroDorClient.getInstance().getRegisterId(context, new GetRegisterIdCallback() {
                        @Override
                        public void callback(ZenroDorPlatform zenroDorPlatform) {
                            activity.runOnUiThread(() -> {
                                if (zenroDorPlatform != null) {
                                    argumentMap.put("platformName", zenroDorPlatform.getPlatformName());
                                    argumentMap.put("regId", zenroDorPlatform.getRegId());
                                    // false marks a regId from the normal path; forceInitMiPush
                                    // sends true instead.
                                    argumentMap.put("isForceMiPushPlatform", false);
                                    methodChannel.invokeMethod("onGetRegId", argumentMap);
                                    Log.d("GetRegisterIdCallback", zenroDorPlatform.toString());
                                } else {
                                    argumentMap.put("result", "fail");
                                    methodChannel.invokeMethod("onGetRegId", argumentMap);
                                    Log.d("GetRegisterIdCallback", "platform == null");
                                    // Flutter first gets a "fail" reply. The forced Mi attempt
                                    // then reuses the same map and sets "result" again.
                                    forceInitMiPush(context, activity, argumentMap);
                                }
                            });
                        }
                    });
                    break;
                default:
                    // resetPushPlatform clears the forced-Mi flag so the next getRegId uses the
                    // normal register path; any other unknown method gets notImplemented.
                    if (TextUtils.equals(call.method, "resetPushPlatform")) {
                        sharedPreferences.edit().putBoolean("isNeedForceInitMiPush", false).apply();
                    } else {
                        result.notImplemented();
                    }
                    break;
                case "showNotification":
                    String title = call.argument("title");
                    String content = call.argument("content");
                    LogUtils.w(activity, "from native " + content);
                    showNotification(activity.getApplicationContext(), title, content);
                    break;
                case "cancelAllNotification":
                    cancelAllNotification(activity.getApplicationContext());
                    break;
                case "isBatteryPermissionGrant":
                    // Starts as true, so versions below M skip the check and report granted, and
                    // so does a failed check that lands in the catch.
                    boolean enableBattery = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            enableBattery = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                        } catch (Exception e) {
                            Toast.makeText(activity, "电池白名单开启失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // This is the only case that answers the pending result with a value.
                    result.success(enableBattery);
                    break;
                case "requestBatteryPermission":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                            // The settings request opens only while the app is not yet exempt, so
                            // calls after the user grants it do nothing.
                            if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                // The package: URI names this app so the system dialog targets it
                                // directly.
                                Uri uri = Uri.parse("package:" + activity.getPackageName());
                                intent.setData(uri);
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, "电池白名单开启失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Whether the user accepted is not reported; Flutter can ask
                    // isBatteryPermissionGrant again to find out.
                    break;
            }
        });
    }

    /**
     * Posts a message notification on its own channel under a random id recorded in
     * notificationIdSet; a tap sends ACTION_NOTIFICATION_CLICK to NotificationReceiver.
     */
    private void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建渠道
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_MAX : NotificationManager.IMPORTANCE_NONE;
        // As with the ongoing channel, the channel is only built on O and later, where the N check
        // holds, so it gets IMPORTANCE_MAX.
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("laigu_message_chanel", "来鼓消息通知", importance);
            channel.setDescription("来鼓消息通知，请开启所有提醒，避免漏掉重要消息");
        }
        Intent buttonIntent = new Intent(ACTION_NOTIFICATION_CLICK);
        //创建PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "laigu_message_chanel");
        // DEFAULT_ALL applies default sound, vibration and lights, and auto-cancel removes the
        // notification once tapped.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setOngoing(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(channel);
        }
        // nextInt(Integer.MAX_VALUE - 200) yields 0 to Integer.MAX_VALUE - 201, so adding 200
        // gives 200 to Integer.MAX_VALUE - 1, always above the ongoing id 101; a draw of 0 becomes
        // id 200, a draw of 5 becomes 205.
        int notificationId = new Random().nextInt(Integer.MAX_VALUE - 200) + 200;
        // ArraySet keeps one entry per id even if the same random value is drawn twice.
        notificationIdSet.add(notificationId);
        manager.notify(notificationId, builder.build());
    }
    /**
     * Cancels each id that showNotification recorded on this instance; the ongoing notification
     * with id 101 is not in the set and stays.
     */
    private void cancelAllNotification(Context context) {
        Iterator<Integer> iterator = notificationIdSet.iterator();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        while (iterator.hasNext()) {
            manager.cancel(iterator.next());
        }
    }

    /**
     * Turns a tap on either notification into a launch of MainActivity;
     * ACTION_CLOSE_SYSTEM_DIALOGS, also in the filter, matches neither check and is ignored.
     */
    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播是否是点击事件
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_ONGOING_CLICK) || TextUtils.equals(action, ACTION_NOTIFICATION_CLICK)) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiving context is not an
                // activity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
    }

    /**
     * Forwards a successful registration to Flutter as onGetRegId with the same keys as the
     * getRegId callback, but in a new map that lacks the caller's id.
     */
    class MyPushReceiver extends ZenroDorReceiver {
        @Override
        public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
            if (zenroDorPlatform != null && activity != null) {
                activity.runOnUiThread(() -> {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", "success");
                    resultMap.put("platformName", zenroDorPlatform.getPlatformName());
                    resultMap.put("regId", zenroDorPlatform.getRegId());
                    resultMap.put("isForceMiPushPlatform", false);
                    methodChannel.invokeMethod("onGetRegId", resultMap);
                });
            } else {
                // A null platform or a missing activity is only logged, and Flutter gets no reply
                // from this receiver.
                Log.d("GetRegisterIdCallback", "onRegisterSucceed null");
            }
        }

        //目前只支持透传消息
        @Override
        public void onNotificationMessageClicked(Context context, ZenroDorMessage zenroDorMessage) {

        }
    }

    /**
     * Registers Mi push directly and injects it into ZenroDorClient. On success the choice is
     * stored, so later getRegId calls come straight here.
     */
    private void forceInitMiPush(Context context, Activity activity, Map<String, Object> argumentMap) {
        ZenroDorClient zenroDorClient = ZenroDorClient.getInstance();
        try {
            MiPushProvider notificationPushProvider = new MiPushProvider();
            // After registering, the provider is written by reflection into the client's private
            // notificationPushProvider field; if no field has that name, NoSuchFieldException
            // lands in the catch below.
            notificationPushProvider.register(context, RegisterType.notification);
            // 获取字段
            Field field = ZenroDorClient.class.getDeclaredField("notificationPushProvider");
            // 设置字段可访问
            field.setAccessible(true);
            // 修改字段的值
            field.set(zenroDorClient, notificationPushProvider);
            ZenroDorClient.getInstance().getRegisterId(context, new GetRegisterIdCallback() {
                @Override
                public void callback(ZenroDorPlatform zenroDorPlatform) {
                    activity.runOnUiThread(() -> {
                        if (zenroDorPlatform != null) {
                            argumentMap.put("result", "success");
                            argumentMap.put("platformName", zenroDorPlatform.getPlatformName());
                            argumentMap.put("regId", zenroDorPlatform.getRegId());
                            // true tells Flutter the regId came from the forced Mi path.
                            argumentMap.put("isForceMiPushPlatform", true);
                            methodChannel.invokeMethod("onGetRegId", argumentMap);
                            Log.d("GetRegisterIdCallback", zenroDorPlatform.toString());
                            //记录此次强制拉起mi推送，下次打开直接尝试强制拉起mi推送
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("native_sp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isNeedForceInitMiPush", true);
                            editor.apply();
                        } else {
                            // On failure the stored flag is left as it was, so an earlier true
                            // stays in place.
                            argumentMap.put("result", "fail");
                            methodChannel.invokeMethod("onGetRegId", argumentMap);
                            Log.d("GetRegisterIdCallback", "platform == null");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure from registration or reflection is only printed, and Flutter gets no
            // onGetRegId reply from this path.
            e.printStackTrace();
        }
    }

}
