package com.zenrodor.honor;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorHandler;
import com.zenrodor.core.ZenroDorMessage;
import com.zenrodor.core.ZenroDorPlatform;

public class HonorMsgService extends HonorMessageService {

    /**
     * Read once when the service instance is created, so ZenroDorClient must have its handler set
     * before the system starts this service.
     */
    private final ZenroDorHandler handler = ZenroDorClient.getInstance().getHandler();

    /**
     * 获取 token
     *
     * @param token token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Reports the new token as a registration under the platform name "HONOR".
        ZenroDorPlatform platform = new ZenroDorPlatform("HONOR", token);
        handler.getPushReceiver().onRegisterSucceed(this, platform);
    }

    /**
     * 透传消息
     *
     * @param honorPushDataMsg 透传消息
     */
    @Override
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        super.onMessageReceived(honorPushDataMsg);
        ZenroDorMessage message = new ZenroDorMessage();
        message.setPlatform("HONOR");
        message.setPassThrough(true);
        message.setPayload(honorPushDataMsg.getData());
        handler.getPassThroughReceiver().onReceiveMessage(this, message);
    }
}
