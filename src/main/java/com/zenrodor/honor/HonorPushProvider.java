package com.zenrodor.honor;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushClient;
import com.zenrodor.core.PushProvider;
import com.zenrodor.core.RegisterType;

/**
 * Honor push. Its token comes back through HonorMsgService.
 */
public class HonorPushProvider extends PushProvider {
    @Override
    public void register(Context context, RegisterType registerType) {
        // Auto init lets Honor push hand the token to HonorMsgService.onNewToken.
        HonorPushClient.getInstance().init(context, true);
    }
}
