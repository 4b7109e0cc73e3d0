package com.gd.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the platform SDK's account-closing notice (not the real SDK): the message and OK.
 */
public class GDLoginCloseStayDialog extends AlertDialog {
    public interface GDLoginCloseStayListener {
        void onOK();
    }

    public GDLoginCloseStayDialog(Activity activity, String message, GDLoginCloseStayListener listener) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> listener.onOK());
    }
}
