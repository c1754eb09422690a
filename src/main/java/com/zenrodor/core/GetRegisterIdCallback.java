package com.zenrodor.core;

public interface GetRegisterIdCallback {
    /**
     * Gets the platform with its id, or null when the device has no push platform.
     */
    void callback(ZenroDorPlatform zenroDorPlatform);
}
