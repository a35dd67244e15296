package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.RemoteApi;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.ContactsModel;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.QuestResultModel;
import com.torvevex.android.api.models.SentCommentModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Drives the stand-in server through the app's own RemoteApi (Retrofit + Gson, as ApiClient builds
 * it). Each signature string is written out as SignedUrlBuilder writes it for that endpoint.
 */
public class ApiServerTest {

    private static final String HOST = "127.0.0.1";
    private static final String NONCE = "nonceAbc123";

    private ApiServer server;
    private RemoteApi api;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        api = new Retrofit.Builder()
                .baseUrl(server.baseUrl() + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RemoteApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String ts() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** TextHelper.sha256Hex over the SignedUrlBuilder string with the salt appended. */
    private static String sign(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((s + "YOUR_SIGNING_SALT").getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20");
    }

    /** Registers a phone through auth/get, sms send, sms confirm and check; returns the check data. */
    private V6AuthCheckModel register(String phone) throws Exception {
        String t = ts();
        Response<BaseV2Model<V6AuthModel>> auth = api.getAuth("", "en", "device-1", "", "", "", "", "", t,
                sign("GET" + HOST + "/api/v202111/auth/getcnonce=" + NONCE + "&gclid=&lang=en&platform=device-1&timestamp=" + t
                        + "&utm_campaign=&utm_content=&utm_medium=&utm_source=&utm_term="), NONCE).execute();
        assertTrue(auth.isSuccessful());
        String code = auth.body().getData().getCode();
        assertTrue(auth.body().getData().getAuth().isSms());

        Response<BaseV2Model<Object>> pre = api.precheckAuth("app-id", phone, t,
                sign("POST" + HOST + "/api/v6/auth/precheckcnonce=" + NONCE + "&code=app-id&phone=" + phone + "&timestamp=" + t), NONCE).execute();
        assertEquals(0, pre.body().getStatus_code());

        Response<BaseV2Model<Object>> send = api.sendSmsCode(t, NONCE,
                sign("POST" + HOST + "/api/v12/auth/sms/sendcnonce=" + NONCE + "&code=" + code + "&phone=" + phone + "&timestamp=" + t), code, phone).execute();
        assertNull(send.errorBody());
        String digits = server.smsCode(phone);
        assertNotNull(digits);

        String wrong = digits.equals("0000") ? "1111" : "0000";
        Response<BaseV2Model<Object>> bad = api.confirmSmsCode(t, NONCE,
                sign("POST" + HOST + "/api/v12/auth/sms/confirmcnonce=" + NONCE + "&code=" + code + "&digit_code=" + wrong + "&phone=" + phone + "&timestamp=" + t),
                code, phone, wrong).execute();
        assertEquals(400, bad.code());
        assertTrue(bad.errorBody().string().startsWith("{\"status_code\":10022"));

        Response<BaseV2Model<Object>> ok = api.confirmSmsCode(t, NONCE,
                sign("POST" + HOST + "/api/v12/auth/sms/confirmcnonce=" + NONCE + "&code=" + code + "&digit_code=" + digits + "&phone=" + phone + "&timestamp=" + t),
                code, phone, digits).execute();
        assertNull(ok.errorBody());

        Response<BaseV2Model<Object>> agree = api.acceptAgreement(phone, t,
                sign("POST" + HOST + "/api/v6/auth/agreementcnonce=" + NONCE + "&phone=" + phone + "&timestamp=" + t), NONCE).execute();
        assertNull(agree.errorBody());

        Response<BaseV2Model<V6AuthCheckModel>> check = api.checkAuth(code, t,
                sign("GET" + HOST + "/api/v6/auth/checkcnonce=" + NONCE + "&code=" + code + "&timestamp=" + t), NONCE).execute();
        V6AuthCheckModel m = check.body().getData();
        assertTrue(m.isStatus());
        assertTrue(m.isUserAgreement());
        assertTrue(m.getProfileId() > 0);
        assertFalse(m.getAccessToken().isEmpty());
        return m;
    }

    private int balance(String token) throws Exception {
        String t = ts();
        Response<BaseV2Model<NumcyBalanceModel>> r = api.getNumcyBalance(t,
                sign("GET" + HOST + "/api/v6/numcy/balanceaccess_token=" + token + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE, token).execute();
        return r.body().getData().getBalance();
    }

    private PersonV11Model search(String token, String phone, int paid) throws Exception {
        String t = ts();
        Response<BaseV2Model<PersonV11Model>> r = api.searchByPhone(phone, token, "en", t,
                sign("GET" + HOST + "/api/v202310/search/" + phone + "access_token=" + token + "&cnonce=" + NONCE + "&locale=en&order_by=interesting&paidSearch=" + paid
                        + "&source=UNKNOWN&timestamp=" + t), NONCE, paid, "interesting", "UNKNOWN").execute();
        assertNull(r.errorBody());
        return r.body().getData();
    }

    @Test
    public void registrationGivesTokenAndMainLoad() throws Exception {
        V6AuthCheckModel user = register("+79990001122");
        assertTrue(user.isNewUser());
        String tok = user.getAccessToken();
        String t = ts();
        Response<BaseV2Model<InitialDataModel>> main = api.loadMainData("device-1", t,
                sign("GET" + HOST + "/api/v202305/main/loadaccess_token=" + tok + "&cnonce=" + NONCE + "&lang=en&platform=device-1&timestamp=" + t + "&version=72202"),
                NONCE, "en", "72202", tok).execute();
        InitialDataModel d = main.body().getData();
        assertEquals(30, d.getLeftRequests());
        assertNotNull(d.getDailyQuest());
        assertEquals(0, balance(tok));
        // a second login of the same number is not a new user and gets a fresh token
        V6AuthCheckModel again = register("+79990001122");
        assertFalse(again.isNewUser());
        assertEquals(user.getProfileId(), again.getProfileId());
    }

    @Test
    public void badSignatureAndBadTokenAreRefused() throws Exception {
        String tok = register("+79990001123").getAccessToken();
        String t = ts();
        Response<BaseV2Model<NumcyBalanceModel>> badSig = api.getNumcyBalance(t,
                sign("GET" + HOST + "/api/v6/numcy/balanceaccess_token=" + tok + "&cnonce=other&timestamp=" + t), NONCE, tok).execute();
        assertEquals(400, badSig.code());
        assertTrue(badSig.errorBody().string().startsWith("{\"status_code\":10000"));

        Response<BaseV2Model<NumcyBalanceModel>> badTok = api.getNumcyBalance(t,
                sign("GET" + HOST + "/api/v6/numcy/balanceaccess_token=nope&cnonce=" + NONCE + "&timestamp=" + t), NONCE, "nope").execute();
        assertEquals(403, badTok.code());

        Response<ArrayList<String>> unsigned = api.getBanList("nope").execute();
        assertEquals(403, unsigned.code());
    }

    @Test
    public void lookupUsesContactNamesAndHistory() throws Exception {
        String a = register("+79990000001").getAccessToken();
        String b = register("+79990000002").getAccessToken();
        LocalContactModel c = new LocalContactModel("Ann", "Smith");
        c.addPhone("+79995550000");
        assertNull(api.syncLocalContacts(Collections.singletonList(c), a).execute().errorBody());

        PersonV11Model p = search(b, "+79995550000", 0);
        assertEquals("Ann", p.getProfile().getFirstName());
        assertEquals(29, p.getCommon().getLeftRequests());
        assertFalse(p.getPaidAlert().isShow());

        String t = ts();
        Response<BaseV2Model<ContactsModel>> names = api.getContacts("+79995550000", b, t,
                sign("GET" + HOST + "/api/v202204/contacts/listaccess_token=" + b + "&cnonce=" + NONCE + "&phone=+79995550000&timestamp=" + t), NONCE).execute();
        assertEquals(1, names.body().getData().contacts.length);
        assertEquals("Smith", names.body().getData().contacts[0].getLastName());

        Response<BaseV2Model<List<HistoryModel>>> history = api.loadHistory(b,
                sign("GET" + HOST + "/api/v202203/main/historyaccess_token=" + b + "&cnonce=" + NONCE + "&timestamp=" + t), t, NONCE).execute();
        assertEquals(1, history.body().getData().size());
        assertEquals("Ann", history.body().getData().get(0).getDisplayedFirstName());
    }

    @Test
    public void commentsThreadsLikesEdits() throws Exception {
        String a = register("+79990000011").getAccessToken();
        String b = register("+79990000012").getAccessToken();
        String phone = "+79995551111";
        String text = "Calls at night, a bank + insurance";
        String t = ts();
        Response<BaseV2Model<SentCommentModel>> add = api.addComment(phone, text, t,
                sign("POST" + HOST + "/api/v7/comment/addaccess_token=" + a + "&cnonce=" + NONCE + "&phone=" + phone + "&text=" + enc(text) + "&timestamp=" + t), NONCE, a).execute();
        long id = add.body().getData().id;

        Response<BaseV2Model<SentCommentModel>> reply = api.addCommentThread(id, "agree", t,
                sign("POST" + HOST + "/api/v13/comment/thread/addaccess_token=" + b + "&cnonce=" + NONCE + "&reply_to=" + id + "&text=agree&timestamp=" + t), NONCE, b).execute();
        long replyId = reply.body().getData().id;

        Response<BaseV2Model<Object>> like = api.likeComment(b,
                sign("POST" + HOST + "/api/v11/comment/likeaccess_token=" + b + "&action_type=add&cnonce=" + NONCE + "&comment_id=" + id
                        + "&comment_up_count=0&like_type=like&timestamp=" + t), t, NONCE, id, "add", "like", 0).execute();
        assertNull(like.errorBody());

        // only the author may edit
        Response<Object> foreignEdit = api.editCommentThread(id, "x", t,
                sign("POST" + HOST + "/api/v13/comment/thread/editaccess_token=" + b + "&cnonce=" + NONCE + "&text=x&thread_id=" + id + "&timestamp=" + t), NONCE, b).execute();
        assertEquals(403, foreignEdit.code());
        Response<Object> edit = api.editProfileComment(id, "edited text", t,
                sign("POST" + HOST + "/api/v202108/profile/comment/editaccess_token=" + a + "&cnonce=" + NONCE + "&comment_id=" + id + "&text=edited%20text&timestamp=" + t), NONCE, a).execute();
        assertNull(edit.errorBody());

        Response<BaseV2Model<List<CommentModel>>> list = api.getCommentList(phone, 0, 15, 3, "date", t,
                sign("GET" + HOST + "/api/v202203/comment/listaccess_token=" + b + "&cnonce=" + NONCE + "&limit=15&limit_thread=3&offset=0&order_by=date&phone=" + phone + "&timestamp=" + t),
                NONCE, b).execute();
        CommentModel c = list.body().getData().get(0);
        assertEquals("edited text", c.getText());
        assertEquals(1, c.getLikes());
        assertTrue(c.getHasLike());
        assertEquals(1, c.getThreadCount());
        assertEquals(replyId, c.getThread().get(0).getId());

        Response<Object> del = api.deleteCommentThread(replyId, t,
                sign("POST" + HOST + "/api/v202203/comment/thread/deleteaccess_token=" + b + "&cnonce=" + NONCE + "&thread_id=" + replyId + "&timestamp=" + t), NONCE, b).execute();
        assertNull(del.errorBody());
    }

    @Test
    public void notesBansPollsAndPushSettings() throws Exception {
        String a = register("+79990000021").getAccessToken();
        String phone = "+79995552222";
        String t = ts();
        api.addNotice(phone, "my plumber", t,
                sign("POST" + HOST + "/api/v7/notice/addaccess_token=" + a + "&cnonce=" + NONCE + "&phone=" + phone + "&text=my%20plumber&timestamp=" + t), NONCE, a).execute();
        api.editNotice(phone, "the plumber", t,
                sign("POST" + HOST + "/api/v6/notice/editaccess_token=" + a + "&cnonce=" + NONCE + "&phone=" + phone + "&text=the%20plumber&timestamp=" + t), NONCE, a).execute();
        Response<BaseV2Model<List<NoteModel>>> notes = api.getNoticeList(a,
                sign("GET" + HOST + "/api/v202110/notice/listaccess_token=" + a + "&cnonce=" + NONCE + "&limit=20&offset=0&timestamp=" + t), t, NONCE, 20, 0).execute();
        assertEquals("the plumber", notes.body().getData().get(0).getText());

        assertTrue(api.addBan(phone, a).execute().body());
        assertEquals(Collections.singletonList("79995552222"), api.getBanList(a).execute().body());
        assertTrue(api.deleteBan(phone, a).execute().body());
        assertTrue(api.getBanList(a).execute().body().isEmpty());

        Response<BaseV2Model<Object>> poll = api.addPoll(t,
                sign("POST" + HOST + "/api/v9/poll/addaccess_token=" + a + "&cnonce=" + NONCE + "&phone=" + phone + "&step=1&timestamp=" + t + "&type=CALLER_TYPE&value=3&view=on_call"),
                NONCE, phone, "on_call", "1", "CALLER_TYPE", 3, a).execute();
        assertNull(poll.errorBody());
        assertEquals(3, search(a, phone, 0).getTagsTop().getCallerType().getId());

        api.setPushSettings(1, 0, 1, 1, 1, 1, 1, 0, t,
                sign("POST" + HOST + "/api/v8/push/settingsaccess_token=" + a + "&cnonce=" + NONCE + "&notify_call_blocking=1&notify_comment=0&notify_comment_subscription=0"
                        + "&notify_contact=1&notify_fof=1&notify_index=1&notify_sms_protect=1&notify_you_was_checked=1&timestamp=" + t), NONCE, a).execute();
        Response<BaseV2Model<PushSettingsModel>> push = api.getPushSettings(t,
                sign("GET" + HOST + "/api/v8/push/settingsaccess_token=" + a + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE, a).execute();
        assertFalse(push.body().getData().notifyComment);
        assertTrue(push.body().getData().notifyFOF);
    }

    @Test
    public void friendsOfFriendsNeedNumcy() throws Exception {
        String a = register("+79990000031").getAccessToken();
        V6AuthCheckModel b = register("+79990000032");
        String t = ts();
        Response<BaseV2Model<Object>> send = api.sendFofRequest(a, t, NONCE,
                sign("POST" + HOST + "/api/v10/fof/request/sendaccess_token=" + a + "&cnonce=" + NONCE + "&target_profile_id=" + b.getProfileId() + "&timestamp=" + t),
                b.getProfileId()).execute();
        assertEquals(402, send.code());
        assertTrue(send.errorBody().string().contains("no_balance"));

        Response<BaseV2Model<FOFModel.MyAllRequests>> list = api.getFofRequests(b.getAccessToken(), t,
                sign("GET" + HOST + "/api/v10/fof/request/listaccess_token=" + b.getAccessToken() + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE).execute();
        assertEquals(0, list.body().getData().getAllRequestsCount());
    }

    @Test
    public void neuroOwlFirstReportFreeThenPaid() throws Exception {
        String a = register("+79990000041").getAccessToken();
        String t = ts();
        Response<BaseV2Model<NeuroOwlReportItem>> r1 = api.generateNeuroOwlReport(a,
                sign("POST" + HOST + "/api/v202304/neuroowl/generate-newaccess_token=" + a + "&cnonce=" + NONCE + "&number=79995553333&timestamp=" + t), t, NONCE, "79995553333").execute();
        NeuroOwlReportItem item = r1.body().getData();
        assertTrue(item.getAnswer().contains("79995553333"));
        Response<BaseV2Model<NeuroOwlReportItem>> r2 = api.generateNeuroOwlReport(a,
                sign("POST" + HOST + "/api/v202304/neuroowl/generate-newaccess_token=" + a + "&cnonce=" + NONCE + "&number=79995553333&timestamp=" + t), t, NONCE, "79995553333").execute();
        assertEquals(402, r2.code());
        assertTrue(r2.errorBody().string().startsWith("{\"status_code\":10024"));
        Response<Object> like = api.likeNeuroOwlReport(a,
                sign("POST" + HOST + "/api/v202304/neuroowl/likeaccess_token=" + a + "&cnonce=" + NONCE + "&report_uuid=" + item.getId() + "&timestamp=" + t + "&value=1"),
                t, NONCE, item.getId(), 1).execute();
        assertNull(like.errorBody());
    }

    @Test
    public void numcyComesOnlyFromTheDailyQuest() throws Exception {
        V6AuthCheckModel owner = register("+79990000051");
        String a = owner.getAccessToken();
        String b = register("+79990000052").getAccessToken();
        String t = ts();
        // nothing is granted by purchases
        Response<BaseV2Model<Object>> sub = api.addGoogleSubscription("pkg", "pro", "token", a).execute();
        assertEquals(402, sub.code());

        // b comments on a's number; a cannot hide it with no Numcy
        Response<BaseV2Model<SentCommentModel>> add = api.addProfileComment(owner.getProfileId(), "spam", t,
                sign("POST" + HOST + "/api/v202108/profile/comment/addaccess_token=" + b + "&cnonce=" + NONCE + "&profile_id=" + owner.getProfileId() + "&text=spam&timestamp=" + t),
                NONCE, b).execute();
        long commentId = add.body().getData().id;
        Response<BaseV2Model<NumcyBalanceModel>> hide = api.addNumcyComment(commentId, t,
                sign("POST" + HOST + "/api/v6/numcy/subscription/comment/addaccess_token=" + a + "&cnonce=" + NONCE + "&comment_id=" + commentId + "&timestamp=" + t), NONCE, a).execute();
        assertEquals(402, hide.code());

        // play today's quest: pick every egg until the game ends
        Response<BaseV2Model<InitialDataModel>> main = api.loadMainData("d", t,
                sign("GET" + HOST + "/api/v202305/main/loadaccess_token=" + a + "&cnonce=" + NONCE + "&lang=en&platform=d&timestamp=" + t + "&version=72202"),
                NONCE, "en", "72202", a).execute();
        long questId = main.body().getData().getDailyQuest().getId();
        int won = 0;
        int pick = 1;
        for (int item = 1; item <= 3; item++) {
            Response<BaseV2Model<QuestResultModel>> res = api.submitDailyQuestResult(questId, item, pick, t,
                    sign("POST" + HOST + "/api/v6/dailyquest/resultaccess_token=" + a + "&cnonce=" + NONCE + "&daily_quest_id=" + questId + "&opened_item=" + item
                            + "&result_number=" + pick + "&timestamp=" + t), NONCE, a).execute();
            if (!res.isSuccessful()) break;
            won += res.body().getData().getAddedBalance();
            pick++;
        }
        Response<BaseV2Model<HashMap<String, Integer>>> fin = api.getDailyQuestFinalResult(questId, t,
                sign("GET" + HOST + "/api/v6/dailyquest/result/finalaccess_token=" + a + "&cnonce=" + NONCE + "&daily_quest_id=" + questId + "&timestamp=" + t), NONCE, a).execute();
        assertNull(fin.errorBody());
        assertEquals(won, balance(a));
        if (won >= State.HIDE_COMMENT_PRICE) {
            Response<BaseV2Model<NumcyBalanceModel>> hidden = api.addNumcyComment(commentId, t,
                    sign("POST" + HOST + "/api/v6/numcy/subscription/comment/addaccess_token=" + a + "&cnonce=" + NONCE + "&comment_id=" + commentId + "&timestamp=" + t), NONCE, a).execute();
            assertEquals(won - State.HIDE_COMMENT_PRICE, hidden.body().getData().getBalance());
        }
        // the quest cannot be replayed
        Response<BaseV2Model<QuestResultModel>> again = api.submitDailyQuestResult(questId, 1, 1, t,
                sign("POST" + HOST + "/api/v6/dailyquest/resultaccess_token=" + a + "&cnonce=" + NONCE + "&daily_quest_id=" + questId + "&opened_item=1&result_number=1&timestamp=" + t),
                NONCE, a).execute();
        assertEquals(409, again.code());
    }

    @Test
    public void lookupsBeyondTheFreeOnesAreLite() throws Exception {
        String a = register("+79990000061").getAccessToken();
        for (int i = 0; i < State.FREE_LOOKUPS; i++) {
            assertFalse(search(a, "+7999666" + String.format("%04d", i), 0).getPaidAlert().isShow());
        }
        PersonV11Model lite = search(a, "+79997777777", 0);
        assertTrue(lite.getPaidAlert().isShow());
        assertEquals(0, lite.getCommon().getLeftRequests());
        // paying needs Numcy the user does not have
        String t = ts();
        Response<BaseV2Model<PersonV11Model>> paid = api.searchByPhone("+79997777777", a, "en", t,
                sign("GET" + HOST + "/api/v202310/search/+79997777777access_token=" + a + "&cnonce=" + NONCE + "&locale=en&order_by=interesting&paidSearch=1&source=UNKNOWN&timestamp=" + t),
                NONCE, 1, "interesting", "UNKNOWN").execute();
        assertEquals(402, paid.code());
    }

    /** Test-only seeding: puts Numcy on a user's account as if a quest had been won. */
    private void seedBalance(String token, int amount) {
        synchronized (server.state) {
            server.state.usersByToken.get(token).balance = amount;
        }
    }

    @Test
    public void friendsOfFriendsRequestConfirmed() throws Exception {
        String a = register("+79990000071").getAccessToken();
        V6AuthCheckModel b = register("+79990000072");
        seedBalance(a, State.FOF_PRICE);
        String t = ts();
        Response<BaseV2Model<Object>> send = api.sendFofRequest(a, t, NONCE,
                sign("POST" + HOST + "/api/v10/fof/request/sendaccess_token=" + a + "&cnonce=" + NONCE + "&target_profile_id=" + b.getProfileId() + "&timestamp=" + t),
                b.getProfileId()).execute();
        assertNull(send.errorBody());
        assertEquals(0, balance(a));

        String bt = b.getAccessToken();
        Response<BaseV2Model<FOFModel.MyAllRequests>> list = api.getFofRequests(bt, t,
                sign("GET" + HOST + "/api/v10/fof/request/listaccess_token=" + bt + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE).execute();
        List<FOFModel.MyRequest> incoming = list.body().getData().getIncoming();
        assertEquals(1, incoming.size());
        int requestId = incoming.get(0).getId();

        Response<BaseV2Model<PersonV11Model>> me = api.getMyProfile(bt, "en", t,
                sign("GET" + HOST + "/api/v202304/profiles/meaccess_token=" + bt + "&cnonce=" + NONCE + "&locale=en&order_by=interesting&timestamp=" + t), NONCE, "interesting").execute();
        assertEquals(1, me.body().getData().getFofModel().getMyIncomingRequests().size());

        Response<BaseV2Model<Object>> confirm = api.confirmFofRequest(bt, t, NONCE,
                sign("POST" + HOST + "/api/v10/fof/request/confirmaccess_token=" + bt + "&cnonce=" + NONCE + "&request_id=" + requestId + "&timestamp=" + t), requestId).execute();
        assertNull(confirm.errorBody());
        Response<BaseV2Model<FOFModel.MyAllRequests>> after = api.getFofRequests(a, t,
                sign("GET" + HOST + "/api/v10/fof/request/listaccess_token=" + a + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE).execute();
        assertEquals(1, after.body().getData().getConfirmed().size());
        assertEquals(0, after.body().getData().getAllRequestsCount());
    }

    @Test
    public void hiddenCommentSpendsNumcyAndHidesTheText() throws Exception {
        V6AuthCheckModel owner = register("+79990000081");
        String a = owner.getAccessToken();
        String b = register("+79990000082").getAccessToken();
        String t = ts();
        long id = api.addProfileComment(owner.getProfileId(), "rude", t,
                sign("POST" + HOST + "/api/v202108/profile/comment/addaccess_token=" + b + "&cnonce=" + NONCE + "&profile_id=" + owner.getProfileId() + "&text=rude&timestamp=" + t),
                NONCE, b).execute().body().getData().id;
        seedBalance(a, 100);
        Response<BaseV2Model<NumcyBalanceModel>> hide = api.addNumcyComment(id, t,
                sign("POST" + HOST + "/api/v6/numcy/subscription/comment/addaccess_token=" + a + "&cnonce=" + NONCE + "&comment_id=" + id + "&timestamp=" + t), NONCE, a).execute();
        assertEquals(100 - State.HIDE_COMMENT_PRICE, hide.body().getData().getBalance());

        Response<BaseV2Model<NumcyCommentsOptionsModel>> settings = api.getNumcyCommentSettings(t,
                sign("GET" + HOST + "/api/v6/numcy/subscription/comment/settingsaccess_token=" + a + "&cnonce=" + NONCE + "&timestamp=" + t), NONCE, a).execute();
        assertEquals(id, settings.body().getData().subscriptions[0].commentId);

        String c = register("+79990000083").getAccessToken();
        Response<BaseV2Model<List<CommentModel>>> seen = api.getProfileComments(owner.getProfileId(), 0, 10, 0, "interesting", t,
                sign("GET" + HOST + "/api/v202203/profile/comment/listaccess_token=" + c + "&cnonce=" + NONCE + "&limit=10&limit_thread=0&offset=0&order_by=interesting&profile_id="
                        + owner.getProfileId() + "&timestamp=" + t), NONCE, c).execute();
        CommentModel hidden = seen.body().getData().get(0);
        assertEquals("", hidden.getText());
        assertTrue(hidden.getEndDateTimestamp() > 0);

        Response<BaseV2Model<NumcyBalanceModel>> cancel = api.cancelNumcyComment(id, t,
                sign("POST" + HOST + "/api/v6/numcy/subscription/comment/cancelaccess_token=" + a + "&cnonce=" + NONCE + "&comment_id=" + id + "&timestamp=" + t), NONCE, a).execute();
        assertNull(cancel.errorBody());

        Response<Object> report = api.reportComment(id, "insulting text", c).execute();
        assertNull(report.errorBody());
        synchronized (server.state) {
            assertEquals("insulting text", server.state.reports.get(0).fields.get("report_text"));
        }
    }

    @Test
    public void iconsArePaidWithNumcy() throws Exception {
        String a = register("+79990000091").getAccessToken();
        String icon = ApiServer.ICONS.get(3);
        String t = ts();
        String purchaseSig = sign("POST" + HOST + "/api/v202401/icons/purchaseaccess_token=" + a + "&cnonce=" + NONCE + "&icon_uuid=" + icon + "&platform=dev&platform_version=72202&timestamp=" + t);
        assertEquals(402, api.purchaseIcon(a, purchaseSig, t, NONCE, icon, "dev", "72202").execute().code());
        String setSig = sign("POST" + HOST + "/api/v202401/icons/setaccess_token=" + a + "&cnonce=" + NONCE + "&icon_uuid=" + icon + "&platform=dev&platform_version=72202&timestamp=" + t);
        assertEquals(402, api.setIcon(a, setSig, t, NONCE, icon, "dev", "72202").execute().code());

        seedBalance(a, State.ICON_PRICE);
        Response<BaseV2Model<Object>> bought = api.purchaseIcon(a, purchaseSig, t, NONCE, icon, "dev", "72202").execute();
        assertEquals("success", bought.body().getStatus());
        assertEquals(0, balance(a));
        assertNull(api.setIcon(a, setSig, t, NONCE, icon, "dev", "72202").execute().errorBody());

        Response<BaseV2Model<Object>> own = api.getIcons(a,
                sign("GET" + HOST + "/api/v202401/icons/getaccess_token=" + a + "&cnonce=" + NONCE + "&platform=dev&timestamp=" + t), t, NONCE, "dev").execute();
        assertEquals(icon, ((Map<?, ?>) own.body().getData()).get("id"));
    }

    @Test
    public void contactNameVotesAndHistoryDelete() throws Exception {
        String a = register("+79990000101").getAccessToken();
        String b = register("+79990000102").getAccessToken();
        LocalContactModel c = new LocalContactModel("Bob", "Stone");
        c.addPhone("+79995554444");
        api.syncLocalContacts(Collections.singletonList(c), a).execute();
        search(b, "+79995554444", 0);
        String t = ts();
        Response<BaseV2Model<ContactsModel>> names = api.getContacts("+79995554444", b, t,
                sign("GET" + HOST + "/api/v202204/contacts/listaccess_token=" + b + "&cnonce=" + NONCE + "&phone=+79995554444&timestamp=" + t), NONCE).execute();
        long hash = names.body().getData().contacts[0].getNameHash();
        Response<BaseV2Model<Object>> like = api.likeContactByPhone(b,
                sign("POST" + HOST + "/api/v202204/contacts/likeaccess_token=" + b + "&action_type=add&cnonce=" + NONCE + "&like_type=dislike&name_hash=" + hash
                        + "&phone=+79995554444&timestamp=" + t), t, NONCE, hash, "add", "dislike", "+79995554444").execute();
        assertNull(like.errorBody());
        names = api.getContacts("+79995554444", b, t,
                sign("GET" + HOST + "/api/v202204/contacts/listaccess_token=" + b + "&cnonce=" + NONCE + "&phone=+79995554444&timestamp=" + t), NONCE).execute();
        assertEquals(1, names.body().getData().contacts[0].getDislikes());
        assertTrue(names.body().getData().contacts[0].getHasDislike());

        Response<BaseV2Model<List<HistoryModel>>> history = api.loadHistory(b,
                sign("GET" + HOST + "/api/v202203/main/historyaccess_token=" + b + "&cnonce=" + NONCE + "&timestamp=" + t), t, NONCE).execute();
        HistoryModel h = history.body().getData().get(0);
        Response<Object> del = api.deleteHistoryEntry(b,
                sign("POST" + HOST + "/api/v202203/main/history/deleteaccess_token=" + b + "&cnonce=" + NONCE + "&date=" + h.getDate() + "&phoneNumber=" + h.getNumber()
                        + "&timestamp=" + t), t, NONCE, h.getNumber(), h.getDate()).execute();
        assertNull(del.errorBody());
        history = api.loadHistory(b,
                sign("GET" + HOST + "/api/v202203/main/historyaccess_token=" + b + "&cnonce=" + NONCE + "&timestamp=" + t), t, NONCE).execute();
        assertTrue(history.body().getData().isEmpty());
    }

    /** Every RemoteApi endpoint has a route, signed exactly when the method sends a signature. */
    @Test
    public void everyRemoteApiEndpointIsRouted() {
        for (Method m : RemoteApi.class.getDeclaredMethods()) {
            GET get = m.getAnnotation(GET.class);
            POST post = m.getAnnotation(POST.class);
            String path = (get != null ? get.value() : post.value()).replaceFirst("^/api/", "").replaceAll("\\{[^}]*\\}", "{}");
            String key = (get != null ? "GET " : "POST ") + path;
            ApiServer.Route route = server.routes.get(key);
            assertNotNull("no route for " + key, route);
            boolean signed = false;
            boolean token = false;
            for (Annotation[] as : m.getParameterAnnotations()) {
                for (Annotation a : as) {
                    if (a instanceof Query && ((Query) a).value().equals("signature")) signed = true;
                    if (a instanceof Query && ((Query) a).value().equals("access_token")) token = true;
                }
            }
            assertEquals("signed " + key, signed, (route.flags & ApiServer.SIGNED) != 0);
            assertEquals("token " + key, token, (route.flags & ApiServer.AUTH) != 0);
        }
    }

    /**
     * Reads SignedUrlBuilder's source: each signature string names a signed route, and its
     * parameters appear in the sorted order the server rebuilds.
     */
    @Test
    public void signedUrlBuilderStringsMatchTheServer() throws Exception {
        String src = new String(Files.readAllBytes(Paths.get("src/main/java/app/api/SignedUrlBuilder.java")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\(?\"(GET|POST)\" \\+ ApiClient\\.getInstance\\(\\)\\.getHost\\(\\) \\+ \"/api/([^\";]*)").matcher(src);
        int count = 0;
        while (m.find()) {
            count++;
            String rest = m.group(2);
            String statement = src.substring(m.start(), src.indexOf(';', m.start()));
            String path = rest.replaceFirst("(access_token=|cnonce=).*$", "");
            if (path.endsWith("/")) path += "{}";
            ApiServer.Route route = server.routes.get(m.group(1) + " " + path);
            assertNotNull("no route for " + m.group(1) + " " + path, route);
            assertTrue("unsigned route " + path, (route.flags & ApiServer.SIGNED) != 0);
            List<String> names = new ArrayList<>();
            Matcher n = Pattern.compile("(?:^|&|\")([a-zA-Z_]+)=").matcher(statement.substring(statement.indexOf("/api/")));
            while (n.find()) names.add(n.group(1));
            List<String> sorted = new ArrayList<>(names);
            Collections.sort(sorted);
            assertEquals("order in " + path, sorted, names);
        }
        assertTrue(count > 60);
    }
}
