package com.gd.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the platform SDK's refund notice (not the real SDK): a message and one button.
 */
public class GDReplenishmentDialogBtn1 extends AlertDialog {
    public interface GDReplenishmentBtnListener {
        void onReplenishmentClick();
    }

    private GDReplenishmentBtnListener listener;

    public GDReplenishmentDialogBtn1(Activity activity) {
        super(activity);
        setMessage("Refund check failed");
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (listener != null) {
                listener.onReplenishmentClick();
            }
        });
    }

    public void setGDReplenishmentBtnListener(GDReplenishmentBtnListener listener) {
        this.listener = listener;
    }
}
