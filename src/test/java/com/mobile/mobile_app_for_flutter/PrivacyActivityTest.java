/*
 * Robolectric tests of the consent gate at launch: PrivacyActivity shows a dialog that back does
 * not close until the user agrees, stores the agreement as "agree" in the "privacy" preferences,
 * then starts MainActivity and finishes; declining finishes without storing anything.
 */
package com.mobile.mobile_app_for_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private PrivacyActivity activity;

    /**
     * Builds and fully sets up a new PrivacyActivity, keeping it for the finishing checks, and
     * returns the latest dialog Robolectric saw, or null if none was shown.
     */
    private Dialog launch() {
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private SharedPreferences privacy() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each check sees the next start in
     * order.
     */
    private static void assertMainActivityStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAsksForAgreement() {
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", text(dialog, R.id.title));
        assertTrue(text(dialog, R.id.message).startsWith("请务必审慎阅读、充分理解《用户协议》和《隐私政策》"));
        assertEquals("同意", text(dialog, R.id.positive));
        assertEquals("不同意", text(dialog, R.id.negtive));
    }

    @Test
    public void agreeingIsStoredAndOpensMainActivity() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(privacy().getBoolean("agree", false));
        assertMainActivityStarted();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningStoresNothingAndAsksAgainNextLaunch() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.negtive).performClick();
        assertTrue(activity.isFinishing());
        // Checking contains rather than getBoolean tells a missing key apart from one stored as
        // false.
        assertFalse(privacy().contains("agree"));
        // Null means declining started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Nothing was stored, so a second launch builds a new activity that shows a new dialog.
        Dialog again = launch();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void launchAfterAgreeingGoesStraightToMainActivity() {
        // commit writes synchronously, so the flag is in place before the activity reads it during
        // setup.
        privacy().edit().putBoolean("agree", true).commit();
        // A null latest dialog shows this launch displayed none.
        assertNull(launch());
        assertMainActivityStarted();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementTitlesOpenTheirDocuments() {
        TextView message = launch().findViewById(R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) message.getText();
        Map<String, String> opened = new HashMap<>();
        // Each span is clicked in turn and the next started intent read straight after, pairing
        // the span's text with the address it opened.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(message);
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            opened.put(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString(), view.getDataString());
        }
        // An exact map means the message has exactly these two clickable titles, each opening its
        // own page with ACTION_VIEW.
        assertEquals(Map.of("《用户协议》", "https://app.example/docs/agreements.html",
                "《隐私政策》", "https://app.example/docs/privacy.html"), opened);
    }

    @Test
    public void backKeyDoesNotCloseWhileTheDialogIsUp() {
        Dialog dialog = launch();
        // Down and up are sent to both the dialog and the activity, so neither the dialog's nor
        // the activity's back handling can close anything unnoticed.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
