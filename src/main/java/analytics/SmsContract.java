package analytics;

import android.net.Uri;
import android.provider.Telephony;

/**
 * Address of the system SMS provider's messages.
 */
public final class SmsContract {

    public static final Uri CONTENT_URI = Telephony.Sms.CONTENT_URI;

    private SmsContract() {
    }
}
