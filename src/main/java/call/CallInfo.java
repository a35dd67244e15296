package call;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.List;

import analytics.PhoneNumberFormatter;
import app.model.PersonInfo;
import app.person.query.AgreementData.AgreementItem;

/**
 * One call of the in-call screen: the platform Call, the local contact found for its number and
 * the person found by the lookup.
 */
public class CallInfo {

    public interface CallPhotoListener {
        void onUpdated();
    }

    private static int keyCounter = 0;

    private final Call call;
    private final String key;
    private final boolean incoming;
    private String rawNumber = "";
    private String number = "";
    private String simName = "";

    private boolean contactChecked = false;
    private String contactName = "";
    private String photoUrl = "";
    private CallPhotoListener contactListener;

    private PersonInfo person;
    private String callName = "";
    private PersonV11Model.PinnedComment pinnedComment;
    private List<CommentModel> comments = new ArrayList<>();
    private PersonV11Model.Notice notice;
    private int commentsCount;

    private boolean loaded;
    private boolean loading;
    private boolean offline;
    private boolean photoLoaded;
    private boolean tracked;
    private long disconnectTime;

    private String note = "";
    private final StringBuilder dialedDigits = new StringBuilder();

    CallInfo(Call call) {
        this.call = call;
        this.key = "call_" + (++keyCounter);
        // The call direction is known from API 29; before that a call first seen ringing is incoming.
        this.incoming = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? call.getDetails().getCallDirection() == Call.Details.DIRECTION_INCOMING
                : call.getState() == Call.STATE_RINGING;
        refresh();
    }

    /**
     * Re-reads number and SIM from the call details, which change when an account is chosen.
     */
    public void refresh() {
        Uri handle = call.getDetails().getHandle();
        rawNumber = handle != null && handle.getSchemeSpecificPart() != null ? handle.getSchemeSpecificPart() : "";
        number = TextUtils.isEmpty(rawNumber) ? "" : PhoneNumberFormatter.getInstance().normalize(rawNumber);
        simName = readSimName(call.getDetails().getAccountHandle());
    }

    /**
     * The SIM label is only known on devices with more than one call-capable account.
     */
    private static String readSimName(PhoneAccountHandle accountHandle) {
        if (accountHandle == null) {
            return "";
        }

        try {
            TelecomManager telecom = App.getInstance().getSystemService(TelecomManager.class);
            if (telecom.getCallCapablePhoneAccounts().size() <= 1) {
                return "";
            }

            PhoneAccount account = telecom.getPhoneAccount(accountHandle);
            return account != null && account.getLabel() != null ? account.getLabel().toString() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Looks the number up in the device contacts; runs off the main thread.
     */
    void checkContact(Context context) {
        if (!isPrivateNumber()) {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(rawNumber));
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    contactName = cursor.getString(0) != null ? cursor.getString(0) : "";
                    photoUrl = cursor.getString(1) != null ? cursor.getString(1) : "";
                }
            } catch (Exception ignored) {
                // No contacts permission: the call is treated as not a contact.
            }
        }

        contactChecked = true;
    }

    void notifyContactChecked() {
        if (contactListener != null) {
            contactListener.onUpdated();
        }
    }

    public Call getCall() {
        return call;
    }

    public String getKey() {
        return key;
    }

    public int getState() {
        return call.getState();
    }

    public boolean isHolding() {
        return getState() == Call.STATE_HOLDING;
    }

    public boolean hasCapability(int capability) {
        return call.getDetails().can(capability);
    }

    public boolean isIncoming() {
        return incoming;
    }

    public String getNumber() {
        return number;
    }

    public String getRawNumber() {
        return rawNumber;
    }

    public boolean isPrivateNumber() {
        return TextUtils.isEmpty(rawNumber) || call.getDetails().getHandlePresentation() != TelecomManager.PRESENTATION_ALLOWED;
    }

    public String getFormattedNumber() {
        if (isPrivateNumber()) {
            return "Privatenumber";
        }

        String formatted = PhoneNumberFormatter.getInstance().formatForDisplay(rawNumber);
        return TextUtils.isEmpty(formatted) ? rawNumber : formatted;
    }

    public String getDisplayNumber() {
        return getFormattedNumber();
    }

    public String getSimName() {
        return simName;
    }

    public boolean isContactChecked() {
        return contactChecked;
    }

    public void setContactListener(CallPhotoListener listener) {
        contactListener = listener;
    }

    public void clearContactListener() {
        contactListener = null;
    }

    public boolean isContact() {
        return !TextUtils.isEmpty(contactName);
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoUri() {
        return photoUrl;
    }

    public boolean isContactPhoto() {
        return isContact() && !TextUtils.isEmpty(photoUrl);
    }

    public void setPhotoLoaded(boolean photoLoaded) {
        this.photoLoaded = photoLoaded;
    }

    public boolean hasPerson() {
        return person != null;
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
    }

    public String getPersonName() {
        return person != null && person.getTitle() != null ? person.getTitle() : "";
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    /**
     * The contact name, else the lookup's call name, else the person name.
     */
    public String getName() {
        if (isContact()) {
            return contactName;
        }

        return !TextUtils.isEmpty(callName) ? callName : getPersonName();
    }

    public String getAlternativeName() {
        return getPersonName();
    }

    public boolean isIdentified() {
        return !TextUtils.isEmpty(callName) || !TextUtils.isEmpty(getPersonName());
    }

    public String getDonatorName() {
        return person != null ? person.getAverageName() : "";
    }

    public String getProfileName() {
        return person != null ? person.getProfileName() : "";
    }

    public boolean isBlocked() {
        return person != null && person.isBanned();
    }

    public String getRegion() {
        return person != null ? person.getRegion() : "";
    }

    public String getLocation() {
        return getRegion();
    }

    public String getCarrier() {
        return person != null ? person.getOperator() : "";
    }

    /**
     * "country, region, operator" when all three are known, else empty: the screen splits it into
     * three parts.
     */
    public String getDescription() {
        String country = isPrivateNumber() ? "" : PhoneNumberFormatter.getInstance().getCountryName(number);
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(getRegion()) || TextUtils.isEmpty(getCarrier())) {
            return "";
        }

        return country + ", " + getRegion() + ", " + getCarrier();
    }

    public boolean isDescriptionHidden() {
        return isHiddenProfile();
    }

    public String getStatusText() {
        return person != null && person.getBio() != null ? person.getBio() : "";
    }

    public boolean isHiddenProfile() {
        return person != null && person.isHidden();
    }

    public boolean isHidden() {
        return isHiddenProfile();
    }

    public boolean isVerified() {
        return person != null && person.isVerified();
    }

    public boolean isUnwanted() {
        return person != null && person.isUnwanted();
    }

    public boolean isSpam() {
        return person != null && (person.isBanned() || person.isUnwanted());
    }

    public int getRank() {
        return person != null ? person.getRank() : 0;
    }

    public String getCategory() {
        return person != null ? person.getPhoneType() : "";
    }

    /**
     * A copy, so tags added for display do not change the person.
     */
    public ArrayList<AgreementItem> getTags() {
        return person != null && person.getTags() != null ? new ArrayList<>(person.getTags()) : new ArrayList<>();
    }

    public float getRating() {
        return person != null ? person.getRatingIndex() : 0.0F;
    }

    public float getRatingIndex() {
        return getRating();
    }

    public boolean hasRating() {
        return getRating() > 0.0F;
    }

    /**
     * Same rule as the paid profile flag: no premium, paid features on and a paid lock set.
     */
    public boolean isRatingLocked() {
        return App.getInstance().getPremium() <= 0 && App.getInstance().isPaidEnabled() && App.getInstance().getPaidLock() > 0;
    }

    public String getAvatarUrl() {
        return person != null ? person.getBestAvatar() : "";
    }

    public String getBadgeUrl() {
        return person != null ? person.getBranding() : "";
    }

    public String getBannerUrl() {
        return getBadgeUrl();
    }

    public void setComments(PersonV11Model.PinnedComment pinnedComment, List<CommentModel> comments, PersonV11Model.Notice notice, int commentsCount) {
        this.pinnedComment = pinnedComment;
        this.comments = comments != null ? comments : new ArrayList<>();
        this.notice = notice;
        this.commentsCount = commentsCount;
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public PersonV11Model.Notice getNotice() {
        return notice;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * The lookup failed and nothing was cached.
     */
    public boolean isFailed() {
        return loaded && offline && person == null;
    }

    public boolean isUnavailable() {
        return person == null;
    }

    public String getNote() {
        return note;
    }

    void setNote(String note) {
        this.note = note;
    }

    public String getDialedDigits() {
        return dialedDigits.toString();
    }

    void addDialedDigit(char digit) {
        dialedDigits.append(digit);
    }

    /**
     * Wall-clock time the call connected, 0 before that.
     */
    public long getConnectTime() {
        return call.getDetails().getConnectTimeMillis();
    }

    public boolean isConnected() {
        return getConnectTime() > 0L;
    }

    public boolean isTracked() {
        return tracked;
    }

    void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    void setDisconnected() {
        disconnectTime = System.currentTimeMillis();
    }

    public boolean hasDuration() {
        return isConnected();
    }

    public long getDuration() {
        if (!isConnected()) {
            return 0L;
        }

        return (disconnectTime > 0L ? disconnectTime : System.currentTimeMillis()) - getConnectTime();
    }
}
