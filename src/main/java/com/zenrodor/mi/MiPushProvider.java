package com.zenrodor.mi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenrodor.core.PushProvider;
import com.zenrodor.core.RegisterType;

/**
 * Mi push. Its id comes back through MiPushReceiver.
 */
public class MiPushProvider extends PushProvider {
    /**
     * Placeholders: the publisher's Mi app id and key go here.
     */
    private static final String APP_ID = "MI_APP_ID";
    private static final String APP_KEY = "MI_APP_KEY";

    @Override
    public void register(Context context, RegisterType registerType) {
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
    }
}
