/*
 * Holds what is known about one person behind a phone number: four IDs, the number and several
 * number lists, names and avatars from four sources (profile, local, average, suggestion),
 * counters, flags and attached models. The three title methods build a display string by walking a
 * fixed fallback order over those name sources and ending with a string resource. getBestAvatar
 * applies the same kind of fallback to avatars. copyFrom overwrites this object's state from
 * another instance and then notifies ChangeNotifier listeners once. Only some setters notify, each
 * with a fixed integer code, so other changes reach observers only through a later notification.
 * equals and hashCode read the same set of fields.
 */
package app.model;

import android.text.TextUtils;

import com.torvevex.android.apk.R;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.core.DefaultSmsManager;
import app.person.query.AgreementData.AgreementItem;
import app.person.query.CommentGroupData.CommentGroupItem;
import app.person.query.ContactNameStore.NameEntry;
import app.person.query.CommentText.CommentTextStyle;
import db.model.PersonStats;
import analytics.PhoneNumberFormatter;
import analytics.TextHelper;

public class PersonInfo extends ChangeNotifier {
    /**
     * The four IDs start at 0 and are never derived from one another here; all four take part in
     * equals and hashCode.
     */
    private long profileId;
    private long averageId;
    private long localId;
    private long profileServerId;
    /**
     * The number this record describes: the title methods format it or look up its country as a
     * last resort, and isPrivateNumber compares it to a literal.
     */
    private String number;
    private String mainNumber;
    private String displayName;
    /**
     * setNumbers and setShowedNumbers store copies of the collection they are given, while the
     * setters for the other number lists keep the caller's list by reference.
     */
    private ArrayList<String> numbers;
    private ArrayList<String> showedNumbers;
    private ArrayList<String> showedCallableNumbers;
    private ArrayList<String> confirmedNumbers;
    private ArrayList<String> averageNumbers;
    /**
     * Exposed as the live list by getNames, so callers that add to it change this object directly.
     */
    private ArrayList<NameEntry> names;
    private ArrayList<AgreementItem> tags;
    /**
     * The constructor leaves this null; it stays null until setComments or a copyFrom from a
     * source that has comments.
     */
    private ArrayList<CommentModel> comments;
    /**
     * addRating keeps at most one entry per key (compared ignoring case) for items it adds, but
     * setRatings installs a list as given.
     */
    private ArrayList<CommentGroupItem> ratings;

    /**
     * Null until set; copyFrom only overwrites it when the source has one, so an existing comment
     * survives a copy from a source without one.
     */
    private CommentModel myComment;

    /**
     * banned, autoBanned, knowPhone and myPerson all take part in equals and hashCode; of these,
     * only setBanned and setMyPerson notify observers.
     */
    private boolean banned;
    private boolean autoBanned;
    private boolean knowPhone;
    private boolean myPerson;
    /**
     * Starts true, unlike most flags, and copyFrom leaves it unchanged.
     */
    private boolean visible;

    private int myRating;
    private int myTag;
    private int likes;
    private int dislikes;
    private int callCount;
    private int smsCount;
    private int commentsCount;
    private int contactsCount;
    private int antispy;
    private int viewCount;
    private int rank;
    private int numberType;
    private int ratingCount;
    private int ratingScore;

    private String phoneType;
    private String myOptionPhoneType;
    private boolean pro;
    private float ratingIndex;
    private boolean spy;
    private long myCommentId;
    private long lastSeen;
    private long updatedTime;
    private boolean hasAccount;
    private boolean checkedRecently;
    private boolean pinned;
    private boolean commentsLoaded;

    private String branding;

    private CommentTextStyle note;

    /**
     * Each name source keeps a full name plus first and last parts; the set...NameParts methods
     * fill all three, and the title methods read only the full names.
     */
    private String suggestionName;
    private String profileName;
    private String localName;
    private String averageName;
    private String suggestionFirstName;
    private String profileFirstName;
    private String localFirstName;
    private String averageFirstName;
    private String suggestionLastName;
    private String profileLastName;
    private String localLastName;
    private String averageLastName;
    /**
     * getBestAvatar picks from these three in the order local, profile, average.
     */
    private String profileAvatar;
    private String localAvatar;
    private String averageAvatar;

    /**
     * Starts true; setActionsEnabled is one of the few setters that notifies observers after the
     * change.
     */
    private boolean actionsEnabled;
    private boolean verified;
    private boolean unwanted;
    private boolean hidden;
    private boolean manyCalls;

    private String bio;
    private String region;
    private String operator;
    private String partialNumber;
    private String ownerName;
    private String lastKnownName;
    private String pinnedNote;
    private String pictureUrl;

    /**
     * The constructor creates an empty FOFModel, and getFofModel creates another if setFofModel
     * stored null, so that getter never returns null.
     */
    private FOFModel fofModel;
    private NeuroOwlModel neuroOwlModel;
    private PersonV11Model.Polls.Show polls;
    private PersonV11Model.PinnedComment pinnedComment;

    /**
     * Null until set; like comments and myComment, copyFrom keeps the existing value when the
     * source has none.
     */
    private PersonStats statsModel;

    /**
     * Starts false and copyFrom leaves it unchanged, so each instance sets its own value.
     */
    private boolean cached;

    /**
     * Most strings start as "" and lists as empty ArrayLists, so their getters return non-null
     * values on a fresh object. comments, myComment, statsModel, neuroOwlModel, pinnedComment,
     * branding, note and pictureUrl stay null.
     */
    public PersonInfo() {
        profileId = 0;
        averageId = 0;
        localId = 0;
        profileServerId = 0;
        number = "";
        mainNumber = "";
        displayName = "";

        numbers = new ArrayList<>();
        showedNumbers = new ArrayList<>();
        showedCallableNumbers = new ArrayList<>();
        confirmedNumbers = new ArrayList<>();
        averageNumbers = new ArrayList<>();
        names = new ArrayList<>();
        tags = new ArrayList<>();

        ratings = new ArrayList<>();

        banned = false;
        autoBanned = false;
        knowPhone = false;
        myPerson = false;
        visible = true;

        myRating = 0;
        myTag = 0;
        likes = 0;
        dislikes = 0;
        callCount = 0;
        smsCount = 0;
        commentsCount = 0;
        contactsCount = 0;
        antispy = 0;
        rank = 0;
        numberType = 0;

        phoneType = "";
        myOptionPhoneType = "";
        pro = false;
        ratingIndex = 0;
        spy = false;

        myCommentId = 0;
        lastSeen = 0;
        updatedTime = 0;

        note = null;

        suggestionName = "";
        profileName = "";
        localName = "";
        averageName = "";
        suggestionFirstName = "";
        profileFirstName = "";
        localFirstName = "";
        averageFirstName = "";
        suggestionLastName = "";
        profileLastName = "";
        localLastName = "";
        averageLastName = "";
        profileAvatar = "";
        localAvatar = "";
        averageAvatar = "";

        actionsEnabled = true;
        verified = false;
        unwanted = false;
        hidden = false;
        manyCalls = false;
        checkedRecently = false;

        region = "";
        operator = "";
        partialNumber = "";
        ownerName = "";
        pinnedNote = "";
        pictureUrl = null;

        fofModel = new FOFModel();

        polls = new PersonV11Model.Polls.Show();
        lastKnownName = "";
        ratingCount = 0;
        hasAccount = false;

        ratingScore = 0;

        pinned = false;
        commentsLoaded = false;
        bio = "";
        cached = false;
    }

    /**
     * Starts from the profile name for the user's own person and the local name otherwise, then
     * falls back to local, suggestion, average and profile names, then the formatted number.
     * Example: myPerson false, localName "" and suggestionName "Ann" give "Ann".
     */
    public String getTitle() {
        String out;
        if (isMyPerson()) {
            out = getProfileName();
        } else {
            out = getLocalName();
        }

        // Each step treats null, "" and whitespace-only strings the same way, because the trimmed
        // copy is tested as well as the raw value.
        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getLocalName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getSuggestionName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getAverageName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getProfileName();
        }

        // Reached only when every name source is blank; the number goes through
        // PhoneNumberFormatter rather than being shown as stored.
        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = PhoneNumberFormatter.getInstance().formatForDisplay(getNumber());
        }

        // The anonym resource is used only if the number is non-empty and formatting gave a blank
        // result. With an empty number and no names, the blank value from the chain is returned as
        // is.
        if ((TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) && !TextUtils.isEmpty(getNumber())) {
            out = DefaultSmsManager.getInstance().getContext().getString(R.string.anonym);
        }

        return out;
    }

    /**
     * Uses the same name fallback order as getTitle, but does not show the number. When every name
     * is blank it returns the text_caller resource, followed by the country name in parentheses
     * when PhoneNumberFormatter finds one, or the anonym resource when the number is empty.
     */
    public String getFullTitle() {
        String out;
        if (isMyPerson()) {
            out = getProfileName();
        } else {
            out = getLocalName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getLocalName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getSuggestionName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getAverageName();
        }

        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getProfileName();
        }

        // The number being non-empty picks between the caller text and the anonym text. For
        // example, a country name of "Spain" yields the caller text followed by " (Spain)".
        if (TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            if (!TextUtils.isEmpty(getNumber())) {
                out = DefaultSmsManager.getInstance().getContext().getString(R.string.text_caller);
                String countryName = PhoneNumberFormatter.getInstance().getCountryName(getNumber());
                if (!TextUtils.isEmpty(countryName)) {
                    out += " (" + countryName + ")";
                }
            } else {
                out = DefaultSmsManager.getInstance().getContext().getString(R.string.anonym);
            }
        }

        return out;
    }

    /**
     * Same fallback order as getTitle, except that a hidden person starts from the average name,
     * and an empty result becomes the caller text with an optional country. The result is passed
     * through TextHelper.collapseWhitespace, so unlike the other two titles its spacing is
     * normalised.
     */
    public String getCallerTitle() {
        String out;
        if (isMyPerson()) {
            out = getProfileName();
        }else{
            out = getLocalName();
        }

        // For a hidden person this replaces the profile or local name picked above, so the average
        // name is tried first. If it is blank, the chain below still falls back to the local name.
        if (isHidden()) {
            out = getAverageName();
        }

        if(TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getLocalName();
        }

        if(TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getSuggestionName();
        }

        if(TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getAverageName();
        }

        if(TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            out = getProfileName();
        }

        // Unlike getFullTitle, this branch does not check whether the number is empty, so the
        // caller text is used even without a number.
        if(TextUtils.isEmpty(out) || TextUtils.isEmpty(out.trim())) {
            StringBuilder defaultTitle = new StringBuilder();
            defaultTitle.append(DefaultSmsManager.getInstance().getContext().getString(R.string.text_caller));
            String countryName = PhoneNumberFormatter.getInstance().getCountryName(getNumber());
            if (!TextUtils.isEmpty(countryName)) {
                defaultTitle.append(" ").append("(").append(countryName).append(")");
            }
            out = defaultTitle.toString();
        }

        // Runs on every result, including the resource-based fallback.
        out = TextHelper.collapseWhitespace(out);

        return out;
    }

    public boolean isKnowPhone() {
        return knowPhone;
    }

    /**
     * Copies into a new ArrayList, so later changes to the caller's collection do not reach this
     * object; a null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setNumbers(Collection<String> numbers) {
        this.numbers = new ArrayList<>(numbers);
    }

    public void setShowedNumbers(Collection<String> numbers) {
        this.showedNumbers = new ArrayList<>(numbers);
    }

    /**
     * Stores the parts through TextHelper.trimOrEmpty and builds the full name from them, so the
     * parts and the full name always come from the same input.
     */
    public void setLocalNameParts(String firstName, String lastName) {
        localFirstName = TextHelper.trimOrEmpty(firstName);
        localLastName = TextHelper.trimOrEmpty(lastName);

        // The outer trimOrEmpty removes the joining space when one part is empty. Example: ("  Ann
        // ", "") joins to "Ann " and ends up "Ann".
        String concat = TextHelper.trimOrEmpty(TextHelper.trimOrEmpty(firstName) + " " + TextHelper.trimOrEmpty(lastName));
        setLocalName(concat);
    }

    public void setAverageNameParts(String firstName, String lastName) {
        averageFirstName = TextHelper.trimOrEmpty(firstName);
        averageLastName = TextHelper.trimOrEmpty(lastName);

        String concat = TextHelper.trimOrEmpty(TextHelper.trimOrEmpty(firstName) + " " + TextHelper.trimOrEmpty(lastName));
        setAverageName(concat);
    }

    /**
     * setSuggestionName stores its argument without trimming, but the value passed here has
     * already been trimmed.
     */
    public void setSuggestionNameParts(String firstName, String lastName) {
        suggestionFirstName = TextHelper.trimOrEmpty(firstName);
        suggestionLastName = TextHelper.trimOrEmpty(lastName);

        String concat = TextHelper.trimOrEmpty(TextHelper.trimOrEmpty(firstName) + " " + TextHelper.trimOrEmpty(lastName));
        setSuggestionName(concat);
    }

    /**
     * Goes through setProfileName, so unlike the local, average and suggestion variants this
     * notifies observers with code 1.
     */
    public void setProfileNameParts(String firstName, String lastName) {
        profileFirstName = TextHelper.trimOrEmpty(firstName);
        profileLastName = TextHelper.trimOrEmpty(lastName);

        String concat = TextHelper.trimOrEmpty(TextHelper.trimOrEmpty(firstName) + " " + TextHelper.trimOrEmpty(lastName));
        setProfileName(concat);
    }

    /**
     * Synchronized, so two copies into the same target cannot interleave. The recursive call for
     * null takes the same lock again, which Java allows for the thread that already holds it.
     */
    public synchronized void  copyFrom(PersonInfo item) {
        // A null source resets this object to constructor defaults. Because of the null guards
        // below, comments, myComment and statsModel keep their current values, since a fresh
        // PersonInfo has none of them.
        if (item == null) {
            copyFrom(new PersonInfo());
            return;
        }

        this.profileId = item.profileId;
        this.averageId = item.averageId;
        this.localId = item.localId;
        this.profileServerId = item.profileServerId;
        this.number = item.number;
        this.mainNumber = item.mainNumber;

        // Each list is rebuilt as a new ArrayList, so this object and the source do not share list
        // instances; a null source list becomes an empty list rather than null.
        ArrayList<String> numbers = new ArrayList<>();
        if (item.numbers != null) {
            numbers.addAll(item.numbers);
        }
        this.numbers = numbers;

        ArrayList<String> showedNumbers = new ArrayList<>();
        if (item.showedNumbers != null) {
            showedNumbers.addAll(item.showedNumbers);
        }
        this.showedNumbers = showedNumbers;

        ArrayList<String> showedCallableNumbers = new ArrayList<>();
        if (item.showedCallableNumbers != null) {
            showedCallableNumbers.addAll(item.showedCallableNumbers);
        }
        this.showedCallableNumbers = showedCallableNumbers;

        ArrayList<String> confirmedNumbers = new ArrayList<>();
        if (item.confirmedNumbers != null) {
            confirmedNumbers.addAll(item.confirmedNumbers);
        }
        this.confirmedNumbers = confirmedNumbers;

        ArrayList<String> averageNumbers = new ArrayList<>();
        if (item.averageNumbers != null) {
            averageNumbers.addAll(item.averageNumbers);
        }
        this.averageNumbers = averageNumbers;

        ArrayList<NameEntry> names = new ArrayList<>();
        if (item.names != null) {
            names.addAll(item.names);
        }
        this.names = names;

        ArrayList<AgreementItem> tags = new ArrayList<>();
        if (item.tags != null) {
            tags.addAll(item.tags);
        }
        this.tags = tags;

        // These references are shared with the source, not copied, and are replaced only when the
        // source value is non-null. A null in the source never clears them here.
        if (item.getRatings() != null) {
            this.ratings = item.getRatings();
        }

        if (item.getComments() != null) {
            this.comments = item.getComments();
        }

        if (item.getMyComment() != null) {
            this.myComment = item.getMyComment();
        }

        if (item.fofModel != null) {
            this.fofModel = item.fofModel;
        }

        if (item.statsModel != null) {
            this.statsModel = item.statsModel;
        }

        if (item.getPolls() != null) {
            this.polls = item.getPolls();
        }

        // Copied even when null, unlike the guarded fields above.
        this.branding = item.branding;

        this.knowPhone = item.knowPhone;
        this.myPerson = item.myPerson;
        this.banned = item.banned;

        this.myRating = item.myRating;

        this.rank = item.rank;

        this.likes = item.likes;
        this.dislikes = item.dislikes;
        this.callCount = item.callCount;
        this.smsCount = item.smsCount;
        this.commentsCount = item.commentsCount;
        this.contactsCount = item.contactsCount;
        this.antispy = item.antispy;

        this.suggestionName = item.suggestionName;
        this.profileName = item.profileName;
        this.localName = item.localName;
        this.averageName = item.averageName;
        this.suggestionFirstName = item.suggestionFirstName;
        this.profileFirstName = item.profileFirstName;
        this.localFirstName = item.localFirstName;
        this.averageFirstName = item.averageFirstName;
        this.suggestionLastName = item.suggestionLastName;
        this.profileLastName = item.profileLastName;
        this.localLastName = item.localLastName;
        this.averageLastName = item.averageLastName;
        this.profileAvatar = item.profileAvatar;
        this.localAvatar = item.localAvatar;
        this.averageAvatar = item.averageAvatar;

        this.region = item.region;
        this.operator = item.operator;
        this.partialNumber = item.partialNumber;
        this.ownerName = item.ownerName;
        this.pinnedNote = item.pinnedNote;
        this.numberType = item.numberType;
        this.lastSeen = item.lastSeen;
        // displayName, autoBanned, myTag, visible, actionsEnabled, viewCount, ratingScore, pinned,
        // commentsLoaded, cached and pictureUrl are not assigned anywhere in this method, so they
        // keep this object's own values.
        this.updatedTime = item.updatedTime;

        this.pro = item.pro;
        this.phoneType = item.phoneType;
        this.myOptionPhoneType = item.myOptionPhoneType;
        this.ratingIndex = item.ratingIndex;
        this.spy = item.spy;
        this.myCommentId = item.myCommentId;
        this.note = item.note;
        this.unwanted = item.unwanted;
        this.verified = item.verified;
        this.hidden = item.hidden;
        this.manyCalls = item.manyCalls;

        this.lastKnownName = item.lastKnownName;
        this.hasAccount = item.hasAccount;
        this.ratingCount = item.ratingCount;

        this.checkedRecently = item.checkedRecently;

        this.pinnedComment = item.pinnedComment;

        this.neuroOwlModel = item.neuroOwlModel;
        this.bio = item.bio;

        // Listeners hear about the copy once, after every field has been assigned, so they never
        // see a half-copied state.
        notifyChanged(this);
    }

    /**
     * Replaces any existing rating with the same key, compared ignoring case, and appends the new
     * item at the end. A replaced rating therefore moves to the last position.
     */
    public void addRating(CommentGroupItem item) {
        // A null list is created fresh; there is nothing to search, so the new item is simply
        // added.
        if (ratings == null) {
            ratings = new ArrayList<>();
        } else {
            // The loop breaks right after remove, so the for-each iterator is never advanced over
            // a changed list; only the first matching entry is removed.
            for (CommentGroupItem groupItem : ratings) {
                if (groupItem.getKey().equalsIgnoreCase(item.getKey())) {
                    ratings.remove(groupItem);
                    break;
                }
            }
        }
        ratings.add(item);
    }

    /**
     * Handles the generic ChangeNotifier form; data that is not a PersonInfo, including null, is
     * ignored and no notification is sent.
     */
    @Override public void copyFrom(ChangeNotifier data) {
        if (data instanceof PersonInfo) {
            PersonInfo item = (PersonInfo)data;
            copyFrom(item);
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<NameEntry> getNames() {
        return names;
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
        notifyChanged(this);
    }

    /**
     * Stores the caller's list by reference, including null, which addRating later replaces with a
     * new list.
     */
    public void setRatings(ArrayList<CommentGroupItem> ratings) {
        this.ratings = ratings;
    }

    public void setAntispy(int antispy) {
        this.antispy = antispy;
    }

    public CommentTextStyle getNote() {
        return note;
    }

    /**
     * Notifies with code 1, the same code setProfileName uses.
     */
    public void setProfileAvatar(String profileAvatar) {
        this.profileAvatar = profileAvatar;
        notifyChangedCode(this, 1);
    }

    /**
     * Changes no listeners; observers learn of it only through a later notification.
     */
    public void setAverageAvatar(String averageAvatar) {
        this.averageAvatar = averageAvatar;
    }

    public String getAverageAvatar() {
        return averageAvatar;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getNumber() {
        return number;
    }

    public String getMainNumber() {
        return mainNumber;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    /**
     * Trims, unlike setSuggestionName, so stored average names never carry outer whitespace.
     */
    public void setAverageName(String averageName) {
        this.averageName = TextHelper.trimOrEmpty(averageName);
    }

    public String getPinnedNote() {
        return pinnedNote;
    }

    public long getProfileServerId() {
        return profileServerId;
    }

    public void setProfileServerId(long profileServerId) {
        this.profileServerId = profileServerId;
    }

    public String getOperator() {
        return operator;
    }

    public String getPartialNumber() {
        return partialNumber;
    }

    public String getRegion() {
        return region;
    }

    public int getRank() {
        return rank;
    }

    public void setNumberType(int type) {
        this.numberType = type;
    }

    public void setRatingIndex(float index) {
        this.ratingIndex = index;
    }

    public void setSpy(boolean spy) {
        this.spy = spy;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setCommentsCount(int count) {
        this.commentsCount = count;
    }

    public void setContactsCount(int count) {
        this.contactsCount = count;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public NeuroOwlModel getNeuroOwlModel() {
        return neuroOwlModel;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPartialNumber(String partialNumber) {
        this.partialNumber = partialNumber;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Notifies with code 4 after storing the value.
     */
    public void setBranding(String branding) {
        this.branding = branding;
        notifyChangedCode(this, 4);
    }

    public void setPinnedNote(String pinnedNote) {
        this.pinnedNote = pinnedNote;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setUnwanted(boolean unwanted) {
        this.unwanted = unwanted;
    }

    public void setLastKnownName(String lastKnownName) {
        this.lastKnownName = lastKnownName;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setMyOptionPhoneType(String myOptionPhoneType) {
        this.myOptionPhoneType = myOptionPhoneType;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setNote(CommentTextStyle note) {
        this.note = note;
    }

    public String getSuggestionName() {
        return suggestionName;
    }

    /**
     * Stores the value untrimmed; the title methods still treat a whitespace-only value as blank.
     */
    public void setSuggestionName(String suggestionName) {
        this.suggestionName = suggestionName;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * Trims and then notifies with code 1, which setProfileNameParts inherits.
     */
    public void setProfileName(String profileName) {
        this.profileName = TextHelper.trimOrEmpty(profileName);
        notifyChangedCode(this, 1);
    }

    /**
     * Trims but does not notify observers.
     */
    public void setLocalName(String localName) {
        this.localName = TextHelper.trimOrEmpty(localName);
    }

    public void setManyCalls(boolean manyCalls) {
        this.manyCalls = manyCalls;
    }

    public String getAverageName() {
        return averageName;
    }

    public void setCheckedRecently(boolean recently) {
        checkedRecently = recently;
    }

    public void setStatsModel(PersonStats statsModel) {
        this.statsModel = statsModel;
    }

    public PersonStats getStatsModel() {
        return statsModel;
    }

    public int getAntispy() {
        return antispy;
    }

    public boolean isManyCalls() {
        return manyCalls;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isUnwanted() {
        return unwanted;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public String getProfileAvatar() {
        return profileAvatar;
    }

    public boolean isMyPerson() {
        return myPerson;
    }

    public long getProfileId() {
        return profileId;
    }

    public long getLocalId() {
        return localId;
    }

    public long getAverageId() {
        return averageId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setMainNumber(String main) {
        this.mainNumber = main;
    }

    public boolean isBanned() {
        return banned;
    }

    /**
     * Notifies with code 3 after the flag is set.
     */
    public void setBanned(boolean banned) {
        this.banned = banned;
        notifyChangedCode(this, 3);
    }

    public void setVisible(boolean b) {
        this.visible = b;
    }

    public String getLocalName() {
        return localName;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setKnowPhone(boolean knowPhone) {
        this.knowPhone = knowPhone;
    }

    public void setProfileId(long id) {
        profileId = id;
    }

    public void setAverageId(long id) {
        averageId = id;
    }

    public void setLocalId(long id) {
        localId = id;
    }

    /**
     * Notifies with code 2. This flag also decides whether the title methods start from the
     * profile name or the local name.
     */
    public void setMyPerson(boolean myPerson) {
        this.myPerson = myPerson;
        notifyChangedCode(this, 2);
    }

    public ArrayList<String> getAverageNumbers() {
        return averageNumbers;
    }

    public void setAverageNumbers(ArrayList<String> averageNumbers) {
        this.averageNumbers = averageNumbers;
    }

    /**
     * The raw cast means a List that is not an ArrayList throws ClassCastException here; null is
     * stored as null.
     */
    public void setComments(List<CommentModel> comments) {
        this.comments = (ArrayList)comments;
    }

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public void setConfirmedNumbers(ArrayList<String> confirmedNumbers) {
        this.confirmedNumbers = confirmedNumbers;
    }

    /**
     * Delegates to getBestAvatar, so its fallback order applies here as well.
     */
    public String getAvatar() {
        return getBestAvatar();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    // The best avatar URL, under the name most callers use.
    public String getBestName() {
        return getBestAvatar();
    }

    public long getMyCommentId() {
        return myCommentId;
    }

    public ArrayList<String> getShowedNumbers() {
        return showedNumbers;
    }

    public ArrayList<AgreementItem> getTags() {
        return tags;
    }

    public void setTags(ArrayList<AgreementItem> tags) {
        this.tags = tags;
    }

    public void setMyRating(int myRating) {
        this.myRating = myRating;
    }

    public int getMyRating() {
        return myRating;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getBranding() {
        return branding;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public PersonV11Model.Polls.Show getPolls() {
        return polls;
    }

    public void setMyComment(CommentModel myComment) {
        this.myComment = myComment;
    }

    public CommentModel getMyComment() {
        return myComment;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getContactsCount() {
        return contactsCount;
    }

    /**
     * Compares the stored number with the literal "Privatenumber" ignoring case; a null number
     * gives false.
     */
    public boolean isPrivateNumber() {
        return "Privatenumber".equalsIgnoreCase(getNumber());
    }

    public void setFofModel(FOFModel fofModel) {
        this.fofModel = fofModel;
    }

    /**
     * Lazily replaces a null model with an empty one and keeps it, so repeated calls return the
     * same instance.
     */
    public FOFModel getFofModel() {
        if (fofModel == null) {
            fofModel = new FOFModel();
        }
        return fofModel;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setShowedCallableNumbers(ArrayList<String> callableNumbers) {
        this.showedCallableNumbers = callableNumbers;
    }

    public ArrayList<String> getConfirmedNumbers() {
        return confirmedNumbers;
    }

    public ArrayList<String> getShowedCallableNumbers() {
        return showedCallableNumbers;
    }

    public int getNumberType() {
        return numberType;
    }

    /**
     * True only when all four full names, region and operator are empty, likes plus dislikes is 0,
     * and commentsCount, antispy and the tags list are all empty or zero. A fresh instance
     * qualifies.
     */
    public boolean isEmpty2() {
        return TextUtils.isEmpty(profileName)
                && TextUtils.isEmpty(localName)
                && TextUtils.isEmpty(averageName)
                && TextUtils.isEmpty(suggestionName)
                && TextUtils.isEmpty(region)
                && TextUtils.isEmpty(operator)
                && (getLikes() + getDislikes()) == 0
                && getCommentsCount() == 0
                && getAntispy() == 0
                && getTags().isEmpty();
    }

    public int getRatingScore() {
        return ratingScore;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public ArrayList<CommentGroupItem> getRatings() {
        return ratings;
    }

    public void setRatingScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String getLastKnownName() {
        return lastKnownName;
    }

    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public boolean isRecentlyChecked() {
        return checkedRecently;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setCommentsLoaded(boolean commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    public void setNeuroOwlModel(NeuroOwlModel neuroOwlModel) {
        this.neuroOwlModel = neuroOwlModel;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBio() {
        return bio;
    }

    public void setPinnedComment(PersonV11Model.PinnedComment pinnedComment) {
        this.pinnedComment = pinnedComment;
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public boolean isCommentsLoadedValue() {
        return commentsLoaded;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getMyOptionPhoneType() {
        return myOptionPhoneType;
    }

    // Local avatar first, then the profile one, then the average one.
    public String getBestAvatar() {
        String result = getLocalAvatar();
        if (TextUtils.isEmpty(result)) {
            result = getProfileAvatar();
            if (TextUtils.isEmpty(result)) {
                result = getAverageAvatar();
            }
        }
        return result;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public float getRatingIndex() {
        return ratingIndex;
    }

    public boolean isPro() {
        return pro;
    }

    public void setMyCommentId(long myCommentId) {
        this.myCommentId = myCommentId;
    }

    public void setPolls(PersonV11Model.Polls.Show polls) {
        this.polls = polls;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    /**
     * Folds each long ID into an int with x ^ (x >>> 32) and mixes fields with the usual factor
     * 31. Example: profileId 0x100000005 gives 0x100000005 ^ 0x1 = 0x100000004, which becomes 4
     * when cast to int.
     */
    @Override
    public int hashCode() {
        int result = (int) (profileId ^ (profileId >>> 32));
        result = 31 * result + (int) (averageId ^ (averageId >>> 32));
        result = 31 * result + (int) (localId ^ (localId >>> 32));
        result = 31 * result + (int) (profileServerId ^ (profileServerId >>> 32));
        result = 31 * result + (mainNumber != null ? mainNumber.hashCode() : 0);
        result = 31 * result + (numbers != null ? numbers.hashCode() : 0);
        result = 31 * result + (banned ? 1 : 0);
        result = 31 * result + (autoBanned ? 1 : 0);
        result = 31 * result + (knowPhone ? 1 : 0);
        result = 31 * result + (myPerson ? 1 : 0);
        result = 31 * result + myRating;
        result = 31 * result + likes;
        result = 31 * result + dislikes;
        result = 31 * result + (profileName != null ? profileName.hashCode() : 0);
        result = 31 * result + (localName != null ? localName.hashCode() : 0);
        result = 31 * result + (averageName != null ? averageName.hashCode() : 0);
        result = 31 * result + (profileAvatar != null ? profileAvatar.hashCode() : 0);
        result = 31 * result + (localAvatar != null ? localAvatar.hashCode() : 0);
        result = 31 * result + (averageAvatar != null ? averageAvatar.hashCode() : 0);
        result = 31 * result + (branding != null ? branding.hashCode() : 0);
        result = 31 * result + (fofModel != null ? fofModel.hashCode() : 0);
        result = 31 * result + (neuroOwlModel != null ? neuroOwlModel.hashCode() : 0);
        result = 31 * result + (verified ? 1 : 0);
        result = 31 * result + (unwanted ? 1 : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (manyCalls ? 1 : 0);
        result = 31 * result + (bio != null ? bio.hashCode() : 0);
        return result;
    }

    /**
     * Compares the same fields hashCode reads, so equal objects hash alike. number,
     * suggestionName, the counts other than likes and dislikes, comments and the other number
     * lists do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, means an instance of a subclass never equals
        // a plain PersonInfo.
        if (o == null || getClass() != o.getClass()) return false;

        PersonInfo person = (PersonInfo) o;
        if (autoBanned != person.autoBanned) return false;
        if (averageId != person.averageId) return false;
        if (banned != person.banned) return false;
        if (dislikes != person.dislikes) return false;
        if (knowPhone != person.knowPhone) return false;
        if (likes != person.likes) return false;
        if (localId != person.localId) return false;
        if (myRating != person.myRating) return false;
        if (profileId != person.profileId) return false;
        if (profileServerId != person.profileServerId) return false;
        if (myPerson != person.myPerson) return false;
        if (!Objects.equals(averageAvatar, person.averageAvatar)) return false;
        if (!Objects.equals(averageName, person.averageName)) return false;
        if (!Objects.equals(branding, person.branding)) return false;
        if (!Objects.equals(localAvatar, person.localAvatar)) return false;
        if (!Objects.equals(localName, person.localName)) return false;
        if (!Objects.equals(mainNumber, person.mainNumber)) return false;
        if (!Objects.equals(numbers, person.numbers)) return false;
        if (!Objects.equals(profileAvatar, person.profileAvatar)) return false;
        if (!Objects.equals(verified, person.verified)) return false;
        if (!Objects.equals(unwanted, person.unwanted)) return false;
        if (!Objects.equals(hidden, person.hidden)) return false;
        if (!Objects.equals(manyCalls, person.manyCalls)) return false;
        if (!Objects.equals(fofModel, person.fofModel)) return false;
        if (!Objects.equals(neuroOwlModel, person.neuroOwlModel)) return false;
        if (!Objects.equals(bio, person.bio)) return false;
        return Objects.equals(profileName, person.profileName);
    }

    /**
     * Produces a multi-line dump with one field per line, including comments and myComment, which
     * equals ignores. Keys carry the "m" prefix in their labels, and list contents come from
     * ArrayList.toString.
     */
    @Override
    public String toString() {
        return "Person{" +
                "\n" + "mProfileId=" + profileId +
                "\n" + ", mAverageId=" + averageId +
                "\n" + ", mLocalId=" + localId +
                "\n" + ", mProfileServerId=" + profileServerId +
                "\n" + ", mNumber='" + number + '\'' +
                "\n" + ", comments='" + comments + '\'' +
                "\n" + ", myComment='" + myComment + '\'' +
                "\n" + ", mMainNumber='" + mainNumber + '\'' +
                "\n" + ", mNumbers=" + numbers +
                "\n" + ", mShowedNumbers=" + showedNumbers +
                "\n" + ", mShowedCallableNumbers=" + showedCallableNumbers +
                "\n" + ", mConfirmedNumbers=" + confirmedNumbers +
                "\n" + ", mAverageNumbers=" + averageNumbers +
                "\n" + ", mNames=" + names +
                "\n" + ", mTags=" + tags +
                "\n" + ", mBanned=" + banned +
                "\n" + ", mAutoBanned=" + autoBanned +
                "\n" + ", mKnowPhone=" + knowPhone +
                "\n" + ", myPerson=" + myPerson +
                "\n" + ", mMyRating=" + myRating +
                "\n" + ", mMyTag=" + myTag +
                "\n" + ", mLikes=" + likes +
                "\n" + ", mDislikes=" + dislikes +
                "\n" + ", mCallCount=" + callCount +
                "\n" + ", mSmsCount=" + smsCount +
                "\n" + ", mCommentsCount=" + commentsCount +
                "\n" + ", mContactsCount=" + contactsCount +
                "\n" + ", mAntispy=" + antispy +
                "\n" + ", phoneType='" + phoneType + '\'' +
                "\n" + ", myOptionPhoneType='" + myOptionPhoneType + '\'' +
                "\n" + ", isPro=" + pro +
                "\n" + ", ratingIndex=" + ratingIndex +
                "\n" + ", spy=" + spy +
                "\n" + ", myCommentId=" + myCommentId +
                "\n" + ", note=" + note +
                "\n" + ", mSuggestionName='" + suggestionName + '\'' +
                "\n" + ", mProfileName='" + profileName + '\'' +
                "\n" + ", mLocalName='" + localName + '\'' +
                "\n" + ", mAverageName='" + averageName + '\'' +
                "\n" + ", mSuggestionFirstName='" + suggestionFirstName + '\'' +
                "\n" + ", mProfileFirstName='" + profileFirstName + '\'' +
                "\n" + ", mLocalFirstName='" + localFirstName + '\'' +
                "\n" + ", mAverageFirstName='" + averageFirstName + '\'' +
                "\n" + ", mSuggestionLastName='" + suggestionLastName + '\'' +
                "\n" + ", mProfileLastName='" + profileLastName + '\'' +
                "\n" + ", mLocalLastName='" + localLastName + '\'' +
                "\n" + ", mAverageLastName='" + averageLastName + '\'' +
                "\n" + ", mProfileAvatar='" + profileAvatar + '\'' +
                "\n" + ", mLocalAvatar='" + localAvatar + '\'' +
                "\n" + ", mAverageAvatar='" + averageAvatar + '\'' +
                "\n" + ", mActionsEnabled=" + actionsEnabled +
                "\n" + ", isVerified=" + verified +
                "\n" + ", isUnwanted=" + unwanted +
                "\n" + ", isHidden=" + hidden +
                "\n" + ", isManyCalls=" + manyCalls +
                "\n" + ", branding='" + branding + '\'' +
                "\n" + ", mRegion='" + region + '\'' +
                "\n" + ", mOperator='" + operator + '\'' +
                "\n" + ", mPartialNumber='" + partialNumber + '\'' +
                "\n" + ", mFofModel='" + fofModel + '\'' +
                "\n" + ", neuroOwlModel='" + neuroOwlModel + '\'' +
                "\n" + ", bio='" + bio + '\'' +
                '}';
    }
}
