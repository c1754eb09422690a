/*
 * Holds the two receivers that platform code calls with ids and messages; the constructor is
 * package-private, so ZenroDorClient builds this with its own forwarding receivers.
 */
package com.zenrodor.core;

/**
 * Where the platforms' receivers and services hand what their push service reports.
 */
public class ZenroDorHandler {
    private final ZenroDorReceiver pushReceiver;
    private final ZenroDorPassThroughReceiver passThroughReceiver;

    ZenroDorHandler(ZenroDorReceiver pushReceiver, ZenroDorPassThroughReceiver passThroughReceiver) {
        this.pushReceiver = pushReceiver;
        this.passThroughReceiver = passThroughReceiver;
    }

    public ZenroDorReceiver getPushReceiver() {
        return pushReceiver;
    }

    public ZenroDorPassThroughReceiver getPassThroughReceiver() {
        return passThroughReceiver;
    }
}
