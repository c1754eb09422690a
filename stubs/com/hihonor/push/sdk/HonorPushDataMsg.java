// Stand-in for Honor push, a service that commands devices and can't be had here: a data message
// that carries its data.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
