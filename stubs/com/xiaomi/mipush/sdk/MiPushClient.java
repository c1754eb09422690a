// Stand-in for Mi push, a service that commands devices and can't be had here. It sends nothing
// and makes up no id: a run plays the service by handing a register result to the app's
// PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
