/*
 * Adapts vivo push callbacks to the ZenroDor handler. A notification tap becomes a ZenroDorMessage
 * tagged VIVO, with title, content and skip content, passed to the push receiver's click method. A
 * new regId becomes a VIVO ZenroDorPlatform passed to onRegisterSucceed.
 */
package com.zenrodor.vivo;

import android.content.Context;

import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorHandler;
import com.zenrodor.core.ZenroDorMessage;
import com.zenrodor.core.ZenroDorPlatform;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * Captured at construction, so ZenroDorClient's handler must exist before the system
     * instantiates this receiver.
     */
    ZenroDorHandler handler = ZenroDorClient.getInstance().getHandler();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        ZenroDorMessage message = new ZenroDorMessage();
        message.setPlatform("VIVO");
        message.setTitle(msg.getTitle());
        message.setDescription(msg.getContent());
        // The skip content travels as the payload, so the click handler reads it through
        // getPayload.
        message.setPayload(msg.getSkipContent());
        handler.getPushReceiver().onNotificationMessageClicked(context, message);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The regId is passed on as given, with no check for null or empty.
        ZenroDorPlatform zenroDorPlatform = new ZenroDorPlatform("VIVO", regId);
        handler.getPushReceiver().onRegisterSucceed(context, zenroDorPlatform);
    }
}
