// Stand-in for Honor push, a service that commands devices and can't be had here. init sends
// nothing and makes up no token: a run plays the service by handing a token or a message to the
// app's HonorMessageService.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAutoInitEnabled) {
    }
}
