package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.await;
import static server.ApiClientServerTest.client;
import static server.ApiClientServerTest.register;
import static server.ApiClientServerTest.server;
import static server.ApiClientServerTest.eventually;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppIconManager;
import app.core.AppPrefs;
import app.core.CatalogPresenter;
import app.core.FofPresenter;
import app.core.HistoryPager;
import app.core.ImageRequestClient;
import app.core.PersonManager;
import app.core.PreferenceApplier;
import app.core.QuestGame;
import app.core.ReportPresenter;
import app.core.SessionManager;
import app.core.SubscriptionStatusManager;
import app.dialogs.NeurowlReportSheet;
import app.dialogs.PurchaseDialog;
import app.jobs.CommentsSyncJob;
import app.jobs.PollVoteJob;
import app.list.ListItem;
import app.list.NeuroOwlReportPresenter;
import app.model.CatalogItem;
import app.model.CategoryRowItem;
import app.model.NeuroOwlModel;
import app.model.PersonInfo;
import app.model.ReportOption;
import app.person.query.FofRequestStore;
import app.person.query.HistoryStorage;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.NeuroOwlView;
import com.torvevex.android.ui.views.PrefsAppIcons;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import sms.SmsJobsTest;

import ui.adapters.HistoryAdapter;

/**
 * One job family each, as a new user reaches it through the app's own classes (jobs, presenters,
 * managers) and ApiClient, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientServerJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes the user the signed-in one, as registration leaves it. */
    private static void signIn(V6AuthCheckModel u) {
        PreferenceApplier.saveProfile(u.getProfileId(), u.getAccessToken(), u.getDeviceId(), u.getPhoneNumber());
    }

    private static State.User user(V6AuthCheckModel u) {
        synchronized (server.state) {
            return server.state.usersByToken.get(u.getAccessToken());
        }
    }

    /** Stands for Numcy a billing confirmed: the stand-in grants none by itself. */
    private static void grantNumcy(V6AuthCheckModel u, int amount) {
        synchronized (server.state) {
            user(u).balance += amount;
        }
    }

    private static int balance(V6AuthCheckModel u) {
        synchronized (server.state) {
            return user(u).balance;
        }
    }
    /** Contacts sync as the signed-in user: one contact with one number. */
    private static void uploadContact(String first, String number) throws Throwable {
        LocalContactModel c = new LocalContactModel(first, "");
        c.addPhone(number);
        await(client().uploadContacts(Collections.singletonList(c)));
    }

    private static PersonModel lookup(String number) throws Throwable {
        return await(client().getPersonProfileByPhone(number, 0, "")).get(0);
    }

    /** A recording FofView: the names of the view calls the presenter made. */
    private static FofPresenter.FofView fofView(List<String> calls) {
        return (FofPresenter.FofView) Proxy.newProxyInstance(ApiClientServerJobsTest.class.getClassLoader(),
                new Class<?>[]{FofPresenter.FofView.class}, (proxy, method, args) -> {
                    synchronized (server.state) {
                        calls.add(method.getName());
                    }
                    return null;
                });
    }

    /** The profile card's FOF presenter for a number, as FriendsRequestDialog sets it up. */
    private static FofPresenter fofPresenter(String number, List<String> calls) throws Throwable {
        lookup(number);
        PersonInfo person = PersonManager.getInstance().getPerson(number, false);
        FofPresenter presenter = new FofPresenter(context(), fofView(calls));
        presenter.setUser(person);
        presenter.loadState(false);
        return presenter;
    }

    /** The local broadcasts of an action from now on, as the app's receivers get them. */
    private static List<Intent> receive(String action) {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (server.state) {
                    got.add(intent);
                }
            }
        }, new IntentFilter(action));
        return got;
    }

    private static List<String> numbers(List<FOFModel.MyRequest> list) {
        return list.stream().map(FOFModel.MyRequest::getNumber).collect(Collectors.toList());
    }

    @Test
    public void afterCallTagVoteRatesTheNumber() throws Throwable {
        register("+79991120001");
        String number = "+79995550101";
        // As AfterCallActivity.onSaveNote queues it: the poll key is both step and type, the choice the value.
        ImageRequestClient.getInstance().submitRequest(
                new PollVoteJob(number, "CALLER_TYPE", "CALLER_TYPE", "INCOMING_CALL", 3, "", true, 0L));
        eventually("vote stored", () -> !server.state.profile(number).polls.isEmpty());
        PersonModel p = lookup(number);
        assertEquals(3, p.getTagsTop().getCallerType().getId());
        assertTrue(p.getIndex() < 5);
        assertEquals(3L, p.getPolls().getAnswers().get("CALLER_TYPE").get(0).getValueId());
    }

    @Test
    public void smsFromANumberOthersRatedSpamRaisesTheProtectionWarning() throws Throwable {
        String spammer = "+79005550199";
        // Two users rate the number as spam after its calls, as AfterCallActivity queues the vote.
        for (int votes = 1; votes <= 2; votes++) {
            register("+7999112011" + votes);
            ImageRequestClient.getInstance().submitRequest(
                    new PollVoteJob(spammer, "CALLER_TYPE", "CALLER_TYPE", "INCOMING_CALL", 3, "", true, 0L));
            int stored = votes;
            eventually("vote " + votes, () -> server.state.profile(spammer).polls.size() == stored);
        }
        // A new user whose phone already had the number: the first sync looks its recent numbers up.
        register("+79991120113");
        await(client().loadPersonsByPhones(Collections.singletonList(spammer)));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS);

        context().sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{SmsJobsTest.pdu(spammer, "You won a prize")}).putExtra("format", "3gpp"), null);
        shadowOf(Looper.getMainLooper()).idle();

        Notification warning = shadowOf(context().getSystemService(NotificationManager.class)).getNotification(4098);
        assertNotNull("no protection warning", warning);
        assertEquals(context().getString(R.string.sms_protection_spam_title), warning.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context().getString(R.string.sms_protection_spam_body, "2"), warning.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void friendRequestsSentAcceptedAndRejected() throws Throwable {
        V6AuthCheckModel b = register("+79991120021");
        uploadContact("Ann", "+79991120020");
        uploadContact("Cid", "+79991120022");
        V6AuthCheckModel c = register("+79991120022");
        uploadContact("Bob", b.getPhoneNumber());
        V6AuthCheckModel a = register("+79991120020");
        uploadContact("Bob", b.getPhoneNumber());

        for (V6AuthCheckModel sender : new V6AuthCheckModel[]{a, c}) {
            signIn(sender);
            grantNumcy(sender, State.FOF_PRICE);
            await(client().getNumcyBalance());
            List<String> calls = new ArrayList<>();
            fofPresenter(b.getPhoneNumber(), calls).sendRequest();
            eventually("request sent", () -> calls.contains("setPhone"));
            assertEquals(0, balance(sender));
        }

        signIn(b);
        List<String> listCalls = new ArrayList<>();
        new FofPresenter(context(), fofView(listCalls)).loadRequests();
        eventually("requests listed", () -> listCalls.contains("showFriends"));
        assertEquals(2, FofRequestStore.getInstance().getMyAllRequests().getIncoming().size());

        List<String> acceptCalls = new ArrayList<>();
        FofPresenter fromA = fofPresenter(a.getPhoneNumber(), acceptCalls);
        assertTrue(acceptCalls.contains("showIncoming"));
        fromA.refreshIncomingRequest();
        eventually("request accepted", () -> server.state.fofRequests.values().stream()
                .anyMatch(f -> f.fromProfileId == a.getProfileId() && f.status.equals("CONFIRMED")));
        List<String> rejectCalls = new ArrayList<>();
        FofPresenter fromC = fofPresenter(c.getPhoneNumber(), rejectCalls);
        fromC.rejectRequest();
        eventually("request rejected", () -> rejectCalls.contains("hideDialog"));

        signIn(a);
        FOFModel.MyAllRequests ofA = await(client().getFofMyRequests(true)).get(0);
        assertEquals(Collections.singletonList(State.phoneKey(b.getPhoneNumber())), numbers(ofA.getConfirmed()));
        signIn(c);
        FOFModel.MyAllRequests ofC = await(client().getFofMyRequests(true)).get(0);
        assertTrue(ofC.getConfirmed().isEmpty());
        assertTrue(ofC.getOutgoing().isEmpty());
    }

    @Test
    public void neuroOwlReportOrderedLikedAndDeleted() throws Throwable {
        V6AuthCheckModel a = register("+79991120030");
        String number = "+79995550301";
        NeuroOwlModel model = PersonManager.getInstance().fromPersonModel(lookup(number)).getNeuroOwlModel();
        assertEquals(1, model.getLeftFreeRequests());
        NeuroOwlReportPresenter presenter = new NeuroOwlReportPresenter();
        assertNotNull(presenter.updateReportData(model));

        // startReportGeneration queues the job; it stores the report and broadcasts its id.
        List<Intent> done = receive("NeuroOwlNewView.report_generated");
        presenter.startReportGeneration(number);
        eventually("report generated", () -> !done.isEmpty());
        String reportId = done.get(0).getStringExtra("NeuroOwlNewView.report_generated_data");
        assertNotNull(done.get(0).getStringExtra("NeuroOwlNewView.report_generated_error"), reportId);
        await(presenter.requestReport(reportId, null, number));
        assertEquals(1, model.getReports().size());
        PersonModel after = lookup(number);
        assertEquals(0, after.getNeuroOwlReport().getLeftFreeRequests());
        assertEquals(reportId, after.getNeuroOwlReportsList().get(0).getId());

        await(presenter.rateCurrentReport(true));
        synchronized (server.state) {
            assertEquals(1, server.state.neuroReports.get(reportId).like);
        }
        await(presenter.loadCurrentReportState());
        assertTrue(lookup(number).getNeuroOwlReportsList().isEmpty());

        // No free request and no Numcy left: the next order is refused and nothing is stored.
        done.clear();
        presenter.startReportGeneration(number);
        eventually("order refused", () -> !done.isEmpty());
        assertTrue(done.get(0).getStringExtra("NeuroOwlNewView.report_generated_error").contains("10024"));
        synchronized (server.state) {
            assertTrue(server.state.neuroReports.values().stream().noneMatch(n -> n.ownerId == a.getProfileId()));
        }
    }

    @Test
    public void neuroOwlViewOffersThePaidReportWithoutSubscription() throws Throwable {
        register("+79991120031");
        String number = "+79995550302";
        NeuroOwlModel model = PersonManager.getInstance().fromPersonModel(lookup(number)).getNeuroOwlModel();
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NeuroOwlView view = new NeuroOwlView(activity, null);
        List<String> calls = new ArrayList<>();
        view.setListener((NeuroOwlView.NeuroOwlListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NeuroOwlView.NeuroOwlListener.class}, (proxy, method, args) -> calls.add(method.getName())));

        // No subscription: the view offers the paid report, its button leads to the purchase, and
        // the info sheet opens the first time.
        ReportPresenter.getInstance().setModel(number, model);
        assertEquals(activity.getString(R.string.neurowl_report_paid),
                ((TextView) view.findViewById(R.id.labelText)).getText().toString());
        view.findViewById(R.id.actionButton).performClick();
        assertEquals(Collections.singletonList("onPurchase"), calls);
        eventually("info sheet shown", () -> activity.getSupportFragmentManager().findFragmentByTag(NeurowlReportSheet.TAG) != null);
    }

    /** The main screen's settings panel that the settings row opens. */
    private static <T extends View> T settingsPanel(ActivityController<MainActivity> main, int row, int panel) throws Exception {
        main.newIntent(new Intent(context(), MainActivity.class)
                .putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true));
        eventually("settings list", () -> main.get().findViewById(row) != null);
        main.get().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().findViewById(panel);
    }

    /** The icon sheet (preview or purchase result) on screen, or null. */
    private static Dialog iconSheet(ActivityController<MainActivity> main) {
        return main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PurchaseDialog && ((PurchaseDialog) f).getDialog() != null
                        && ((PurchaseDialog) f).getDialog().isShowing())
                .map(f -> ((PurchaseDialog) f).getDialog()).findFirst().orElse(null);
    }

    /** Taps the first icon of the list; returns the Buy button of its preview, which shows its price. */
    private static View previewBuyButton(ActivityController<MainActivity> main, RecyclerView icons) throws Exception {
        icons.getChildAt(0).performClick();
        eventually("preview sheet", () -> iconSheet(main) != null);
        assertEquals(String.valueOf(State.ICON_PRICE), ((TextView) iconSheet(main).findViewById(R.id.priceText)).getText().toString());
        return iconSheet(main).findViewById(R.id.actionPurchase);
    }

    @Test
    public void iconListShowsPricesAndBuysWithNumcy() throws Throwable {
        V6AuthCheckModel a = register("+79991120040");
        // An app that has synced, so the main screen stays open instead of restarting the tutorial.
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PrefsAppIcons panel = settingsPanel(main, R.id.numbSettingIcons, R.id.appIconsView);
        RecyclerView icons = panel.binding.iconsList;
        eventually("icons shown", () -> icons.getChildCount() > 0 && icons.getAdapter().getItemCount() == ApiServer.ICONS.size());
        ReportOption first = AppIconManager.getInstance().getIconsData().getValue().get(0);

        // Too little Numcy: refused before the server, and the Numcy panel opens.
        long refused = System.currentTimeMillis();
        previewBuyButton(main, icons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user(a).icons.isEmpty());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.numcyView).getVisibility());

        // The panel reloads its options, balance included, a second after it opens; the grant waits
        // for that reply, so that its old balance can't land after the new one.
        eventually("numcy panel reloaded", () -> App.getPrefs().getNumcyLastSyncBalance() >= refused + 1000);
        grantNumcy(a, State.ICON_PRICE);
        panel = settingsPanel(main, R.id.numbSettingIcons, R.id.appIconsView);
        eventually("balance loaded", () -> App.getPrefs().getNumcyBalance() == State.ICON_PRICE);
        previewBuyButton(main, panel.binding.iconsList).performClick();
        // The sheet's dismissal, which resets the state, is handled before the server's reply can post SUCCESS.
        shadowOf(Looper.getMainLooper()).idle();
        eventually("purchase accepted", () -> user(a).icons.contains(first.getSubtitle()));
        // The result sheet's button closes it, which applies the icon.
        eventually("success shown", () -> iconSheet(main) != null
                && AppIconManager.getInstance().getStateData().getValue() == AppIconManager.IconLoadState.SUCCESS_STATE);
        iconSheet(main).findViewById(R.id.actionPurchase).performClick();
        eventually("icon set", () -> first.getSubtitle().equals(user(a).icon));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context().getPackageManager().getComponentEnabledSetting(new ComponentName(context(), first.getName())));
    }

    @Test
    public void dailyQuestWinGrantsNumcy() throws Throwable {
        V6AuthCheckModel a = register("+79991120050");
        QuestModel quest = await(client().getInitialDataObservable()).get(0).getDailyQuest();
        State.Quest q = user(a).quest;
        List<String> calls = new ArrayList<>();
        QuestGame game = new QuestGame(context(), quest, (QuestGame.Callback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{QuestGame.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        game.pick(q.winningItem);
        if (quest.isDoubleGame()) {
            eventually("first pick", () -> calls.contains("onPickSuccess"));
            game.pick(q.winningItem % 3 + 1);
        }
        eventually("game over", () -> calls.contains("onWin") || calls.contains("onDoubleResult"));
        assertFalse(calls.contains("onError"));
        assertEquals(q.reward, game.getBalance());
        assertEquals(q.reward, await(client().getNumcyBalance()).get(0).getBalance());
    }

    @Test
    public void companyTagPutsTheNumberInCatalogAndFeatured() throws Throwable {
        register("+79991120060");
        String number = "+79995550601";
        uploadContact("Pizza Place", number);
        ImageRequestClient.getInstance().submitRequest(
                new PollVoteJob(number, "CALLER_TYPE", "CALLER_TYPE", "INCOMING_CALL", 2, "", true, 0L));
        eventually("vote stored", () -> !server.state.profile(number).polls.isEmpty());

        CatalogPresenter.getInstance().loadCatalogData(context());
        eventually("catalog built", () -> catalogLabels().contains("Pizza Place"));
        InitialDataModel main = await(client().getInitialDataObservable()).get(0);
        assertTrue(main.getFeaturedNumbers().stream().anyMatch(f -> f.getPhone().equals(State.phoneKey(number))));
    }

    private static List<String> catalogLabels() {
        List<String> labels = new ArrayList<>();
        List<ListItem> items = CatalogPresenter.getInstance().getCatalogItems().getValue();
        if (items == null) return labels;
        for (ListItem item : items) {
            if (!(item instanceof CategoryRowItem)) continue;
            for (ListItem i : ((CategoryRowItem) item).getItems()) {
                if (i instanceof CatalogItem) labels.add(((CatalogItem) i).getLabel());
            }
        }
        return labels;
    }

    @Test
    public void searchHistoryListedEntryDeletedThenCleared() throws Throwable {
        V6AuthCheckModel a = register("+79991120070");
        lookup("+79995550701");
        lookup("+79995550702");
        List<HistoryModel> history = await(client().getHistory()).get(0);
        assertEquals(2, history.size());

        // HistoryAdapter's remove of an entry.
        HistoryModel first = history.get(0);
        HistoryPager.getInstance().reportCall(first.getUpdateAt(), first.getNumber(), first.getDate());
        eventually("entry deleted", () -> user(a).history.size() == 1);
        List<HistoryModel> left = await(client().getHistory()).get(0);
        assertFalse(left.get(0).getNumber().equals(first.getNumber()));

        await(HistoryPager.getInstance().deleteAll());
        assertTrue(HistoryStorage.getInstance().getAll().isEmpty());
        assertTrue(await(client().getHistory()).get(0).isEmpty());
    }

    @Test
    public void searchHistoryNextPageIsInsertedBelowTheListedEntries() throws Throwable {
        register("+79991120075");
        lookup("+79995550751");
        lookup("+79995550752");
        List<HistoryModel> history = await(client().getHistory()).get(0);
        // As MainFragment's load-more appends the next page to the shown one.
        HistoryAdapter adapter = new HistoryAdapter(null, history.subList(0, 1));
        List<String> notified = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                notified.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notified.add("inserted " + start + "+" + count);
            }
        });
        adapter.appendItems(history.subList(1, 2));
        assertEquals(List.of("changed 0+1", "inserted 1+1"), notified);
    }

    @Test
    public void nameContactAndCommentReportsReachTheServer() throws Throwable {
        register("+79991120081");
        String number = "+79995550801";
        long commentId = await(client().postNoticeV6(number, "calls at night")).get(0);
        V6AuthCheckModel a = register("+79991120080");
        long profileId = lookup(number).getProfile().getId();
        // As ProfileViewController.reportNumber queues them: by number, or by profile id without one.
        ImageRequestClient.getInstance().submitRequest(new CommentsSyncJob(number, "Bob", "Stone", 4242L, "not his name", ""));
        ImageRequestClient.getInstance().submitRequest(new CommentsSyncJob(profileId, "Bob", "Stone", 4242L, "not his name", ""));
        // NumcyBalanceView's report of a comment.
        await(client().reportComment(commentId, "rude"));
        eventually("three reports", () -> reportsBy(a).size() == 3);
        List<State.Report> mine = reportsBy(a);
        State.Report byNumber = mine.stream().filter(r -> r.kind.equals("contact")).findFirst().get();
        assertEquals(State.phoneKey(number), State.phoneKey(byNumber.fields.get("phone")));
        assertEquals("not his name", byNumber.fields.get("report_text"));
        State.Report byProfile = mine.stream().filter(r -> r.kind.equals("profile_contact")).findFirst().get();
        assertEquals(String.valueOf(profileId), byProfile.fields.get("profile_id"));
        State.Report ofComment = mine.stream().filter(r -> r.kind.equals("comment")).findFirst().get();
        assertEquals(String.valueOf(commentId), ofComment.fields.get("comment_id"));
    }

    private static List<State.Report> reportsBy(V6AuthCheckModel u) {
        synchronized (server.state) {
            return server.state.reports.stream().filter(r -> r.reporterId == u.getProfileId()).collect(Collectors.toList());
        }
    }

    @Test
    public void profileNameEditedAntispyRefusedRemovalHidesIt() throws Throwable {
        V6AuthCheckModel b = register("+79991120091");
        V6AuthCheckModel a = register("+79991120090");
        // A's saved name (EditProfileServerTest saves one through EditProfileActivity).
        synchronized (server.state) {
            user(a).profile.firstName = "Ann";
        }

        // ReportNameView's antispy switch: the state goes to the preferences, then to the server.
        App.getPreferences().putBoolean(AppPrefs.PrefKey.ANTISPY_STATE, true);
        try {
            await(client().antispy());
            throw new AssertionError("antispy accepted without a subscription");
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            assertTrue(e.getMessage(), e.getMessage().contains("10050"));
        }

        signIn(b);
        assertEquals("Ann", lookup(a.getPhoneNumber()).getProfileFirstName());
        signIn(a);
        List<String> closed = new ArrayList<>();
        SessionManager.getInstance().setCallback(new SessionManager.SessionCallback() {
            @Override
            public void onError(String message) {
                closed.add("error " + message);
            }

            @Override
            public void close() {
                closed.add("close");
            }
        });
        // PrefsRemovingView's profile removal request.
        SessionManager.getInstance().fetchStatus();
        eventually("removal sent", () -> !closed.isEmpty());
        assertEquals(Collections.singletonList("close"), closed);
        signIn(b);
        PersonModel seen = lookup(a.getPhoneNumber());
        assertTrue(seen.isHidden());
        assertEquals("", seen.getProfileFirstName());
    }

    @Test
    public void subscriptionStaysUnpaid() throws Throwable {
        V6AuthCheckModel a = register("+79991120100");
        // Flags left from an earlier account are replaced by what the server says.
        SubscriptionStatusManager.setShowStatus(true);
        SubscriptionStatusManager.setAntispyStatus(true);
        SubscriptionStatusManager.setProStatus(true);
        App.getPreferences().putBoolean(AppPrefs.PrefKey.ANTISPY_STATE, true);
        SubscriptionStatusManager.refreshSubscriptionStatus();
        SubscriptionStatusManager.refreshProStatus();
        eventually("flags refreshed", () -> !SubscriptionStatusManager.isShowStatusEnabled()
                && !SubscriptionStatusManager.isAntispyEnabled() && !SubscriptionStatusManager.isProEnabled());
        // Antispy was on: it is switched off locally and on the server.
        assertFalse(App.getInstance().getAntispyState());

        // What PurchaseVerifyJob sends after a store purchase: no billing confirms it here.
        try {
            await(client().addSubscription("sub_month", "token-from-store", "order-1", false));
            throw new AssertionError("subscription granted without billing");
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            assertTrue(e.getMessage(), e.getMessage().contains("unpaid"));
        }
        assertFalse(user(a).antispy);
    }
}
