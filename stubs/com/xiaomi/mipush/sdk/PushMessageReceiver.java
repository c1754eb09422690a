// Stand-in for Mi push, a service that commands devices and can't be had here: the receiver the
// service answers through; a run calls onReceiveRegisterResult as the service would.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
