/*
 * Declares the app's HTTP client contract as a Retrofit service interface. Each method maps to one
 * server endpoint, and Retrofit builds the implementation at runtime from the annotations. A
 * method returns a Call that sends nothing until execute or enqueue runs it, and each Call can run
 * only once, so a retry needs clone(). Most endpoints take an access token, and most also take
 * timestamp, signature and cnonce strings. Payloads travel in different ways: as query parameters,
 * form fields, multipart parts or a converted @Body, and the APK download comes back as a streamed
 * body. The interface holds no state, and relative paths resolve against the base URL of the
 * Retrofit instance that creates it.
 */
package app.api;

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
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestResultModel;
import com.torvevex.android.api.models.SentCommentModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.api.models.VersionToUpdateModel;
import com.torvevex.android.api.models.WebviewTokenModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Nearly every parameter is a String, and the positions of token, timestamp, signature and cnonce
 * differ from method to method; compare getAvailableIcons, getDailyQuestCalendar and
 * reportContact. Arguments passed in the wrong order still compile and are sent under the wrong
 * names, so check the declared order at each call site. Retrofit appends query parameters in
 * declaration order and leaves out any whose value is null.
 */
public interface RemoteApi {
    /**
     * The result is a bare ArrayList rather than a BaseV2Model envelope, so the response body must
     * parse directly as a list of strings. Only the access token is sent, with no signature
     * parameters.
     */
    @GET("v2/ban/list")
    Call<ArrayList<String>> getBanList(
            @Query("access_token") String token
    );

    /**
     * Retrofit expands the list into one phoneNumbers[] pair per element, so ["a","b"] becomes
     * phoneNumbers[]=a&phoneNumbers[]=b. Null elements are skipped, and an empty list adds no pair
     * at all. Because this is a GET, a long list makes the URL longer. The response is a plain
     * array with no envelope.
     */
    @GET("v4/profiles/sync")
    Call<PersonV2Model[]> syncProfiles(
            @Query("access_token") String token,
            @Query("phoneNumbers[]") List<String> list
    );

    /**
     * The payload is a map from string keys to Integer values. Map.get returns null for a key that
     * is absent, so unboxing the result straight into an int can throw a NullPointerException. The
     * questId is sent as decimal text.
     */
    @GET("v6/dailyquest/result/final")
    Call<BaseV2Model<HashMap<String, Integer>>> getDailyQuestFinalResult(
            @Query("daily_quest_id") long questId,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * The three primitive values are multipart parts, and each passes through the request-body
     * converter installed on the Retrofit instance, so their form on the wire depends on that
     * converter. The signing values and the token stay in the query string.
     */
    @Multipart
    @POST("v6/dailyquest/result")
    Call<BaseV2Model<QuestResultModel>> submitDailyQuestResult(
            @Part("daily_quest_id") long questId,
            @Part("opened_item") int openedItems,
            @Part("result_number") int resultNumber,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * Only the signing parameters and the token are sent, with no date or range argument. The
     * result is an array of calendar entries inside the envelope.
     */
    @GET("v6/dailyquest/calendar")
    Call<BaseV2Model<QuestCalendarModel[]>> getDailyQuestCalendar(
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    @FormUrlEncoded
    @POST("v2/param/dailyquest")
    Call<Object> setDailyQuestParam(
            @Field("value") int dailyQuestParam,
            @Query("access_token") String accessToken
    );

    /**
     * The token comes first here, then signature, timestamp and cnonce. Of the icon calls, this
     * one and the purchase and set calls also send platform_version.
     */
    @GET("v202401/icons/available")
    Call<BaseV2Model<List<IconModel>>> getAvailableIcons(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("platform") String platform,
            @Query("platform_version") String platformVersion
    );

    /**
     * Unlike its siblings it sends no platform_version, and its payload is typed as Object.
     * Callers therefore receive whatever untyped structure the configured converter produces.
     */
    @GET("v202401/icons/get")
    Call<BaseV2Model<Object>> getIcons(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("platform") String platform
    );

    @POST("v202401/icons/purchase")
    Call<BaseV2Model<Object>> purchaseIcon(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("icon_uuid") String iconUuid,
            @Query("platform") String platform,
            @Query("platform_version") String platformVersion
    );

    /**
     * The parameters match purchaseIcon exactly and only the path differs, so calling the wrong
     * one of the two still compiles.
     */
    @POST("v202401/icons/set")
    Call<BaseV2Model<Object>> setIcon(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("icon_uuid") String iconUuid,
            @Query("platform") String platform,
            @Query("platform_version") String platformVersion
    );

    /**
     * Only the four auth and signing values are sent, and the whole catalog comes back inside the
     * envelope as one model.
     */
    @GET("v202311/catalog/list")
    Call<BaseV2Model<CatalogModel>> getCatalog(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce
    );

    /**
     * The timestamp comes first here and the access token last, which is the reverse of the icon
     * and catalog calls.
     */
    @GET("v6/numcy/balance")
    Call<BaseV2Model<NumcyBalanceModel>> getNumcyBalance(
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * comment_id travels as a multipart part through the request-body converter. The response uses
     * the same balance model that getNumcyBalance returns.
     */
    @Multipart
    @POST("v6/numcy/subscription/comment/add")
    Call<BaseV2Model<NumcyBalanceModel>> addNumcyComment(
            @Part("comment_id") long commentId,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * The shape matches addNumcyComment and only the path differs. A mistaken path therefore calls
     * the wrong action with no compile-time error.
     */
    @Multipart
    @POST("v6/numcy/subscription/comment/cancel")
    Call<BaseV2Model<NumcyBalanceModel>> cancelNumcyComment(
            @Part("comment_id") long commentId,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * This is the third call with the same signature; only the renewal path sets it apart from add
     * and cancel.
     */
    @Multipart
    @POST("v6/numcy/subscription/comment/renewal")
    Call<BaseV2Model<NumcyBalanceModel>> renewNumcyComment(
            @Part("comment_id") long commentId,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * A signed GET with no filter values, returning the options model inside the envelope.
     */
    @GET("v6/numcy/subscription/comment/settings")
    Call<BaseV2Model<NumcyCommentsOptionsModel>> getNumcyCommentSettings(
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * Both turning the option on and turning it off are empty-body POSTs on separate paths, not a
     * single call with a flag.
     */
    @POST("v6/params/overlimit")
    Call<Object> enableOverlimit(
            @Query("access_token") String token,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce
    );

    /**
     * The parameters match enableOverlimit, and only the trailing /disable segment sets the two
     * apart.
     */
    @POST("v6/params/overlimit/disable")
    Call<Object> disableOverlimit(
            @Query("access_token") String token,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce
    );

    /**
     * The five device values go in the form body and the auth values in the query string. A null
     * field such as fcm_token is left out of the body entirely rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("v6/ping")
    Call<BaseV2Model<Object>> sendPing(
            @Field("locale") String locale,
            @Field("platform") String platform,
            @Field("datetime") String datetime,
            @Field("version") String version,
            @Field("fcm_token") String fcmToken,
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce
    );

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root instead of
     * appending it to the base URL's path. The /api/ prefix here is therefore the full path.
     * name_hash is a long, sent as decimal text.
     */
    @POST("/api/v202204/profile/contacts/like")
    Call<BaseV2Model<Object>> likeContact(@Query("access_token") String token,
                                         @Query("signature") String signature,
                                         @Query("timestamp") String timestamp,
                                         @Query("cnonce") String cnonce,
                                         @Query("name_hash") long hash,
                                         @Query("action_type") String actionType,
                                         @Query("like_type") String likeType,
                                         @Query("profile_id") long profileId);

    /**
     * Absolute path like likeContact; the parameters are the same except that the contact is found
     * by phone string instead of profile_id.
     */
    @POST("/api/v202204/contacts/like")
    Call<BaseV2Model<Object>> likeContactByPhone(@Query("access_token") String token,
                                         @Query("signature") String signature,
                                         @Query("timestamp") String timestamp,
                                         @Query("cnonce") String cnonce,
                                         @Query("name_hash") long hash,
                                         @Query("action_type") String actionType,
                                         @Query("like_type") String likeType,
                                         @Query("phone") String phone);

    /**
     * Another absolute path. comment_up_count is a primitive int, so the caller must always supply
     * a number.
     */
    @POST("/api/v11/comment/like")
    Call<BaseV2Model<Object>> likeComment(@Query("access_token") String token,
                                         @Query("signature") String signature,
                                         @Query("timestamp") String timestamp,
                                         @Query("cnonce") String cnonce,
                                         @Query("comment_id") long commentId,
                                         @Query("action_type") String actionType,
                                         @Query("like_type") String likeType,
                                         @Query("comment_up_count") int commentUpCount);

    /**
     * Signed profile fetch. When order_by is null it is left out of the URL.
     */
    @GET("v202304/profiles/me")
    Call<BaseV2Model<PersonV11Model>> getMyProfile(@Query("access_token") String token,
                                                  @Query("locale") String locale,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("signature") String signature,
                                                  @Query("cnonce") String cnonce,
                                                  @Query("order_by") String orderBy);

    @GET("v202310/search/{phoneNumber}")
    Call<BaseV2Model<PersonV11Model>> searchByPhone(@Path("phoneNumber") String number,
                                                   @Query("access_token") String token,
                                                   @Query("locale") String locale,
                                                   @Query("timestamp") String timestamp,
                                                   @Query("signature") String signature,
                                                   @Query("cnonce") String cnonce,
                                                   @Query("paidSearch") int paidSearch,
                                                   @Query("order_by") String orderBy,
                                                   @Query("source") String source);

    /**
     * The parameters match searchByPhone, except that the path holds a numeric long profile id.
     */
    @GET("v202204/profile/search/{profileId}")
    Call<BaseV2Model<PersonV11Model>> searchByProfileId(@Path("profileId") long profileId,
                                                       @Query("access_token") String token,
                                                       @Query("locale") String locale,
                                                       @Query("timestamp") String timestamp,
                                                       @Query("signature") String signature,
                                                       @Query("cnonce") String cnonce,
                                                       @Query("paidSearch") int paidSearch,
                                                       @Query("order_by") String orderBy,
                                                       @Query("source") String source);

    /**
     * The request sends only the token and no signature. Null first or last names are dropped from
     * the form, while the phone is expected in every call.
     */
    @FormUrlEncoded
    @POST("v6/suggest/add")
    Call<Object> suggestContact(@Field("phone") String phone,
                               @Field("first_name") String firstName,
                               @Field("last_name") String lastName,
                               @Query("access_token") String accessToken
    );

    /**
     * The flag int is sent as a form field. getProfileGoing reads the same parameter back as an
     * Integer.
     */
    @FormUrlEncoded
    @POST("v202112/params/profile_going/set")
    Call<BaseV2Model<Object>> setProfileGoing(
            @Field("flag") int flag,
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce);

    /**
     * The converter serializes the whole collection into the request body as one payload, so even
     * an empty collection still sends a body. The request carries no signature.
     */
    @POST("v2/contacts/sync")
    Call<Object> syncLocalContacts(@Body Collection<LocalContactModel> contactsCollection,
                                  @Query("access_token") String accessToken);

    /**
     * offset, limit and limit_thread are sent exactly as given, with no range checks on the
     * client, so negative values reach the server unchanged.
     */
    @GET("v202203/profile/comment/list")
    Call<BaseV2Model<List<CommentModel>>> getProfileComments(@Query("profile_id") long profile_id,
                                                            @Query("offset") int offset,
                                                            @Query("limit") int limit,
                                                            @Query("limit_thread") int limit_thread,
                                                            @Query("order_by") String orderBy,
                                                            @Query("timestamp") String timestamp,
                                                            @Query("signature") String signature,
                                                            @Query("cnonce") String cnonce,
                                                            @Query("access_token") String token);

    /**
     * Both the parent comment_id and the profile_id are required primitives. The thread entries
     * come back as CommentModel, the same type the top-level list uses.
     */
    @GET("v202203/profile/comment/thread/list")
    Call<BaseV2Model<List<CommentModel>>> getProfileCommentThreadList(
            @Query("comment_id") long comment_id,
            @Query("profile_id") long profile_id,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * The comment id and the new text go in the form body, and the signing values in the query.
     * The untyped Object response carries no edited-comment model.
     */
    @FormUrlEncoded
    @POST("v202108/profile/comment/edit")
    Call<Object> editProfileComment(
            @Field("comment_id") long comment_id,
            @Field("text") String text,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token);

    /**
     * Unlike edit and delete, this call returns a typed SentCommentModel for the new comment.
     */
    @FormUrlEncoded
    @POST("v202108/profile/comment/add")
    Call<BaseV2Model<SentCommentModel>> addProfileComment(@Field("profile_id") long profile_id,
                                                         @Field("text") String text,
                                                         @Query("timestamp") String timestamp,
                                                         @Query("signature") String signature,
                                                         @Query("cnonce") String cnonce,
                                                         @Query("access_token") String token);

    @FormUrlEncoded
    @POST("v202203/profile/comment/delete")
    Call<Object> deleteProfileComment(@Field("comment_id") long comment_id,
                                     @Query("timestamp") String timestamp,
                                     @Query("signature") String signature,
                                     @Query("cnonce") String cnonce,
                                     @Query("access_token") String token);

    /**
     * Query and field parameters are interleaved in the declaration. Retrofit still places each
     * one by its annotation, so the fields go in the body and the signing values in the URL
     * whatever their order.
     */
    @FormUrlEncoded
    @POST("v202108/profile/poll/add")
    Call<BaseV2Model<Object>> addProfilePoll(@Query("timestamp") String timestamp,
                                            @Query("signature") String signature,
                                            @Query("cnonce") String cnonce,
                                            @Field("profile_id") long profile_id,
                                            @Field("view") String view,
                                            @Field("step") String step,
                                            @Field("type") String type,
                                            @Field("value") long value,
                                            @Query("access_token") String token);

    /**
     * Here limit is declared before offset, the reverse of the comment list calls. Both are ints,
     * so swapping them compiles silently.
     */
    @GET("v202110/notice/list")
    Call<BaseV2Model<List<NoteModel>>> getNoticeList(@Query("access_token") String accessToken,
                                                    @Query("signature") String signature,
                                                    @Query("timestamp") String timestamp,
                                                    @Query("cnonce") String cnonce,
                                                    @Query("limit") int limit,
                                                    @Query("offset") int offset);

    /**
     * The path is v7, while edit and delete are v6; only add returns a SentCommentModel.
     */
    @FormUrlEncoded
    @POST("v7/notice/add")
    Call<BaseV2Model<SentCommentModel>> addNotice(@Field("phone") String phone,
                          @Field("text") String text,
                          @Query("timestamp") String timestamp,
                          @Query("signature") String signature,
                          @Query("cnonce") String cnonce,
                          @Query("access_token") String token);

    /**
     * The note is found by phone number, not by an id, and the phone is sent together with the
     * replacement text.
     */
    @FormUrlEncoded
    @POST("v6/notice/edit")
    Call<Object> editNotice(@Field("phone") String phone,
                           @Field("text") String text,
                           @Query("timestamp") String timestamp,
                           @Query("signature") String signature,
                           @Query("cnonce") String cnonce,
                           @Query("access_token") String token);

    /**
     * Deletion also takes only the phone as its key, so it acts on that number's note.
     */
    @FormUrlEncoded
    @POST("v6/notice/delete")
    Call<Object> deleteNotice(@Field("phone") String phone,
                             @Query("timestamp") String timestamp,
                             @Query("signature") String signature,
                             @Query("cnonce") String cnonce,
                             @Query("access_token") String token);

    /**
     * Only the token is sent, with no signing values.
     */
    @GET("v202110/subscription/me")
    Call<BaseV2Model<SubsStatusModel>> getSubscriptionStatus(@Query("access_token") String token);

    /**
     * The request carries no signature; the three purchase values go in the form body and the
     * token in the query.
     */
    @FormUrlEncoded
    @POST("v2/subscription/add/android")
    Call<BaseV2Model<Object>> addGoogleSubscription(@Field("package_name") String packageName,
                                                   @Field("product_id") String productId,
                                                   @Field("purchase_token") String purchase_token,
                                                   @Query("access_token") String token);

    /**
     * The Java parameter named signature is sent as the subscription_id form field, not as a
     * request signature.
     */
    @FormUrlEncoded
    @POST("v202110/subscription/add/huawei")
    Call<BaseV2Model<Object>> addHuaweiSubscription(@Field("package_name") String packageName,
                                                   @Field("product_id") String productId,
                                                   @Field("purchase_token") String purchaseToken,
                                                   @Field("subscription_id") String signature,
                                                   @Query("access_token") String token);

    /**
     * An empty-body POST whose report_uuid and value both travel in the query string.
     */
    @POST("v202304/neuroowl/like")
    Call<Object> likeNeuroOwlReport(@Query("access_token") String accessToken,
                                   @Query("signature") String signature,
                                   @Query("timestamp") String timestamp,
                                   @Query("cnonce") String cnonce,
                                   @Query("report_uuid") String reportUuid,
                                   @Query("value") int value);

    /**
     * thread_id is a long form field, and the call returns an untyped Object.
     */
    @FormUrlEncoded
    @POST("v202203/comment/thread/delete")
    Call<Object> deleteCommentThread(@Field("thread_id") long thread_id,
                                    @Query("timestamp") String timestamp,
                                    @Query("signature") String signature,
                                    @Query("cnonce") String cnonce,
                                    @Query("access_token") String token);

    /**
     * This is the phone-keyed counterpart of getProfileCommentThreadList: comment_id plus phone
     * instead of profile_id.
     */
    @GET("v202203/comment/thread/list")
    Call<BaseV2Model<List<CommentModel>>> getCommentThreadList(
            @Query("comment_id") long comment_id,
            @Query("phone") String phone,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token
    );

    /**
     * The int code is sent as the cancel query parameter on an empty-body POST.
     */
    @POST("v202108/privacy/cancel")
    Call<BaseV2Model<Object>> cancelPrivacy(
            @Query("access_token") String token,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("cancel") int code
    );

    /**
     * No access token is sent. The gclid and utm_* values are optional in practice, since Retrofit
     * leaves out any that are null. The result is the auth model.
     */
    @GET("v202111/auth/get")
    Call<BaseV2Model<V6AuthModel>> getAuth(@Query("gclid") String gclid,
                                          @Query("lang") String lang,
                                          @Query("platform") String platform,
                                          @Query("utm_campaign") String utm_campaign,
                                          @Query("utm_content") String utm_content,
                                          @Query("utm_medium") String utm_medium,
                                          @Query("utm_source") String utm_source,
                                          @Query("utm_term") String utm_term,
                                          @Query("timestamp") String timestamp,
                                          @Query("signature") String signature,
                                          @Query("cnonce") String cnonce);

    /**
     * The parameters match getOutgoingCallInfo, and both return a PersonV11Model. Only the
     * incoming or outgoing path tells the two apart.
     */
    @GET("v202310/call/incoming")
    Call<BaseV2Model<PersonV11Model>> getIncomingCallInfo(@Query("phone") String phone,
                                  @Query("access_token") String token,
                                  @Query("locale") String locale,
                                  @Query("timestamp") String timestamp,
                                  @Query("signature") String signature,
                                  @Query("cnonce") String cnonce);

    /**
     * Outgoing variant; the phone travels as a query value, not in the path, so it is
     * query-encoded.
     */
    @GET("v202310/call/outgoing")
    Call<BaseV2Model<PersonV11Model>> getOutgoingCallInfo(@Query("phone") String phone,
                                  @Query("access_token") String token,
                                  @Query("locale") String locale,
                                  @Query("timestamp") String timestamp,
                                  @Query("signature") String signature,
                                  @Query("cnonce") String cnonce);

    /**
     * The path is v7, alongside addNotice. The phone and text go in the form body, and the new
     * comment comes back as a SentCommentModel.
     */
    @FormUrlEncoded
    @POST("v7/comment/add")
    Call<BaseV2Model<SentCommentModel>> addComment(@Field("phone") String phone,
                                                  @Field("text") String text,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("signature") String signature,
                                                  @Query("cnonce") String cnonce,
                                                  @Query("access_token") String token);

    /**
     * This is the phone-keyed version of getProfileComments, with the same pagination and order_by
     * parameters.
     */
    @GET("v202203/comment/list")
    Call<BaseV2Model<List<CommentModel>>> getCommentList(@Query("phone") String phone,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("limit_thread") int limit_thread,
                                                           @Query("order_by") String orderBy,
                                                           @Query("timestamp") String timestamp,
                                                           @Query("signature") String signature,
                                                           @Query("cnonce") String cnonce,
                                                           @Query("access_token") String token);

    /**
     * The order here is token, timestamp, cnonce, signature, with cnonce before signature. The
     * Java parameter secondName is sent as last_name, and name_hash is a long.
     */
    @FormUrlEncoded
    @POST("v202204/report/contact")
    Call<Object> reportContact(@Query("access_token") String accessToken,
                              @Query("timestamp") String timestamp,
                              @Query("cnonce") String cnonce,
                              @Query("signature") String signature,
                              @Field("first_name") String firstName,
                              @Field("last_name") String secondName,
                              @Field("phone") String phoneNumber,
                              @Field("name_hash") long hash,
                              @Field("report_text") String message
    );

    /**
     * The order and fields match reportContact, except that a long profile_id takes the place of
     * the phone string.
     */
    @FormUrlEncoded
    @POST("v202204/profile/report/contact")
    Call<Object> reportProfileContact(@Query("access_token") String accessToken,
                                     @Query("timestamp") String timestamp,
                                     @Query("cnonce") String cnonce,
                                     @Query("signature") String signature,
                                     @Field("first_name") String firstName,
                                     @Field("last_name") String secondName,
                                     @Field("profile_id") long profileId,
                                     @Field("name_hash") long hash,
                                     @Field("report_text") String message
    );

    /**
     * The scheme comes back as a HashMap keyed by string, with one PollQuestionModel per key. lang
     * picks nothing on the client, since it is only passed through.
     */
    @GET("v9/poll/scheme")
    Call<BaseV2Model<HashMap<String, PollQuestionModel>>> getPollScheme(@Query("timestamp") String timestamp,
                                                                       @Query("signature") String signature,
                                                                       @Query("cnonce") String cnonce,
                                                                       @Query("lang") String lang,
                                                                       @Query("access_token") String token);

    /**
     * The field layout matches addProfilePoll, with phone in place of profile_id; value is a long
     * form field.
     */
    @FormUrlEncoded
    @POST("v9/poll/add")
    Call<BaseV2Model<Object>> addPoll(@Query("timestamp") String timestamp,
                                     @Query("signature") String signature,
                                     @Query("cnonce") String cnonce,
                                     @Field("phone") String phone,
                                     @Field("view") String view,
                                     @Field("step") String step,
                                     @Field("type") String type,
                                     @Field("value") long value,
                                     @Query("access_token") String token);

    /**
     * One signed GET carries platform, lang and version together and returns the whole
     * InitialDataModel.
     */
    @GET("v202305/main/load")
    Call<BaseV2Model<InitialDataModel>> loadMainData(@Query("platform") String platform,
                                                    @Query("timestamp") String timestamp,
                                                    @Query("signature") String signature,
                                                    @Query("cnonce") String cnonce,
                                                    @Query("lang") String lang,
                                                    @Query("version") String version,
                                                    @Query("access_token") String token);

    /**
     * reply_to is the long id of the comment being answered. The new thread entry comes back as a
     * SentCommentModel.
     */
    @FormUrlEncoded
    @POST("v13/comment/thread/add")
    Call<BaseV2Model<SentCommentModel>> addCommentThread(@Field("reply_to") long reply_to,
                                                        @Field("text") String text,
                                                        @Query("timestamp") String timestamp,
                                                        @Query("signature") String signature,
                                                        @Query("cnonce") String cnonce,
                                                        @Query("access_token") String token);

    /**
     * thread_id and the new text go in the form body, and the response is untyped.
     */
    @FormUrlEncoded
    @POST("v13/comment/thread/edit")
    Call<Object> editCommentThread(@Field("thread_id") long thread_id,
                                  @Field("text") String text,
                                  @Query("timestamp") String timestamp,
                                  @Query("signature") String signature,
                                  @Query("cnonce") String cnonce,
                                  @Query("access_token") String token);

    /**
     * Both parts, including the String report text, pass through the request-body converter. The
     * request carries no signature.
     */
    @Multipart
    @POST("v6/report/comment")
    Call<Object> reportComment(@Part("comment_id") long commentId,
                              @Part("report_text") String reportText,
                              @Query("access_token") String accessToken);

    /**
     * Only offset and limit are sent, with no phone or profile filter, because the server selects
     * the caller's own comments from the token.
     */
    @GET("v7/comment/list/my")
    Call<BaseV2Model<List<CommentModel>>> getMyComments(@Query("offset") int offset,
                                                           @Query("limit") int limit,
                                                           @Query("timestamp") String timestamp,
                                                           @Query("signature") String signature,
                                                           @Query("cnonce") String cnonce,
                                                           @Query("access_token") String token);

    /**
     * No access token is sent; only the phone goes in the form along with the signing values.
     */
    @FormUrlEncoded
    @POST("v6/auth/agreement")
    Call<BaseV2Model<Object>> acceptAgreement(@Field("phone") String phone,
                                             @Query("timestamp") String timestamp,
                                             @Query("signature") String signature,
                                             @Query("cnonce") String cnonce);

    /**
     * The precheck posts code and phone as form fields. checkAuth sends its code in the query
     * string.
     */
    @FormUrlEncoded
    @POST("v6/auth/precheck")
    Call<BaseV2Model<Object>> precheckAuth(@Field("code") String code,
                                          @Field("phone") String phone,
                                          @Query("timestamp") String timestamp,
                                          @Query("signature") String signature,
                                          @Query("cnonce") String cnonce);

    /**
     * A GET carrying only code and the signing values, returning V6AuthCheckModel.
     */
    @GET("v6/auth/check")
    Call<BaseV2Model<V6AuthCheckModel>> checkAuth(@Query("code") String code,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("signature") String signature,
                                                 @Query("cnonce") String cnonce);

    /**
     * Each data category is its own String form field. Retrofit drops the null ones, so the caller
     * can send just the categories it sets. The request carries no signature.
     */
    @FormUrlEncoded
    @POST("v4/privacy/delete_data")
    Call<Object> deletePrivacyData(@Field("emotags") String emotags,
                                  @Field("comments") String comments,
                                  @Field("notes") String notes,
                                  @Field("bans") String bans,
                                  @Field("storage") String storage,
                                  @Field("neuroanalysis") String neuroanalysis,
                                  @Query("access_token") String accessToken);

    /**
     * An empty-body POST carrying only the auth and signing values in the query.
     */
    @POST("v202208/main/history/delete-all")
    Call<Object> deleteAllHistory(@Query("access_token") String token,
                                    @Query("signature") String signature,
                                    @Query("timestamp") String timestamp,
                                    @Query("cnonce") String cnonce);

    /**
     * An entry is identified by phoneNumber together with a long date, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("v202203/main/history/delete")
    Call<Object> deleteHistoryEntry(@Query("access_token") String accessToken,
                                   @Query("signature") String signature,
                                   @Query("timestamp") String timestamp,
                                   @Query("cnonce") String cnonce,
                                   @Field("phoneNumber") String phoneNumber,
                                   @Field("date") long date);

    /**
     * Only auth and signing values are sent, so the call has no pagination parameters.
     */
    @GET("v202203/main/history")
    Call<BaseV2Model<List<HistoryModel>>> loadHistory(@Query("access_token") String accessToken,
                                                     @Query("signature") String signature,
                                                     @Query("timestamp") String timestamp,
                                                     @Query("cnonce") String cnonce);

    /**
     * number is sent in the query of an empty-body POST. The new report comes back as a
     * NeuroOwlReportItem.
     */
    @POST("v202304/neuroowl/generate-new")
    Call<BaseV2Model<NeuroOwlReportItem>> generateNeuroOwlReport(@Query("access_token") String token,
                                                                @Query("signature") String signature,
                                                                @Query("timestamp") String timestamp,
                                                                @Query("cnonce") String cnonce,
                                                                @Query("number") String number);

    /**
     * The path is v202309, unlike the v202304 like and generate calls. The report is chosen by
     * report_uuid.
     */
    @POST("v202309/neuroowl/delete")
    Call<BaseV2Model<NeuroOwlReportItem>> deleteNeuroOwlReport(@Query("access_token") String token,
                                                              @Query("signature") String signature,
                                                              @Query("timestamp") String timestamp,
                                                              @Query("cnonce") String cnonce,
                                                              @Query("report_uuid") String reportUuid);

    /**
     * An empty-body POST with only the token, unsigned like the upload calls.
     */
    @POST("v16/storage/avatar/delete")
    Call<BaseV2Model<Object>> deleteAvatar(@Query("access_token") String accessToken);

    @Multipart
    @POST("v3/storage/upload/avatar")
    Call<Object> uploadAvatar(@Part MultipartBody.Part file,
                                    @Query("access_token") String accessToken);

    /**
     * The shape matches uploadAvatar; only the path selects which image slot the upload targets.
     */
    @Multipart
    @POST("v3/storage/upload/branding")
    Call<Object> uploadBranding(@Part MultipartBody.Part file,
                               @Query("access_token") String accessToken);

    /**
     * A boolean form field. Retrofit converts it to its string form, "true" or "false", unless a
     * converter factory supplies a string converter.
     */
    @FormUrlEncoded
    @POST("v2/param/antispy")
    Call<BaseV2Model<Object>> setAntispy(@Field("value") boolean value,
                                        @Query("access_token") String accessToken);

    /**
     * The order here is timestamp, cnonce, signature. Every value is in the query string of an
     * empty-body POST, and no token is sent.
     */
    @POST("v12/auth/sms/send")
    Call<BaseV2Model<Object>> sendSmsCode(
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("signature") String signature,
            @Query("code") String code,
            @Query("phone") String phone);

    /**
     * This is the sendSmsCode parameter list plus digit_code, all in the query string.
     */
    @POST("v12/auth/sms/confirm")
    Call<BaseV2Model<Object>> confirmSmsCode(
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("signature") String signature,
            @Query("code") String code,
            @Query("phone") String phone,
            @Query("digit_code") String digitCode);

    /**
     * The number goes in a form field, with the token as the only auth.
     */
    @FormUrlEncoded
    @POST("v3/phonetype/remove")
    Call<Object> removePhoneType(@Field("phoneNumber") String phoneNumber,
                                @Query("access_token") String accessToken);

    /**
     * The type string is passed through as given, so the client enforces no fixed set of values.
     */
    @FormUrlEncoded
    @POST("v3/phonetype/add")
    Call<Object> addPhoneType(@Field("phoneNumber") String phoneNumber,
                             @Field("type") String type,
                             @Query("access_token") String accessToken);

    /**
     * Both names are form fields, and a null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("v5/profiles/me/edit")
    Call<Object> editProfile(
            @Field("first_name") String firstName,
            @Field("last_name") String lastName,
            @Query("access_token") String accessToken);

    /**
     * Contacts are looked up by phone. getProfileContacts is the profile_id counterpart.
     */
    @GET("v202204/contacts/list")
    Call<BaseV2Model<ContactsModel>> getContacts(
            @Query("phone") String phone,
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce);

    /**
     * The parameters match getContacts, with the long profile_id in place of phone.
     */
    @GET("v202204/profile/contacts/list")
    Call<BaseV2Model<ContactsModel>> getProfileContacts(
            @Query("profile_id") long profile_id,
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce
    );

    /**
     * Signed GET with no version argument. The version data comes back as a VersionToUpdateModel.
     */
    @GET("v202206/apk/version")
    Call<BaseV2Model<VersionToUpdateModel>> getApkVersion(
            @Query("access_token") String accessToken,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce
    );

    @GET("v202206/apk/get")
    @Streaming
    Call<ResponseBody> downloadApk(@Query("access_token") String accessToken,
                                  @Query("signature") String signature,
                                  @Query("timestamp") String timestamp,
                                  @Query("cnonce") String cnonce);

    /**
     * The response type is the nested FOFModel.MyAllRequests class inside the envelope.
     */
    @GET("v10/fof/request/list")
    Call<BaseV2Model<FOFModel.MyAllRequests>> getFofRequests(
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce
    );

    /**
     * The order here is token, timestamp, cnonce, signature. The target is a long profile id sent
     * as a form field.
     */
    @FormUrlEncoded
    @POST("v10/fof/request/send")
    Call<BaseV2Model<Object>> sendFofRequest(
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("signature") String signature,
            @Field("target_profile_id") long profile_id
    );

    /**
     * request_id is an int here, not a long. Confirm and reject differ only in their paths.
     */
    @FormUrlEncoded
    @POST("v10/fof/request/confirm")
    Call<BaseV2Model<Object>> confirmFofRequest(
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("signature") String signature,
            @Field("request_id") int request_id);

    /**
     * The parameters are identical to confirmFofRequest, so calling the wrong one of the pair
     * compiles.
     */
    @FormUrlEncoded
    @POST("v10/fof/request/reject")
    Call<BaseV2Model<Object>> rejectFofRequest(
            @Query("access_token") String accessToken,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce,
            @Query("signature") String signature,
            @Field("request_id") int request_id);

    /**
     * A GET on the same path that setPushSettings POSTs to.
     */
    @GET("v8/push/settings")
    Call<BaseV2Model<PushSettingsModel>> getPushSettings(
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("cnonce") String cnonce,
            @Query("access_token") String token);

    /**
     * Eight positional int flags; because they are all ints, a swapped pair compiles and changes
     * the wrong setting. Each is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("v8/push/settings")
    Call<BaseV2Model<Object>> setPushSettings(@Field("notify_call_blocking") int notify_call_blocking,
                                             @Field("notify_comment") int notify_comment,
                                             @Field("notify_contact") int notify_contact,
                                             @Field("notify_fof") int notify_fof,
                                             @Field("notify_index") int notify_index,
                                             @Field("notify_sms_protect") int notify_sms_protect,
                                             @Field("notify_you_was_checked") int notify_you_was_checked,
                                             @Field("notify_comment_subscription") int notifyCommentSubscription,
                                             @Query("timestamp") String timestamp,
                                             @Query("signature") String signature,
                                             @Query("cnonce") String cnonce,
                                             @Query("access_token") String token);

    /**
     * An empty-body POST with only the token, the branding counterpart of deleteAvatar.
     */
    @POST("v16/storage/branding/delete")
    Call<BaseV2Model<Object>> deleteBranding(@Query("access_token") String accessToken);

    /**
     * The response is a bare Boolean with no envelope. Unboxing a null body throws a
     * NullPointerException.
     */
    @FormUrlEncoded
    @POST("v2/ban/add")
    Call<Boolean> addBan(@Field("phoneNumber") String phoneNumber,
                        @Query("access_token") String accessToken);

    /**
     * The shape matches addBan, and it also returns a bare Boolean.
     */
    @FormUrlEncoded
    @POST("v2/ban/delete")
    Call<Boolean> deleteBan(@Field("phoneNumber") String phoneNumber,
                           @Query("access_token") String accessToken);

    /**
     * The payload is a boxed Integer, so a missing value is null and must be checked before it is
     * unboxed to int.
     */
    @GET("v202112/params/profile_going/get")
    Call<BaseV2Model<Integer>> getProfileGoing(@Query("access_token") String accessToken,
                                              @Query("timestamp") String timestamp,
                                              @Query("signature") String signature,
                                              @Query("cnonce") String cnonce);

    /**
     * Signed GET with no other arguments. The token comes back inside a WebviewTokenModel.
     */
    @GET("v202207/web/make/token")
    Call<BaseV2Model<WebviewTokenModel>> createWebviewToken(
            @Query("access_token") String accessToken,
            @Query("signature") String signature,
            @Query("timestamp") String timestamp,
            @Query("cnonce") String cnonce);

}
