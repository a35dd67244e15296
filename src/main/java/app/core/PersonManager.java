/*
 * Builds the `PersonInfo` objects that describe a phone number or profile, writes server results
 * back into local stores, and starts the person and profile screens. `getPerson` is the main read
 * path. When `ApiClient`'s cache already holds a `PersonModel` for the number, it merges that
 * model with a locally built identity from `buildFromCalls` via `mergeModel`. Otherwise it builds
 * everything from local stores in `buildPersonFromNumber`. `updateFromModel` is the write path: it
 * saves a model into each store and, when something changed, sends a local broadcast whose action
 * is a fixed prefix plus a number or id suffix. The singleton shares three fields across these
 * calls: `personCache`, `lastResult` (read by `broadcastName`) and `pendingPerson` (a copy of the
 * user's own person).
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.activities.ProfileActivity;

import db.AppDatabase;

import analytics.AppPrefs;
import analytics.ContactsProvider;
import analytics.EmptyAction;
import analytics.KeyboardUtils;
import analytics.NotificationHelper;
import analytics.PhoneNumberFormatter;
import android.telephony.PhoneNumberUtils;

import app.api.ApiClient;

import app.data.LocalNumbers;

import app.jobs.AvatarUploadJob;
import app.jobs.BrandingJob;

import app.model.NeuroOwlModel;
import app.model.PersonInfo;

import app.person.query.AgreementData;
import app.person.query.AverageProfileStore;
import app.person.query.BrandingImageStore;
import app.person.query.ColorUtils;
import app.person.query.CommentGroupData;
import app.person.query.CommentText;
import app.person.query.ContactDatabase;
import app.person.query.ContactDatabase2;
import app.person.query.IdentityStore;
import app.person.query.LinkedNumberStore;
import app.person.query.ContactNameStore;
import app.person.query.NeuroOwlReportStore;
import app.person.query.NeuroOwlStore;
import app.person.query.OwnProfileStore;
import app.person.query.PersonInfoStore;
import app.person.query.UnreadCounter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import suggestions.SuggestionStore;
import db.model.PersonStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Singleton manager; callers reach it through `getInstance`, which supplies the context from
 * `DefaultSmsManager`.
 */
public class PersonManager {
    /**
     * `volatile` is needed for the double-checked locking in `getInstance`, so that another thread
     * never sees a partly constructed manager.
     */
    private static volatile PersonManager instance;
    /**
     * `isNotInContacts` compares the server model's phones against this person's numbers. If the
     * list is empty, every model counts as not in contacts.
     */
    public PersonInfo contactPerson = new PersonInfo();
    private UnreadCounter prefsHelper;
    private AverageProfileStore nameStore;
    private IdentityStore identityStore;
    private ContactDatabase numberStore;
    private BrandingImageResolver historyManager;
    private OwnProfileStore suggestionManager;
    private PersonInfoStore infoStore;
    private ContactNameStore commentStore;
    private LinkedNumberStore tagStore;
    private CommentText noteManager;
    private AgreementData commentManager;
    private Context context;
    /**
     * Locally built persons keyed by phone number, used by `getPerson` as the identity half of a
     * merge. `getPerson` and `cachePerson` fill it and `deleteContact` evicts from it. It is
     * synchronized because `loadPersonModel` writes to it from the io scheduler.
     */
    private Map<String, PersonInfo> personCache = Collections.synchronizedMap(new HashMap<String, PersonInfo>());
    /**
     * The last value `getPerson` returned for a non-empty number. It starts as an empty person, so
     * `broadcastName` sends nothing until a lookup has run.
     */
    private PersonInfo lastResult = new PersonInfo();
    /**
     * Holds a copy of whichever built person turned out to be the user's own. `resetPerson` clears
     * it, and so does `updateFromModel` when an update arrives for one of its numbers.
     */
    private PersonInfo pendingPerson = new PersonInfo();
    private String currentNumber;
    private CommentGroupData reviewStore;

    /**
     * Caches each store singleton once. The context is kept for local broadcasts and string
     * resources.
     */
    protected PersonManager(Context context) {
        this.context = context;
        prefsHelper = UnreadCounter.getInstance();
        nameStore = AverageProfileStore.getInstance();
        identityStore = IdentityStore.getInstance();
        numberStore = ContactDatabase.getInstance();
        historyManager = BrandingImageResolver.getInstance();
        suggestionManager = OwnProfileStore.getInstance();
        infoStore = PersonInfoStore.getInstance();
        commentStore = ContactNameStore.getInstance();
        tagStore = LinkedNumberStore.getInstance();
        noteManager = CommentText.getInstance();
        commentManager = AgreementData.getInstance();
        reviewStore = CommentGroupData.getInstance();
    }

    /**
     * Does nothing for a null activity. Any `extra_phone_number` already on the intent is
     * overwritten with the normalized form, so callers may put the raw number first.
     */
    public static void startWithNumber(Activity activity, Intent intent, String phoneNumber) {
        if (activity == null) {
            return;
        }

        // The keyboard is hidden before the new screen starts, so it does not stay open over it.
        KeyboardUtils.hide(activity);
        intent.putExtra("extra_phone_number", PhoneNumberFormatter.getInstance().normalize(phoneNumber));
        activity.startActivity(intent);
    }

    /**
     * Convenience entry that opens the person screen with the spy tab flag off.
     */
    public static void openPerson(Activity activity, String phoneNumber, String source, boolean isSms) {
        PhoneNumberFormatter.getInstance().formatForDisplay(phoneNumber);
        openPersonDetails(activity, phoneNumber, source, isSms, false);
    }

    public static void openPersonDetails(Activity activity, String phoneNumber, String source, boolean isSms, boolean showSpyTab) {
        if (activity == null) {
            return;
        }

        // The component is built from the application context; only the final `startActivity` call
        // needs the activity itself.
        Intent intent = new Intent(activity.getApplicationContext(), PersonActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_sms", isSms);
        intent.putExtra("extra_spy_tab", showSpyTab);

        // `startWithNumber` replaces the raw number put above with its normalized form before
        // launching.
        startWithNumber(activity, intent, phoneNumber);
    }

    /**
     * Empty input is ignored. The number is stored when there is no session key yet, or when
     * `PhoneNumberUtils.compare` finds the two differ. That comparison is loose, so the same
     * number in another format is not stored again.
     */
    public static void saveOwnNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return;

        if (TextUtils.isEmpty(AppPrefs.getSessionKey()) || !PhoneNumberUtils.compare(AppPrefs.getSessionKey(), phoneNumber)) {
            App.getInstance().setOwnNumber(phoneNumber);
        }
    }

    /**
     * Only positive avatar ids are stored; zero or a negative id leaves the previous value
     * untouched.
     */
    public static void saveAvatarId(PersonV11Model.Common common) {
        if (common != null && common.getMyAvatarId() > 0) {
            App.getInstance().setMyAvatarId(common.getMyAvatarId());
        }
    }

    /**
     * A null metrics block leaves the stored contacts count as it was.
     */
    public static void saveContactsCount(PersonV11Model.Metrics metrics) {
        if (metrics != null) {
            App.getInstance().setContactsCount(metrics.getContactsCount());
        }
    }

    public static void saveShowNames(PersonV11Model.Common common) {
        if (common != null) {
            App.getInstance().setShowNames(common.isShowNames());
        }
    }

    /**
     * Receivers listen for the prefix plus a specific suffix: a phone number, a profile id, or ""
     * for the bulk notice sent by `updateAll`. Sender and receiver must build the same string.
     */
    public static void sendPersonChanged(Context context, String postFix) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + postFix));
    }

    /**
     * Fills the caller's lists from every number `ContactDatabase` links to `phoneNumber`. An
     * empty number or a null first or second list throws `IllegalArgumentException`. The first two
     * lists are cleared, but `allCallablePhoneNumbers` is only appended to and must be non-null
     * once any record is callable. Example: records A (callable) and B (not callable),
     * `needCreate` true, `phoneNumber` C gives all = [A, B, C] and callable = [A, C]. The third
     * list gets only A, and only if A passes `hasMinLength`. Order follows the map's iteration.
     */
    public static LocalNumbers fillNumbers(String phoneNumber, ArrayList<String> allPhoneNumbers, ArrayList<String> callablePhoneNumbers, ArrayList<String> allCallablePhoneNumbers, boolean needCreate) {
        if (TextUtils.isEmpty(phoneNumber) || allPhoneNumbers == null || callablePhoneNumbers == null) {
            throw new IllegalArgumentException("Can't fill numbers by empty input");
        }

        LocalNumbers localData = ContactDatabase.getInstance().loadNumbers(phoneNumber);
        Map<String, ContactDatabase.NumberRecord> albumRecordMap = localData.records;

        // With `needCreate`, the requested number is added even though no record links it yet.
        allPhoneNumbers.clear();
        allPhoneNumbers.addAll(albumRecordMap.keySet());
        if (needCreate && !allPhoneNumbers.contains(phoneNumber))
            allPhoneNumbers.add(phoneNumber);
        callablePhoneNumbers.clear();

        for (ContactDatabase.NumberRecord localNumberRecord : albumRecordMap.values()) {
            if (localNumberRecord.getCallable() == 1) {
                callablePhoneNumbers.add(localNumberRecord.getNumber());

                // The requested number appended below never enters this third list; it holds only
                // stored callable numbers of minimum length.
                if (PhoneNumberFormatter.hasMinLength(localNumberRecord.getNumber())) {
                    allCallablePhoneNumbers.add(localNumberRecord.getNumber());
                }
            }
        }

        if (needCreate && !callablePhoneNumbers.contains(phoneNumber))
            callablePhoneNumbers.add(phoneNumber);

        return localData;
    }

    /**
     * Same as `fillNumbers`, with the minimum-length callable list kept in a throwaway list.
     */
    public static LocalNumbers fillNumbersSimple(String phoneNumber, ArrayList<String> allPhoneNumbers, ArrayList<String> callablePhoneNumbers, boolean needCreate) {
        ArrayList<String> temp = new ArrayList<>();

        return fillNumbers(phoneNumber, allPhoneNumbers, callablePhoneNumbers, temp, needCreate);
    }

    /**
     * `Observable.just` evaluates the conversion when this method is called, which is inside the
     * caller's `flatMap`, once per emitted server model.
     */
    private static Observable observeV11(final long profileId, PersonV11Model personV11Model) {
        return Observable.just(PersonManager.getInstance().fromV11Model(profileId, personV11Model));
    }

    /**
     * Emits only the tag list of an already converted person.
     */
    private static Observable asCommentList(final PersonInfo person) {
        return Observable.just(person.getTags());
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists.
     */
    public static PersonManager getInstance() {
        if (instance == null) {
            synchronized (PersonManager.class) {
                if (instance == null) {
                    instance = new PersonManager(DefaultSmsManager.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    /**
     * Converts a server model and emits just its tags; the rest of the converted person is
     * dropped.
     */
    private Observable fromModel(final PersonModel personModel) {
        return Observable.just(fromPersonModel(personModel).getTags());
    }

    /**
     * Combines fresh server fields from `personModel` with the identity fields (numbers, local
     * ids, names, avatars) of `cachedPerson`. With no cached person, each of the three number
     * lists falls back to a one-element list of the model's number, but only where that list is
     * empty.
     */
    private PersonInfo mergeModel(final PersonModel personModel, final PersonInfo cachedPerson) {
        final PersonInfo person = fromPersonModel(personModel);
        // An empty note is set when the server sent none, so later readers of `getNote` get an
        // object rather than null.
        if (person.getNote() == null) {
            person.setNote(new CommentText.CommentTextStyle());
        }

        ArrayList<String> phoneNumbers;

        if (cachedPerson != null) {
            person.setNumbers(cachedPerson.getNumbers());
            person.setShowedNumbers(cachedPerson.getShowedNumbers());
            person.setShowedCallableNumbers(cachedPerson.getShowedCallableNumbers());
            person.setMyRating(cachedPerson.getMyRating());
            person.setLocalId(cachedPerson.getLocalId());
            person.setProfileId(cachedPerson.getProfileId());
            person.setLocalName(cachedPerson.getLocalName());
            person.setLocalAvatar(cachedPerson.getLocalAvatar());
            person.setMyOptionPhoneType(cachedPerson.getMyOptionPhoneType());
            person.setConfirmedNumbers(cachedPerson.getConfirmedNumbers());
            person.setAverageNumbers(cachedPerson.getAverageNumbers());

            // The suggestion's full name replaces the average name when the cached stats are
            // marked priority or the cached person has no average name. `buildFromCalls` sets
            // those stats from `SuggestionStore`.
            if (cachedPerson.getStatsModel().isPriority() || TextUtils.isEmpty(cachedPerson.getAverageName())) {
                person.setAverageName(cachedPerson.getStatsModel().getFullName());
            }
        } else {
            phoneNumbers = new ArrayList<>();
            phoneNumbers.add(personModel.getNumber());
            if (person.getNumbers().size() == 0) {
                person.setNumbers(phoneNumbers);
            }
            if (person.getShowedNumbers().size() == 0) {
                person.setShowedNumbers(phoneNumbers);
            }
            if (person.getShowedCallableNumbers().size() == 0) {
                person.setShowedCallableNumbers(phoneNumbers);
            }
        }

        // A "my comment" is taken only when the model reports at least one comment and the comment
        // has a positive id.
        if (personModel.getCommentsCount() > 0 && personModel.getMyComment() != null && personModel.getMyComment().getId() > 0) {
            person.setMyComment(personModel.getMyComment());
        }

        person.setKnowPhone(true);
        // Own-person detection here is an exact string match on the model's single number, unlike
        // the loose comparison in `saveOwnNumber` and the whole-list check in
        // `buildPersonFromNumber`.
        person.setMyPerson(personModel.getNumber().equals(App.getInstance().getMyNumber()));
        person.setBanned(personModel.isBanned());
        if (personModel.getAverageProfile() != null) {
            person.setAverageId(personModel.getAverageProfile().getId());
        }
        if (personModel.getProfile() != null) {
            person.setProfileServerId(personModel.getProfile().getId());
        }
        if (personModel.getAverageProfile() != null && personModel.getAverageProfile().getAvatar() != null && personModel.getAverageProfile().getAvatar().getLink() != null) {
            person.setAverageAvatar(personModel.getAverageProfile().getAvatar().getLink());
        }
        if (personModel.getProfile() != null && personModel.getProfile().getAvatar() != null && personModel.getProfile().getAvatar().getLink() != null) {
            person.setProfileAvatar(personModel.getProfile().getAvatar().getLink());
        }
        person.setAverageNameParts(personModel.getAverageFirstName(), personModel.getAverageLastName());
        person.setProfileNameParts(personModel.getProfileFirstName(), personModel.getProfileLastName());
        person.setSuggestionNameParts(personModel.getSuggestedFirstName(), personModel.getSuggestedLastName());
        // Poll ratings are rebuilt from the answers only when both polls and answers are present;
        // otherwise whatever `fromPersonModel` set stays.
        if (personModel.getPolls() != null && personModel.getPolls().getAnswers() != null) {
            person.setRatings(PollManager.getInstance().buildAnswers(personModel.getNumber(), personModel.getPolls().getAnswers()));
        }
        person.setRank(personModel.getBans());
        person.setAntispy(personModel.getAntispy());
        person.setPro(personModel.isPro());
        person.setPhoneType(personModel.getPhoneType());
        person.setPartialNumber(personModel.getPartialNumber());
        person.setOwnerName(personModel.getProfileView());
        person.setPinnedNote(personModel.getProfileLink());
        person.setNumberType(personModel.getLastSeen());
        person.setUpdatedTime(personModel.getProfileCreationTs());
        person.setLastSeen(personModel.getCancellationTs());
        person.setPictureUrl(personModel.getCanComment());
        person.setVerified(personModel.isVerified());
        person.setUnwanted(personModel.isUnwanted());
        person.setHidden(personModel.isHidden());
        person.setManyCalls(personModel.isManyCalls());
        person.setSpy(personModel.isSpySubscription());
        person.setMyCommentId(personModel.getMyCommentId());
        person.setPinnedComment(personModel.getPinnedComment());
        // Names are appended to the person's existing name list rather than replacing it.
        person.getNames().addAll(ContactNameStore.NameEntry.fromModel(personModel));

        if (personModel.getPolls() != null) {
            person.setPolls(personModel.getPolls().getShowPolls());
        }

        // Null incoming and outgoing requests are replaced on the model itself, so later readers
        // of the same cached model also see non-null requests. This branch expects `getRequests()`
        // to be non-null whenever `isHasContacts` is true. Without contacts the person gets an
        // empty `FOFModel`, never null.
        if (personModel.getFofModel() != null && personModel.getFofModel().isHasContacts()) {
            if (personModel.getFofModel().getRequests().getIncoming() == null) {
                personModel.getFofModel().getRequests().setIncoming(new FOFModel.Request());
            }
            if (personModel.getFofModel().getRequests().getOutgoing() == null) {
                personModel.getFofModel().getRequests().setOutgoing(new FOFModel.Request());
            }

            person.setFofModel(personModel.getFofModel());
        } else {
            person.setFofModel(new FOFModel());
        }

        // Keeps a copy of the user's own person for later readers; `updateFromModel` clears it
        // when newer data for that number arrives.
        if (person.isMyPerson()) {
            pendingPerson.copyFrom(person);
        }

        if (personModel.getPinnedComment() != null && !personModel.getPinnedComment().isEmpty()) {
            person.setPinnedComment(personModel.getPinnedComment());
        }

        return person;
    }

    /**
     * Returns false as soon as any phone of the model's profile or average profile equals, as an
     * exact string, any number of `contactPerson`. A null model returns true. When a profile is
     * present, its phone list is expected to be non-null.
     */
    private boolean isNotInContacts(final PersonModel personModel) {
        if (personModel != null) {
            for (String contactPhoneNumber : contactPerson.getNumbers()) {
                if (personModel.getProfile() != null) {
                    for (PhoneModel phoneModel : personModel.getProfile().getPhones()) {
                        if (phoneModel.getNumber().equals(contactPhoneNumber)) {
                            return false;
                        }
                    }
                }
                if (personModel.getAverageProfile() != null) {
                    for (PhoneModel phoneModel : personModel.getAverageProfile().getPhones()) {
                        if (phoneModel.getNumber().equals(contactPhoneNumber)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Requires `getPhone()` to be non-null. The partial number is normalized first, and the
     * converter receives it alongside the whole v11 model.
     */
    private static Observable convertV11(final PersonV11Model personV11Model) {
        final PersonModel personModel = PersonModel.convertV11Model(personV11Model, PhoneNumberFormatter.getInstance().normalize(personV11Model.getPhone().getPartialNumber()));
        return Observable.just(personModel);
    }

    /**
     * Builds only the locally known identity of a number: linked numbers, contact and profile ids,
     * local name and avatar, plus a few stored info fields. `mergeModel` later overlays server
     * data on it. It returns null when the number maps to exactly one profile entry whose value is
     * -1; for example, `profileIds` {7 → -1} gives null and `getPerson` merges with no cached
     * person.
     */
    private PersonInfo buildFromCalls(final String phoneNumber, final boolean needCreate) {
        final PersonInfo existPerson = new PersonInfo();

        ArrayList<String> phoneNumbers = new ArrayList<>();
        ArrayList<String> showedPhoneNumbers = new ArrayList<>();
        ArrayList<String> showedCallablePhoneNumbers = new ArrayList<>();

        // Argument positions matter. Here `showedPhoneNumbers` receives the callable numbers and
        // `showedCallablePhoneNumbers` the minimum-length callable ones.
        LocalNumbers data = fillNumbers(phoneNumber, phoneNumbers, showedPhoneNumbers, showedCallablePhoneNumbers, needCreate);

        if (data.profileIds.size() == 1) {
            Iterator i = data.profileIds.entrySet().iterator();
            boolean toCreate = false;
            while (i.hasNext()) {
                Map.Entry<Long, Long> entry = (Map.Entry) i.next();
                if (entry.getValue() == -1) {
                    toCreate = true;
                    break;
                }
            }
            if (toCreate) return null;
        }

        existPerson.setNumbers(phoneNumbers);
        existPerson.setShowedNumbers(showedPhoneNumbers);
        // When no callable number passes the length check, all linked numbers are used instead,
        // but only if the first one is long enough. Otherwise the person's default list stays.
        if (showedCallablePhoneNumbers.size() > 0 ){
            existPerson.setShowedCallableNumbers(showedCallablePhoneNumbers);
        } else if ( phoneNumbers.size() > 0 && PhoneNumberFormatter.hasMinLength(phoneNumbers.get(0))){
            existPerson.setShowedCallableNumbers(phoneNumbers);
        }

        // Expects a record for `phoneNumber` itself among the loaded records; any exception here
        // is turned into `onError` by `fetchPerson`.
        existPerson.setMyRating(data.records.get(phoneNumber).getMyRating());

        // `resolveId` inserts or marks the record as needed. It runs after `fillNumbers`, so a
        // record it inserts is not part of `data`.
        long localId = resolveId(phoneNumber, needCreate);

        // The first contact id the set's iterator yields is used; -1 means none.
        long contactId = -1;
        if (data.contactIds.size() > 0) {
            contactId = data.contactIds.iterator().next();
        }

        long profileId = -1;
        // Prefers the profile mapped to this number's own record, then the first positive profile
        // among linked numbers. Example: {3 → -1, 5 → 42} with `localId` 3 gives -1 from the loop,
        // then 42 from the fallback.
        Iterator it = data.profileIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> entry = (Map.Entry) it.next();
            if (entry.getKey() == localId) {
                profileId = entry.getValue();
            }
        }

        if (profileId <= 0 && data.profileIds.size() > 0) {
            for (long val : data.profileIds.values()) {
                if (val > 0) {
                    profileId = val;
                    break;
                }
            }
        }

        existPerson.setLocalId(contactId);
        existPerson.setProfileId(profileId);
        ContactDatabase2.ContactRecord avatarNameRecord = ContactDatabase2.getInstance().getRecord(contactId);
        existPerson.setLocalAvatar(avatarNameRecord.getAvatar());
        existPerson.setLocalNameParts(avatarNameRecord.getFirstName(), avatarNameRecord.getLastName());

        PersonInfoStore.InfoRecord avatarRecord = infoStore.getRecord(phoneNumber);

        existPerson.setMyOptionPhoneType(avatarRecord.getMyPhoneType());
        existPerson.setPartialNumber(avatarRecord.getPartialNumber());
        existPerson.setPinnedComment(avatarRecord.getPinnedComment());
        existPerson.setOwnerName(avatarRecord.getOwnerName());
        existPerson.setPinnedNote(avatarRecord.getPinnedNote());
        existPerson.setNumberType(avatarRecord.getNumberType());
        existPerson.setUpdatedTime(avatarRecord.getUpdatedTime());
        existPerson.setLastSeen(avatarRecord.getLastSeen());
        existPerson.setConfirmedNumbers(tagStore.getNumbers(phoneNumber, true));
        existPerson.setAverageNumbers(tagStore.getNumbers(phoneNumber, false));
        // Suggestion stats are looked up by the callable numbers, which `mergeModel` reads for the
        // priority and full-name check.
        existPerson.setStatsModel(SuggestionStore.getInstance().findSuggestion(showedPhoneNumbers));

        return existPerson;
    }

    /**
     * Used as the `zipWith` combiner in `loadPersonModel`. It caches the locally built person
     * under the server model's number and passes the model through. A null person (see
     * `buildFromCalls`) is not cached.
     */
    private PersonModel cachePerson(final PersonModel personModel, final PersonInfo cachedPerson) {
        if (cachedPerson != null) {
            personCache.put(personModel.getNumber(), cachedPerson);
        }

        return personModel;
    }

    /**
     * Reads first and last name from the `UnreadCounter` record for the person's profile id and
     * records the profile avatar. It then submits an `AvatarUploadJob` whose broadcast action is
     * the person-changed prefix plus the person's number. The subscriber is never signalled.
     */
    private static void notifyPersonChanged(final PersonInfo person, final Subscriber subscriber) {
        UnreadCounter.ProfileRecord avatarRecord = UnreadCounter.getInstance().getRecord(person.getProfileId());

        PersonManager.saveOwnNumber(person.getProfileAvatar());
        UnreadCounter.getInstance().setAvatar(person.getProfileAvatar(), true);
        ImageRequestClient.getInstance().submitRequest(new AvatarUploadJob(avatarRecord.getFirstName(), avatarRecord.getLastName(), person.getProfileAvatar(), true, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + person.getNumber()));
    }

    /**
     * Emits the locally built person, which may be null, and then completes. An exception becomes
     * `onError` carrying only its message, without the original cause or stack.
     */
    private void fetchPerson(String phoneNumber, final Subscriber subscriber) {
        try {
            PersonInfo cachedPerson = buildFromCalls(phoneNumber, true);
            subscriber.onNext(cachedPerson);
        } catch (Exception e) {
            subscriber.onError(new Throwable(e.getMessage()));
        }

        subscriber.onCompleted();
    }

    /**
     * Same insert-or-mark-callable step as `resolveId`, but the id is discarded and completion is
     * signalled to the subscriber.
     */
    private static void ensureNumber(String phoneNumber, boolean needCreate, final Subscriber subscriber) {
        ContactDatabase.NumberRecord localPhoneNumberRecord = ContactDatabase.getInstance().getRecord(phoneNumber);
        if (localPhoneNumberRecord.getId() <= 0) {
            localPhoneNumberRecord.setNumber(phoneNumber);
            ContactDatabase.getInstance().insert(localPhoneNumberRecord, true, needCreate);
        } else {
            // With `needCreate`, an existing record is upgraded to callable; a callable record is
            // never downgraded here.
            if (needCreate && localPhoneNumberRecord.getCallable() != 1) {
                localPhoneNumberRecord.setCallable(1);
                ContactDatabase.getInstance().update(localPhoneNumberRecord, true);
            }
        }

        subscriber.onCompleted();
    }

    /**
     * Requests the profile with action 1 and an empty reason, and emits only the tags of the
     * converted model.
     */
    private Observable<List<AgreementData.AgreementItem>> loadByNumber(final String number) {
        return ApiClient.getInstance().getPersonProfileByPhone(number, 1, "")
                .flatMap(p -> fromModel(p));
    }

    /**
     * Looks the person up by profile id, converts the v11 model with tags keyed by the id, and
     * emits those tags.
     */
    private Observable<List<AgreementData.AgreementItem>> loadById(final long profileId) {
        return ApiClient.getInstance().getPersonByPhone(profileId, 1, "")
                .flatMap(p -> observeV11(profileId, p))
                .flatMap(pi -> asCommentList((PersonInfo) pi));
    }

    /**
     * Builds a complete person purely from local stores, used by `getPerson` when `ApiClient` has
     * no cached server model. Unlike `buildFromCalls`, `resolveId` runs before `fillNumbers`, so a
     * record it inserts is already among the loaded numbers.
     */
    private PersonInfo buildPersonFromNumber(final String number, final boolean needCreate) {
        final PersonInfo person = new PersonInfo();
        person.setNumber(number);

        // A private caller gets a bare person with actions disabled, returned before any database
        // insert or lookup.
        if ("Privatenumber".equalsIgnoreCase(person.getNumber())) {
            person.setActionsEnabled(false);
            return person;
        }

        final long localId = resolveId(number, needCreate);

        ArrayList<String> phoneNumbers = new ArrayList<>();
        ArrayList<String> showedPhoneNumbers = new ArrayList<>();
        ArrayList<String> showedCallablePhoneNumbers = new ArrayList<>();

        LocalNumbers data = fillNumbers(number, phoneNumbers, showedPhoneNumbers, showedCallablePhoneNumbers, needCreate);

        // Here `showedPhoneNumbers` is the callable list, so the phone counts as known when it was
        // requested with `needCreate` or is stored as callable.
        boolean knowPhone = needCreate || showedPhoneNumbers.contains(number);
        // Own-person detection covers every linked number, not just the requested one.
        final boolean myPerson = phoneNumbers.contains(App.getInstance().getMyNumber());

        // Each id takes the first value its set's iterator yields, or -1 when the set is empty.
        long averageProfileId = -1;
        if (data.averageIds.size() > 0) {
            averageProfileId = data.averageIds.iterator().next();
        }

        long contactProfileId = -1;
        if (data.contactIds.size() > 0) {
            contactProfileId = data.contactIds.iterator().next();
        }

        // Same profile choice as in `buildFromCalls`: this number's own mapping first, then the
        // first positive profile among linked numbers.
        long profileId = -1;
        Iterator it = data.profileIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> entry = (Map.Entry) it.next();
            if (entry.getKey() == localId) {
                profileId = entry.getValue();
            }
        }

        if (profileId <= 0 && data.profileIds.size() > 0) {
            for (long val : data.profileIds.values()) {
                if (val > 0) {
                    profileId = val;
                    break;
                }
            }
        }

        final PersonStats suggestionModel = SuggestionStore.getInstance().findSuggestion(showedPhoneNumbers);

        AverageProfileStore.Record avatarNameRecord = AverageProfileStore.getInstance().getRecord(averageProfileId);
        ContactDatabase2.ContactRecord avatarProfileRecord = ContactDatabase2.getInstance().getRecord(contactProfileId);
        UnreadCounter.ProfileRecord avatarRecord = UnreadCounter.getInstance().getRecord(profileId);

        final ES3Model es3Model = BrandingImageStore.getInstance().getImages(phoneNumbers).getImageByDensity();

        // Likes and dislikes come from the average profile when one exists (id > 0); otherwise
        // from the number's own record.
        int likes = 0;
        int dislikes = 0;
        if (avatarNameRecord.getId() > 0) {
            likes = avatarNameRecord.getLikes();
            dislikes = avatarNameRecord.getDislikes();
        } else {
            ContactDatabase.NumberRecord localPhoneNumberRecord = ContactDatabase.getInstance().getRecord(number);
            likes = localPhoneNumberRecord.getLikes();
            dislikes = localPhoneNumberRecord.getDislikes();
        }

        Iterator i = data.records.entrySet().iterator();

        // A number counts as banned if any number of the same profile (or any number at all without a profile) is banned
        boolean banned = false;
        while (i.hasNext()) {
            Map.Entry<String, ContactDatabase.NumberRecord> entry = (Map.Entry) i.next();
            // Unboxing expects every record's id to have an entry in `profileIds`.
            long nprofileId = data.profileIds.get(entry.getValue().getId());
            // The main number is a record flagged main whose profile matches the chosen one. With
            // profile -1, records mapped to -1 qualify. If no record qualifies, the requested
            // number is used below.
            if (entry.getValue().getMain() == 1 && nprofileId == profileId) {
                person.setMainNumber(entry.getValue().getNumber());
            }
            if (profileId > 0 && nprofileId == profileId) {
                banned = banned || entry.getValue().isBanned();
            } else if (profileId <= 0) {
                banned = banned || entry.getValue().isBanned();
            }
        }
        if (TextUtils.isEmpty(person.getMainNumber())) {
            person.setMainNumber(number);
        }

        int myRating = data.records.get(number).getMyRating();

        PersonInfoStore.InfoRecord avatarRecord2 = infoStore.getRecord(number);

        String region = avatarRecord2.getRegion();
        String operator = avatarRecord2.getOperator();
        String branding = avatarRecord2.getBranding();

        ArrayList<AgreementData.AgreementItem> comments = commentManager.getItems(number);
        ArrayList<CommentGroupData.CommentGroupItem> reviews = reviewStore.getItems(number);
        int notesCount = infoStore.getCommentsCount(number);
        int contactsCount = avatarRecord2.getContactsCount();

        int rank = avatarRecord2.getRank();
        int antispy = avatarRecord2.getAntispy();
        int pro = avatarRecord2.getPro();
        int numberType = avatarRecord2.getNumberType();
        String phoneType = avatarRecord2.getPhoneType();
        String myPhoneType = avatarRecord2.getMyPhoneType();
        String partialNumber = avatarRecord2.getPartialNumber();
        String ownerName = avatarRecord2.getOwnerName();
        String pinnedNote = avatarRecord2.getPinnedNote();
        float ratingIndex = avatarRecord2.getRatingIndex();
        long myCommentId = avatarRecord2.getMyCommentId();
        long updatedTime = avatarRecord2.getUpdatedTime();
        long lastSeen = avatarRecord2.getLastSeen();
        int spy = avatarRecord2.getSpy();
        boolean isVerified = avatarRecord2.isVerified();
        boolean isUnwanted = avatarRecord2.isUnwanted();
        boolean isHidden = avatarRecord2.isHidden();
        boolean isManyCalls = avatarRecord2.isManyCalls();
        PersonV11Model.PinnedComment pinnedComment = avatarRecord2.getPinnedComment();
        PersonV11Model.Polls.Show showPolls = avatarRecord2.getShowPolls();

        CommentText.CommentTextStyle note = noteManager.getNote(number);
        ArrayList<String> confirmedNumbers = tagStore.getNumbers(number, true);
        ArrayList<String> averageNumbers = tagStore.getNumbers(number, false);
        ArrayList<ContactNameStore.NameEntry> names = commentStore.getNames(number);
        // The FOF model is keyed by the server id of the chosen profile's record.
        FOFModel fofModel = ColorUtils.getInstance().getFofModel(avatarRecord.getServerId());
        NeuroOwlModel neuroOwlModel = NeuroOwlStore.getInstance().get(number);
        // Reports are attached only when a NeuroOwl model is stored for this number.
        if (neuroOwlModel != null) {
            neuroOwlModel.setReports(NeuroOwlReportStore.getInstance().getReports(number));
        }

        person.setNumbers(phoneNumbers);
        person.setShowedNumbers(showedPhoneNumbers);
        person.setShowedCallableNumbers(showedCallablePhoneNumbers);
        person.setLikes(likes);
        person.setDislikes(dislikes);
        person.setKnowPhone(knowPhone);
        person.setMyPerson(myPerson);
        person.setBanned(banned);
        person.setBranding(es3Model.getLink());
        person.setMyRating(myRating);
        // This replaces the branding image link set a few lines above, so the person ends with the
        // branding string from the info record.
        person.setBranding(branding);
        person.setAverageId(averageProfileId);
        person.setLocalId(contactProfileId);
        person.setProfileId(profileId);
        person.setProfileServerId(avatarRecord.getServerId());
        person.setAverageAvatar(avatarNameRecord.getAvatar());
        person.setLocalAvatar(avatarProfileRecord.getAvatar());
        person.setProfileAvatar(avatarRecord.getAvatar());

        person.setAverageNameParts(avatarNameRecord.getFirstName(), avatarNameRecord.getLastName());
        person.setLocalNameParts(avatarProfileRecord.getFirstName(), avatarProfileRecord.getLastName());
        person.setProfileNameParts(avatarRecord.getFirstName(), avatarRecord.getLastName());

        person.setSuggestionNameParts(suggestionModel.getFirstName(), suggestionModel.getLastName());

        person.setRegion(region);
        person.setOperator(operator);
        person.setTags(comments);
        person.setRatings(reviews);
        person.setCommentsCount(notesCount);
        person.setContactsCount(contactsCount);
        person.setNumberType(numberType);
        person.setUpdatedTime(updatedTime);
        person.setLastSeen(lastSeen);
        person.setRank(rank);
        person.setAntispy(antispy);
        person.setPro(pro == 1);
        person.setPhoneType(phoneType);
        person.setMyOptionPhoneType(myPhoneType);
        person.setPartialNumber(partialNumber);
        person.setOwnerName(ownerName);
        person.setPinnedNote(pinnedNote);
        person.setRatingIndex(ratingIndex);
        person.setVerified(isVerified);
        person.setUnwanted(isUnwanted);
        person.setHidden(isHidden);
        person.setManyCalls(isManyCalls);
        person.setSpy(spy == 1);
        person.setMyCommentId(myCommentId);
        person.setNote(note);
        person.setPinnedComment(pinnedComment);

        // These lists are appended to the person's existing lists rather than set.
        person.getNames().addAll(names);
        person.getConfirmedNumbers().addAll(confirmedNumbers);
        person.getAverageNumbers().addAll(averageNumbers);

        if (showPolls != null) {
            person.setPolls(showPolls);
        }

        person.setFofModel(fofModel);
        person.setNeuroOwlModel(neuroOwlModel);

        // The suggestion's full name wins over the average name when the suggestion is marked
        // priority, or when no average name was found.
        if (suggestionModel.isPriority() || TextUtils.isEmpty(person.getAverageName())) {
            person.setAverageName(suggestionModel.getFullName());
        }

        // Same own-person copy as in `mergeModel`, so `pendingPerson` reflects whichever build
        // path ran last.
        if (person.isMyPerson()) {
            pendingPerson.copyFrom(person);
        }

        return person;
    }

    /**
     * Sends title, number and best avatar of the last `getPerson` result. Nothing is sent while
     * that result has no number.
     */
    public void broadcastName() {
        if (lastResult != null && lastResult.getNumber() != null && !lastResult.getNumber().isEmpty()) {
            Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME");
            intent.putExtra("fullname", lastResult.getTitle());
            intent.putExtra("number", lastResult.getNumber());
            intent.putExtra("avatar", lastResult.getBestAvatar());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Returns 1 only when the user has no premium (value ≤ 0), paid mode is enabled and the paid
     * lock is positive. For example, premium 0, enabled, lock 3 gives 1, while premium 1 gives 0.
     */
    private static int paidFlag() {
        int premium = App.getInstance().getPremium();
        int paidLock = App.getInstance().getPaidLock();
        return premium <= 0 &&
                App.getInstance().isPaidEnabled() &&
                paidLock > 0 ?
                1 :
                0;
    }

    /**
     * Enables Numcy before the profile screen starts, and passes the paid flag computed at call
     * time.
     */
    public void openProfileById(Context context, long profileId, String source) {
        NumcyBroadcaster.getInstance().setNumcyEnabled(true);
        final int paidFlag = paidFlag();
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        profileIntent.putExtra("extra_profile_id", profileId);
        profileIntent.putExtra("extra_source", source);
        profileIntent.putExtra("extra_paid", paidFlag);
        context.startActivity(profileIntent);
    }

    /**
     * Same as `openProfileById`, but the profile screen receives a phone number instead of an id.
     */
    public void openProfileByNumber(Context context, String phoneNumber, String source) {
        NumcyBroadcaster.getInstance().setNumcyEnabled(true);
        final int paidFlag = paidFlag();
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        profileIntent.putExtra("extra_phone_number", phoneNumber);
        profileIntent.putExtra("extra_source", source);
        profileIntent.putExtra("extra_paid", paidFlag);
        context.startActivity(profileIntent);
    }

    /**
     * Adds a flag telling the profile screen whether to show the note.
     */
    public void openProfileWithNote(Context context, String phoneNumber, String source, boolean showNote) {
        NumcyBroadcaster.getInstance().setNumcyEnabled(true);
        final int paidFlag = paidFlag();
        Intent profileIntent = new Intent(context, ProfileActivity.class);
        profileIntent.putExtra("extra_phone_number", phoneNumber);
        profileIntent.putExtra("extra_source", source);
        profileIntent.putExtra("extra_paid", paidFlag);
        profileIntent.putExtra("extra_show_note", showNote);
        context.startActivity(profileIntent);
    }

    public void setCurrentNumber(String phoneNumber) {
        currentNumber = phoneNumber;
    }

    /**
     * `synchronized` keeps concurrent saves from interleaving their store writes. A model carrying
     * a message is skipped entirely. The non-short-circuit `|` is deliberate: every save still
     * runs after an earlier one has already reported a change.
     */
    public synchronized void updateFromModel(final PersonModel personModel, String phoneNumber, boolean needUpdate, boolean updateContact) {
        if (personModel.getMessage() != null) {
            return;
        }

        boolean needRedraw = false;

        // For a private number the five per-number stores are skipped, but suggestions, number
        // records, polls and tags below are still saved.
        if (!"Privatenumber".equalsIgnoreCase(personModel.getNumber())) {
            needRedraw = prefsHelper.save(personModel, phoneNumber);
            needRedraw = needRedraw | nameStore.save(personModel, phoneNumber);
            needRedraw = needRedraw | infoStore.save(personModel);
            needRedraw = needRedraw | tagStore.save(personModel);
            needRedraw = needRedraw | noteManager.save(personModel, phoneNumber);
        }

        SuggestionStore.getInstance().saveFromModel(personModel.getSuggestedModel(), phoneNumber);

        // Number records are saved when contact updating is off, or when none of the model's
        // profile phones match the numbers of `contactPerson`.
        if (!updateContact || isNotInContacts(personModel)) {
            needRedraw = needRedraw | numberStore.save(personModel, phoneNumber);
        }

        if (personModel.getPolls() != null && personModel.getPolls().getAnswers() != null) {
            reviewStore.save(phoneNumber, personModel.getPolls().getAnswers());
        }

        if (personModel.getTagsTop() != null) {
            commentManager.save(phoneNumber, personModel.getTagsTop());
        }

        boolean needSign = false;

        // When the profile lists the account's own number, it is also saved as the user's own
        // profile, and the `ColorUtils` save at the end is skipped.
        if (personModel.getProfile() != null && personModel.getProfile().getPhones() != null) {
            String myNumber = AppPrefs.getAccountNumber();
            for (PhoneModel phoneModel : personModel.getProfile().getPhones()) {
                if (phoneModel.getNumber().equals(myNumber)) {
                    needSign = true;
                    break;
                }
            }
        }

        if (needSign) {
            needRedraw = needRedraw | suggestionManager.save(personModel);
        }

        needRedraw = needRedraw | historyManager.hasBranding(personModel);

        // The broadcast needs both the caller's request and an actual change. It is keyed by the
        // phone number, or else by the first positive id among profile, contact and average
        // identity.
        if (needUpdate && needRedraw) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                sendPersonChanged(context, String.valueOf(phoneNumber));
            } else {
                IdentityStore.Identity nameRecord = identityStore.getIdentity(phoneNumber);
                if (nameRecord.getProfileId() > 0) {
                    sendPersonChanged(context, String.valueOf(nameRecord.getProfileId()));
                } else if (nameRecord.getContactId() > 0) {
                    sendPersonChanged(context, String.valueOf(nameRecord.getContactId()));
                } else if (nameRecord.getAverageId() > 0) {
                    sendPersonChanged(context, String.valueOf(nameRecord.getAverageId()));
                }
            }
        }

        // The model's own number stands in when no phone number was passed.
        final String myNumber = TextUtils.isEmpty(phoneNumber) ? personModel.getNumber() : phoneNumber;

        // Clears the own-person copy so the next build recopies fresh data.
        if (pendingPerson.getNumbers().contains(myNumber)) {
            pendingPerson.copyFrom(new PersonInfo());
        }

        // NeuroOwl data is keyed by the model's number, not by the `phoneNumber` argument.
        NeuroOwlStore.getInstance().save(personModel.getNumber(), personModel.getNeuroOwlReport());
        NeuroOwlReportStore.getInstance().save(personModel.getNumber(), personModel.getNeuroOwlReportsList());

        // FOF data is stored only for models that are neither the user's own profile nor an
        // in-call lookup.
        if (!needSign && !personModel.isInCall()) {
            ColorUtils.getInstance().save(personModel);
        }
    }

    /**
     * Saves a batch in one database transaction. Per-model broadcasts are turned off, and the
     * caller's `needUpdate` is passed as the contact-update flag instead. An exception skips
     * `setTransactionSuccessful`, so `endTransaction` rolls the batch back. One broadcast with an
     * empty suffix is still sent either way.
     */
    public void updateAll(PersonModel[] models, boolean needUpdate) {
        AppDatabase.getInstance().getWritableDatabase().beginTransaction();

        try {
            for (PersonModel personModel : models) {
                String phoneNumber = personModel.getNumber();
                updateFromModel(personModel, phoneNumber, false, needUpdate);
            }
            AppDatabase.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // do nothing
        } finally {
            AppDatabase.getInstance().getWritableDatabase().endTransaction();
        }

        sendPersonChanged(context, "");
    }

    /**
     * Returns the local record id for a number, inserting a record when none exists. An existing
     * record is marked callable when `needCreate` is set. The id returned is the one on the record
     * object after that insert or update.
     */
    public long resolveId(String phoneNumber, boolean needCreate) {
        ContactDatabase.NumberRecord localPhoneNumberRecord = ContactDatabase.getInstance().getRecord(phoneNumber);
        if (localPhoneNumberRecord.getId() <= 0) {
            localPhoneNumberRecord.setNumber(phoneNumber);
            ContactDatabase.getInstance().insert(localPhoneNumberRecord, true, needCreate);
        } else {
            if (needCreate && localPhoneNumberRecord.getCallable() != 1) {
                localPhoneNumberRecord.setCallable(1);
                ContactDatabase.getInstance().update(localPhoneNumberRecord, true);
            }
        }

        return localPhoneNumberRecord.getId();
    }

    /**
     * Runs the insert-or-mark step on the io scheduler without waiting or reporting errors to the
     * caller.
     */
    public void refreshPerson(String phoneNumber, boolean needCreate) {
        Observable.create(s -> ensureNumber(phoneNumber, needCreate, (Subscriber) s)).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
    }

    /**
     * Converts a server model into a `PersonInfo` without reading any local store. The number list
     * holds just the model's number. The lite flag both replaces the call name with the
     * hidden-number label and sets `hasAccount`.
     */
    public PersonInfo fromPersonModel(PersonModel personModel) {
        PersonInfo person = new PersonInfo();

        if (!TextUtils.isEmpty(personModel.getCallName())) {
            person.setLastKnownName(personModel.getCallName());
        }

        if (personModel.isLite()) {
            person.setLastKnownName(context.getString(R.string.profile_hidden_number));
        }

        // A note is created only when the notice has text; the note carries the notice id and the
        // model's number.
        if (personModel.getNotice() != null && personModel.getNotice().getText() != null) {
            CommentText.CommentTextStyle note = new CommentText.CommentTextStyle();
            note.setNoteId(personModel.getNotice().getId());
            note.setText(personModel.getNotice().getText());
            note.setNumber(personModel.getNumber());
            person.setNote(note);
        }

        if (personModel.getComments() != null) {
            person.setComments(personModel.getComments());
        }
        if (personModel.getTagsTop() != null) {
            person.setTags(CommentRepository.toTags(personModel.getNumber(), personModel.getTagsTop()));
        }

        if (personModel.getPinnedComment() != null && !personModel.getPinnedComment().isEmpty()) {
            person.setPinnedComment(personModel.getPinnedComment());
        }

        person.setRatingScore(personModel.getBalance());
        person.setAntispy(personModel.getAntispy());
        person.setNumber(personModel.getNumber());
        person.setNumbers(Arrays.asList(personModel.getNumber()));
        person.setPartialNumber(personModel.getPartialNumber());
        person.setOwnerName(personModel.getProfileView());
        person.setPinnedNote(personModel.getProfileLink());
        person.setRatingCount(personModel.getSearchPrice());
        person.setHasAccount(personModel.isLite());

        person.setCommentsCount(personModel.getCommentsCount());
        person.setContactsCount(personModel.getContactsCount());
        person.setNumberType(personModel.getLastSeen());
        person.setUpdatedTime(personModel.getProfileCreationTs());
        person.setLastSeen(personModel.getCancellationTs());
        person.setProfileAvatar(personModel.getAvatar());
        person.setBranding(personModel.getBrandingString());
        person.setOperator(personModel.getCarrier());
        person.setRegion(personModel.getRegion());
        person.setRatingIndex(personModel.getIndex());

        person.setRank(personModel.getBans());

        person.setPro(personModel.isPro());
        person.setVerified(personModel.isVerified());
        person.setUnwanted(personModel.isUnwanted());
        person.setHidden(personModel.isHidden());
        person.setManyCalls(personModel.isManyCalls());
        person.setNeuroOwlModel(NeuroOwlModel.fromApi(personModel.getNeuroOwlReport(), personModel.getNeuroOwlReportsList()));

        if (personModel.getPolls() != null) {
            person.setPolls(personModel.getPolls().getShowPolls());
        }

        if (personModel.getBio() != null) {
            person.setBio(personModel.getBio());
        }

        return person;
    }

    /**
     * Converts the v11 response into an invisible person with an empty number. Tags and poll
     * ratings are keyed by the profile id as a string instead of a number. Each section is copied
     * only when its block is non-null.
     */
    public PersonInfo fromV11Model(final long profileId, PersonV11Model personV11Model) {
        PersonInfo person = new PersonInfo();

        person.setVisible(false);
        person.setNumber("");

        if (personV11Model.getSuggestedProfile() != null) {
            person.setSuggestionNameParts(personV11Model.getSuggestedProfile().getFirstName(), personV11Model.getSuggestedProfile().getLastName());
        }

        if (personV11Model.getAverageProfile() != null) {
            person.setAverageNameParts(personV11Model.getAverageProfile().getFirstName(), personV11Model.getAverageProfile().getLastName());
            person.setAverageId(personV11Model.getAverageProfile().getId());
        }

        if (personV11Model.getProfile() != null) {
            PersonV11Model.Profile profile = personV11Model.getProfile();
            person.setProfileServerId(profile.getId());
            person.setProfileNameParts(profile.getFirstName(), profile.getLastName());

            person.setAntispy(profile.isAntiSpy() ? 1 : 0);
            person.setPro(profile.isPro());
            person.setNumberType(profile.getLastSeen());
            person.setUpdatedTime(profile.getCreatedAt());
        }

        if (personV11Model.getUi() != null) {
            // The avatar falls back from the main avatar to the 240 size, then the 144 size. If
            // the first two are empty and the 144 one is set, that one is used for both profile
            // and average avatar.
            String av = personV11Model.getUi().getAvatar();
            if (TextUtils.isEmpty(av)) {
                av = personV11Model.getUi().getAvatar240();
            }
            if (TextUtils.isEmpty(av)) {
                av = personV11Model.getUi().getAvatar144();
            }
            person.setProfileAvatar(av);
            person.setAverageAvatar(av);
            if (personV11Model.getUi().getBranding() != null && !personV11Model.getUi().getBranding().isEmpty()) {
                person.setBranding(personV11Model.getUi().getBranding());
            }
        }

        if (personV11Model.getMetrics() != null) {
            PersonV11Model.Metrics metrics = personV11Model.getMetrics();
            person.setRank(metrics.getBans());
            person.setCommentsCount(metrics.getCommentsCount());
            person.setContactsCount(metrics.getContactsCount());
            person.setRatingIndex(metrics.getIndex());
            person.setVerified(metrics.isVerified());
            person.setUnwanted(metrics.isUnwanted());
            person.setHidden(metrics.isHidden());
            person.setManyCalls(metrics.isManyCalls());
            person.setLastSeen(metrics.getCancellationTs());
        }

        if (personV11Model.getPhone() != null) {
            PersonV11Model.Phone phone = personV11Model.getPhone();
            person.setRegion(phone.getRegion());
            person.setOperator(phone.getCarrier());
            person.setPartialNumber(phone.getPartialNumber());
        }

        if (personV11Model.getCommon() != null) {
            PersonV11Model.Common common = personV11Model.getCommon();
            person.setRatingScore(common.getBalance());
            person.setBanned(common.isBanned());
            person.setOwnerName(common.getProfileView());
            person.setPinnedNote(common.getSeeMoreLink());
            person.setPictureUrl(common.getCanComment());
        }

        if (personV11Model.getPaidAlert() != null) {
            PersonV11Model.PaidAlert paidAlert = personV11Model.getPaidAlert();
            person.setHasAccount(paidAlert.isShow());
            person.setRatingCount(paidAlert.getPaidSearchPrice());
        }

        if (personV11Model.getPinnedComment() != null) {
            person.setPinnedComment(personV11Model.getPinnedComment());
        }

        if (personV11Model.getMyComment() != null && personV11Model.getMyComment().getId() > 0) {
            person.setMyCommentId(personV11Model.getMyComment().getId());
            person.setMyComment(personV11Model.getMyComment());
        }

        if (personV11Model.getComments() != null) {
            person.setComments(personV11Model.getComments());
        }

        if (personV11Model.getTagsTop() != null) {
            person.setTags(CommentRepository.toTags(String.valueOf(profileId), personV11Model.getTagsTop()));
            if (personV11Model.getTagsTop().getCallerType() != null) {
                // Caller type id 10 maps to "PERSON"; any other id maps to "COMPANY".
                person.setPhoneType(personV11Model.getTagsTop().getCallerType().getId() == 10 ? "PERSON" : "COMPANY");
            }
        }

        if (personV11Model.getPolls() != null) {
            PersonV11Model.Polls polls = personV11Model.getPolls();
            person.setPolls(polls.getShowPolls());

            if (polls.getAnswers() != null) {
                person.setRatings(PollManager.getInstance().buildAnswers(String.valueOf(profileId), polls.getAnswers()));
            }
        }

        // Same FOF normalization as in `mergeModel`: null requests are filled in on the response
        // itself, and missing contacts give an empty model.
        if (personV11Model.getFofModel() != null && personV11Model.getFofModel().isHasContacts()) {
            if (personV11Model.getFofModel().getRequests().getIncoming() == null) {
                personV11Model.getFofModel().getRequests().setIncoming(new FOFModel.Request());
            }
            if (personV11Model.getFofModel().getRequests().getOutgoing() == null) {
                personV11Model.getFofModel().getRequests().setOutgoing(new FOFModel.Request());
            }

            person.setFofModel(personV11Model.getFofModel());
        } else {
            person.setFofModel(new FOFModel());
        }

        if (personV11Model.getNotice() != null) {
            PersonV11Model.Notice notice = personV11Model.getNotice();
            person.setNote(new CommentText.CommentTextStyle(notice.getId(), notice.getText()));
        }

        return person;
    }

    /**
     * An empty number returns a blank person and leaves `lastResult` untouched. A number in
     * `ApiClient`'s cache gets server data merged over a cached or freshly built local identity.
     * Any other number is built entirely from local stores.
     */
    public PersonInfo getPerson(String phoneNumber, boolean needCreate) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return new PersonInfo();
        }

        PersonInfo person;

        if (ApiClient.getInstance().getPersonCache().containsKey(phoneNumber)) {
            PersonInfo cachedPerson = personCache.get(phoneNumber);
            if (cachedPerson == null) {
                // A freshly built identity is cached only when `buildFromCalls` did not return
                // null, so single-profile numbers mapped to -1 are rebuilt on every call.
                cachedPerson = buildFromCalls(phoneNumber, needCreate);
                if (cachedPerson != null) {
                    personCache.put(phoneNumber, cachedPerson);
                }
            }
            person = mergeModel((PersonModel) ApiClient.getInstance().getPersonCache().get(phoneNumber), cachedPerson);
        } else {
            person = buildPersonFromNumber(phoneNumber, needCreate);
        }

        lastResult = person;

        return person;
    }

    public void resetPerson() {
        pendingPerson.copyFrom(new PersonInfo());
    }

    /**
     * The cache entry is dropped first so a later `getPerson` does not merge stale local data for
     * the deleted contact.
     */
    public boolean deleteContact(Activity activity, String phoneNumber, String lookupKey, long profileId) {
        personCache.remove(phoneNumber);
        return ContactsProvider.deleteContact(phoneNumber, lookupKey, activity, profileId);
    }

    /**
     * Relaunches `MainActivity` as the launcher entry, clearing the activities above it, with an
     * extra that opens the Numcy purchase screen. The one-shot pending intent uses request code 0,
     * and any failure to send it is ignored.
     */
    public void openBuyNumcy(Activity activity) {
        Intent notificationIntent = new Intent(activity, MainActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, NotificationHelper.pendingIntentFlags | PendingIntent.FLAG_ONE_SHOT);

        try {
            // Perform the operation associated with our pendingIntent
            intent.send();
        } catch (java.lang.Exception e) {
        }
    }

    /**
     * Fetches a v11 profile by id and emits it converted to a `PersonModel`, with the request
     * subscribed on the io scheduler.
     */
    public Observable<PersonModel> loadPersonV11(final long profileId, final int action, String reason) {
        return ApiClient.getInstance().getPersonByPhone(profileId, action, reason)
                .flatMap(p -> convertV11((PersonV11Model) p))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The "Privatenumber" value matches the case-insensitive checks in `buildPersonFromNumber` and
     * `updateFromModel`, so those paths treat this person as a private caller.
     */
    public PersonInfo createAnonymous() {
        PersonInfo anonymous = new PersonInfo();
        String anonymousName = DefaultSmsManager.getInstance().getContext().getString(R.string.anonym);

        anonymous.setProfileName(anonymousName);
        anonymous.setLocalName(anonymousName);
        anonymous.setNumber("Privatenumber");
        anonymous.setHidden(false);
        anonymous.setRatingIndex(0);
        anonymous.setMyPerson(false);
        anonymous.setVisible(true);
        anonymous.setNumbers(new ArrayList<String>());
        anonymous.setShowedNumbers(new ArrayList<String>());
        anonymous.setRegion("");
        anonymous.setOperator("");
        anonymous.setProfileAvatar("");
        anonymous.setAverageAvatar("");
        anonymous.setLocalAvatar("");
        anonymous.setBranding("");
        anonymous.setVerified(false);

        return anonymous;
    }

    /**
     * Uses `needCreate` true, so the account number's record is inserted or marked callable. A
     * null or empty account number gives a blank person.
     */
    public PersonInfo getOwnPerson() {
        String myNumber = AppPrefs.getAccountNumber();
        PersonInfo personInfo = getPerson(myNumber, true);

        return personInfo;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public void notifyChanged(PersonInfo person) {
        if (person == null) {
            return;
        }

        // Without `subscribeOn`, `notifyPersonChanged` runs on the caller's thread during
        // `subscribe`.
        Observable.create(s -> notifyPersonChanged(person, (Subscriber) s)).subscribe(EmptyAction.create());
    }

    public void broadcastChange(String phoneNumber, String myProfileId) {
        // The branding job's completion broadcast uses the person-changed prefix plus
        // `myProfileId` as its suffix.
        ImageRequestClient.getInstance().submitRequest(new BrandingJob(phoneNumber, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + myProfileId));
    }

    public void syncPersons() {
        // Only triggers the own-profile request; the emitted result is discarded here.
        ApiClient.getInstance().getMyProfile().subscribe(EmptyAction.create());
    }

    /**
     * Loads the server model, using the own-profile request when the number is the account number.
     * It pairs that model with the locally built person so `cachePerson` can store the local half.
     * An error from either side fails the whole observable, and the work is subscribed on the io
     * scheduler.
     */
    public Observable<PersonModel> loadPersonModel(final String phoneNumber, final int action, final String reason) {
        Observable o;
        if (AppPrefs.getAccountNumber() != null && AppPrefs.getAccountNumber().equals(phoneNumber)) {
            o = ApiClient.getInstance().getMyProfile();
        } else {
            o = ApiClient.getInstance().getPersonProfileByPhone(phoneNumber, action, reason);
        }
        return o.zipWith(Observable.create(s -> fetchPerson(phoneNumber, (Subscriber) s)), (p1, p2) -> cachePerson((PersonModel) p1, (PersonInfo) p2)).subscribeOn(Schedulers.io());
    }

    /**
     * A non-empty number takes precedence; the profile id is used only when no number is given.
     */
    public Observable<List<AgreementData.AgreementItem>> loadPersons(String number, long profileId) {
        if (!TextUtils.isEmpty(number)) {
            return loadByNumber(number);
        } else {
            return loadById(profileId);
        }
    }
}
