// Stand-in for the User Messaging Platform type ConsentForm: only its dismissal listener is used,
// by UserMessagingPlatform.loadAndShowConsentFormIfRequired (no consent service here).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when no error occurred. */
        void onConsentFormDismissed(FormError formError);
    }
}
