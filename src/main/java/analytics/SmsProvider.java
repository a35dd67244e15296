package analytics;

import android.net.Uri;
import android.provider.Telephony;

/**
 * Addresses of the system SMS provider.
 */
public final class SmsProvider {

    public static final Uri CONTENT_URI = Telephony.Sms.CONTENT_URI;

    public static final Uri CONVERSATIONS_URI = Telephony.Sms.Conversations.CONTENT_URI;

    private SmsProvider() {
    }
}
