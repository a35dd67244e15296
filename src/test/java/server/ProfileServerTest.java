package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.await;
import static server.ApiClientServerTest.client;
import static server.ApiClientServerTest.register;
import static server.ApiClientServerTest.server;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.core.CatalogPresenter;
import app.core.ImageRequestClient;
import app.jobs.PollVoteJob;
import app.list.ListItem;
import app.model.CatalogItem;
import app.model.CategoryRowItem;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.activities.ProfileActivity;
import com.torvevex.android.ui.fragments.ProfileFragment;
import com.torvevex.android.ui.views.CommentsView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * A number's profile through the app's own screens against the stand-in server: looked up from
 * the main screen's search field, opened from the catalog, the user's own profile, and what is done
 * on it (comments, names, notes, contact) and beside it (the main screen's friend requests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ProfileServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }

    /** Runs the main looper and its clock (the profile posts its list 300 ms late) until condition holds. */
    private static void until(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            synchronized (server.state) {
                if (condition.getAsBoolean()) return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + what + "; texts last read: " + lastTexts);
    }

    private static List<String> lastTexts;

    /** Another user saves the number under a name, comments on it and tags it. */
    private static V6AuthCheckModel seed(String user, String number, String first, String last, String comment,
                                         int callerType) throws Throwable {
        V6AuthCheckModel other = register(user);
        LocalContactModel contact = new LocalContactModel(first, last);
        contact.addPhone(number);
        await(client().uploadContacts(Collections.singletonList(contact)));
        if (comment != null) await(client().postNoticeV6(number, comment));
        if (callerType > 0) {
            ImageRequestClient.getInstance().submitRequest(
                    new PollVoteJob(number, "CALLER_TYPE", "CALLER_TYPE", "INCOMING_CALL", callerType, "", true, 0L));
            until("vote stored", () -> !server.state.profile(number).polls.isEmpty());
        }
        return other;
    }

    /** The my-profile tab's screen. */
    private static View myProfile(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return f.getView();
        }
        throw new AssertionError("no my-profile tab");
    }

    private static MainActivity main(Intent intent) {
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    /** The profile screen as PersonManager.openProfileByNumber starts it, once it shows the number. */
    private static ProfileActivity profile(String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("extra_phone_number", State.phoneKey(number)).putExtra("extra_source", "MAIN_SEARCH");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().visible().get();
        until("profile shown", () -> texts(activity).contains("+" + State.phoneKey(number)));
        // The checks the profile schedules 1 to 3 s after loading post their own events; one
        // posted together with a tap's event would take its place (LiveData keeps the last).
        long settled = System.currentTimeMillis() + 3500;
        until("profile settled", () -> System.currentTimeMillis() > settled);
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Texts of the shown text views under the view. */
    private static List<String> texts(Object from) {
        View view = from instanceof Activity ? root((Activity) from) : from instanceof Dialog
                ? ((Dialog) from).getWindow().getDecorView() : (View) from;
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        lastTexts = texts;
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown view whose text starts with the label. */
    private static TextView find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(label)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the profile list that shows the text. */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** A finger's tap: unlike performClick, a view that is not clickable ignores it. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Dialog sheet(FragmentActivity activity, String tag) throws Exception {
        until(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The newest dialog, once it holds the view. */
    private static Dialog dialogWith(String what, int viewId) throws Exception {
        until(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Writes the text in the comment sheet and saves it. */
    private static void comment(FragmentActivity activity, String text) throws Exception {
        Dialog dialog = sheet(activity, "add_comment_dialog_fragment");
        ((EditText) dialog.findViewById(R.id.commentInput)).setText(text);
        dialog.findViewById(R.id.commentViewOkButton).performClick();
        until("comment sheet closed", () -> activity.getSupportFragmentManager().findFragmentByTag("add_comment_dialog_fragment") == null);
    }

    private static List<State.Comment> commentsBy(V6AuthCheckModel user) {
        return server.state.comments.values().stream().filter(c -> c.authorId == user.getProfileId()).collect(Collectors.toList());
    }

    private static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] next = {null};
        until(type.getSimpleName() + " started", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void numberFromTheSearchFieldShowsThePersonTheirNamesAndCalls() throws Throwable {
        String number = "+79995560101";
        seed("+79991160100", number, "Mario", "Rossi", "calls about loans", 3);
        V6AuthCheckModel me = register("+79991160101");
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        EditText search = main.findViewById(R.id.numberView);
        search.requestFocus();
        search.setText(number);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, started(main, ProfileActivity.class))
                .setup().visible().get();

        until("person shown", () -> texts(activity).containsAll(List.of("Mario Rossi", "+79995560101", "Spam", "calls about loans")));
        // Rating: 5 less the one spam vote.
        assertTrue(texts(activity).contains("4.00"));
        assertTrue(user(me).history.stream().anyMatch(h -> h.phone.equals(State.phoneKey(number))));

        ((ViewGroup) activity.findViewById(R.id.tabsView)).getChildAt(1).performClick();
        until("names listed", () -> texts(activity).contains("Set a name")
                && texts(activity.findViewById(R.id.recyclerView)).stream().filter(t -> t.startsWith("Mario")).count() >= 2);

        activity.findViewById(R.id.callButton).performClick();
        Intent[] started = {null};
        until("dialer", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent dial = started[0];
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + State.phoneKey(number), dial.getData().toString());
    }

    @Test
    public void catalogEntryOpensTheProfileById() throws Throwable {
        String number = "+79995560201";
        seed("+79991160200", number, "Pizza", "Place", "good pizza", 2);
        register("+79991160201");
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CatalogPresenter.getInstance().loadCatalogData(main);
        long id = server.state.profile(number).id;
        CatalogItem[] entry = {null};
        until("catalog loaded", () -> {
            List<ListItem> rows = CatalogPresenter.getInstance().getCatalogItems().getValue();
            if (rows == null) return false;
            for (ListItem row : rows) {
                if (!(row instanceof CategoryRowItem)) continue;
                for (ListItem i : ((CategoryRowItem) row).getItems()) {
                    if (i instanceof CatalogItem && ((CatalogItem) i).getId() == id) entry[0] = (CatalogItem) i;
                }
            }
            return entry[0] != null;
        });
        CatalogPresenter.getInstance().createClickListener(main).onClick(entry[0]);
        Intent intent = started(main, ProfileActivity.class);
        assertEquals(id, intent.getLongExtra("extra_profile_id", 0));
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().visible().get();
        until("person shown", () -> texts(activity).containsAll(List.of("Pizza Place", "+79995560201", "Company", "good pizza")));
    }

    @Test
    public void myProfileShowsHowOthersSavedMe() throws Throwable {
        String mine = "+79991160302";
        seed("+79991160300", mine, "Anna", "Bell", null, 0);
        seed("+79991160301", mine, "Anna", "Bell", null, 0);
        register(mine);
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE", true));
        View card = myProfile(main);
        until("own profile shown", () -> texts(card).containsAll(List.of("Anna Bell", mine)));
        // The names tab counts the two contact books the number is in and the name shown for it.
        assertEquals("3", ((TextView) ((ViewGroup) ((ViewGroup) card.findViewById(R.id.tabsView)).getChildAt(1)).getChildAt(1)).getText().toString());
        // Its title reads without the count that the info panel writes into the same string.
        assertEquals("Names", ((TextView) ((ViewGroup) ((ViewGroup) card.findViewById(R.id.tabsView)).getChildAt(1)).getChildAt(0)).getText().toString());

        ((ViewGroup) card.findViewById(R.id.tabsView)).getChildAt(1).performClick();
        until("names listed", () -> texts(card).contains("Privacy settings")
                && texts(card).stream().filter(t -> t.startsWith("Anna")).count() >= 3);
    }

    @Test
    public void commentsWrittenEditedRepliedLikedAndReported() throws Throwable {
        String number = "+79995560401";
        V6AuthCheckModel other = seed("+79991160400", number, "Ivan", "Petrov", "the delivery man", 0);
        V6AuthCheckModel me = register("+79991160401");
        ProfileActivity activity = profile(number);
        long theirs = commentsBy(other).get(0).id;

        tap(row(activity, "Add comment"));
        comment(activity, "asks for a password");
        until("moderation card", () -> texts(activity).containsAll(List.of("Under moderation", "Learn more")));
        assertTrue(!texts(activity).contains("COMMENT_MODERATION"));
        until("written", () -> commentsBy(me).stream().anyMatch(c -> c.text.equals("asks for a password")));
        until("own comment shown", () -> texts(activity).contains("asks for a password"));

        find(row(activity, "asks for a password"), "Edit").performClick();
        comment(activity, "asks for a card code");
        until("edited", () -> commentsBy(me).stream().anyMatch(c -> c.text.equals("asks for a card code"))
                && texts(activity).contains("asks for a card code"));

        find(row(activity, "the delivery man"), "Reply").performClick();
        comment(activity, "who is it");
        until("replied", () -> commentsBy(me).stream().anyMatch(c -> c.replyTo == theirs && c.text.equals("who is it")));

        find(row(activity, "the delivery man"), "Like").performClick();
        until("liked", () -> server.state.comments.get(theirs).likes.contains(me.getProfileId()));

        row(activity, "the delivery man").performClick();
        until("menu", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("Report comment"));
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.actionSendReport).performClick();
        ((EditText) menu.findViewById(R.id.reportEditText)).setText("rude words");
        menu.findViewById(R.id.actionSendReportCategoryReport).performClick();
        until("reported", () -> server.state.reports.stream().anyMatch(r -> r.reporterId == me.getProfileId()
                && r.kind.equals("comment") && r.fields.get("comment_id").equals(String.valueOf(theirs))));
    }

    @Test
    public void ownCommentOffersNoReply() throws Throwable {
        String number = "+79995561101";
        seed("+79991161100", number, "Oleg", "Sidorov", "sells insurance", 0);
        register("+79991161101");
        ProfileActivity activity = profile(number);
        tap(row(activity, "Add comment"));
        comment(activity, "asks for a passport");
        until("own comment shown", () -> texts(activity).contains("asks for a passport"));
        assertNotNull(find(row(activity, "sells insurance"), "Reply"));
        assertEquals(null, find(row(activity, "asks for a passport"), "Reply"));
    }

    @Test
    public void ownCommentRemovedLeavesTheOthers() throws Throwable {
        String number = "+79995561201";
        seed("+79991161200", number, "Pavel", "Orlov", "sells windows", 0);
        V6AuthCheckModel me = register("+79991161201");
        ProfileActivity activity = profile(number);
        tap(row(activity, "Add comment"));
        comment(activity, "asks for a deposit");
        until("own comment shown", () -> texts(activity).contains("asks for a deposit"));

        find(row(activity, "asks for a deposit"), "Remove").performClick();
        sheet(activity, "remove_comment_dialog_fragment").findViewById(R.id.btnConfirm).performClick();
        until("removed", () -> commentsBy(me).isEmpty());
        until("own comment gone", () -> !texts(activity).contains("asks for a deposit") && texts(activity).contains("Add comment"));
        assertTrue(texts(activity).contains("sells windows"));
    }

    @Test
    public void searchLinkWithoutANumberShowsTheHiddenNumber() throws Throwable {
        register("+79991160451");
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("torvevex://search/"))).setup().visible().get();
        until("hidden number shown", () -> texts(activity).containsAll(List.of("Anonymous number", "Number hidden by the carrier")));
    }

    @Test
    public void myProfileListsMyCommentsPageByPage() throws Throwable {
        V6AuthCheckModel me = register("+79991160501");
        for (int i = 1; i <= 4; i++) await(client().postNoticeV6("+7999556050" + i, "my comment " + "abcd".charAt(i - 1)));
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE", true));
        View card = myProfile(main);
        until("first page", () -> texts(card).containsAll(List.of("my comment d", "my comment c", "my comment b", "Show more")));
        // The footer loads the next page from the user's own comments.
        tap(find(card, "Show more"));
        until("next page", () -> texts(card).contains("my comment a"));
        assertEquals(4, commentsBy(me).size());
    }

    @Test
    public void commentsWidgetShowsItsLoaderUntilThePageArrives() throws Throwable {
        register("+79991161301");
        CommentsView comments = new CommentsView(RuntimeEnvironment.getApplication(), null);
        comments.binding.moreContainer.performClick();
        // The loader takes the "more" text's place while the page loads.
        assertEquals(View.INVISIBLE, comments.binding.moreText.getVisibility());
        until("page loaded", () -> comments.binding.loaderGif.getVisibility() == View.GONE);
    }

    @Test
    public void nameReportedFromTheMenu() throws Throwable {
        String number = "+79995560601";
        seed("+79991160600", number, "Mario", "Rossi", null, 0);
        V6AuthCheckModel me = register("+79991160601");
        ProfileActivity activity = profile(number);
        shadowOf(activity).clickMenuItem(R.id.menu_report_name);
        Dialog panel = dialogWith("report panel", R.id.reportEditText);
        panel.findViewById(R.id.actionSendReportLayout).performClick();
        ((EditText) panel.findViewById(R.id.reportEditText)).setText("not his name");
        panel.findViewById(R.id.actionSendReport).performClick();
        until("reported", () -> server.state.reports.stream().anyMatch(r -> r.reporterId == me.getProfileId()
                && r.kind.equals("contact") && r.fields.get("report_text").equals("not his name")
                && State.phoneKey(r.fields.get("phone")).equals(State.phoneKey(number))));
    }

    @Test
    public void suggestedNameReachesTheServerInTwoParts() throws Throwable {
        String number = "+79995560701";
        seed("+79991160700", number, "Mario", "Rossi", null, 0);
        register("+79991160701");
        ProfileActivity activity = profile(number);
        shadowOf(activity).clickMenuItem(R.id.menu_suggest);
        Dialog dialog = dialogWith("suggest dialog", R.id.editTextView);
        dialog.findViewById(R.id.editTextView).performClick();
        ((EditText) dialog.findViewById(R.id.editTextView)).setText("Mario Bianchi");
        dialog.findViewById(R.id.md_buttonDefaultPositive).performClick();
        until("suggested", () -> !server.state.profile(number).suggestions.isEmpty());
        String[] suggested = server.state.profile(number).suggestions.get(0);
        assertEquals("Mario", suggested[0]);
        assertEquals("Bianchi", suggested[1]);
    }

    @Test
    public void emptyNoteRefusedRealOneSaved() throws Throwable {
        String number = "+79995560801";
        seed("+79991160800", number, "Mario", "Rossi", null, 0);
        V6AuthCheckModel me = register("+79991160801");
        ProfileActivity activity = profile(number);
        shadowOf(activity).clickMenuItem(R.id.menu_note);
        Dialog dialog = sheet(activity, "add_note_dialog_fragment");
        assertTrue(texts(dialog).contains("Note"));
        View ok = dialog.findViewById(R.id.noteOkButton);
        tap(ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        synchronized (server.state) {
            assertTrue(user(me).notes.isEmpty());
        }
        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("the plumber");
        tap(ok);
        until("note saved", () -> user(me).notes.values().stream().anyMatch(n -> n.text.equals("the plumber")));
    }

    /** The device's contacts: one contact with one number, found by phone lookup and deleted by lookup key. */
    public static class PhoneContacts extends ContentProvider {
        final List<Uri> deleted = new ArrayList<>();
        final String number;

        PhoneContacts(String number) {
            this.number = number;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            if (deleted.isEmpty() && uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())
                    && State.phoneKey(uri.getLastPathSegment()).equals(State.phoneKey(number))) {
                cursor.addRow(new Object[]{7L, "0r7-mario"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (!uri.equals(ContactsContract.Contacts.getLookupUri(7L, "0r7-mario"))) return 0;
            deleted.add(uri);
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void removedContactLeavesThePhonesContacts() throws Throwable {
        String number = "+79995560901";
        seed("+79991160900", number, "Mario", "Rossi", null, 0);
        register("+79991160901");
        PhoneContacts contacts = new PhoneContacts(number);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ProfileActivity activity = profile(number);
        shadowOf(activity).clickMenuItem(R.id.menu_remove_contact);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.md_buttonDefaultPositive).performClick();
        until("contact removed", () -> !contacts.deleted.isEmpty());
    }

    @Test
    public void friendRequestsAcceptedAndRefusedFromTheMainScreen() throws Throwable {
        // A has me in contacts, C doesn't; neither is in mine. Each asked to be friends of friends with me.
        V6AuthCheckModel a = seed("+79991161000", "+79991161001", "Me", "", null, 0);
        V6AuthCheckModel c = register("+79991161002");
        V6AuthCheckModel me = register("+79991161001");
        synchronized (server.state) {
            for (V6AuthCheckModel from : new V6AuthCheckModel[]{a, c}) {
                State.FofRequest request = new State.FofRequest((int) server.state.nextId(), from.getProfileId(), me.getProfileId());
                server.state.fofRequests.put((long) request.id, request);
            }
        }
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        answer(main, a, "Agree");
        until("accepted", () -> status(a, me).equals("CONFIRMED"));
        answer(main, c, "Refuse");
        until("refused", () -> status(c, me).equals("REJECTED"));
    }

    /** Opens the requests sheet from the main screen, taps the sender's request and answers it. */
    private static void answer(MainActivity main, V6AuthCheckModel from, String answer) throws Exception {
        main.findViewById(R.id.requestsFOFView).performClick();
        Dialog sheet = sheet(main, "fof_dialog_fragment");
        until("request listed", () -> texts(sheet).contains(from.getPhoneNumber()));
        // The number is the row's subtitle; the row takes the tap and opens the request.
        ((View) find(sheet.getWindow().getDecorView(), from.getPhoneNumber()).getParent().getParent()).performClick();
        TextView title = sheet.findViewById(R.id.titleText);
        until("request opened", () -> title.getText().toString().startsWith("Friend request from"));
        find(sheet.getWindow().getDecorView(), answer).performClick();
        // Once the server has the answer the sheet closes.
        until("sheet closed", () -> main.getSupportFragmentManager().findFragmentByTag("fof_dialog_fragment") == null);
    }

    private static String status(V6AuthCheckModel from, V6AuthCheckModel to) {
        return server.state.fofRequests.values().stream()
                .filter(f -> f.fromProfileId == from.getProfileId() && f.toProfileId == to.getProfileId())
                .findFirst().get().status;
    }

    private static State.User user(V6AuthCheckModel u) {
        synchronized (server.state) {
            return server.state.usersByToken.get(u.getAccessToken());
        }
    }
}
