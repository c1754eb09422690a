/*
 * Builds the first-run consent dialog, whose terms text makes the two bracketed document titles
 * tappable links that open web pages in an external viewer. The caller's listener receives the
 * agree and disagree presses. Consent is kept as one boolean under key "agree" in the "privacy"
 * preferences file: setAgree writes it and isAgree reads it back.
 */
package com.mobile.mobile_app_for_flutter.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyUtils {

    private static final String AGREEMENT_URL = "https://app.example/docs/agreements.html";
    private static final String PRIVACY_URL = "https://app.example/docs/privacy.html";

    public static void showPrivacyDialog(final Activity activity, CommonDialog.OnClickBottomListener listener) {
        SpannableStringBuilder content = new SpannableStringBuilder("请务必审慎阅读、充分理解《用户协议》和《隐私政策》，包括但不限于：\n" +
                "1.为了向你提供更好的服务，我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其它设备信息，用于识别设备。并申请存储权限，用于下载及缓存相关文件；\n" +
                "2.我们可能会申请位置权限，收集粗略的位置信息，用于提供更合适的广告服务；\n" +
                "3.为了能够在后台实现消息推送，我们会自启动应用来保证消息的及时性；\n" +
                "4.以上权限均不会默认或者强制开启。你有权拒绝开启，拒绝授权不会影响\u0020App\u0020的基本功能服务；\n" +
                " \n" +
                "请您仔细阅读并充分理解相关条款，其中重点条款已为您黑体加粗标识，方便您了解自己的权利。如您点击“同意”，即表示您已仔细阅读并同意本《用户协议》及《隐私政策》，将尽全力保障您的合法权益并继续为您提供优质的产品和服务。如您点击“不同意”，将可能导致您无法继续使用我们的产品和服务。");

        // 《用户协议》 12-18
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showUrl(activity, AGREEMENT_URL);
            }
        };
        // Offsets are UTF-16 indices into the opening sentence, with the end exclusive; any edit
        // to text before index 25 must move both spans.
        content.setSpan(userClick, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 《隐私政策》 19-25
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showUrl(activity, PRIVACY_URL);
            }
        };
        content.setSpan(privacyClick, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The caller's listener handles both buttons; nothing in this method stores consent.
        new CommonDialog(activity,false)
                .setTitle("用户协议与隐私政策")
                .setMessage(content)
                .setPositive("同意")
                .setNegtive("不同意")
                .setOnClickBottomListener(listener)
                .show();
    }

    // 展示 url
    private static void showUrl(Activity act, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the viewer open in its own task, apart from this activity's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAgree(Activity act) {
        SharedPreferences sp = act.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // Defaults to false, so it reports no consent until setAgree has run once.
        return sp.getBoolean("agree", false);
    }

    public static void setAgree(Activity act) {
        SharedPreferences sp = act.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // Only ever stores true, and no method here clears it. apply updates the in-memory value
        // at once, so a following isAgree already returns true.
        sp.edit().putBoolean("agree", true).apply();
    }
}
