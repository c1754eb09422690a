/*
 * Single shared client that picks a push platform from the device maker, registers it, and routes
 * what that platform reports. Platform receivers reach it through getHandler, whose two inner
 * receivers send every register result to onPlatformReported and pass messages on to the receivers
 * the app set. onPlatformReported keeps the platform on the picked provider, answers the callbacks
 * getRegisterId queued, then tells the app's receivers. Until register has picked a provider,
 * getRegisterId answers null.
 */
package com.zenrodor.core;

import android.content.Context;
import android.os.Build;

import com.zenrodor.honor.HonorPushProvider;
import com.zenrodor.mi.MiPushProvider;
import com.zenrodor.vivo.VivoPushProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers the device's push platform and hands what it reports to the app's receivers.
 */
public class ZenroDorClient {
    private static final String TAG = "ZenroDorClient";
    /**
     * Created eagerly, so every caller of getInstance shares this handler, provider and callback
     * list.
     */
    private static final ZenroDorClient INSTANCE = new ZenroDorClient();

    /**
     * The platform picked by register; null on a device that has none.
     */
    private PushProvider notificationPushProvider;
    /**
     * Set by the app at any time; while null, the matching events are dropped, since the inner
     * receivers check before forwarding.
     */
    private ZenroDorReceiver pushReceiver;
    private ZenroDorPassThroughReceiver passThroughReceiver;
    private ZenroDorLogger logger;
    /**
     * Callbacks that asked before any id was reported; emptied after each report, so each one is
     * answered once.
     */
    private final List<GetRegisterIdCallback> waitingCallbacks = new ArrayList<>();

    /**
     * The handler holds these inner receivers rather than the app's, so a register result from
     * either route goes through onPlatformReported first, and the app's receivers can be set after
     * the handler is built.
     */
    private final ZenroDorHandler handler = new ZenroDorHandler(new ZenroDorReceiver() {
        @Override
        public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
            onPlatformReported(context, zenroDorPlatform);
        }

        @Override
        public void onNotificationMessageClicked(Context context, ZenroDorMessage zenroDorMessage) {
            if (pushReceiver != null) {
                pushReceiver.onNotificationMessageClicked(context, zenroDorMessage);
            }
        }
    }, new ZenroDorPassThroughReceiver() {
        @Override
        public void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform) {
            onPlatformReported(context, zenroDorPlatform);
        }

        @Override
        public void onReceiveMessage(Context context, ZenroDorMessage zenroDorMessage) {
            if (passThroughReceiver != null) {
                passThroughReceiver.onReceiveMessage(context, zenroDorMessage);
            }
        }
    });

    public static ZenroDorClient getInstance() {
        return INSTANCE;
    }

    public ZenroDorHandler getHandler() {
        return handler;
    }

    public void setPushReceiver(ZenroDorReceiver pushReceiver) {
        this.pushReceiver = pushReceiver;
    }

    public void setPassThroughReceiver(ZenroDorPassThroughReceiver passThroughReceiver) {
        this.passThroughReceiver = passThroughReceiver;
    }

    public void setLogger(ZenroDorLogger logger) {
        this.logger = logger;
    }

    /**
     * Picks the platform of the device's maker and registers it for notifications.
     */
    public void register(Context context) {
        // Lowercasing with Locale.ROOT keeps the match independent of the default locale; for
        // example a maker of "HONOR" becomes "honor" and picks HonorPushProvider.
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                notificationPushProvider = new MiPushProvider();
                break;
            case "vivo":
                notificationPushProvider = new VivoPushProvider();
                break;
            case "honor":
                notificationPushProvider = new HonorPushProvider();
                break;
            default:
                // Clearing it makes getRegisterId answer null at once, even if an earlier register
                // had picked a provider.
                notificationPushProvider = null;
                log("no push platform for " + Build.MANUFACTURER);
                return;
        }
        log("platform picked: " + notificationPushProvider.getClass().getSimpleName());
        notificationPushProvider.register(context, RegisterType.notification);
    }

    /**
     * Answers null at once when no platform is picked, the platform at once when its id is known,
     * and otherwise once the platform reports it.
     */
    public void getRegisterId(Context context, GetRegisterIdCallback callback) {
        if (notificationPushProvider == null) {
            callback.callback(null);
        } else if (notificationPushProvider.platform != null) {
            callback.callback(notificationPushProvider.platform);
        } else {
            // Queued until onPlatformReported; if the platform never reports, the callback is
            // never called.
            waitingCallbacks.add(callback);
        }
    }

    private void onPlatformReported(Context context, ZenroDorPlatform zenroDorPlatform) {
        log("id reported: " + zenroDorPlatform);
        // With no provider picked the platform is not kept, yet queued callbacks and both
        // receivers still get it.
        if (notificationPushProvider != null) {
            // Stored before the callbacks run, so a callback that calls getRegisterId is answered
            // at once instead of being added to the list being looped over.
            notificationPushProvider.platform = zenroDorPlatform;
        }
        for (GetRegisterIdCallback callback : waitingCallbacks) {
            callback.callback(zenroDorPlatform);
        }
        waitingCallbacks.clear();
        if (pushReceiver != null) {
            pushReceiver.onRegisterSucceed(context, zenroDorPlatform);
        }
        if (passThroughReceiver != null) {
            passThroughReceiver.onRegisterSucceed(context, zenroDorPlatform);
        }
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(TAG, message);
        }
    }
}
