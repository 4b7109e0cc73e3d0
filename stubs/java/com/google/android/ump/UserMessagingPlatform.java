package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google UMP's UserMessagingPlatform (Google's repository can't be reached here):
 * no consent form is required, and there is no privacy options form, which is reported as an
 * invalid operation.
 */
public class UserMessagingPlatform {
    private static final int INVALID_OPERATION = 3;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // Returns a new object on every call, whereas UMP shares one consent state across calls.
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(new FormError(INVALID_OPERATION, "No privacy options form"));
    }
}
