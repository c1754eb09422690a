/*
 * Gates the app behind privacy consent. On a launch before consent it shows the privacy dialog and
 * opens MainActivity only once the user agrees, while a user who already agreed goes straight to
 * MainActivity. Declining closes this activity, and the back key is swallowed so the screen cannot
 * be left without a choice.
 */
package com.mobile.mobile_app_for_flutter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mobile.mobile_app_for_flutter.privacy.CommonDialog;
import com.mobile.mobile_app_for_flutter.privacy.PrivacyUtils;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Dark status bar icons need API 23, so they are only requested from M on, keeping them
        // readable on the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (!PrivacyUtils.isAgree(this)) {
            PrivacyUtils.showPrivacyDialog(this, new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    gotoMainActivity();
                }
                @Override
                public void onNegtiveClick() {
                    finish();
                }
                @Override
                public void onNeutralBtnClick() {
                }
            });
        } else {
            gotoMainActivity();
        }
    }

    private void gotoMainActivity() {
        // Recording consent here covers both the dialog path and the already-agreed path; finish
        // removes this screen so back from MainActivity does not return to it.
        PrivacyUtils.setAgree(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the user on this screen until the dialog is answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
