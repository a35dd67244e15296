/*
 * Opens the profile screen's dialogs and bottom sheets and turns each user action in them into a
 * call on the ProfileViewController given at construction. Some show methods record what they open
 * in currentDialog, a MaterialDialog, or currentFragment, a bottom-sheet fragment. dismissDialogs
 * closes whichever of those is still showing and forgets both, and many listeners call it before
 * handing their result to the controller. Untracked dialogs and sheets are shown and then left
 * alone, and updateFof and updateFofText push new data into the tracked sheet only while it is
 * visible.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.managers.profile.ProfileViewController;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.HideNamesAlertView;
import com.torvevex.android.ui.views.CommentsView;
import com.torvevex.android.ui.views.CustomView;
import com.torvevex.android.ui.views.NumcyBalanceView;
import com.torvevex.android.ui.views.ReportNameView;

import app.dialogs.AgreementDialog;
import app.dialogs.CallItem;
import app.dialogs.CheckboxSheet;
import app.dialogs.CommentsDialog;
import app.dialogs.ComplaintBottomSheet;
import app.dialogs.CustomViewDialog;
import app.dialogs.FofRequestSheet;
import app.dialogs.ImagePickerDialog;
import app.dialogs.MessageDialog;
import app.dialogs.NeurowlReportSheet;
import app.dialogs.NoteDialog;
import app.dialogs.ProfileCloseDialog;
import app.dialogs.RecipientSheet;
import app.dialogs.SuggestNameDialog;
import app.dialogs.TopUpFragment;
import app.dialogs.ViewDialog2;
import app.dialogs.ViewDialog3;
import app.model.PersonInfo;
import app.model.ProgressState;
import app.core.PollManager;
import app.core.SubscriptionStatusManager;
import app.person.query.AgreementData;
import app.person.query.CommentGroupData;
import app.person.query.CommentText;
import analytics.AnalyticsLogger2;
import analytics.SettingsNavigator;
import ui.adapters.PollAdapter;
import items.ContactInfo;
import items.NameItem;

import java.util.ArrayList;
import java.util.List;
import com.afollestad.materialdialogs.MaterialDialog;
import dialogbase.DialogCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProfileDialogManager {
    private ProfileViewController profileController;
    /**
     * Last tracked MaterialDialog, cleared by dismissDialogs; each tracked show method overwrites
     * it without closing what it held before.
     */
    private MaterialDialog currentDialog;
    /**
     * Last tracked bottom-sheet fragment; updateFof and updateFofText reach only the sheet stored
     * here.
     */
    private BottomSheetDialogFragment currentFragment;

    public ProfileDialogManager(ProfileViewController controller) {
        this.profileController = controller;
    }

    /**
     * Runs when the confirmRemove dialog reports its choice and hands the activity to the
     * controller's init.
     */
    private void onRemoveConfirmed(FragmentActivity activity, MaterialDialog dialog, DialogCallback callback) {
        profileController.init(activity);
    }

    /**
     * Wired as the FofRequestSheet contact action: closes the tracked dialogs first, then calls
     * emitNoBalance.
     */
    private void dismissAndNotify() {
        dismissDialogs();
        profileController.emitNoBalance();
    }

    /**
     * Action of the sheet opened by showSubscriptionDialog. A null kind, or any kind other than
     * SHOW_WITHOUT_SUB, syncs the number at position; SHOW_WITHOUT_SUB instead logs the
     * no-subscription event and requests the rate dialog with 0. The tracked dialogs are dismissed
     * in both cases.
     */
    private void onSubscriptionChosen(ProgressState.ProgressStateKind kind, int position) {
        if (kind == null || kind != ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB) {
            profileController.syncNumber(position);
        } else {
            AnalyticsLogger2.NeuroOwlEvents.trackNoSubsReport();
            profileController.emitRateDialog(0);
        }
        dismissDialogs();
    }

    /**
     * Listener for the TopUpFragment from showCommentUpDialog. Only success closes the tracked
     * dialogs, and it does so before saving the tag item with the returned value, position and
     * contact; cancel and error report to the controller and leave the sheet open.
     */
    private TopUpFragment.TopUpListener createCommentUpListener(
            final int position, final ContactInfo contact) {
        return new TopUpFragment.TopUpListener() {
            @Override
            public void onTopUpSuccess(int value) {
                dismissDialogs();
                profileController.saveTagItem(position, contact, value);
            }

            @Override
            public void onCancel() {
                profileController.emitNoBalance();
            }

            @Override
            public void onError(String error) {
                profileController.showServerError(error);
            }
        };
    }

    /**
     * Listener for CommentsDialog. Save, results change and remove each close the tracked dialogs
     * before updating the controller; dismissal only calls markSkipReload, and a report only calls
     * notifyDebounce without closing anything.
     */
    private CommentsDialog.CommentsListener createCommentDialogListener(final int position) {
        return new CommentsDialog.CommentsListener() {
            @Override
            public void onDismissed() {
                profileController.markSkipReload();
            }

            @Override
            public void onCommentSaved(String comment) {
                dismissDialogs();
                profileController.saveChange(comment);
            }

            @Override
            public void onResultsChanged(String haveVoted, ArrayList<PollAdapter.PollItem> results) {
                dismissDialogs();
                profileController.updateSmartList(haveVoted, results);
            }

            @Override
            public void onReported() {
                profileController.notifyDebounce();
            }

            @Override
            public void onRemoved() {
                dismissDialogs();
                profileController.refreshItem(position);
            }
        };
    }

    /**
     * Routes the saved note to handleNoteResult, which closes the tracked dialogs and then passes
     * the note to saveEditor.
     */
    private NoteDialog.OnNoteSavedListener createNoteListener() {
        return note -> handleNoteResult(note);
    }

    private void handleNoteResult(CommentText.CommentTextStyle note) {
        dismissDialogs();
        profileController.saveEditor(note);
    }

    /**
     * phone comes from an intent extra and may be null or empty; in that case confirming does
     * nothing, and cancelling never has an effect.
     */
    private MessageDialog.ConfirmListener createCallListener(final String phone) {
        return new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(phone)) {
                    profileController.cacheTimestamp(phone);
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * After the controller updates the tag, a broadcast goes out through LocalBroadcastManager, so
     * only receivers registered in this process for that action receive it. Cancelling has no
     * effect.
     */
    private SuggestNameDialog.OnNameSuggestedListener createHistoryChangeListener(final Context context) {
        return new SuggestNameDialog.OnNameSuggestedListener() {
            @Override
            public void onNameSuggested(String name, boolean sendAssign) {
                profileController.updateTag(name, sendAssign);
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Listener for the view from showNumbersDialog; every action closes the tracked dialogs first.
     * name and position are captured here and passed unchanged to reportName along with the review
     * text.
     */
    private ReportNameView.ReportNameListener createReportListener(
            final NameItem name, final int position, final Activity activity) {
        return new ReportNameView.ReportNameListener() {
            @Override
            public void onClose() {
                dismissDialogs();
            }

            @Override
            public void onShowRules() {
                dismissDialogs();
                SettingsNavigator.showRules(activity);
            }

            @Override
            public void onPrivacySettings() {
                dismissDialogs();
                profileController.emitHistory();
            }

            @Override
            public void onSendReport(String review) {
                dismissDialogs();
                profileController.reportName(review, name, position);
            }
        };
    }

    /**
     * Listener for the FofRequestSheet. Selecting an item loads calls and then closes the dialogs;
     * removing an item or asking for more only triggers a controller load and keeps the sheet
     * open.
     */
    private FofRequestSheet.FofRequestListener createFofListener() {
        return new FofRequestSheet.FofRequestListener() {
            @Override
            public void onDismissed() {
                dismissDialogs();
            }

            @Override
            public void onItemSelected(int position) {
                profileController.loadCalls(position);
                dismissDialogs();
            }

            @Override
            public void onItemRemoved(int position) {
                profileController.loadNamesCount(position);
            }

            @Override
            public void onMoreRequested() {
                profileController.loadBalance();
            }
        };
    }

    /**
     * Both actions close the tracked dialogs; the rules action also opens the rules screen for
     * activity.
     */
    private HideNamesAlertView.HideNamesAlertListener createSimpleDialogListener(final Activity activity) {
        return new HideNamesAlertView.HideNamesAlertListener() {
            @Override
            public void onClose() {
                dismissDialogs();
            }

            @Override
            public void onShowRules() {
                dismissDialogs();
                SettingsNavigator.showRules(activity);
            }
        };
    }

    /**
     * The confirmation toast appears only for a positive commentId, so 0 or -1 closes the dialogs
     * silently. The buy and hide actions do nothing here.
     */
    private NumcyBalanceView.NumcyBalanceListener createReportResultListener(final Activity activity) {
        return new NumcyBalanceView.NumcyBalanceListener() {
            @Override
            public void onCategoryClosed() {
                dismissDialogs();
            }

            @Override
            public void onBuyNumcy() {
            }

            @Override
            public void onCommentReported(long commentId) {
                if (commentId > 0) {
                    Toast.makeText(activity, activity.getString(R.string.hide_comment_report_send), Toast.LENGTH_SHORT).show();
                }
                dismissDialogs();
            }

            @Override
            public void onHideComment(long commentId) {
            }
        };
    }

    /**
     * A NO_NUMCY entry stops at emitNoBalance and skips syncNumber; every other entry, including
     * null, syncs the number at position.
     */
    private void handleNumberType(int position, CallItem.CallEntry entry) {
        if (entry == CallItem.CallEntry.NO_NUMCY) {
            profileController.emitNoBalance();
            return;
        }
        profileController.syncNumber(position);
    }

    private CallItem.ErrorListener createNumberTypeListener(final int position) {
        return entry -> handleNumberType(position, entry);
    }

    /**
     * fullClear chooses what removal clears: true, used by the gallery dialog, clears both name
     * and note, while false, used by the camera dialog, clears only the custom name.
     */
    private ImagePickerDialog.Callback createImagePickListener(final ActivityResultLauncher<String> launcher, final boolean fullClear) {
        return new ImagePickerDialog.Callback() {
            @Override
            public void onChoose() {
                // The reload flag is set before the launcher starts, so it is already in place by
                // the time the picker's result comes back.
                profileController.setReloadAndEmit(true);
                launcher.launch("image/*");
            }

            @Override
            public void onRemove() {
                if (fullClear) {
                    profileController.clearNameAndNote();
                } else {
                    profileController.clearCustomName();
                }
            }
        };
    }

    /**
     * Closes the tracked dialogs, then passes the CheckboxSheet's selected state as
     * deleteComment's value, along with position.
     */
    private void applyBlockState(int position, boolean value) {
        dismissDialogs();
        profileController.deleteComment(value, position);
    }

    private CheckboxSheet.CheckListener createRemoveCommentListener(
            final int position) {
        return isSelected -> applyBlockState(position, isSelected);
    }

    /**
     * Creates the CommentsDialog and records it as currentFragment so dismissDialogs can close it.
     * An empty tag shows the dialog bare; otherwise it receives the ratings, tag, number, warning
     * flag and profile id.
     */
    private void showCommentDialog(String tag, String title, ArrayList<CommentGroupData.CommentGroupItem> ratings,
                                   String number, long profileId, boolean needWarning, int position,
                                   FragmentManager fmCtor) {
        // Show and wire the comment dialog
        currentFragment = CommentsDialog.newInstance(title, createCommentDialogListener(position));
        if (TextUtils.isEmpty(tag)) {
            // Nothing to configure for the comment dialog
        } else {
            // The poll manager's loaded state is read just before configuring and sent with the
            // source label PROFILE; the cast below holds because currentFragment was just assigned
            // a CommentsDialog.
            boolean loaded = PollManager.getInstance().isLoaded();
            ((CommentsDialog) currentFragment).setDetails(ratings, tag, "PROFILE", number, loaded, needWarning, profileId);
        }
        currentFragment.show(fmCtor, "add_comment_dialog_fragment");
    }

    /**
     * Buy closes the dialogs and calls emitNoBalance, and close only closes them; the
     * don't-show-again choice calls toggleTelemetry and leaves the dialog up.
     */
    private CustomView.OnActionListener createCommentActionListener() {
        return new CustomView.OnActionListener() {

            @Override
            public void onBuyClick() {
                dismissDialogs();
                profileController.emitNoBalance();
            }

            @Override
            public void onCloseClick() {
                dismissDialogs();
            }

            @Override
            public void onDontShowAgainClick() {
                profileController.toggleTelemetry();
            }
        };
    }

    /**
     * Tracked in currentDialog. The window background is replaced with transparent when a window
     * exists, so only the custom view's own drawing shows.
     */
    public void showCommentActions(Activity activity, int position) {
        currentDialog = CustomViewDialog.create(activity, position, createCommentActionListener());
        if (currentDialog.getWindow() != null) {
            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        currentDialog.show();
    }

    /**
     * Untracked confirmation, so dismissDialogs does not close it; the same string is used as both
     * title and button label.
     */
    public void confirmRemove(final FragmentActivity activity) {
        MessageDialog.showOptions(activity,
                activity.getString(R.string.remove),
                activity.getString(R.string.text_operation_undone),
                activity.getString(R.string.remove),
                (appDialog, callback) -> onRemoveConfirmed(activity, appDialog, callback)).show();
    }

    /**
     * Untracked sheet whose privacy action goes to openPrivacyScreen.
     */
    public void showClosedProfileDialog(final Activity activity, FragmentManager fmCtor) {
        ProfileCloseDialog dialog = ProfileCloseDialog.newInstance();
        dialog.setListener(createProfileCloseListener(activity));
        dialog.show(fmCtor, "closed_profile_dialog");
    }

    private ProfileCloseDialog.PrivacyListener createProfileCloseListener(final Activity activity) {
        return () -> openPrivacyScreen(activity);
    }

    /**
     * When neither isProEnabled nor isAntispyEnabled holds, the subscription screen opens instead.
     * Otherwise a MainActivity host is asked directly, and any other activity starts MainActivity
     * with a boolean extra set to true.
     */
    private static void openPrivacyScreen(Activity activity) {
        if (!SubscriptionStatusManager.isProEnabled() && !SubscriptionStatusManager.isAntispyEnabled()) {
            SettingsNavigator.openSubscription(activity);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).openPrivacyPrefs();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and finishes the activities
            // above it instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PRIVACY_EXTRA", true);
            activity.startActivity(intent);
        }
    }

    /**
     * A non-editable item opens the comment dialog with an empty tag and no ratings, so setDetails
     * is skipped. An editable item goes through showCommentsFor, with a null subtitle replaced by
     * an empty tag.
     */
    public void showComment(ContactCommentItem item, FragmentManager fmCtor) {
        if (!item.isEditable()) {
            showCommentDialog("", item.getTitle(), null, null, 0, false, item.getPosition(), fmCtor);
        } else {
            showCommentsFor(item.getListener(), item.getSubtitle() == null ? "" : item.getSubtitle(), item.getContact(), item.getTitle(), item.getPosition(), fmCtor);
        }
    }

    /**
     * Full setup runs when kind is Page or the controller has no call count; otherwise the bare
     * dialog opens. The tag is kept only if it is non-empty and a poll exists for it, and
     * otherwise the base value is used: FIVE_STEPS_EMOTAG for Page, or an empty string for other
     * kinds, which skips setDetails.
     */
    public void showCommentsFor(CommentsView.ContentKind kind, String tag, PersonInfo person, String phone, int position, FragmentManager fm) {
        if (kind == CommentsView.ContentKind.Page || !profileController.hasCallCount()) {
            boolean exists = PollManager.getInstance().hasPoll(tag);
            String base = kind == CommentsView.ContentKind.Page ? "FIVE_STEPS_EMOTAG" : "";
            // Example: kind is not Page and tag is "x" with no poll. type becomes "", the dialog
            // opens bare, and because the tag is non-empty and was not found, polls are preloaded
            // afterwards.
            String type = TextUtils.isEmpty(tag) || !exists ? base : tag;
            boolean loaded = exists;

            showCommentDialog(type, phone, person.getRatings(), person.getNumber(),
                    person.getProfileServerId(), person.isVisible(), position, fm);
            // loaded only mirrors whether the poll existed, and preloading starts after the dialog
            // is shown, so this opening still uses the fallback type.
            if (!loaded && !TextUtils.isEmpty(tag)) {
                PollManager.preloadPolls();
            }
        } else {
            showCommentDialog("", phone, null, null, 0, false, position, fm);
        }
    }

    /**
     * Tracked; id and result are passed through to ViewDialog2.forPurchase, and its actions go to
     * the listener from createReportResultListener.
     */
    public void showBlockDialog(long id, boolean result, Activity activity) {
        currentDialog = ViewDialog2.forPurchase(activity, id, createReportResultListener(activity), result);
        if (currentDialog.getWindow() != null) {
            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        currentDialog.show();
    }

    /**
     * Untracked sheet. The checkbox starts from count, and the chosen state reaches deleteComment
     * through applyBlockState.
     */
    public void showRemoveCommentDialog(boolean count, int position,
                                        FragmentManager fmCtor) {
        CheckboxSheet dialog = CheckboxSheet.newInstance();
        dialog.setListener(createRemoveCommentListener(position));
        dialog.setChecked(count);
        dialog.show(fmCtor, "remove_comment_dialog_fragment");
    }

    public void showCommentUpDialog(ContactInfo contact, int position, FragmentManager fm) {
        // Present the top-up dialog for the current contact
        currentFragment = TopUpFragment.newInstance();
        ((TopUpFragment) currentFragment).setContact(contact);
        // The listener captures position and contact, so a successful top-up is saved against the
        // same item that opened it.
        TopUpFragment.TopUpListener listener = createCommentUpListener(position, contact);
        ((TopUpFragment) currentFragment).setListener(listener);
        currentFragment.show(fm, "comment_up_dialog");
    }

    /**
     * The phone number is read from the hosting activity's intent when the dialog is shown; the
     * confirm dialog itself is untracked.
     */
    public void showSmsProtectionDialog(FragmentActivity activity) {
        MessageDialog.showConfirm(activity,
                activity.getString(R.string.sms_protection),
                activity.getString(R.string.sms_protection_ignore_description),
                activity.getString(R.string.sms_protection_ignore),
                createCallListener(activity.getIntent().getStringExtra("extra_phone_number")))
                .show();
    }

    /**
     * Untracked; the person's number and title fill the suggestion dialog, and the person object
     * is passed along as well.
     */
    public void showSuggestName(PersonInfo p, Activity activity) {
        SuggestNameDialog.create(activity,
                        p.getNumber(), p.getTitle(), p, createHistoryChangeListener(activity))
                .show();
    }

    public void showTagDescriptionDialog(AgreementData.AgreementItem item, FragmentManager fmCtor) {
        AgreementDialog dialog = AgreementDialog.newInstance();
        dialog.setAgreementData(item);
        dialog.show(fmCtor, "tegDescriptionDialog");
    }

    /**
     * Tracked so that updateFof and updateFofText can reach the sheet later. All setup runs before
     * show: requests off, user data bound, the contact action wired to dismissAndNotify, and the
     * item listener attached.
     */
    public void showFofDialog(PersonInfo person, Context context, FragmentManager fmCtor) {
        currentFragment = FofRequestSheet.newInstance(false);
        ((FofRequestSheet) currentFragment).setRequests(false);
        ((FofRequestSheet) currentFragment).setUserData(person, context);
        ((FofRequestSheet) currentFragment).setContactActionListener(this::dismissAndNotify);
        ((FofRequestSheet) currentFragment).setListener(createFofListener());
        currentFragment.show(fmCtor, "fof_dialog_fragment");
    }

    /**
     * Tracked dialog; its report listener receives state.getCount() as the position that is later
     * passed to reportName.
     */
    public void showNumbersDialog(ReportPageState state, Activity activity) {
        currentDialog = ViewDialog2.forCalendar(activity, createReportListener(state.getReport(), state.getCount(), activity),
                state.isFirst(), state.getLimit());
        if (currentDialog.getWindow() != null) {
            currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        currentDialog.show();
    }

    public void showOptionsDialog(Activity activity) {
        currentDialog = ViewDialog3.create(activity, createSimpleDialogListener(activity));
        currentDialog.show();
    }

    /**
     * The dialog's own close callback is dismissDialogs, which closes this dialog because it is
     * the tracked one and then clears both references.
     */
    public void showCallDialog(String phone, Context context) {
        currentDialog = ViewDialog2.forTextInput(context, phone, this::dismissDialogs);
        currentDialog.show();
    }

    /**
     * Untracked; the chosen entry is handled by handleNumberType for this position.
     */
    public void showNumberTypeDialog(CallItem.CallEntry item, int position, FragmentManager fmCtor) {
        CallItem tmp = CallItem.newInstance(item);
        tmp.setErrorListener(createNumberTypeListener(position));
        tmp.show(fmCtor, CallItem.TAG);
    }

    /**
     * The sheet's flag is true only for SHOW_WITHOUT_SUB, the same case onSubscriptionChosen
     * branches on; kind and position are captured for that later call.
     */
    public void showSubscriptionDialog(int position, int bonus, int cost,
                                       ProgressState.ProgressStateKind kind, FragmentManager fmCtor) {
        NeurowlReportSheet sheet = NeurowlReportSheet.newInstance(bonus, cost, kind != null && kind == ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB);
        sheet.setOnAction(() -> onSubscriptionChosen(kind, position));
        sheet.show(fmCtor, NeurowlReportSheet.TAG);
    }

    /**
     * Tracked; the saved note comes back through handleNoteResult.
     */
    public void showAddNoteDialog(CommentText.CommentTextStyle note, String hint, FragmentManager fmCtor) {
        currentFragment = NoteDialog.create(createNoteListener(), note, hint);
        currentFragment.show(fmCtor, "add_note_dialog_fragment");
    }

    /**
     * Untracked, and no listener is attached here.
     */
    public void showProfileNumbers(String tag, List<String> numbers, RecipientSheet.ChannelType type, FragmentManager fmCtor) {
        final RecipientSheet sheet = RecipientSheet.newInstance(tag, numbers, type);
        sheet.show(fmCtor, "profile_numbers_dialog_fragment");
    }

    /**
     * Gallery variant: removal clears both the name and the note.
     */
    public void showGalleryDialog(Activity activity, ActivityResultLauncher<String> launcher) {
        currentDialog = ImagePickerDialog.create(activity, createImagePickListener(launcher, true));
        currentDialog.show();
    }

    /**
     * Camera variant: removal clears only the custom name.
     */
    public void showCameraDialog(Activity activity, ActivityResultLauncher<String> launcher) {
        currentDialog = ImagePickerDialog.create(activity, createImagePickListener(launcher, false));
        currentDialog.show();
    }

    /**
     * Untracked; only the positive button acts, calling setTrust with activity.
     */
    public void showRemoveContactDialog(final Activity activity) {
        MessageDialog.showChoice(activity,
                activity.getString(R.string.remove_contact),
                activity.getString(R.string.cant_undone),
                activity.getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog appDialog) {
                        profileController.setTrust(activity);
                    }
                }).show();
    }

    public void showInfoDialog(String title, String message, FragmentManager fmCtor) {
        ComplaintBottomSheet sheet = ComplaintBottomSheet.newInstance(title, message);
        sheet.show(fmCtor, ComplaintBottomSheet.TAG);
    }

    /**
     * Called by many listeners before they reach the controller. The isShowing check avoids
     * dismissing a closed dialog, and dismissAllowingStateLoss lets the fragment close even after
     * the activity has saved its state, where a plain dismiss would throw.
     */
    public void dismissDialogs() {
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        }
        if (currentFragment != null) {
            // The fragment is dismissed only when isVisible() returns true.
            if (currentFragment.isVisible()) {
                currentFragment.dismissAllowingStateLoss();
            }
        }
        // Both references are cleared even when nothing was dismissed, so a fragment that was not
        // yet visible is forgotten while it stays open.
        currentDialog = null;
        currentFragment = null;
    }

    /**
     * Drops the controller; listeners built earlier read this field when they are invoked, not
     * when they were created.
     */
    public void release() {
        this.profileController = null;
    }

    /**
     * Details are dropped unless the tracked fragment is a FofRequestSheet and isVisible() is true.
     */
    public void updateFof(FOFModel details) {
        if (currentFragment != null) {
            if (currentFragment.isVisible()) {
                if (currentFragment instanceof FofRequestSheet) {
                    ((FofRequestSheet) currentFragment).showFofData(details);
                }
            }
        }
    }

    /**
     * Like updateFof, this does nothing unless the tracked fragment is a FofRequestSheet and isVisible()
     * is true.
     */
    public void updateFofText(String text) {
        if (currentFragment != null) {
            if (currentFragment.isVisible()) {
                if (currentFragment instanceof FofRequestSheet) {
                    ((FofRequestSheet) currentFragment).showShareTitle(text);
                }
            }
        }
    }

}
