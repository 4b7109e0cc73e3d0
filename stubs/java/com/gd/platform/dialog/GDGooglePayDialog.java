package com.gd.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the platform SDK's "no items" notice of its pay screen (not the real SDK).
 */
public class GDGooglePayDialog extends AlertDialog {
    public interface GDGooglePayDialogListener {
        void onRetry();

        void onOK();
    }

    public GDGooglePayDialog(Activity activity, GDGooglePayDialogListener listener) {
        super(activity);
        setMessage("No items");
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> listener.onOK());
        setButton(BUTTON_NEGATIVE, "Retry", (dialog, which) -> listener.onRetry());
    }
}
