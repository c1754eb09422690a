/*
 * Callbacks for a register result and for pass-through data messages; ZenroDorClient's handler
 * implements both to forward them.
 */
package com.zenrodor.core;

import android.content.Context;

public abstract class ZenroDorPassThroughReceiver {
    public abstract void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform);

    public abstract void onReceiveMessage(Context context, ZenroDorMessage zenroDorMessage);
}
