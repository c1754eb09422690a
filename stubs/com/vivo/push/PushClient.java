// Stand-in for vivo push, a service that commands devices and can't be had here. Turning push on
// only records that it is on: a run plays the service by handing an id or a message to the app's
// OpenClientPushMessageReceiver.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private boolean pushOn;

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void turnOnPush() {
        pushOn = true;
    }

    public boolean isPushOn() {
        return pushOn;
    }
}
