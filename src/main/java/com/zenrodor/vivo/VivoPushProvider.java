/*
 * Only turns vivo push on; this call yields no id, so getRegisterId callers stay queued until one
 * is reported.
 */
package com.zenrodor.vivo;

import android.content.Context;

import com.vivo.push.PushClient;
import com.zenrodor.core.PushProvider;
import com.zenrodor.core.RegisterType;

/**
 * vivo push. Its id comes back through PushMessageReceiverImpl.
 */
public class VivoPushProvider extends PushProvider {
    @Override
    public void register(Context context, RegisterType registerType) {
        PushClient.getInstance(context).turnOnPush();
    }
}
