package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google UMP's ConsentInformation (Google's repository can't be reached here): with
 * no consent server, every update succeeds and finds no form required, and nothing is stored for
 * reset() to clear.
 */
public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Answers synchronously, before this method returns; UMP answers later, after a network
        // request.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public void reset() {
    }
}
