/*
 * Callbacks for a register result and a tapped notification; ZenroDorClient's handler implements
 * both to forward them.
 */
package com.zenrodor.core;

import android.content.Context;

public abstract class ZenroDorReceiver {
    public abstract void onRegisterSucceed(Context context, ZenroDorPlatform zenroDorPlatform);

    public abstract void onNotificationMessageClicked(Context context, ZenroDorMessage zenroDorMessage);
}
