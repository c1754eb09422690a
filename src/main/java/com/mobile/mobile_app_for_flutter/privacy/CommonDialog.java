package com.mobile.mobile_app_for_flutter.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.mobile.mobile_app_for_flutter.R;

/**
 * A dialog with a title, a message and two buttons; each button closes it and tells the listener.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Activity activity, boolean cancelable) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // Back and a touch outside close the dialog only when it is cancelable.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public CommonDialog setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        return this;
    }

    public CommonDialog setMessage(CharSequence message) {
        TextView messageView = findViewById(R.id.message);
        messageView.setText(message);
        // Without a movement method the message's ClickableSpans would not react to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public CommonDialog setPositive(String positive) {
        ((TextView) findViewById(R.id.positive)).setText(positive);
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        ((TextView) findViewById(R.id.negtive)).setText(negtive);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        findViewById(R.id.positive).setOnClickListener(v -> {
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.negtive).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onNeutralBtnClick();
    }
}
