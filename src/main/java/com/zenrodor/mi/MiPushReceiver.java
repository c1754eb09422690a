/*
 * Turns a successful Mi push register result into a platform named MI and hands it to the client's
 * handler.
 */
package com.zenrodor.mi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorPlatform;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * A successful register result carries the id as its first argument.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Code 0 is success; any other code reports nothing, so queued callers keep waiting.
        if (message.getResultCode() == 0) {
            ZenroDorPlatform platform = new ZenroDorPlatform("MI", message.getCommandArguments().get(0));
            ZenroDorClient.getInstance().getHandler().getPushReceiver().onRegisterSucceed(context, platform);
        }
    }
}
