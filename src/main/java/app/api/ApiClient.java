/*
 * Wraps the app's backend calls as RxJava 1 Observables and keeps shared state such as app
 * counters, person stores and caches in step with the replies. Each public method defers its work
 * to an OnSubscribe, so nothing is sent until something subscribes. Many of them pick their
 * threads with subscribeOn and observeOn; the rest run on whatever thread subscribes. Creating the
 * singleton starts setupBaseUrl, which reads Firebase Remote Config, resolves a domain through
 * DomainResolver, builds the three RemoteApi instances in initServices and then completes
 * baseUrlSubject. The call-lookup methods chain on baseUrlSubject, so their requests wait for that
 * step. Profiles are cached both in the static LruCache, keyed by a method prefix plus a number,
 * and in the synchronized personCache map.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseModel;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CatalogModel;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.ContactsModel;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.api.models.IconModel;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestResultModel;
import com.torvevex.android.api.models.RatingModel;
import com.torvevex.android.api.models.SentCommentModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.api.models.VersionToUpdateModel;
import com.torvevex.android.api.models.WebviewTokenModel;
import com.torvevex.android.ui.activities.TutorialActivity;

import app.attr.VoteAction;
import app.attr.VoteType;
import app.core.AppPrefs;
import app.core.ContactNameUpdater;
import app.core.DefaultSmsManager;
import app.core.DomainResolver;
import app.core.HistoryPager;
import app.core.NumcyBroadcaster;
import app.core.PersonManager;
import app.core.PollManager;
import app.core.ProfileNotifier;
import app.core.PushHandler;
import app.core.RatingStore;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;
import app.core.SubscriptionSync;
import app.events.ProfileConfirmedEvent;
import app.person.query.ContactDatabase;
import app.person.query.ContactNameStore;
import app.person.query.FofRequestStore;

import analytics.AccountUtils;
import analytics.AnalyticsLogger2.PaidEvents;
import analytics.AnalyticsLogger2.ServerApiErrorEvents;
import analytics.AnalyticsLogger2.ServerApiErrorEvents.ServerApiEndpoint;
import analytics.AnalyticsLogger2.ServerEvents;
import analytics.AnalyticsTracker;
import analytics.ContactsProvider;
import analytics.DateFormatter;
import analytics.DisplayUtils;
import analytics.EmptyAction;
import analytics.JsonConverterFactory;
import analytics.PhoneNumberFormatter;

import com.google.android.gms.tasks.Task;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import android.util.LruCache;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.dnsoverhttps.DnsOverHttps;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Single entry point for backend calls. Most requests follow one pattern: a fresh nonce and a
 * seconds timestamp from SignedUrlBuilder, a hash from the matching SignedUrlBuilder method over
 * the same values, then a synchronous execute() on one of the three RemoteApi instances inside the
 * subscription. A null errorBody() on the result counts as success. Otherwise the string() of errorBody() becomes
 * the Throwable message passed to onError, and most endpoints also report the failure to
 * ServerApiErrorEvents with code 0. The values given to the hash and to the request must stay
 * equal, or the signature will not match them.
 */
public class ApiClient {

    /**
     * Assigned by fetchRemoteConfig on its first run. While it is still null,
     * getRemoteConfigValues returns an empty map instead of reading from it.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Set to true by onConfigFetched once the first fetchAndActivate task completes, whatever that
     * task's outcome. From then on fetchRemoteConfig answers at once from the active values and
     * does not fetch again, so a failed first fetch is not retried through this path.
     */
    public boolean configReady = false;

    /**
     * Process-wide cache keyed by a method prefix plus a number, for example "getPersonProfile."
     * plus the number or "getPersonProfileByCallIncoming." plus the encoded number. The LruCache
     * holds at most 100 entries and drops the least recently used one when a new key goes past
     * that. clearCache empties it. Readers cast entries back to PersonModel.
     */
    public final static LruCache<String, BaseModel> cache = new LruCache<>(100);

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed client that
     * another thread published inside the synchronized block.
     */
    private static volatile ApiClient instance;
    /**
     * Static Retrofit with the 20-second timeouts, which also backs the service field.
     * initServices replaces it on every base URL change. getRetrofit builds one from the default
     * URL if it is still null when getHost is called.
     */
    private static volatile Retrofit retrofit;

    /**
     * Becomes true after the first non-empty URL goes through updateBaseUrl. setListener checks it
     * so that a listener registered after that moment is still called once.
     */
    private boolean baseUrlSet = false;

    private final Context context;
    /**
     * Single listener, replaced by each setListener call. updateBaseUrl calls its onChanged after
     * each successful rebuild of the services.
     */
    private DomainResolver.DomainListener statusListener;
    /**
     * Synchronized so that the io-thread requests can write to it concurrently. The key depends on
     * the caller: a normalized number in getPersonProfileById, an encoded number in getMyProfile
     * and the call lookups, and the raw phone argument in getPersonProfileByPhone. getPersonCache
     * hands out a read-only view of this map.
     */
    private final Map<String, PersonModel> personCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * AsyncSubject emits only its last value, and only after onCompleted. setupBaseUrl completes
     * it once with either the resolved URL or the fallback. Subscribers that arrive earlier wait,
     * and later ones get the stored value immediately.
     */
    private AsyncSubject<String> baseUrlSubject;
    /**
     * RemoteApi on the 20-second Retrofit. Most endpoints use it. Like the other two services it
     * stays null until initServices runs, and each base URL change replaces it.
     */
    private RemoteApi service;
    /**
     * RemoteApi with 500000 ms timeouts, used only for the APK download and the synchronous
     * getNeuroOwlReport call.
     */
    private RemoteApi slowService;
    /**
     * RemoteApi with 5000 ms timeouts, used only by getInitialData.
     */
    private RemoteApi quickService;
    /**
     * Created on the first checkUrlReachable call and reused afterwards. It is separate from the
     * Retrofit clients and does not use the DNS-over-HTTPS setup.
     */
    private OkHttpClient httpClient;

    /**
     * DNS-over-HTTPS endpoint used by buildRetrofit. While it is empty, buildRetrofit reloads it
     * and both bootstrap hosts from AppPrefs. Changes made through the setters take effect only
     * when the services are next rebuilt.
     */
    private static String dnsPath = "";
    /**
     * First bootstrap host for DnsOverHttps. buildRetrofit resolves it with InetAddress.getByName.
     */
    private static String dnsHost1 = "";
    /**
     * Second bootstrap host for DnsOverHttps. buildRetrofit resolves it the same way as the first.
     */
    private static String dnsHost2 = "";

    /**
     * Private so that getInstance is the only way to create a client. Constructing one already
     * starts network work, because setupBaseUrl subscribes to the Remote Config and
     * domain-resolution chain right away.
     */
    private ApiClient(Context context) {
        this.context = context;
        // The subject has to exist before setupBaseUrl runs, because its subscribe callbacks write
        // to baseUrlSubject.
        this.baseUrlSubject = AsyncSubject.create();

        setupBaseUrl();
    }

    /**
     * Returns the given observable as it is, so the flatMap in getPersonByCallIncoming maps the
     * base URL emission onto the profile request and phoneKey plays no part in the result.
     */
    private static Observable<PersonModel> withPhoneKeyIncoming(Observable<PersonModel> observable, String phoneKey) {
        return observable;
    }

    /**
     * Returns the given observable as it is for the outgoing-call chain, in the same way as
     * withPhoneKeyIncoming.
     */
    private static Observable<PersonModel> withPhoneKeyOutgoing(Observable<PersonModel> observable, String phoneKey) {
        return observable;
    }

    /**
     * Sends deleteAvatar with the current token and is reached through logoutRequestObservable. On
     * success it completes without calling onNext, so subscribers get no item, only completion.
     * Unlike most methods here it does not report failures to ServerApiErrorEvents.
     */
    private void requestLogout(Subscriber subscriber) {
        try {
            Response<BaseV2Model<Object>> response = service.deleteAvatar(getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends deleteBranding with the current token and is reached through
     * deleteAccountRequestObservable. Like requestLogout, it completes without an item and reports
     * no analytics on failure.
     */
    private void requestAccountReset(Subscriber subscriber) {
        try {
            Response<BaseV2Model<Object>> response = service.deleteBranding(getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Edits a comment through editCommentThread and is reached through the public editComment. The
     * id and comment text go both into editThreadComment and into the request, so any change to
     * one must also be made to the other.
     */
    private void editCommentV6(long id, String comment, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.editThreadComment(id, comment, nonce, timestamp, getAccessToken());

            Response<Object> response = service.editCommentThread(id, comment, timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_edit_comment_v6, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the FOF request lists. needUpdate decides whether FofRequestStore is overwritten with
     * the new data, while the total count in App is refreshed either way. getMyProfile passes
     * false, so its background refresh only updates that count.
     */
    private void getMyAllRequests(boolean needUpdate, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getFofRequests(nonce, timestamp, getAccessToken());

            Response<BaseV2Model<FOFModel.MyAllRequests>> response = service.getFofRequests(getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                // With needUpdate false, the stored request lists keep their previous contents
                // even though the emitted data may be newer.
                if (needUpdate) {
                    FofRequestStore.getInstance().setRequests(response.body().getData());
                }
                // Assumes a non-null data object, because getAllRequestsCount is called on it
                // directly. A null there throws, and the catch block turns it into onError.
                App.getInstance().setFofAllRequestsCount(response.body().getData().getAllRequestsCount());
                subscriber.onNext(response.body().getData());
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
            subscriber.onCompleted();
        }
    }

    /**
     * Unlike the other methods, this one enqueues the call asynchronously, and
     * ApkDownloadCallback, which holds this client and the activity, handles the reply. The
     * subscriber passed in only hears about failures thrown while building the signature or the
     * call. On success it gets neither an item nor completion from this method.
     */
    private void downloadApk(Activity activity, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getApkInfo(nonce, timestamp, getAccessToken());

            // Uses slowService because its 500000 ms timeouts leave room for a large body to
            // stream. nonce and timestamp are passed in the reverse order of the hash arguments,
            // which is how this RemoteApi method takes them.
            slowService.downloadApk(getAccessToken(), hash, timestamp, nonce).enqueue(new ApkDownloadCallback(this, activity));
        } catch (Throwable throwable) {
            // Local broadcast so that UI listening for download failures learns about it, in
            // addition to the subscriber's onError. It uses DefaultSmsManager's context rather
            // than the client's own field.
            LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext()).sendBroadcast(new Intent("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR"));
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the catalog and emits its data once. A null body data value is passed on as a null
     * item.
     */
    private void getCatalog(Subscriber subscriber) {

        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            // The token comes first in this hash call, unlike most builders here that take nonce
            // and timestamp first, so the argument order has to follow each SignedUrlBuilder
            // method exactly.
            String hash = SignedUrlBuilder.getCatalog(getAccessToken(), nonce, timestamp);

            Response<BaseV2Model<CatalogModel>> response = service.getCatalog(getAccessToken(), hash, timestamp, nonce).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_catalog_list, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Loads one page of comments for an already encoded number. The 4 and "interesting" values are
     * fixed, and they are signed and sent together with offset, limit and phone.
     */
    private void getCommentList(int offset, int limit, String phone, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            // The hash takes offset, 4 and limit in that order, while the request below takes
            // limit, offset and 4. Each list follows its own method's parameter order, and both
            // must carry the same values.
            String hash = SignedUrlBuilder.listComments(nonce, timestamp, getAccessToken(), offset, 4, limit, phone, "interesting");
            Response<BaseV2Model<List<CommentModel>>> response = service.getCommentList(phone, limit, offset, 4, "interesting", timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_comment_list, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Does the same as getCommentList, but by profile id through getProfileComments and
     * listProfileComments, with the same fixed 4 and "interesting" values.
     */
    private void getCommentListByProfileId(int offset, int limit, long profileId, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.listProfileComments(nonce, timestamp, getAccessToken(), offset, 4, limit, profileId, "interesting");
            Response<BaseV2Model<List<CommentModel>>> response = service.getProfileComments(profileId, limit, offset, 4, "interesting", timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_comment_list_by_profile_id, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Gets the caller's own profile id from the getIcons endpoint, signed with the device account
     * id. It emits the "id" field as a string.
     */
    private void getOwnProfileId(Subscriber subscriber) {

        try {
            String account_id = AccountUtils.getAccountId(context);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getIcons(getAccessToken(), nonce, timestamp, account_id);

            Response<BaseV2Model<Object>> response = service.getIcons(getAccessToken(), hash, timestamp, nonce, account_id).execute();
            if (response != null && response.errorBody() == null) {
                // Parses the string form of the data object as JSON. If that text is not JSON or
                // has no "id" key, the JSONObject calls throw and the catch block reports the
                // error through onError.
                JSONObject jsonResponse = new JSONObject(response.body().getData().toString());
                subscriber.onNext(jsonResponse.get("id").toString());
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Runs in the Task completion listener. Setting configReady here, whatever the task result,
     * means later calls go straight to the active values, and this first subscriber also gets
     * whatever values are active.
     */
    private void onConfigFetched(Subscriber subscriber, Task task) {
        if (!configReady) {
            configReady = true;
        }
        subscriber.onNext(getRemoteConfigValues());
        subscriber.onCompleted();
    }

    /**
     * Emits one snapshot of all Remote Config values. On the first call it fetches them with a
     * minimum interval of 3600 seconds. Later calls answer synchronously from the already active
     * values.
     */
    private void fetchRemoteConfig(Subscriber subscriber) {
        try {
            if (!configReady) {

                // Stored in the field so that getRemoteConfigValues can read from the same
                // instance afterwards.
                remoteConfig = FirebaseRemoteConfig.getInstance();

                FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build();

                // The Task this returns is not awaited, so the fetch below may start before the
                // new interval setting has been applied.
                remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

                // fetchAndActivate completes asynchronously. The Play services Task runs a
                // listener added without an executor on the main thread, so the subscriber gets
                // its item there, whatever thread subscribed.
                remoteConfig.fetchAndActivate()
                        .addOnCompleteListener(task -> onConfigFetched(subscriber, task));
            } else {
                subscriber.onNext(getRemoteConfigValues());
                subscriber.onCompleted();
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the main history list, puts it into HistoryPager's cache before emitting and saves it
     * after emitting.
     */
    private void getMainHistory(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getMainHistory(nonce, timestamp, getAccessToken());

            Response<BaseV2Model<List<HistoryModel>>> response = service.loadHistory(getAccessToken(), hash, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                List<HistoryModel> historyModels = response.body().getData();
                // The cache is filled before onNext so that code reacting to the emission through
                // HistoryPager already sees the new list.
                HistoryPager.getInstance().setCache(historyModels);
                subscriber.onNext(historyModels);
                // The save runs after onNext, so it adds its time after subscribers have got the
                // data but before onCompleted.
                HistoryPager.getInstance().saveHistory(historyModels);
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_main_history, 0);
                subscriber.onError(new Throwable(response.errorBody().string()));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the available icons for the device account. The fixed "72202" value is both signed and
     * sent, so it must be the same in both calls.
     */
    private void getIcons(Subscriber subscriber) {
        try {
            String account_id = AccountUtils.getAccountId(context);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getAvailableIcons(getAccessToken(), nonce, timestamp, account_id, "72202");

            Response<BaseV2Model<List<IconModel>>> response = service.getAvailableIcons(getAccessToken(), hash, timestamp, nonce, account_id, "72202").execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Runs on quickService, so it gives up after 5000 ms. A 403 or 451 from code() is checked before
     * errorBody() and is reported as the fixed message "120508" instead of the response body.
     */
    private void getInitialData(Subscriber subscriber) {
        try {
            String account_id = AccountUtils.getAccountId(context);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String language = DisplayUtils.getLanguage();

            String hash = SignedUrlBuilder.loadMainScreen(account_id, nonce, timestamp, language, getAccessToken(), "72202");

            Response<BaseV2Model<InitialDataModel>> response = quickService.loadMainData(account_id, timestamp, hash, nonce, language, "72202", getAccessToken()).execute();

            // Checked before errorBody because a 403 or 451 response also carries an error body.
            // Without this order, those codes would be reported with the server's text instead of
            // the fixed message.
            if (response.code() == 403 || response.code() == 451) {
                subscriber.onError(new Throwable("120508"));
            } else {
                if (response.errorBody() == null) {
                    InitialDataModel initialDataModel = response.body().getData();

                    // Only refetches the poll scheme when PollManager reports that the scheme in
                    // this reply differs from the saved one. Refreshing is set to true here, and
                    // getPollScheme sets it back to false on failure.
                    if (initialDataModel != null && !PollManager.isPollsSchemeUnchanged(initialDataModel)) {
                        PollManager.savePollsScheme(initialDataModel);
                        PollManager.getInstance().setRefreshing(true);
                        // Fire and forget. getPollScheme subscribes on the io scheduler itself,
                        // and EmptyAction ignores the result, so the main-data emission does not
                        // wait for it.
                        getPollScheme().subscribe(EmptyAction.create());
                    }

                    // A null data object ends the stream with completion only. Subscribers then
                    // get no item, and none of the App counters below are updated.
                    if (initialDataModel == null) {
                        subscriber.onCompleted();
                        return;
                    }

                    // Ratings are stored before any App setter runs, which keeps them in this
                    // order ahead of onNext.
                    RatingStore.saveRatings(initialDataModel.getRatingColors());

                    App.getInstance().setOverlimitSearch(initialDataModel.isOverlimitSearch());
                    App.getInstance().setLeftRequests(initialDataModel.getLeftRequests());
                    // When the left-requests count is exactly 30, the stored refill time is set to
                    // -1. Any other count leaves the stored refill time unchanged.
                    if (initialDataModel.getLeftRequests() == 30) {
                        App.getInstance().setRequestsRefillTime(-1);
                    }

                    // An empty avatar string does not overwrite what PersonManager.saveOwnNumber
                    // stored earlier.
                    if (!TextUtils.isEmpty(initialDataModel.getAvatar())) {
                        PersonManager.saveOwnNumber(initialDataModel.getAvatar());
                    }

                    App.getInstance().setFofRequestsCount(initialDataModel.getFofRequestsCount());
                    App.getInstance().setNoticeCount(initialDataModel.getNoticeCount());

                    // Subscribers get the model only after all App counters above have been
                    // updated, so they can read the new values from App.
                    subscriber.onNext(initialDataModel);
                    subscriber.onCompleted();
                } else {
                    ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_v9_main_load, 0);
                    String message = response.errorBody().string();
                    subscriber.onError(new Throwable(message));
                }
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads all notes in pages of 20 and emits them as one combined list. The page count is the
     * notes count from App rounded up, so 45 notes make 3 requests at offsets 0, 20 and 40. A
     * count of 0 sends no request and emits an empty list.
     */
    private void getNotes(Subscriber subscriber) {
        try {
            // The nonce is made once and reused for every page, while a new timestamp is taken for
            // each request.
            String nonce = SignedUrlBuilder.generateRandomString();
            List<NoteModel> result = new ArrayList<>();
            int limit = 20;

            int totalCount = App.getInstance().getNotesCount();
            int totalPages = totalCount / limit;
            if (totalPages * limit < totalCount) {
                totalPages += 1;
            }

            int offset = 0;
            for (int index = 0; index < totalPages; index++) {
                String timestamp = SignedUrlBuilder.currentTimeSeconds();
                String hash = SignedUrlBuilder.getNotices(nonce, timestamp, getAccessToken(), limit, offset);
                Response<BaseV2Model<List<NoteModel>>> response = service.getNoticeList(getAccessToken(), hash, timestamp, nonce, limit, offset).execute();

                if (response.errorBody() != null) {
                    String message = response.errorBody().string();
                    subscriber.onError(new Throwable(message));
                    break;
                }
                // Pages are appended in request order, so the combined list keeps the server's
                // order page by page.
                result.addAll(response.body().getData());

                offset += limit;
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Looks up a profile by numeric id. The phone value is only passed along in the signed
     * request, and an empty one is replaced with "UNKNOWN".
     */
    private void getPersonProfileById(String phone, long id, int locationMode, Subscriber subscriber) {

        phone = TextUtils.isEmpty(phone) ? "UNKNOWN" : phone;

        // Rejects an id of 0 or less before any network work, using a message that contains the
        // id.
        if (id <= 0) {
            subscriber.onError(new Throwable("Id is not valid: " + id));
            return;
        }

        try {
            // Checked before the request is built, so a logged-out user gets "empty token" instead
            // of the "No access token" error from getAccessToken.
            if (analytics.AppPrefs.isLoggedOut()) {
                subscriber.onError(new Throwable("empty token"));
                return;
            }

            String language = DisplayUtils.getLanguage();
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();

            // locationMode is signed in its string form, while the request below passes the int.
            // "interesting" and phone go into both, in each method's own parameter order.
            String hash = SignedUrlBuilder.searchProfile(
                    id,
                    language,
                    nonce,
                    timestamp,
                    getAccessToken(),
                    String.valueOf(locationMode),
                    "interesting",
                    phone);

            Response<BaseV2Model<PersonV11Model>> response = service.searchByProfileId(
                    id,
                    getAccessToken(),
                    language,
                    timestamp,
                    hash,
                    nonce,
                    locationMode,
                    "interesting",
                    phone).execute();

            if (response != null && response.errorBody() == null) {

                PersonV11Model personModelV11 = response.body().getData();

                // The spy-subscription flag from the reply updates SubscriptionStatusManager and
                // the paid-user analytics before the item is emitted.
                boolean showStatus = personModelV11.getCommon().isSpySubscription();

                SubscriptionStatusManager.setShowStatus(showStatus);
                App.getInstance().setLeftRequests(personModelV11.getCommon().getLeftRequests());
                PaidEvents.trackActiveUser(showStatus);

                // The normalized form of the reply's partial number becomes the key for both
                // caches and for PersonManager, so the caller's phone argument does not decide the
                // key.
                String number = PhoneNumberFormatter.getInstance().normalize(personModelV11.getPhone().getPartialNumber());

                PersonModel personModel = PersonModel.convertV11Model(personModelV11, number);
                // Read before the put below so that the later comparison is made against the model
                // from the previous lookup.
                PersonModel oldCachedModel = (PersonModel) cache.get("getPersonProfile." + number);

                // personCache is written for lite models as well, while the LruCache only stores
                // models that are not lite.
                personCache.put(number, personModel);

                if (!personModel.isLite()) {
                    cache.put("getPersonProfile." + number, personModel);
                }

                // Emits the raw PersonV11Model, not the converted PersonModel. That is why
                // getPersonByPhone is typed to PersonV11Model.
                subscriber.onNext(personModelV11);

                // A full model goes to PersonManager only when it differs from the earlier cached
                // one. A lite model is never pushed and instead gets a locally stored contact name
                // through ContactNameUpdater.
                if (!personModel.isLite()) {
                    if (!personModel.equals(oldCachedModel)) {
                        PersonManager.getInstance().updateFromModel(personModel, number, true, false);
                    }
                } else {
                    ContactNameUpdater.applyLocalName(context, personModel, number);
                }

                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_profile_by_id, 0);
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the names others have saved for a number. encodedPhone is signed and sent, while the
     * plain phone keys ContactNameStore and the own-count check.
     */
    private void getContacts(String encodedPhone, String phone, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getContacts(encodedPhone, nonce, timestamp, getAccessToken());

            Response<BaseV2Model<ContactsModel>> response = service.getContacts(encodedPhone, getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                // A null data object counts as 0 contacts. The same amount later becomes the own
                // contacts count when the number is the account's own.
                int amount = response.body().getData() != null ? response.body().getData().contacts.length : 0;
                if ((response.body().getData() != null) && (amount > 0)) {
                    ArrayList result = new ArrayList<>(Arrays.asList(response.body().getData().contacts));
                    // Emits the built entries before saving them, so subscribers get the list
                    // before ContactNameStore has been written.
                    subscriber.onNext(ContactNameStore.NameEntry.buildEntries(phone, result));
                    ContactNameStore.getInstance().saveEntries(phone, result);
                } else {
                    // An empty list is still emitted, so subscribers get exactly one item before
                    // completion in both branches.
                    subscriber.onNext(new ArrayList<>());
                }

                // equalsIgnoreCase compares the plain phone with the stored account number. Only a
                // lookup of the user's own number updates the own contacts count.
                if (analytics.AppPrefs.getAccountNumber().equalsIgnoreCase(phone)) {
                    App.getInstance().setOwnContactsCount(amount);
                }

                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_v6_contacts, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Double-checked locking: the outer check avoids the lock once instance is set, and the inner
     * check stops two threads from both building a client. The context comes from
     * DefaultSmsManager, so that singleton must be ready before the first call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(DefaultSmsManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Loads contact names for a profile id, the same way getContacts does. Nothing is saved to
     * ContactNameStore and no count is updated here.
     */
    private void getDetailsByProfileId(long profileId, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getProfileContacts(profileId, nonce, timestamp, getAccessToken());

            Response<BaseV2Model<ContactsModel>> response = service.getProfileContacts(profileId, getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                // Null data or an empty contacts array both lead to an empty list, so subscribers
                // always get one item on success.
                if ((response.body().getData() != null) && (response.body().getData().contacts.length > 0)) {
                    ArrayList result = new ArrayList<>(Arrays.asList(response.body().getData().contacts));
                    subscriber.onNext(ContactNameStore.NameEntry.buildProfileEntries(profileId, result));
                } else {
                    subscriber.onNext(new ArrayList<>());
                }

                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_details_by_profile_id, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    /**
     * An empty map stands in for the values until remoteConfig has been assigned, so callers never
     * get null.
     */
    private Map<String, FirebaseRemoteConfigValue> getRemoteConfigValues() {
        return remoteConfig != null ? remoteConfig.getAll() : new HashMap<>();
    }

    /**
     * Stores any non-null model, lite or not, under the incoming-call key. This runs in the
     * doOnNext of getPersonByCallIncoming.
     */
    private static void cachePersonProfileIncoming(String incomingNumber, PersonModel personModel) {
        if (personModel != null) {
            cache.put("getPersonProfileByCallIncoming." + incomingNumber, personModel);
        }
    }

    /**
     * Stores any non-null model under the outgoing-call key. This runs in the doOnNext of
     * getPersonByCallOutgoing.
     */
    private static void cachePersonProfileOutgoing(String outgoingNumber, PersonModel personModel) {
        if (personModel != null) {
            cache.put("getPersonProfileByCallOutgoing." + outgoingNumber, personModel);
        }
    }

    /**
     * Fetches comment thread pages of 15, starting at the given offset, until the total count is
     * covered, and emits them as one list. With totalCount 40 and offset 0 it makes 3 requests at
     * offsets 0, 15 and 30. A totalCount of 0 emits an empty list.
     */
    private void loadCommentPages(long totalCount, int offset, String phone, long id, long profileId, String encodedPhone, Subscriber subscriber) {
        try {
            int limit = 15;
            List<CommentModel> result = new ArrayList<>();
            long totalPages = totalCount / limit;
            if (totalPages * limit < totalCount) {
                totalPages += 1;
            }

            for (int index = 0; index < totalPages; index++) {
                Response<BaseV2Model<List<CommentModel>>> response;
                // phone only decides which endpoint is used. The phone request is sent with
                // encodedPhone, and a null phone switches to the profile-id request.
                if (phone == null) {
                    response = createCommentsCall(id, profileId, offset).execute();
                } else {
                    response = createCommentsByPhoneCall(id, encodedPhone, offset).execute();
                }
                if (response.errorBody() != null) {
                    String message = response.errorBody().string();
                    subscriber.onError(new Throwable(message));
                    break;
                }
                result.addAll(response.body().getData());
                // Uses the same 15 as the limit that createCommentsCall and
                // createCommentsByPhoneCall send, so the pages stay next to each other.
                offset += limit;
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Reads the profile-going status and mirrors it into App. A value of 1 means going is enabled,
     * and any other value marks it as disabled.
     */
    private void getProfileGoing(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getProfileGoing(nonce, timestamp, getAccessToken());

            Response<BaseV2Model<Integer>> response = service.getProfileGoing(getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                // Unboxes the Integer from the reply. A null data value throws, and the catch
                // block turns it into onError.
                int status = response.body().getData();
                App.getInstance().setProfileGoingDisabled(status != 1);
                subscriber.onNext(status);
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_profile_going_get, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Loads the latest version info used for in-app update checks and emits the data object once.
     */
    private void getVersionToUpdate(Subscriber subscriber) {
        try {

            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.getApkVersion(nonce, timestamp, getAccessToken());

            Response<BaseV2Model<VersionToUpdateModel>> response = service.getApkVersion(getAccessToken(), hash, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_version_to_update, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Creates a one-time web view token and emits the data object.
     */
    private void getWebviewToken(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.makeWebToken(nonce, timestamp, getAccessToken());
            Response<BaseV2Model<WebviewTokenModel>> response = service.createWebviewToken(getAccessToken(), hash, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_version_to_update, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends cancelPrivacy with the given setting. On success PersonManager's person state is reset
     * before completion, so observers see the reset first.
     */
    private void clearCallHistory(int globalSetting, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.cancelPrivacy(getAccessToken(), nonce, timestamp, globalSetting);

            Response<BaseV2Model<Object>> response = service.cancelPrivacy(getAccessToken(), hash, timestamp, nonce, globalSetting).execute();
            if (response.errorBody() == null) {
                PersonManager.getInstance().resetPerson();
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Resolution chain: Remote Config values, then the domain DomainResolver picks from them, then
     * updateBaseUrl. The work runs on io and the result is delivered on the main thread. Both
     * outcomes complete baseUrlSubject, which releases the call lookups waiting on it.
     */
    private void setupBaseUrl() {
        getNotesCountObservable()
                .flatMap(map -> {
                    // The configs are handed to RemoteConfig before domain resolution, so the
                    // resolver and the rest of the app read the same snapshot.
                    RemoteConfig.getInstance().setConfigs(map);
                    return DomainResolver.getInstance().resolve(map);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        baseUrl -> {
                            ServerEvents.trackServerNotReachable(baseUrl);

                            // The services are rebuilt before the subject emits, so subscribers
                            // released by onCompleted already find service set to the new URL.
                            updateBaseUrl(baseUrl);
                            baseUrlSubject.onNext(baseUrl);
                            // AsyncSubject emits to its subscribers only at this point, together
                            // with the value passed to onNext just before.
                            baseUrlSubject.onCompleted();
                        },
                        throwable -> {
                            // Fall back to the default backend when no domain could be resolved.
                            updateBaseUrl("https://backend.example");
                            // The fallback still completes the subject, so requests waiting on
                            // baseUrlSubject run against the default backend instead of waiting
                            // forever after a resolution error.
                            baseUrlSubject.onNext("https://backend.example");
                            baseUrlSubject.onCompleted();
                        });
    }

    /**
     * Adds a comment to a profile through addProfileComment. It emits the new comment's id, which
     * postCommentObservable passes on as a Long.
     */
    private void postComment(long id, String comment, Subscriber subscriber) {

        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.addProfileComment(id, comment, nonce, timestamp, getAccessToken());

            Response<BaseV2Model<SentCommentModel>> response = service.addProfileComment(id, comment, timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData().id);
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_comment_v6, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Adds a comment to a thread through addCommentThread and emits the new id. It is reached
     * through postCommentOnProfile. Failures are reported under the same POST_comment_v6 endpoint
     * as postComment.
     */
    private void postCommentToNumber(long id, String comment, Subscriber subscriber) {

        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.addThreadComment(id, comment, nonce, timestamp, getAccessToken());

            Response<BaseV2Model<SentCommentModel>> response = service.addCommentThread(id, comment, timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData().id);
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_comment_v6, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Turns off overlimit search. The App flag changes before the broadcast, so listeners that
     * read App see false.
     */
    private void disableOverlimit(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.disableOverlimit(nonce, timestamp, getAccessToken());

            Response<Object> response = service.disableOverlimit(getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                App.getInstance().setOverlimitSearch(false);
                NumcyBroadcaster.postOverlimitDisabled();
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_checks_overlimit_disable, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Turns on overlimit search, with the same order as disableOverlimit: App flag first, then the
     * NumcyBroadcaster event.
     */
    private void enableOverlimit(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.overlimit(nonce, timestamp, getAccessToken());

            Response<Object> response = service.enableOverlimit(getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                App.getInstance().setOverlimitSearch(true);
                NumcyBroadcaster.postOverlimitEnabled();
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_checks_overlimit_enable, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends rejectFofRequest for the given id and is reached through getFofRequests. As in the
     * other FOF request calls, nonce is passed before hash here.
     */
    private void setMuted(int id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.rejectFofRequest(nonce, timestamp, getAccessToken(), id);

            Response<BaseV2Model<Object>> response = service.rejectFofRequest(getAccessToken(), timestamp, nonce, hash, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Static setter. The value is used the next time buildRetrofit runs, that is, on the next base
     * URL change.
     */
    public static void setDnsHost1(String dnsHost1) {
        ApiClient.dnsHost1 = dnsHost1;
    }

    /**
     * Sends deleteNeuroOwlReport for the number and emits true on success. It is reached through
     * checkSpam.
     */
    private void checkNeuroOwlReport(String number, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.deleteNeuro(nonce, timestamp, getAccessToken(), number);

            Response<BaseV2Model<NeuroOwlReportItem>> response = service.deleteNeuroOwlReport(getAccessToken(), hash, timestamp, nonce, number).execute();

            if (response.errorBody() == null) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Static setter for the second bootstrap host, with the same timing as setDnsHost1.
     */
    public static void setDnsHost2(String dnsHost2) {
        ApiClient.dnsHost2 = dnsHost2;
    }

    /**
     * Lazy access to the static Retrofit for getHost. If none exists yet, it builds the default
     * backend, which also replaces all three service fields through initServices.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    ApiClient.getInstance().initServices("https://backend.example");
                }
            }
        }
        return retrofit;
    }

    /**
     * Reports a number under a category. spammer is encoded once and that encoded form goes both
     * into the hash and into the request. The other values are sent as given.
     */
    private void reportSpamName(String spammer, String phone, String category, long id, String comment, Subscriber subscriber) {

        try {
            // Encoded up front so that the signed value and the sent value are the same string.
            String encodedSpammer = AnalyticsTracker.encode(spammer);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.reportContact(nonce, timestamp, getAccessToken(), phone, category, encodedSpammer, id, comment);

            Response<Object> response = service.reportContact(getAccessToken(), timestamp, nonce, hash, phone, category, encodedSpammer, id, comment).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_report_spam_name, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * A non-empty path stops buildRetrofit from reloading all three DNS values from AppPrefs.
     */
    public static void setDnsPath(String dnsPath) {
        ApiClient.dnsPath = dnsPath;
    }

    /**
     * Profile-id version of reportSpamName. spammer is sent as given here, not encoded, together
     * with pollId.
     */
    private void reportSpamNameByProfileId(String spammer, String phone, long id, long pollId, String comment, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.reportProfileContact(nonce, timestamp, getAccessToken(), spammer, phone, id, pollId, comment);
            Response<Object> response = service.reportProfileContact(getAccessToken(), timestamp, nonce, hash, spammer, phone, id, pollId, comment).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_report_spam_name_by_profile_id, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Builds, without running, one page request for a profile's comment thread. The page size 15
     * must stay equal to the limit in loadCommentPages, or the offsets would skip or repeat
     * comments.
     */
    private Call<BaseV2Model<List<CommentModel>>> createCommentsCall(long id, long profileId, int offset) throws Throwable {
        String nonce = SignedUrlBuilder.generateRandomString();
        String timestamp = SignedUrlBuilder.currentTimeSeconds();
        // Each page gets its own nonce and timestamp, because loadCommentPages calls this once per
        // page.
        String hash = SignedUrlBuilder.listProfileThreadComments(nonce, timestamp, getAccessToken(), 15, offset, profileId, id);
        return service.getProfileCommentThreadList(id, profileId, offset, 15, timestamp, hash, nonce, getAccessToken());
    }

    /**
     * Rebuilds all three RemoteApi instances for one base URL. The lock keeps two threads from
     * interleaving the updates of service, quickService, slowService and the static retrofit.
     */
    private void initServices(String baseUrl) {
        synchronized (ApiClient.this) {
            // Each buildRetrofit call creates its own OkHttpClient, so the three services share no
            // connection pool or dispatcher.
            quickService = buildRetrofit(baseUrl, 5000L).create(RemoteApi.class);
            slowService = buildRetrofit(baseUrl, 500000L).create(RemoteApi.class);
            retrofit = createRetrofit(baseUrl);
            service = retrofit.create(RemoteApi.class);
        }
    }

    /**
     * Thread page request by encoded phone, using the same page size of 15 as createCommentsCall.
     */
    private Call<BaseV2Model<List<CommentModel>>> createCommentsByPhoneCall(long id, String phone, int offset) throws Throwable {
        String nonce = SignedUrlBuilder.generateRandomString();
        String timestamp = SignedUrlBuilder.currentTimeSeconds();
        String hash = SignedUrlBuilder.listThreadComments(nonce, timestamp, getAccessToken(), 15, offset, phone, id);
        return service.getCommentThreadList(id, phone, offset, 15, timestamp, hash, nonce, getAccessToken());
    }

    /**
     * Sends sendFofRequest for id and is reached through the public blockProfile.
     */
    private void unblockProfile(long id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.sendFofRequest(nonce, timestamp, getAccessToken(), id);

            Response<BaseV2Model<Object>> response = service.sendFofRequest(getAccessToken(), timestamp, nonce, hash, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Starts SMS verification for a number. No access token is used, because the hash is signed
     * only over nonce, timestamp, code and number. The request takes number before code.
     */
    private void addProfile(String code, String number, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.sendSms(nonce, timestamp, code, number);

            Response<BaseV2Model<Object>> response = service.sendSmsCode(timestamp, nonce, hash, number, code).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_profiles, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Votes on a comment. The enums go into the hash as they are, while the request sends their
     * lower-cased names, for example an enum constant named PLUS would be sent as "plus".
     */
    private void addCommentVote(long id, VoteAction t, VoteType vote, int rootComment, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.likeComment(getAccessToken(), nonce, timestamp, id, t, vote, rootComment);

            Response<BaseV2Model<Object>> response = service.likeComment(getAccessToken(), hash, timestamp, nonce, id, t.name().toLowerCase(), vote.name().toLowerCase(), rootComment).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends setIcon with the code, the device account id and the fixed "72202" value. It emits
     * null on success and is reached through getPhoneOwner.
     */
    private void fetchBanPhone(String code, Subscriber subscriber) {
        try {
            String account_id = AccountUtils.getAccountId(context);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.setIcon(getAccessToken(), nonce, timestamp, code, account_id, "72202");

            Response<BaseV2Model<Object>> response = service.setIcon(getAccessToken(), hash, timestamp, nonce, code, account_id, "72202").execute();
            if (response != null && response.errorBody() == null) {
                // RxJava 1 accepts a null item, so subscribers get a null signal before
                // completion.
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Ignores null or empty URLs, so a bad value keeps the current services. On success it
     * rebuilds the services, marks the URL as set and notifies the listener.
     */
    private void updateBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            initServices(baseUrl);
            baseUrlSet = true;
            // Copied into a local so that the null check and the call act on the same listener
            // even if setListener replaces it meanwhile.
            DomainResolver.DomainListener listener = statusListener;
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * Sends likeNeuroOwlReport for a phone and category. It emits a new Object so that subscribers
     * get one item before completion. It is reached through postContactInfo.
     */
    private void blockPhoneNumber(String phone, int category, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.likeNeuro(nonce, timestamp, getAccessToken(), phone, category);

            Response<Object> response = service.likeNeuroOwlReport(getAccessToken(), hash, timestamp, nonce, phone, category).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(new Object());
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * The 20000 ms version of buildRetrofit that backs the static retrofit and service.
     */
    private Retrofit createRetrofit(String baseUrl) {
        return buildRetrofit(baseUrl, 20000L);
    }

    /**
     * Votes on a contact through likeContactByPhone. The enum names are lower-cased for the
     * request, and the comment is both signed and sent.
     */
    private void postSpamVote(long id, VoteAction t, VoteType vote, String comment, Subscriber subscriber) {

        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.likeContact(getAccessToken(), nonce, timestamp, id, t, vote, comment);

            Response<BaseV2Model<Object>> response = service.likeContactByPhone(getAccessToken(), hash, timestamp, nonce, id, t.name().toLowerCase(), vote.name().toLowerCase(), comment).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private Retrofit buildRetrofit(String baseUrl, long timeout) {
        // An empty base URL falls back to the default backend, so callers of buildRetrofit never
        // get a Retrofit without a base.
        final String modifiedBaseUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl + "/api/" : "https://backend.example/api/";

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // DNS-over-HTTPS is applied only while the App flag is on. Each build then makes its own
        // bootstrap OkHttpClient for the DoH lookups.
        if (App.getInstance().isDnsOverHttpsEnabled()) {
            DnsOverHttps dns = null;

            OkHttpClient bootstrapClient = new OkHttpClient();
            try {
                // The values are loaded from AppPrefs only while dnsPath is null or empty, so
                // values set through the static setters take priority once the path is non-empty.
                if (ApiClient.dnsPath == null || ApiClient.dnsPath.isEmpty()) {
                    ApiClient.dnsPath = App.getPrefs().getString2(AppPrefs.PrefKey.DNS_PATH);
                    ApiClient.dnsHost1 = App.getPrefs().getString2(AppPrefs.PrefKey.DNS_HOST_1);
                    ApiClient.dnsHost2 = App.getPrefs().getString2(AppPrefs.PrefKey.DNS_HOST_2);
                }

                // A path that is still empty after reading prefs turns the App flag off, so later
                // builds skip this block altogether.
                if (!ApiClient.dnsPath.isEmpty()) {
                    dns = new DnsOverHttps.Builder().client(bootstrapClient)
                            .url(HttpUrl.get(ApiClient.dnsPath))
                            .bootstrapDnsHosts(InetAddress.getByName(ApiClient.dnsHost1), InetAddress.getByName(ApiClient.dnsHost2))
                            .build();
                } else {
                    App.getInstance().setDnsOverHttpsEnabled(false);
                }
            } catch (UnknownHostException exc) {
                exc.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A builder without a custom dns keeps OkHttp's system resolver.
            if (dns != null) {
                builder.dns(dns);
            }
        }
        OkHttpClient client = builder
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        // Lenient parsing lets Gson accept JSON that the strict mode would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .baseUrl(modifiedBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .addCallAdapterFactory(new JsonConverterFactory())
                .build();
    }

    /**
     * Votes on a profile contact through likeContact, with a poll id. It is reached through
     * renewCommentObservable. The enum names are lower-cased for the request only.
     */
    private void postVoteTrack(long id, VoteAction t, VoteType attrValue, long pollId, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.likeProfileContact(getAccessToken(), nonce, timestamp, id, t, attrValue, pollId);
            Response<BaseV2Model<Object>> response = service.likeContact(getAccessToken(), hash, timestamp, nonce, id, t.name().toLowerCase(), attrValue.name().toLowerCase(), pollId).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends purchaseIcon for a phone with the device account id and "72202". It emits the status
     * field of the body, not the data, and is reached through getPhoneStatus.
     */
    private void fetchPhoneStatus(String phone, Subscriber subscriber) {
        try {
            String account_id = AccountUtils.getAccountId(context);
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.purchaseIcon(getAccessToken(), nonce, timestamp, phone, account_id, "72202");

            Response<BaseV2Model<Object>> response = service.purchaseIcon(getAccessToken(), hash, timestamp, nonce, phone, account_id, "72202").execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(response.body().getStatus());
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Sets profile going on or off. After success App mirrors the flag with the same rule as
     * getProfileGoing: 1 means enabled, and anything else means disabled.
     */
    private void setGoing(int flag, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.setProfileGoing(flag, nonce, timestamp, getAccessToken());

            Response<BaseV2Model<Object>> response = service.setProfileGoing(flag, getAccessToken(), timestamp, hash, nonce).execute();
            if (response.errorBody() == null) {
                App.getInstance().setProfileGoingDisabled(flag != 1);
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_profile_going_set, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends confirmFofRequest for the id and is reached through postMyPost. Like the other FOF
     * calls, it passes nonce before hash.
     */
    private void postSubscriptionDelete(int id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.confirmFofRequest(nonce, timestamp, getAccessToken(), id);

            Response<BaseV2Model<Object>> response = service.confirmFofRequest(getAccessToken(), timestamp, nonce, hash, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Confirms the SMS code without an access token. On success it posts a ProfileConfirmedEvent
     * with the country and an empty second value before completing.
     */
    private void confirmProfile(String country, String number, String code, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.confirmSms(nonce, timestamp, country, number, code);

            Response<BaseV2Model<Object>> response = service.confirmSmsCode(timestamp, nonce, hash, number, country, code).execute();
            if (response.errorBody() == null) {
                // The event is posted before onCompleted, so observers of ProfileNotifier hear of
                // the confirmation before the subscriber's completion.
                ProfileNotifier.getInstance().post(new ProfileConfirmedEvent(country, ""));
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_profiles_confirm, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Sends deleteAllHistory and is reached through logoutObservable. No local state is cleared here.
     */
    private void clearDataRequest(Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.deleteAllHistory(nonce, timestamp, getAccessToken());

            Response<Object> response = service.deleteAllHistory(getAccessToken(), hash, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Deletes a profile comment through deleteProfileComment and is reached through deleteComment.
     */
    private void deleteCommentV6(long id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.deleteProfileComment(id, nonce, timestamp, getAccessToken());

            Response<Object> response = service.deleteProfileComment(id, timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_delete_comment_v6, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Deletes a thread comment through deleteCommentThread and is reached through
     * deleteAccountObservable. On failure it sends no ServerApiErrorEvents report.
     */
    private void deleteAccount(long id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.deleteThreadComment(id, nonce, timestamp, getAccessToken());

            Response<Object> response = service.deleteCommentThread(id, timestamp, hash, nonce, getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * Deletes one history entry by phone and id. The local HistoryPager cache is not touched here.
     */
    private void postHistoryDelete(String phone, long id, Subscriber subscriber) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.deleteHistory(nonce, timestamp, getAccessToken(), phone, id);

            Response<Object> response = service.deleteHistoryEntry(getAccessToken(), hash, timestamp, nonce, phone, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_history_delete, 0);
                String message = response.errorBody().string();
                subscriber.onError(new Throwable(message));
            }

        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    /**
     * No scheduler is set, so the request runs on whichever thread subscribes. getMyProfile adds
     * subscribeOn(io) itself before subscribing.
     */
    public Observable<FOFModel.MyAllRequests> getFofMyRequests(boolean needUpdate) {
        return Observable.create(subscriber -> getMyAllRequests(needUpdate, subscriber));
    }

    /**
     * subscribeOn(io) keeps the blocking execute off the caller's thread. No observeOn is set, so
     * the item is delivered on the io thread.
     */
    public Observable<Long> postCommentObservable(long id, String comment) {
        return Observable.<Long>create(subscriber -> postComment(id, comment, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the host from the static Retrofit. If no base URL has been set yet, this builds the
     * default services as a side effect.
     */
    public String getHost() {
        return getRetrofit().baseUrl().host();
    }

    /**
     * The number is encoded at assembly time, and encodedNotice holds that encoded number, not the
     * notice. The notice text is signed and sent as given.
     */
    public Observable<Long> postNoticeV6(String number, String notice) {
        final String encodedNotice = AnalyticsTracker.encode(number);
        return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.addComment(encodedNotice, notice, nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<SentCommentModel>> response = service.addComment(encodedNotice, notice, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body().getData().id);
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_comment_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The subscriber only ever gets onError, from downloadApk's catch block. The download result
     * goes to ApkDownloadCallback.
     */
    public Observable<ResponseBody> getApkObservable(Activity activity) {
        return Observable.<ResponseBody>create(subscriber -> downloadApk(activity, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Runs on the subscribing thread, because no scheduler is set here.
     */
    public Observable<Long> postCommentOnProfile(long profileId, String comment) {
        return Observable.create(subscriber -> postCommentToNumber(profileId, comment, subscriber));
    }

    /**
     * Checks the auth state for a number without an access token. It emits the whole BaseV2Model
     * envelope, not just its data.
     */
    public Observable<BaseV2Model<V6AuthCheckModel>> getAuthCheck(final String number) {

        return Observable.create(new Observable.OnSubscribe<BaseV2Model<V6AuthCheckModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<V6AuthCheckModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.checkAuthCode(nonce, timestamp, number);

                            Response<BaseV2Model<V6AuthCheckModel>> response = service.checkAuth(number, timestamp, hash, nonce).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_auth_check, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Uploads the local contacts after ContactsProvider.prepareContacts. Only the access token is
     * sent; there is no nonce or hash.
     */
    public Observable<Void> uploadContacts(final List<LocalContactModel> localContacts) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            List<LocalContactModel> contacts = ContactsProvider.prepareContacts(localContacts);

                            Response<Object> response = service.syncLocalContacts(contacts, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_contacts, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests auth details without an access token. The device id is the account id, not the
     * display device id that pingServer uses.
     */
    public Observable<BaseV2Model<V6AuthModel>> getAuthDetails(
            final String token,
            final String number,
            final String installer,
            final String packageName,
            final String fcmToken,
            final String refParameters) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<V6AuthModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<V6AuthModel>> subscriber) {

                        try {
                            String deviceId = AccountUtils.getAccountId(context);
                            String language = DisplayUtils.getLanguage();
                            // Any language other than "ru" or "en" is sent as "en", for example
                            // "de" becomes "en". The same reduced value is signed and sent.
                            if (!language.equals("ru") && !language.equals("en")) {
                                language = "en";
                            }

                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            // The hash is built over the raw values, null ones included, while the
                            // request below sends URL-encoded values with null replaced by "".
                            String hash = SignedUrlBuilder.buildAuthUrl(nonce, timestamp, deviceId, language, token, number, installer,
                                    packageName, fcmToken, refParameters);

                            // URLEncoder uses form encoding, so a space becomes "+" and "&"
                            // becomes "%26", and the UTF-8 bytes of other characters become
                            // percent escapes.
                            String encodedRefParameters = refParameters != null ? URLEncoder.encode(refParameters, "UTF-8") : "";
                            String encodedToken = token != null ? URLEncoder.encode(token, "UTF-8") : "";
                            String encodedNumber = number != null ? URLEncoder.encode(number, "UTF-8") : "";
                            String encodedInstaller = installer != null ? URLEncoder.encode(installer, "UTF-8") : "";
                            String encodedPackageName = packageName != null ? URLEncoder.encode(packageName, "UTF-8") : "";

                            Response<BaseV2Model<V6AuthModel>> response = service.getAuth(
                                    encodedRefParameters,
                                    language,
                                    deviceId,
                                    encodedToken,
                                    encodedNumber,
                                    encodedInstaller,
                                    encodedPackageName,
                                    fcmToken != null ? URLEncoder.encode(fcmToken, "UTF-8") : "",
                                    timestamp,
                                    hash,
                                    nonce)
                                    .execute();

                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_auth_details, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads an avatar part. A null part is replaced by an empty form part named "file" with the
     * filename "null", so the endpoint always gets a file field.
     */
    public Observable<Void> uploadAvatar(final MultipartBody.Part part) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = null;
                            if (part == null) {
                                MultipartBody.Part emptyPart = MultipartBody.Part.createFormData("file", "null", RequestBody.create(MultipartBody.FORM, ""));
                                response = service.uploadAvatar(emptyPart, getAccessToken()).execute();
                            } else {
                                response = service.uploadAvatar(part, getAccessToken()).execute();
                            }

                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_my_profile_avatar, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the ban list, replaces the saved ban set in ContactDatabase and marks those numbers as
     * banned. It emits a single null item.
     */
    public Observable<Void> getBans() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<ArrayList<String>> response = service.getBanList(getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                ArrayList<String> bans = response.body();
                                PhoneModel[] models = new PhoneModel[bans.size()];
                                // A HashSet drops duplicates, so a list holding the same number
                                // twice saves and marks it only once.
                                Set<String> result = new HashSet<>();
                                for (int i = 0; i < bans.size(); i++) {
                                    result.add(bans.get(i));
                                    models[i] = new PhoneModel(bans.get(i), true, new RatingModel());
                                }

                                ContactDatabase.getInstance().saveBanned(result);
                                String[] arrBans = result.toArray(new String[result.size()]);
                                // The array is made from the deduplicated set, so setBanned gets
                                // each number once. Its order is whatever order the HashSet
                                // iterates in.
                                ContactDatabase.getInstance().setBanned(arrBans, true);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_bans, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads branding the same way uploadAvatar uploads an avatar, including the empty "file"
     * part for null. Unlike uploadAvatar, it emits a null item before completion.
     */
    public Observable<Void> uploadBranding(final MultipartBody.Part part) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = null;
                            if (part == null) {

                                MultipartBody.Part emptyPart = MultipartBody.Part.createFormData("file", "null", RequestBody.create(MultipartBody.FORM, ""));
                                response = service.uploadBranding(emptyPart, getAccessToken()).execute();
                            } else {
                                response = service.uploadBranding(part, getAccessToken()).execute();
                            }

                            if (response.errorBody() == null) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_my_profile_branding, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No scheduler is set, so getCatalog's blocking call runs on the subscribing thread.
     */
    public Observable<CatalogModel> getCatalogObservable() {
        return Observable.create(subscriber -> getCatalog(subscriber));
    }

    /**
     * Sends editProfile with countryCode and phone and the token only, without a nonce or hash.
     */
    public Observable<Void> setProfileName(final String countryCode, final String phone) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.editProfile(countryCode, phone, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_set_my_profile_name, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pos becomes the offset and limit the page size in getCommentListByProfileId.
     */
    public Observable<List<CommentModel>> getCommentsByProfile(final long profileId, final int pos, final int limit) {
        return Observable.<List<CommentModel>>create(subscriber -> getCommentListByProfileId(pos, limit, profileId, subscriber))
                .subscribeOn(Schedulers.io());

    }

    /**
     * encodedCountry holds the encoded form of the country argument. Both the hash and addNotice
     * get that encoded value, and the notice is sent as given.
     */
    public Observable<Long> postPhoneNotice(final String country, final String notice) {
        final String encodedCountry = AnalyticsTracker.encode(country);
        return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.addNotice(encodedCountry, notice, nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<SentCommentModel>> response = service.addNotice(encodedCountry, notice, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body().getData().id);
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_notice_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The country is encoded at assembly time and passed as the phone value of getCommentList.
     */
    public Observable<List<CommentModel>> getCommentListObservable(String country, final int pos, final int limit) {
        final String encodedCountry = AnalyticsTracker.encode(country);
        return Observable.<List<CommentModel>>create(subscriber -> getCommentList(pos, limit, encodedCountry, subscriber))
                .subscribeOn(Schedulers.io());

    }

    /**
     * The method reference passes each subscriber straight to disableOverlimit. The work runs on
     * io and completion arrives on the main thread.
     */
    public Observable<Void> disableOverlimitObservable() {
        return Observable.<Void>create(this::disableOverlimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads one page of the user's own comments. The hash takes page before limit, while the
     * request passes limit first.
     */
    public Observable<List<CommentModel>> getMyComments(final int page, final int limit) {
        return Observable.create(new Observable.OnSubscribe<List<CommentModel>>() {
                    @Override
                    public void call(Subscriber<? super List<CommentModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.listMyComments(nonce, timestamp, getAccessToken(), page, limit);
                            Response<BaseV2Model<List<CommentModel>>> response = service.getMyComments(limit, page, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_comment_list_my, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> enableOverlimitObservable() {
        return Observable.<Void>create(this::enableOverlimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Before the options are emitted, the balance in them is pushed to NumcyBroadcaster and their
     * subscriptions are synced through SubscriptionSync.
     */
    public Observable<NumcyCommentsOptionsModel> getNumcyCommentsOptions() {
        return Observable.create(new Observable.OnSubscribe<NumcyCommentsOptionsModel>() {
                    @Override
                    public void call(Subscriber<? super NumcyCommentsOptionsModel> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.getSubscriptionSettings(nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<NumcyCommentsOptionsModel>> response = service.getNumcyCommentSettings(timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.updateNumcy(response.body().getData().balance);
                                SubscriptionSync.getInstance().syncSubscriptions(response.body().getData().subscriptions);
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_numcy_subscriptions_comments, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Adds a phone type. The country is encoded inside the subscription, so encoding happens on io
     * and not at assembly time.
     */
    public Observable<Void> addPhoneType(final String country, final String type) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.addPhoneType(AnalyticsTracker.encode(country), type, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_phone_type_add, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Sends a ping. The formatted wall-clock time is signed and sent separately from the seconds
     * timestamp. observeOn(io) keeps the callbacks off the main thread.
     */
    public Observable<BaseV2Model<Object>> pingServer(final String phone) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<Object>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<Object>> subscriber) {

                        try {
                            // The device id here comes from DisplayUtils.getDeviceId. The account
                            // id is a separate value from AccountUtils, and both are signed.
                            String deviceId = DisplayUtils.getDeviceId(context);
                            String accountId = AccountUtils.getAccountId(context);
                            String time = DateFormatter.format(System.currentTimeMillis());

                            String accessToken = getAccessToken();
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.pingServer(accessToken, nonce, time, phone, deviceId, accountId, timestamp, "72202");

                            Response<BaseV2Model<Object>> response = service.sendPing(deviceId, accountId, time, "72202", phone, accessToken, timestamp, hash, nonce).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_ping_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Observable<String> getOwnProfileIdObservable() {
        return Observable.create(subscriber -> getOwnProfileId(subscriber));
    }

    /**
     * Adds a poll for a profile id. All five values are both signed and sent, and an unchanged
     * order matters for the hash.
     */
    public Observable<Void> addPollByProfile(final long profileId, final String action, final String comment, final String contact, final long notice) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.addProfilePoll(nonce, timestamp, getAccessToken(), profileId, action, comment, contact, notice);

                            Response<BaseV2Model<Object>> response = service.addProfilePoll(timestamp, hash, nonce, profileId, action, comment, contact, notice, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_poll_add_by_profile_id, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the Remote Config value map through fetchRemoteConfig. setupBaseUrl uses it as the
     * first step of base URL resolution.
     */
    public Observable<Map<String, FirebaseRemoteConfigValue>> getNotesCountObservable() {
        return Observable.create(subscriber -> fetchRemoteConfig(subscriber));
    }

    /**
     * encodedAction holds the encoded phone, not the action. The action string itself is signed
     * and sent as given.
     */
    public Observable<Void> addPoll(final String phone, final String action, final String comment, final String contact, final long notice) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String encodedAction = AnalyticsTracker.encode(phone);
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.addPoll(nonce, timestamp, getAccessToken(), encodedAction, action, comment, contact, notice);

                            Response<BaseV2Model<Object>> response = service.addPoll(timestamp, hash, nonce, encodedAction, action, comment, contact, notice, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_v9_poll_add, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Work on io, delivery on the main thread. getMainHistory has already updated HistoryPager's
     * cache by the time the item arrives.
     */
    public Observable<List<HistoryModel>> getHistory() {
        return Observable.<List<HistoryModel>>create(subscriber -> getMainHistory(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The hash takes the settings in the order fof, reactions, spamAdd, comment, poll, mailing,
     * pollResult, news. The request has news in fourth place. Each call must keep its own order.
     */
    public Observable<Void> setPushSettings(final int fof, final int reactions, final int spamAdd, final int comment, final int poll, final int mailing, final int pollResult, final int news) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.setPushSettings(nonce, timestamp, getAccessToken(), fof, reactions, spamAdd, comment, poll, mailing, pollResult, news);

                            Response<BaseV2Model<Object>> response = service.setPushSettings(
                                    fof,
                                    reactions,
                                    spamAdd,
                                    news,
                                    comment,
                                    poll,
                                    mailing,
                                    pollResult,
                                    timestamp,
                                    hash,
                                    nonce,
                                    getAccessToken()
                            ).execute();

                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_push_settings, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<IconModel>> getIconsObservable() {
        return Observable.create(subscriber -> getIcons(subscriber));

    }

    /**
     * The hash argument here is a quest value that is sent as given. The request signature is kept
     * separately in hashSig.
     */
    public Observable<BaseV2Model<QuestResultModel>> postDailyQuest(final long questId, final int progress, final int hash) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<QuestResultModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<QuestResultModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hashSig = SignedUrlBuilder.submitDailyQuestResult(nonce, timestamp, getAccessToken(), questId, progress, hash);

                            Response<BaseV2Model<QuestResultModel>> response = service.submitDailyQuestResult(questId, progress, hash, timestamp, hashSig, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                // The new balance is broadcast before the envelope is emitted, so
                                // NumcyBroadcaster listeners update first.
                                NumcyBroadcaster.updateNumcy(response.body().getData().getBalance());
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_daily_quest, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs getInitialData on io, which sends its request through quickService with the 5-second
     * timeout.
     */
    public Observable<InitialDataModel> getInitialDataObservable() {
        return Observable.<InitialDataModel>create(subscriber -> getInitialData(subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the hash value with the token only, without a nonce or signature. On success
     * NumcyBroadcaster.onPlayGameChanged gets the same value.
     */
    public Observable<Void> showDailyQuest(final int hash) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.setDailyQuestParam(hash, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.onPlayGameChanged(hash);
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_show_daily_quest, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers a store purchase. isHms selects addHuaweiSubscription, which also sends orderId.
     * Otherwise addGoogleSubscription is used and orderId is not sent. Both send the app's package
     * name.
     */
    public Observable<BaseV2Model<Object>> addSubscription(final String productId, final String purchaseToken, final String orderId, final boolean isHms) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<Object>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<Object>> subscriber) {

                        try {
                            Response<BaseV2Model<Object>> response;
                            if (isHms) {
                                response = service.addHuaweiSubscription(getContext().getPackageName(), productId, purchaseToken, orderId, getAccessToken()).execute();
                            } else {
                                response = service.addGoogleSubscription(getContext().getPackageName(), productId, purchaseToken, getAccessToken()).execute();
                            }

                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_sub_add, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Suggests a profile. The country is encoded inside the subscription, while phone and action
     * are sent as given.
     */
    public Observable<Void> addSuggestedProfile(final String country, final String phone, final String action) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.suggestContact(AnalyticsTracker.encode(country), phone, action, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_profiles_suggested, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the user's own profile, updates several stores and caches, emits the converted
     * PersonModel and then starts a background refresh of the FOF request count.
     */
    public Observable<PersonModel> getMyProfile() {
        return Observable.create(new Observable.OnSubscribe<PersonModel>() {
                    @Override
                    public void call(Subscriber<? super PersonModel> subscriber) {

                        try {
                            if (analytics.AppPrefs.isLoggedOut()) {
                                subscriber.onError(new Throwable("empty token"));
                                return;
                            }

                            // The account number is encoded and becomes the key for personCache,
                            // for the LruCache and for the conversion.
                            final String phone = AnalyticsTracker.encode(analytics.AppPrefs.getAccountNumber());
                            final String locationMode = "interesting";
                            String language = DisplayUtils.getLanguage();

                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();

                            String hash = SignedUrlBuilder.getMyProfiles(
                                    locationMode,
                                    language,
                                    nonce,
                                    timestamp,
                                    getAccessToken());

                            Response<BaseV2Model<PersonV11Model>> response = service.getMyProfile(
                                    getAccessToken(),
                                    language,
                                    timestamp,
                                    hash,
                                    nonce,
                                    locationMode).execute();

                            if (response != null && response.errorBody() == null) {

                                PersonV11Model personModelV11 = response.body().getData();

                                PersonModel personModel = PersonModel.convertV11Model(personModelV11, phone);

                                personCache.put(phone, personModel);

                                // Counts the incoming FOF requests in the converted model. A null
                                // FOF model or request list throws, and the catch block turns it
                                // into onError.
                                App.getInstance().setFofIncomingRequestsCount(personModel.getFofModel().getMyIncomingRequests().size());

                                PersonManager.saveShowNames(personModelV11.getCommon());

                                // Emitted before the cache comparison below, so subscribers get
                                // the profile while PersonManager may still be updating.
                                subscriber.onNext(personModel);

                                final String key = "getPersonProfile." + phone;

                                // Compared against the entry stored by the previous call before
                                // the put below, so PersonManager is only updated when the profile
                                // actually changed.
                                if (!personModel.equals(ApiClient.cache.get(key))) {
                                    PersonManager.getInstance().updateFromModel(personModel, phone, true, false);
                                }

                                // Stored whether or not the model is lite, unlike the profile
                                // searches, which skip lite models.
                                ApiClient.cache.put(key, personModel);
                                PersonManager.saveOwnNumber(personModel.getAvatar());
                                PersonManager.saveAvatarId(personModelV11.getCommon());
                                PersonManager.saveContactsCount(personModelV11.getMetrics());
                                App.getPrefs().putString(AppPrefs.PrefKey.USER_NAME, personModel.getDisplayName());

                                // Fire-and-forget refresh with needUpdate false, so only the FOF
                                // count in App changes and FofRequestStore keeps its lists.
                                getFofMyRequests(false)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(EmptyAction.create());

                                subscriber.onCompleted();
                            } else {
                                String message = response.errorBody().string();
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_my_profile_v16, 0);
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The int argument is passed as the FOF request id to setMuted, which sends rejectFofRequest.
     */
    public Observable<BaseV2Model<Object>> getFofRequests(int hash) {
        return Observable.create(subscriber -> setMuted(hash, subscriber));
    }

    /**
     * getNotes sends one request per page of 20, based on the notes count App already holds.
     */
    public Observable<List<NoteModel>> getNotesObservable() {
        return Observable.create(subscriber -> getNotes(subscriber));
    }

    /**
     * Sends the delete request for the number's report and emits true on success.
     */
    public Observable<Boolean> checkSpam(String number) {
        return Observable.create(subscriber -> checkNeuroOwlReport(number, subscriber));
    }

    /**
     * Loads the balance and broadcasts it before emitting the data object.
     */
    public Observable<NumcyBalanceModel> getNumcyBalance() {
        return Observable.create(new Observable.OnSubscribe<NumcyBalanceModel>() {
                    @Override
                    public void call(Subscriber<? super NumcyBalanceModel> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.getBalance(nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<NumcyBalanceModel>> response = service.getNumcyBalance(timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.updateNumcy(response.body().getData().getBalance());
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_numcy_balance, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<Void> removePhoneType(final String country, final String type) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.removePhoneType(AnalyticsTracker.encode(country), getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_phone_type_remove, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The limit parameter is passed as locationMode to getPersonProfileById.
     */
    public Observable<PersonV11Model> getPersonByPhone(final long id, int limit, final String phone) {
        return Observable.<PersonV11Model>create(subscriber -> getPersonProfileById(phone, id, limit, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Renews a comment subscription. The new balance is broadcast before the envelope is emitted.
     */
    public Observable<BaseV2Model<NumcyBalanceModel>> renewComment(final long id) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.renewSubscriptionComment(id, nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<NumcyBalanceModel>> response = service.renewNumcyComment(id, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.updateNumcy(response.body().getData().getBalance());
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_renew_comment, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io. The list is not saved to ContactNameStore.
     */
    public Observable<ArrayList<ContactNameStore.NameEntry>> getRecentContacts(long profileId) {
        return Observable.<ArrayList<ContactNameStore.NameEntry>>create(subscriber -> getDetailsByProfileId(profileId, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reports a comment with the token only, without a nonce or hash.
     */
    public Observable<Void> reportComment(final long id, final String comment) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.reportComment(id, comment, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_report_comment, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * The phone is encoded at assembly time. getContacts gets both forms: the encoded one for the
     * request and the plain one for local keys.
     */
    public Observable<ArrayList<ContactNameStore.NameEntry>> getContactsByPhone(String phone) {
        final String encodedPhone = AnalyticsTracker.encode(phone);

        return Observable.<ArrayList<ContactNameStore.NameEntry>>create(subscriber -> getContacts(encodedPhone, phone, subscriber))
                .subscribeOn(Schedulers.io());

    }

    /**
     * Argument order changes here: profileId becomes the id and comment goes last into
     * reportSpamNameByProfileId.
     */
    public Observable<Void> postSpamObservable(long profileId, String spammer, String phone, String comment, long pollId) {
        return Observable.<Void>create(subscriber -> reportSpamNameByProfileId(spammer, phone, profileId, pollId, comment, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty country becomes "UNKNOWN". An empty encodedPhone fails with a Throwable that has no
     * message, before the token check. The hash is built over encodeUri(encodedPhone), while
     * the request sends encodedPhone unchanged.
     */
    public Observable<PersonModel> getPersonProfileByPhone(String phone, int locationMode, final String country) {
        final String countryOrUnknown = TextUtils.isEmpty(country) ? "UNKNOWN" : country;
        // Encoded once when the observable is built, so every subscription reuses the same encoded
        // value.
        final String encodedPhone = AnalyticsTracker.encode(phone);

        return Observable.create(new Observable.OnSubscribe<PersonModel>() {
                    @Override
                    public void call(Subscriber<? super PersonModel> subscriber) {

                        // Emptiness is checked on the encoded value, so an input that encodes to
                        // an empty string is also rejected.
                        if (TextUtils.isEmpty(encodedPhone)) {
                            subscriber.onError(new Throwable());
                            return;
                        }

                        try {
                            if (analytics.AppPrefs.isLoggedOut()) {
                                subscriber.onError(new Throwable("empty token"));
                                return;
                            }

                            String language = DisplayUtils.getLanguage();
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String locationModeStr = "interesting";

                            String hash = SignedUrlBuilder.searchUsers(
                                    SignedUrlBuilder.encodeUri(encodedPhone),
                                    language,
                                    nonce,
                                    timestamp,
                                    getAccessToken(),
                                    String.valueOf(locationMode),
                                    locationModeStr,
                                    countryOrUnknown);

                            Response<BaseV2Model<PersonV11Model>> response = service.searchByPhone(
                                    encodedPhone,
                                    getAccessToken(),
                                    language,
                                    timestamp,
                                    hash,
                                    nonce,
                                    locationMode,
                                    locationModeStr,
                                    countryOrUnknown).execute();

                            if (response != null && response.errorBody() == null) {

                                PersonV11Model personModelV11 = response.body().getData();

                                boolean showStatus = personModelV11.getCommon().isSpySubscription();

                                // The subscription flag and left-requests count are updated from
                                // the reply before anything is emitted.
                                SubscriptionStatusManager.setShowStatus(showStatus);
                                App.getInstance().setLeftRequests(personModelV11.getCommon().getLeftRequests());
                                PaidEvents.trackActiveUser(showStatus);

                                // The conversion and the LruCache key use the encoded number.
                                PersonModel personModel = PersonModel.convertV11Model(personModelV11, encodedPhone);

                                final String key = "getPersonProfile." + encodedPhone;
                                // Read before onNext, because the doOnNext stage below writes the
                                // new model under the same key while onNext is being delivered.
                                // Reading afterwards would compare the model with itself.
                                PersonModel oldCachedModel = (PersonModel) cache.get(key);

                                // personCache uses the raw phone argument as its key here, unlike
                                // the LruCache key, which uses the encoded number.
                                personCache.put(phone, personModel);

                                subscriber.onNext(personModel);

                                // A full model goes to PersonManager only when it changed. A lite
                                // model gets a locally stored name through ContactNameUpdater
                                // instead.
                                if (!personModel.isLite()) {
                                    if (!personModel.equals(oldCachedModel)) {
                                        PersonManager.getInstance().updateFromModel(personModel, encodedPhone, true, false);
                                    }
                                } else {
                                    ContactNameUpdater.applyLocalName(context, personModel, encodedPhone);
                                }

                                subscriber.onCompleted();
                            } else {
                                String message = response.errorBody().string();
                                if (TextUtils.isEmpty(encodedPhone)) {
                                    ServerEvents.trackNumberNotFound();
                                } else {
                                    ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_profile_v11_search, 0);
                                }
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<PersonModel>() {
                    @Override
                    public void call(PersonModel personModel) {
                        // Runs for each emitted model on its way downstream. Lite models are left
                        // out so that a later full lookup is not compared against a lite one.
                        if (personModel != null) {
                            String key = "getPersonProfile." + encodedPhone;
                            // Skipping lite models keeps the LruCache from holding partial
                            // profiles under the search key.
                            if (!personModel.isLite()) {
                                cache.put(key, personModel);
                            }
                        }
                    }
                });
    }

    /**
     * reportSpamName takes the contact id before the comment, so the arguments are reordered when
     * they are forwarded.
     */
    public Observable<Void> postSpamName(String spammer, String phone, String category, String comment, long contactId) {
        return Observable.<Void>create(subscriber -> reportSpamName(spammer, phone, category, contactId, comment, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built on baseUrlSubject, so the request waits for base URL resolution. The phone is encoded
     * once, when the observable is created. A 403 from code() becomes "TOKEN_PROBLEMS" and is checked
     * before errorBody().
     */
    public Observable<PersonModel> getPersonByCallIncoming(final String incomingNumber) {
        // Encoded once when the method is called, and captured by both the request and the
        // doOnNext cache step.
        final String encodedIncomingNumber = AnalyticsTracker.encode(incomingNumber);

        Observable<PersonModel> personProfileObservable = Observable.create(new Observable.OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {

                // Rejects an empty encoded number with a Throwable that has no message, before
                // checking the login state.
                if (TextUtils.isEmpty(encodedIncomingNumber)) {
                    subscriber.onError(new Throwable());
                    return;
                }
                try {
                    if (analytics.AppPrefs.isLoggedOut()) {
                        subscriber.onError(new Throwable("empty token"));
                        return;
                    }

                    String language = DisplayUtils.getLanguage();
                    String nonce = SignedUrlBuilder.generateRandomString();
                    String timestamp = SignedUrlBuilder.currentTimeSeconds();

                    // The hash is built over encodeUri of the encoded number, while the request
                    // sends the encoded number itself.
                    String hash = SignedUrlBuilder.getIncomingCalls(
                            SignedUrlBuilder.encodeUri(encodedIncomingNumber),
                            language,
                            nonce,
                            timestamp,
                            getAccessToken());

                    Response<BaseV2Model<PersonV11Model>> response = service.getIncomingCallInfo(
                            encodedIncomingNumber,
                            getAccessToken(),
                            language,
                            timestamp,
                            hash,
                            nonce).execute();

                    if (response != null && response.code() == 403) {
                        subscriber.onError(new Throwable("TOKEN_PROBLEMS"));
                    } else if (response != null && response.errorBody() == null) {

                        PersonV11Model personModelV11 = response.body().getData();
                        PersonModel personModel = PersonModel.convertV11Model(personModelV11, encodedIncomingNumber);
                        // Marks the model as coming from a call lookup before it is emitted or
                        // compared.
                        personModel.setInCall(true);

                        PaidEvents.trackActiveUser(personModelV11.getCommon().isSpySubscription());

                        final String key = "getPersonProfileByCallIncoming." + encodedIncomingNumber;
                        // Read before onNext, because the doOnNext after the flatMap puts the new
                        // model under this key during emission.
                        PersonModel oldCachedModel = (PersonModel) cache.get(key);

                        // personCache uses the encoded number as its key here, the same as the
                        // LruCache key.
                        personCache.put(encodedIncomingNumber, personModel);

                        subscriber.onNext(personModel);

                        // Lite models are neither pushed to PersonManager nor given a local name
                        // here, unlike getPersonProfileByPhone.
                        if (!personModel.isLite()) {
                            if (!personModel.equals(oldCachedModel)) {
                                PersonManager.getInstance().updateFromModel(personModel, encodedIncomingNumber, true, false);
                            }
                        }
                        subscriber.onCompleted();
                    } else {
                        String message = response.errorBody().string();
                        ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_by_phone_incoming, 0);
                        subscriber.onError(new Throwable(message));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    subscriber.onError(throwable);
                }

            }
        });

        // The request runs only after the base URL has been resolved.
        return baseUrlSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .<PersonModel>flatMap(phoneKey -> withPhoneKeyIncoming(personProfileObservable, phoneKey))
                .doOnNext(personModel -> cachePersonProfileIncoming(encodedIncomingNumber, personModel));
    }

    /**
     * Outgoing counterpart of getPersonByCallIncoming. It uses the outgoing endpoint and
     * signature, a separate cache key prefix and the same 403 mapping to "TOKEN_PROBLEMS". It also
     * waits on baseUrlSubject.
     */
    public Observable<PersonModel> getPersonByCallOutgoing(final String outgoingNumber) {
        final String encodedOutgoingNumber = AnalyticsTracker.encode(outgoingNumber);
        Observable<PersonModel> personProfileObservable = Observable.create(new Observable.OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {

                // An empty encoded number ends the stream with a message-less Throwable before any
                // login check or request.
                if (TextUtils.isEmpty(encodedOutgoingNumber)) {
                    subscriber.onError(new Throwable());
                    return;
                }
                try {
                    if (analytics.AppPrefs.isLoggedOut()) {
                        subscriber.onError(new Throwable("empty token"));
                        return;
                    }

                    String language = DisplayUtils.getLanguage();
                    String nonce = SignedUrlBuilder.generateRandomString();
                    String timestamp = SignedUrlBuilder.currentTimeSeconds();

                    String hash = SignedUrlBuilder.getOutgoingCalls(
                            SignedUrlBuilder.encodeUri(encodedOutgoingNumber),
                            language,
                            nonce,
                            timestamp,
                            getAccessToken());

                    Response<BaseV2Model<PersonV11Model>> response = service.getOutgoingCallInfo(
                            encodedOutgoingNumber,
                            getAccessToken(),
                            language,
                            timestamp,
                            hash,
                            nonce).execute();

                    // The 403 check comes before the errorBody check, because a 403 reply also
                    // carries an error body.
                    if (response != null && response.code() == 403) {
                        subscriber.onError(new Throwable("TOKEN_PROBLEMS"));
                    } else if (response != null && response.errorBody() == null) {

                        PersonV11Model personModelV11 = response.body().getData();
                        PersonModel personModel = PersonModel.convertV11Model(personModelV11, encodedOutgoingNumber);
                        personModel.setInCall(true);

                        PaidEvents.trackActiveUser(personModelV11.getCommon().isSpySubscription());

                        final String key = "getPersonProfileByCallOutgoing." + encodedOutgoingNumber;
                        // Read before onNext so that the comparison is made against the previous
                        // outgoing lookup.
                        PersonModel oldCachedModel = (PersonModel) cache.get(key);

                        personCache.put(encodedOutgoingNumber, personModel);

                        subscriber.onNext(personModel);

                        if (!personModel.isLite()) {
                            // Only a full model that changed since the last outgoing lookup
                            // updates PersonManager.
                            if (!personModel.equals(oldCachedModel)) {
                                PersonManager.getInstance().updateFromModel(personModel, encodedOutgoingNumber, true, false);
                            }
                        }
                        subscriber.onCompleted();
                    } else {
                        String message = response.errorBody().string();
                        ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_by_phone_outgoing, 0);
                        subscriber.onError(new Throwable(message));
                    }
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }

            }
        });

        // The request runs only after the base URL has been resolved.
        return baseUrlSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .<PersonModel>flatMap(phoneKey -> withPhoneKeyOutgoing(personProfileObservable, phoneKey))
                .doOnNext(personModel -> cachePersonProfileOutgoing(encodedOutgoingNumber, personModel));
    }

    /**
     * No scheduler is set here. The request runs on the subscribing thread.
     */
    public Observable<BaseV2Model<Object>> blockProfile(long id) {
        return Observable.create(subscriber -> unblockProfile(id, subscriber));
    }

    /**
     * Sends the phones in pages of 50, after encoding them all. Response entries are paired with
     * request numbers by index, and an entry that fails to convert is dropped. After each
     * successful page, an ACTION_PROGRESS intent reports progress. For example, 120 numbers make 3
     * pages with progress 33, 66 and 100. An empty list sends nothing and completes.
     */
    public Observable<Void> loadPersonsByPhones(List<String> phones) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        // All numbers are encoded before paging, so page boundaries are counted on
                        // the encoded list.
                        List<String> encodedNumberList = AnalyticsTracker.encodeAll(phones);
                        int limit = 50;
                        int totalPages = encodedNumberList.size() / limit;
                        if (totalPages * limit < encodedNumberList.size()) {
                            totalPages += 1;
                        }

                        for (int pageNumber = 0; pageNumber < totalPages; pageNumber++) {
                            // subList returns a view of encodedNumberList. The last page is cut at
                            // the list size, so 120 numbers give the slices 0 to 50, 50 to 100 and
                            // 100 to 120.
                            List<String> phonesPart = encodedNumberList.subList(pageNumber * limit, Math.min(encodedNumberList.size(), (pageNumber + 1) * limit));
                            try {
                                Response<PersonV2Model[]> response = service.syncProfiles(getAccessToken(), phonesPart).execute();
                                if (response.errorBody() == null) {
                                    PersonV2Model[] profiles = response.body();
                                    List<PersonModel> result = new ArrayList<>();
                                    for (int i = 0; i < profiles.length; i++) {
                                        try {
                                            // Pairs each profile with the number at the same index
                                            // in the page. If the reply has more entries than the
                                            // page, get throws and the inner catch drops that
                                            // entry.
                                            PersonModel person = PersonModel.convert(profiles[i], phonesPart.get(i));
                                            result.add(person);
                                        } catch (Exception e) {
                                        }
                                    }

                                    // PersonManager gets each page's converted models as soon as
                                    // that page arrives, not once at the end.
                                    PersonManager.getInstance().updateAll(result.toArray(new PersonModel[result.size()]), false);

                                    Intent intent = new Intent(TutorialActivity.ACTION_PROGRESS);
                                    // The multiplication comes before the division so that integer
                                    // math keeps the percentage. With 3 pages, page 1 gives 100 *
                                    // 1 / 3 = 33. Dividing first would give 1 / 3 = 0.
                                    intent.putExtra(TutorialActivity.ACTION_PROGRESS_EXTRA, (100 * (pageNumber + 1) / totalPages));
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                } else {
                                    ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_person_by_phones, 0);
                                    String message = response.errorBody().string();
                                    subscriber.onError(new Throwable(message));
                                    return;
                                }
                            } catch (Throwable e) {
                            }
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * addProfile needs no access token, so this works before login. Delivery is on the main
     * thread.
     */
    public Observable<BaseV2Model<Object>> postProfiles(String code, String number) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> addProfile(code, number, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Read-only view of personCache. Writers still go through this client, and later puts show up
     * in the view.
     */
    public Map<String, PersonModel> getPersonCache() {
        return Collections.unmodifiableMap(personCache);
    }

    /**
     * The first parameter, plus, is the comment id that addCommentVote votes on.
     */
    public Observable<BaseV2Model<Object>> addCommentVoteObservable(long plus, VoteAction t, VoteType vote, int rootComment) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> addCommentVote(plus, t, vote, rootComment, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * No scheduler is set here, so fetchPhoneStatus runs on the subscribing thread.
     */
    public Observable<String> getPhoneStatus(String phone) {
        return Observable.create(subscriber -> fetchPhoneStatus(phone, subscriber));
    }

    /**
     * Loads the poll scheme for the current language, stores it in App as JSON, resets PollManager
     * and emits the map.
     */
    public Observable<HashMap<String, PollQuestionModel>> getPollScheme() {
        return Observable.create(new Observable.OnSubscribe<HashMap<String, PollQuestionModel>>() {
                    @Override
                    public void call(Subscriber<? super HashMap<String, PollQuestionModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String lang = DisplayUtils.getLanguage();
                            String hash = SignedUrlBuilder.getPollScheme(nonce, timestamp, lang, getAccessToken());

                            Response<BaseV2Model<HashMap<String, PollQuestionModel>>> response = service.getPollScheme(timestamp, hash, nonce, lang, getAccessToken()).execute();

                            if (response.errorBody() == null) {

                                // The data map is turned back into a JSON string with a fresh
                                // Gson, which is the form App.setPollsScheme stores.
                                String pollsModelJson = new Gson().toJson(response.body().getData());
                                if (!TextUtils.isEmpty(pollsModelJson)) {
                                    App.getInstance().setPollsScheme(pollsModelJson);
                                    PollManager.getInstance().reset();
                                }

                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_v9_poll_scheme, 0);
                                String message = response.errorBody().string();
                                // On failure refreshing is turned off before onError, so
                                // PollManager does not stay in the refreshing state set by
                                // getInitialData.
                                PollManager.getInstance().setRefreshing(false);
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            // Same reset for thrown failures, which include a missing token.
                            PollManager.getInstance().setRefreshing(false);
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * synchronized only covers building the Observable. The request itself runs later, when
     * something subscribes, and is not covered by this lock.
     */
    public synchronized Observable<Object> getPhoneOwner(String code) {
        return Observable.create(subscriber -> fetchBanPhone(code, subscriber));

    }

    /**
     * Cancels a comment subscription. The new balance is broadcast before the envelope is emitted.
     */
    public Observable<BaseV2Model<NumcyBalanceModel>> cancelHideComment(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.cancelSubscriptionComment(id, nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<NumcyBalanceModel>> response = service.cancelNumcyComment(id, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.updateNumcy(response.body().getData().getBalance());
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_cancel_hide_comment, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * PushHandler applies the settings locally before they are emitted, so subscribers see the
     * same state the app already uses.
     */
    public Observable<PushSettingsModel> getPushSettings() {
        return Observable.create(new Observable.OnSubscribe<PushSettingsModel>() {
                    @Override
                    public void call(Subscriber<? super PushSettingsModel> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.getPushSettings(nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<PushSettingsModel>> response = service.getPushSettings(timestamp, hash, nonce, getAccessToken()).execute();

                            if (response.errorBody() == null) {
                                PushHandler.applyPushSettings(response.body().getData());
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_push_settings, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Makes a single GET with 5-second timeouts and returns true only for status 200. Any other
     * code, including other 2xx codes, and any exception give false.
     */
    public Boolean checkUrlReachable(String url) {
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                        .build();
            }

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // The call goes through FirebasePerfOkHttpClient so that Firebase Performance
            // Monitoring records it.
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            // Closing only releases the body. isSuccessful and code read from the status line
            // already received, so they still work after close.
            response.close();

            if (response.isSuccessful()) {
                return response.code() == 200;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads the daily quest calendar and emits the data array.
     */
    public Observable<QuestCalendarModel[]> getQuestCalendar() {
        return Observable.create(new Observable.OnSubscribe<QuestCalendarModel[]>() {
                    @Override
                    public void call(Subscriber<? super QuestCalendarModel[]> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.getDailyQuestCalendar(nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<QuestCalendarModel[]>> response = service.getDailyQuestCalendar(timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_quest_calendar, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Only the LruCache is cleared. personCache keeps its entries.
     */
    public void clearCache() {
        cache.evictAll();
    }

    /**
     * The int is passed as the FOF request id that postSubscriptionDelete confirms.
     */
    public Observable<BaseV2Model<Object>> postMyPost(int notice) {
        return Observable.create(subscriber -> postSubscriptionDelete(notice, subscriber));
    }

    /**
     * Loads the subscription status with the token only, without a signature, and emits the whole
     * envelope.
     */
    public Observable<BaseV2Model<SubsStatusModel>> getSubsStatus() {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<SubsStatusModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<SubsStatusModel>> subscriber) {
                        try {
                            Response<BaseV2Model<SubsStatusModel>> response = service.getSubscriptionStatus(getAccessToken()).execute();

                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.GET_subs_status, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * No scheduler is set. blockPhoneNumber runs on the subscribing thread.
     */
    public Observable<Object> postContactInfo(String phone, int category) {

        return Observable.create(subscriber -> blockPhoneNumber(phone, category, subscriber));
    }

    /**
     * Subscribes on io and delivers on the main thread. The ProfileConfirmedEvent is posted from
     * the io thread before completion.
     */
    public Observable<BaseV2Model<Object>> confirmProfileObservable(String countryCode, String number, String code) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> confirmProfile(countryCode, number, code, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * postVoteTrack sends likeContact with the poll id.
     */
    public Observable<BaseV2Model<Object>> renewCommentObservable(long id, VoteAction t, VoteType attrValue, long pollId) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> postVoteTrack(id, t, attrValue, pollId, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * postSpamVote sends likeContactByPhone. Delivery stays on the io thread, because no observeOn
     * is set.
     */
    public Observable<BaseV2Model<Object>> postDeleteSpamComment(long id, VoteAction t, VoteType vote, String comment) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> postSpamVote(id, t, vote, comment, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * clearDataRequest sends deleteAllHistory. Delivery is on the main thread.
     */
    public Observable<Void> logoutObservable() {
        return Observable.<Void>create(subscriber -> clearDataRequest(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * plainPhone decides the branch in loadCommentPages, where null selects the profile-id
     * request. The encoded form is what the phone request sends.
     */
    public Observable<List<CommentModel>> getCommentsWithPages(long id, String plainPhone, long profileId, int offset, long totalCount) {
        final String phone = AnalyticsTracker.encode(plainPhone);

        return Observable.<List<CommentModel>>create(subscriber -> loadCommentPages(totalCount, offset, plainPhone, id, profileId, phone, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The listener is stored first. If a base URL has already been applied, it is called at once,
     * so a listener that registers late still learns of it.
     */
    public void setListener(DomainResolver.DomainListener listener) {
        statusListener = listener;
        if (baseUrlSet && listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Deletes a ban. The number is encoded inside the subscription and ContactDatabase is not
     * updated here.
     */
    public Observable<Void> deleteBan(String ban) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Boolean> response = service.deleteBan(AnalyticsTracker.encode(ban), getAccessToken()).execute();

                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.DELETE_bans, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * getProfileGoing emits the status integer and updates App's going-disabled flag before
     * delivery.
     */
    public Observable<Integer> getUnreadCount() {
        return Observable.<Integer>create(subscriber -> getProfileGoing(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * setGoing updates App only after the server accepts the value.
     */
    public Observable<Void> setGoingObservable(int notice) {
        return Observable.<Void>create(subscriber -> setGoing(notice, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * deleteCommentV6 sends deleteProfileComment on io.
     */
    public Observable<Void> deleteComment(long id) {
        return Observable.<Void>create(subscriber -> deleteCommentV6(id, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io and delivers on the main thread. Failures are reported as
     * GET_version_to_update.
     */
    public Observable<VersionToUpdateModel> getVersionToUpdateObservable() {
        return Observable.<VersionToUpdateModel>create(subscriber -> getVersionToUpdate(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The id is passed to deleteAccount, which sends deleteCommentThread with it.
     */
    public Observable<Void> deleteAccountObservable(long id) {
        return Observable.<Void>create(subscriber -> deleteAccount(id, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io and delivers on the main thread. getWebviewToken emits the data object
     * once.
     */
    public Observable<WebviewTokenModel> getWebviewTokenObservable() {
        return Observable.<WebviewTokenModel>create(subscriber -> getWebviewToken(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Each int is sent as its decimal string, for example 1 as "1". No nonce or hash is used.
     */
    public Observable<Void> postDeleteData(final int period, final int myContacts, final int openContacts, final int mySearches, final int otherSearches, final int MyAccount) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Object> response = service.deletePrivacyData(
                                    String.valueOf(period),
                                    String.valueOf(myContacts),
                                    String.valueOf(openContacts),
                                    String.valueOf(mySearches),
                                    String.valueOf(otherSearches),
                                    String.valueOf(MyAccount),
                                    getAccessToken()
                            ).execute();

                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_delete_data, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds a comment subscription through addNumcyComment. The new balance is broadcast before the
     * envelope is emitted.
     */
    public Observable<BaseV2Model<NumcyBalanceModel>> hideComment(final long id) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.addSubscriptionComment(id, nonce, timestamp, getAccessToken());

                            Response<BaseV2Model<NumcyBalanceModel>> response = service.addNumcyComment(id, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                NumcyBroadcaster.updateNumcy(response.body().getData().getBalance());
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_hide_comment, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io and delivers on the main thread. postHistoryDelete emits no item, only
     * completion.
     */
    public Observable<Void> postHistoryDeleteObservable(String phone, long id) {
        return Observable.<Void>create(subscriber -> postHistoryDelete(phone, id, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The phone is encoded at assembly time and is both signed and sent in that form.
     */
    public Observable<Void> deleteNotice(String phone) {
        final String encodedPhone = AnalyticsTracker.encode(phone);

        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.deleteNotice(encodedPhone, nonce, timestamp, getAccessToken());

                            Response<Object> response = service.deleteNotice(encodedPhone, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_delete_notice_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io and delivers on the main thread. requestLogout emits no item.
     */
    public Observable<BaseV2Model<Object>> logoutRequestObservable() {

        return Observable.<BaseV2Model<Object>>create(subscriber -> requestLogout(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Subscribes on io and delivers on the main thread. requestAccountReset emits no item.
     */
    public Observable<BaseV2Model<Object>> deleteAccountRequestObservable() {

        return Observable.<BaseV2Model<Object>>create(subscriber -> requestAccountReset(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Edits a profile comment through editProfileComment, while editComment edits a thread
     * comment. Both report failures under POST_edit_comment_v6.
     */
    public Observable<Void> editCommentV6Observable(final long id, final String comment) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.editProfileComment(id, comment, nonce, timestamp, getAccessToken());

                            Response<Object> response = service.editProfileComment(id, comment, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_edit_comment_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * The action id is passed to clearCallHistory as the cancelPrivacy setting.
     */
    public Observable<BaseV2Model<Object>> postAvailability(int actionId) {
        return Observable.<BaseV2Model<Object>>create(subscriber -> clearCallHistory(actionId, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * editCommentV6 sends editCommentThread with the same id and text.
     */
    public Observable<Void> editComment(long id, String comment) {
        return Observable.<Void>create(subscriber -> editCommentV6(id, comment, subscriber))
                .subscribeOn(Schedulers.io());

    }

    /**
     * Emits the resolved base URL once setupBaseUrl has finished (at once for later subscribers).
     */
    public Observable<String> getBaseUrlObservable() {
        return baseUrlSubject.asObservable();
    }

    /**
     * Rebuilds the services and notifies the listener, but leaves baseUrlSubject alone. A subject
     * that has already completed keeps replaying the URL chosen by setupBaseUrl.
     */
    public synchronized void setBaseUrl(String url) {
        ServerEvents.trackServerNotReachable(url);
        updateBaseUrl(url);
    }

    /**
     * encodedCountry holds the encoded country and is both signed and sent in that form with the
     * notice.
     */
    public Observable<Void> editNotice(final String country, final String notice) {
        final String encodedCountry = AnalyticsTracker.encode(country);

        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.editNotice(encodedCountry, notice, nonce, timestamp, getAccessToken());

                            Response<Object> response = service.editNotice(encodedCountry, notice, timestamp, hash, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_edit_notice_v6, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the token passed in instead of getAccessToken, so it can run before a token has been
     * stored.
     */
    public Observable<BaseV2Model<Object>> acceptAgreement(final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<Object>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<Object>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.sendAgreement(nonce, timestamp, token);

                            Response<BaseV2Model<Object>> response = service.acceptAgreement(token, timestamp, hash, nonce).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_agreement_accept, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The long argument is sent as the quest value. The request signature is kept in hashValue.
     */
    public Observable<HashMap<String, Integer>> getDailyQuestFinish(final long hash) {
        return Observable.create(new Observable.OnSubscribe<HashMap<String, Integer>>() {
                    @Override
                    public void call(Subscriber<? super HashMap<String, Integer>> subscriber) {

                        try {
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hashValue = SignedUrlBuilder.getDailyQuestResult(nonce, timestamp, getAccessToken(), hash);

                            Response<BaseV2Model<HashMap<String, Integer>>> response = service.getDailyQuestFinalResult(hash, timestamp, hashValue, nonce, getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body().getData());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_daily_quest_finish, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the current antispy state from App with the token only and emits the envelope.
     */
    public Observable<BaseV2Model<Object>> antispy() {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<Object>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<Object>> subscriber) {

                        try {
                            Response<BaseV2Model<Object>> response = service.setAntispy(App.getInstance().getAntispyState(), getAccessToken()).execute();
                            if (response.errorBody() == null) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_antispy, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocks the calling thread until slowService answers, which can take up to 500000 ms, so it
     * must not run on the main thread. Every failure is thrown again as a RuntimeException whose
     * cause is the original Throwable or the error-text Throwable.
     */
    public NeuroOwlReportItem getNeuroOwlReport(String number) {
        try {
            String nonce = SignedUrlBuilder.generateRandomString();
            String timestamp = SignedUrlBuilder.currentTimeSeconds();
            String hash = SignedUrlBuilder.generateNeuroOwl(nonce, timestamp, getAccessToken(), number);
            Response<BaseV2Model<NeuroOwlReportItem>> response = slowService.generateNeuroOwlReport(getAccessToken(), hash, timestamp, nonce, number).execute();
            if (response.errorBody() == null) {
                return response.body().getData();
            } else {
                String message = response.errorBody().string();
                throw new Throwable(message);
            }
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Uses the App id instead of an access token. Success needs both a null errorBody() and a status_code
     * of 0; a nonzero code fails with an empty message.
     */
    public Observable<BaseV2Model<Object>> precheckAuth(final String number) {
        return Observable.create(new Observable.OnSubscribe<BaseV2Model<Object>>() {
                    @Override
                    public void call(Subscriber<? super BaseV2Model<Object>> subscriber) {

                        try {
                            // The App id takes the place of an access token in both the hash and
                            // the request.
                            String appId = App.getInstance().getAppId();
                            String nonce = SignedUrlBuilder.generateRandomString();
                            String timestamp = SignedUrlBuilder.currentTimeSeconds();
                            String hash = SignedUrlBuilder.precheckAuth(nonce, timestamp, appId, number);
                            Response<BaseV2Model<Object>> response = service.precheckAuth(appId, number, timestamp, hash, nonce).execute();
                            if (response.errorBody() == null) {
                                if (response.body().getStatus_code() == 0) {
                                    subscriber.onNext(response.body());
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable(""));
                                }
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_auth_precheck, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }
                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each signed call reads the token again, so a token stored after login is used without
     * rebuilding anything. An empty token throws "No access token", and the calling try block
     * turns that into onError.
     */
    public String getAccessToken() throws Throwable {
        String token = analytics.AppPrefs.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            throw new Throwable("No access token");
        }
        return token;
    }

    /**
     * Adds a ban. The number is encoded inside the subscription and ContactDatabase is not updated
     * here.
     */
    public Observable<Void> banUser(final String phone) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        try {
                            Response<Boolean> response = service.addBan(AnalyticsTracker.encode(phone), getAccessToken()).execute();

                            if (response.errorBody() == null) {
                                subscriber.onCompleted();
                            } else {
                                ServerApiErrorEvents.trackApiError(ServerApiEndpoint.POST_bans, 0);
                                String message = response.errorBody().string();
                                subscriber.onError(new Throwable(message));
                            }

                        } catch (Throwable throwable) {
                            subscriber.onError(throwable);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
