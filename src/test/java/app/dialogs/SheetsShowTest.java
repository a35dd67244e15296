package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.core.PermissionManager;
import app.core.PollManager;
import app.items.CommentItem;
import app.list.ProfileDialogManager;
import app.model.PersonInfo;
import app.person.query.AgreementData;
import app.person.query.CommentText;
import ui.adapters.PollAdapter;

/**
 * Each bottom sheet / dialog fragment of app.dialogs, shown the way its caller shows it, comes up
 * with its layout in the dialog window.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetsShowTest {

    private static final String NUMBER = "+15551234567";

    private final List<String> failures = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T> T noop(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog check(String name, String tag, int keyId, Consumer<FragmentActivity> show) {
        return check(failures, R.style.AppTheme, name, tag, keyId, show);
    }

    /**
     * Shows one dialog through show in a new host with the given theme, then checks that the
     * fragment under tag is showing with keyId in its window; a miss is added to failures.
     */
    public static Dialog check(List<String> failures, int theme, String name, String tag, int keyId,
                               Consumer<FragmentActivity> show) {
        try {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(theme);
            FragmentActivity activity = controller.setup().get();
            show.accept(activity);
            idle();
            DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            Dialog dialog = fragment == null ? null : fragment.getDialog();
            if (dialog == null || !dialog.isShowing()) {
                failures.add(name + ": not showing");
            } else if (dialog.getWindow().getDecorView().findViewById(keyId) == null) {
                failures.add(name + ": no " + activity.getResources().getResourceEntryName(keyId) + " in its window");
            } else {
                return dialog;
            }
        } catch (Throwable t) {
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) {
                root = root.getCause();
            }
            StackTraceElement app = Arrays.stream(root.getStackTrace())
                    .filter(e -> !e.getClassName().matches("(android|androidx|java|jdk|org|com\\.google)\\..*"))
                    .findFirst().orElse(null);
            failures.add(name + ": " + root + " at " + app);
            // Runs what the failed case left queued on the main looper, so it does not fail the next one.
            for (int i = 0; i < 10; i++) {
                try {
                    idle();
                    break;
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    @Test
    public void everySheetShowsItsLayout() {
        ProfileDialogManager profile = new ProfileDialogManager(null);
        check("ActionBottomSheet", "action", R.id.actionAllow, a ->
                ActionBottomSheet.newInstance().show(a.getSupportFragmentManager(), "action"));
        check("CallItem", CallItem.TAG, android.R.id.message, a ->
                profile.showNumberTypeDialog(CallItem.CallEntry.NO_NUMCY, 0, a.getSupportFragmentManager()));
        check("CommentsDialog", "add_comment_dialog_fragment", R.id.commentInput, a ->
                CommentsDialog.newInstance("Old comment", noop(CommentsDialog.CommentsListener.class))
                        .show(a.getSupportFragmentManager(), "add_comment_dialog_fragment"));
        check("ComplaintBottomSheet", ComplaintBottomSheet.TAG, R.id.causesList, a ->
                profile.showInfoDialog("Ann", NUMBER, a.getSupportFragmentManager()));
        check("FofRequestSheet", "fof_dialog_fragment", R.id.bodyText, a ->
                profile.showFofDialog(new PersonInfo(), a, a.getSupportFragmentManager()));
        check("FriendsRequestDialog", "fof_dialog_fragment", R.id.loaderImage, a -> {
            FriendsRequestDialog dialog = FriendsRequestDialog.newInstance(false);
            dialog.setCancelable(false);
            dialog.setPerson(new PersonInfo(), a);
            dialog.setCallback(noop(app.core.FofBasePresenter.Callback.class));
            dialog.show(a.getSupportFragmentManager(), "fof_dialog_fragment");
        });
        check("NoteDialog", "add_note_dialog_fragment", R.id.noteEditText, a ->
                profile.showAddNoteDialog(new CommentText.CommentTextStyle(1, "Call back"), NUMBER, a.getSupportFragmentManager()));
        check("NotificationPermissionDialog", "permission_notif_dialog_fragment", R.id.actionAllow, a -> {
            NotificationPermissionDialog dialog = NotificationPermissionDialog.newInstance();
            dialog.setOnAllowClickListener(() -> { });
            dialog.show(a.getSupportFragmentManager(), "permission_notif_dialog_fragment");
        });
        check("PaymentSheet", "PayWallBottomWebviewDialog", R.id.payWebView, a ->
                PaymentSheet.getInstance().show(a.getSupportFragmentManager(), "PayWallBottomWebviewDialog"));
        check("PermissionSheet", "permission_sms_dialog_fragment", R.id.continueButton, a ->
                PermissionManager.getInstance().showSmsPermissionDialog(a.getSupportFragmentManager(), true, () -> { }));
        check("PhoneInputSheet", "new_number_chat_dialog_fragment", R.id.phoneNumber, a ->
                PhoneInputSheet.newInstance(number -> { }).showNow(a.getSupportFragmentManager(), "new_number_chat_dialog_fragment"));
        check("ProfileCloseDialog", "closed_profile_dialog", android.R.id.message, a ->
                profile.showClosedProfileDialog(a, a.getSupportFragmentManager()));
        check("PurchaseDialog", "", R.id.actionPurchase, a -> {
            PurchaseDialog dialog = PurchaseDialog.newInstance(noop(PurchaseDialog.PurchaseListener.class));
            dialog.show(a.getSupportFragmentManager(), "");
            dialog.setProduct("Classic", "150", R.mipmap.ic_launcher_call_new);
        });
        check("RateAppBottomSheet", "rate_dialog", R.id.submitButton, a ->
                RateAppBottomSheet.newInstance(noop(RateAppBottomSheet.RateListener.class)).show(a.getSupportFragmentManager(), "rate_dialog"));
        check("RecipientSheet", "profile_numbers_dialog_fragment", R.id.recyclerView, a ->
                profile.showProfileNumbers(NUMBER, new ArrayList<>(List.of(NUMBER, "+15557654321")), RecipientSheet.ChannelType.CALL, a.getSupportFragmentManager()));
        check("SubscriptionSheet", "SubscriptionSheet", R.id.tabLayout, a ->
                new SubscriptionSheet().show(a.getSupportFragmentManager(), "SubscriptionSheet"));
        check("InfoDialog", "info", R.id.btnOk, a -> InfoDialog.newInstance().show(a.getSupportFragmentManager(), "info"));
        check("ReportSheet", "show_avatar_dialog", R.id.btnReport, a -> {
            ReportSheet sheet = ReportSheet.newInstance();
            sheet.setContent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true);
            sheet.setChangeMode(true);
            sheet.setReportEnabled(true);
            sheet.setListener(noop(ReportSheet.ReportActionListener.class));
            sheet.show(a.getSupportFragmentManager(), "show_avatar_dialog");
        });
        check("SearchListFragment", "country_select_dialog_tag", R.id.searchField, a -> {
            SearchListFragment sheet = SearchListFragment.newInstance();
            sheet.setOnSelect(noop(listeners.CountrySelectListener.class));
            sheet.show(a.getSupportFragmentManager(), "country_select_dialog_tag");
        });
        check("AgreementDialog", "tegDescriptionDialog", R.id.btnAgree, a -> profile.showTagDescriptionDialog(
                new AgreementData.AgreementItem("verified", 1, "Verified", 0, 0f, R.drawable.ic_check_circle, 0),
                a.getSupportFragmentManager()));
        check("ConfirmSheet", "auth_error_dialog_tag", R.id.confirmButton, a -> {
            ConfirmSheet sheet = ConfirmSheet.newInstance();
            sheet.setListener(() -> { });
            sheet.show(a.getSupportFragmentManager(), "auth_error_dialog_tag");
        });
        check("TopUpFragment", "comment_up_dialog", R.id.cancelButton, a ->
                profile.showCommentUpDialog(new CommentItem(), 0, a.getSupportFragmentManager()));
        check("TextFragment", "text", R.id.contentText, a -> {
            TextFragment.getInstance().setContent("See https://example.com");
            TextFragment.getInstance().show(a.getSupportFragmentManager(), "text");
        });
        check("CheckboxSheet", "remove_comment_dialog_fragment", R.id.checkBox, a ->
                profile.showRemoveCommentDialog(false, 0, a.getSupportFragmentManager()));
        check("DownloadDialog", "update apk", R.id.progressBar, a -> {
            DownloadDialog dialog = DownloadDialog.newInstance();
            dialog.setListener(noop(DownloadDialog.DownloadListener.class));
            dialog.show(a.getSupportFragmentManager(), "update apk");
        });
        check("NeurowlReportSheet", NeurowlReportSheet.TAG, R.id.actionLater, a ->
                profile.showSubscriptionDialog(0, 3, 10, null, a.getSupportFragmentManager()));
        if (!failures.isEmpty()) {
            fail(failures.size() + " dialogs failed:\n" + String.join("\n", failures));
        }
    }

    /** Shows sheets as their callers do, recreates the activity, and gives its fragments after. */
    private static FragmentManager recreatedAfter(Consumer<FragmentActivity> show) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        show.accept(controller.setup().get());
        idle();
        controller.recreate();
        idle();
        return controller.get().getSupportFragmentManager();
    }

    @Test
    public void topUpSheetIsRestoredAfterRecreationAndItsAmountTapsDoNotCrash() {
        FragmentManager fragments = recreatedAfter(a ->
                new ProfileDialogManager(null).showCommentUpDialog(new CommentItem(), 0, a.getSupportFragmentManager()));
        DialogFragment sheet = (DialogFragment) fragments.findFragmentByTag("comment_up_dialog");
        assertTrue(sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.amountOneButton).performClick();
        idle();
    }

    @Test
    public void rateSheetRestoredAfterRecreationClosesOnRate() {
        FragmentManager fragments = recreatedAfter(a -> RateAppBottomSheet.newInstance(noop(RateAppBottomSheet.RateListener.class))
                .show(a.getSupportFragmentManager(), "rate_dialog"));
        DialogFragment sheet = (DialogFragment) fragments.findFragmentByTag("rate_dialog");
        sheet.getDialog().findViewById(R.id.declineButton).performClick();
        idle();
        assertNull(fragments.findFragmentByTag("rate_dialog"));
    }

    @Test
    public void noteSheetRestoredAfterRecreationWithoutItsNoteCloses() {
        assertNull(recreatedAfter(a -> new ProfileDialogManager(null).showAddNoteDialog(
                new CommentText.CommentTextStyle(1, "Call back"), NUMBER, a.getSupportFragmentManager()))
                .findFragmentByTag("add_note_dialog_fragment"));
    }

    @Test
    public void numbersSheetRestoredAfterRecreationWithoutItsNumbersCloses() {
        assertNull(recreatedAfter(a -> new ProfileDialogManager(null).showProfileNumbers(NUMBER,
                new ArrayList<>(List.of(NUMBER, "+15557654321")), RecipientSheet.ChannelType.CALL, a.getSupportFragmentManager()))
                .findFragmentByTag("profile_numbers_dialog_fragment"));
    }

    @Test
    public void tagAndIconSheetsRestoredAfterRecreationWithoutTheirDataClose() {
        FragmentManager fragments = recreatedAfter(a -> {
            new ProfileDialogManager(null).showTagDescriptionDialog(
                    new AgreementData.AgreementItem("verified", 1, "Verified", 0, 0f, R.drawable.ic_check_circle, 0),
                    a.getSupportFragmentManager());
            PurchaseDialog dialog = PurchaseDialog.newInstance(noop(PurchaseDialog.PurchaseListener.class));
            dialog.setProduct("Classic", "150", R.mipmap.ic_launcher_call_new);
            dialog.show(a.getSupportFragmentManager(), "icon");
        });
        assertNull(fragments.findFragmentByTag("tegDescriptionDialog"));
        assertNull(fragments.findFragmentByTag("icon"));
    }

    @Test
    public void pollCardOfTheFinalStepBoundAgainToAStepShowsItsDetails() {
        // CommentsDialog's poll pages: the final step, then the poll reset to its first step.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView pages = new RecyclerView(activity);
        pages.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(pages);
        PollAdapter adapter = new PollAdapter();
        pages.setAdapter(adapter);
        adapter.addPollItem(PollManager.getInstance().createFinalStep());
        idle();
        adapter.setPollItems(new ArrayList<>(List.of(PollManager.getInstance().createFeelAboutStep())));
        idle();
        assertEquals(View.VISIBLE, pages.getChildAt(0).findViewById(R.id.detailsView).getVisibility());
    }

    @Test
    public void ninthComplaintCauseOpensTheMessageInput() {
        Dialog dialog = check("ComplaintBottomSheet", ComplaintBottomSheet.TAG, R.id.causesList, a ->
                new ProfileDialogManager(null).showInfoDialog("Ann", NUMBER, a.getSupportFragmentManager()));
        if (dialog == null) {
            fail(String.join("\n", failures));
        }
        RecyclerView causes = dialog.findViewById(R.id.causesList);
        causes.scrollToPosition(8);
        idle();
        causes.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.causesList).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sendButton).getVisibility());
    }
}
