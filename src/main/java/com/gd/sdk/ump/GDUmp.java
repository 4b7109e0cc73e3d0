/*
 * Runs Google's User Messaging Platform consent flow for an activity. init first refreshes the
 * consent information; on success it loads and shows the consent form when one is required. It
 * then reports the outcome through the listener as a success flag plus a message. If the activity
 * is finishing when either callback arrives, the flow stops and the listener is never called.
 * reset clears the stored consent state, and show opens the privacy options form so an earlier
 * choice can be changed.
 */
package com.gd.sdk.ump;

import android.app.Activity;

import com.gd.platform.util.GDToast;
import com.gd.sdk.util.GDDebug;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class GDUmp {
    public static void init(final Activity activity, final GDUmpListener listener)
    {
        // Built with no options, so the request carries only the defaults.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    if(activity.isFinishing())
                    {
                        return;
                    }

                    GDDebug.debug(activity, "UMP:try to loadAndShowConsentFormIfRequired");

                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            loadAndShowConsentFormError -> {
                                // A null error means the form was either shown and dismissed or
                                // not needed; both count as success.
                                if (loadAndShowConsentFormError != null) {
                                    // Consent gathering failed.
                                    String msgErr = String.format("%s: %s",
                                            loadAndShowConsentFormError.getErrorCode(),
                                            loadAndShowConsentFormError.getMessage());

                                    GDDebug.debug(activity, msgErr);

                                    // An error with code 1 and message "x" yields "1: x".
                                    listener.onResult(false, msgErr);
                                    return;
                                }

                                // Consent has been gathered.
                                listener.onResult(true, "UserMessagingPlatform.loadAndShowConsentFormIfRequired DONE!");
                            }
                    );
                },
                requestConsentError -> {
                    if(activity.isFinishing())
                    {
                        return;
                    }

                    // Consent gathering failed.
                    String msgErr =  String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage());

                    GDDebug.debug(activity, msgErr);

                    listener.onResult(false, msgErr);
                }
        );
    }

    public static void reset(Activity activity)
    {
        // After this, the next init treats consent as unknown again and may show the form anew.
        UserMessagingPlatform.getConsentInformation(activity).reset();
    }

    public static void show(Activity activity)
    {
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                formError -> {
                    // Errors surface only as a toast; nothing is reported back to the caller.
                    if (formError != null) {
                        GDToast.showToast(activity, String.format("%d:%s",
                                formError.getErrorCode(),
                                formError.getMessage()));
                    }
                }
        );
    }
}
