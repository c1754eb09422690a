/*
 * Mutable holder that receiving code fills through setters; each field stays null, or false for
 * passThrough, until set, and only platform and payload can be read back.
 */
package com.zenrodor.core;

/**
 * A message a platform delivered: a clicked notification or a pass-through message.
 */
public class ZenroDorMessage {
    private String platform;
    private boolean passThrough;
    private String title;
    private String description;
    private String payload;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
