package com.zenrodor.core;

import android.content.Context;

/**
 * One push platform. It keeps the platform with the id its service reported, once it has.
 */
public abstract class PushProvider {
    ZenroDorPlatform platform;

    public abstract void register(Context context, RegisterType registerType);
}
