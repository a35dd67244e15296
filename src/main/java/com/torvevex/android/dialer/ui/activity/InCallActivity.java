/*
 * Runs the call screen for the current telephony call: it draws the caller, lets the user answer,
 * reject, hold, mute and route audio, and shows caller data fetched from the API. CallManager and
 * AudioRouteManager are singletons that hold the call state; onCreate registers callListener and
 * audioRouteListener with them, and their callbacks drive showState, the second-call bar and
 * teardown through onCallRemoved. loadContact looks the caller up on the io scheduler and falls
 * back to PersonManager's cache on errors. Its result runs through onPersonLoaded and
 * updateCallInfo to showCallInfo, which fills in name, number, tags, comments, badge, photo and
 * rating. The theme and incoming-button layout are stored in App preferences and reapplied by
 * applyTheme and applyButtonsType. Rx subscriptions are kept in one map and released by
 * unsubscribeAll when the call ends or the activity is destroyed.
 */
package com.torvevex.android.dialer.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.ui.views.CallerBadgeView;

import adapters.CommentsAdapter;
import app.api.ApiClient;
import app.dialogs.BanDialogs;
import call.AudioRouteManager;
import call.CallInfo;
import call.CallManager;
import app.binding.ActivityInCallBinding;
import decorations.SpacingDecoration;
import app.call.dialogs.ActionPickerSheet;
import app.call.dialogs.ContactDetailsSheet;
import app.call.dialogs.DialpadDialog;
import app.call.dialogs.NumberInputDialog;
import app.call.dialogs.SimChooserDialog;
import app.call.dialogs.TextInputDialog;
import app.person.query.AgreementData;
import app.core.AvatarRenderer;
import app.core.CallLogManager;
import app.core.CommentRepository;
import app.core.CrashHandler;
import app.core.PermissionManager;
import app.core.PersonManager;
import app.model.PersonInfo;
import styles.DialogStyles;
import analytics.AppLockChecker;
import analytics.ImageLoader;
import analytics.DisplayUtils;
import analytics.EmptyAction;
import analytics.NetworkUtils;
import analytics.NotificationHelper;
import analytics.NotificationHelper2;
import analytics.PhoneNumberFormatter;
import analytics.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

// разворачивается при вызове
public class InCallActivity extends AppCompatActivity {
    /**
     * Tracks whether setDismissKeyguard last added FLAG_DISMISS_KEYGUARD. It starts false, so the
     * setDismissKeyguard(false) call in onDestroy returns early unless something set it to true.
     * addWindowFlags adds the same flag without touching this field.
     */
    private boolean keepScreenOn = false;
    /**
     * Set to true only while applySavedTheme runs applyTheme, so that this first pass also tints
     * the photo placeholder. resetPhotoView sets it back to false.
     */
    private boolean applyingTheme = false;
    /**
     * Holds the last mute state reported to onMuteChanged. Both onMuteChanged and applyTheme use
     * it to pick the tint of the in-call sound icon, so the highlight survives a theme change.
     */
    private boolean speakerOn = false;

    /**
     * Fetched lazily by updateNotification and cancelNotification as well as by
     * initNotificationManager. postNotification needs it non-null, so updateNotification fills it
     * before queuing the io work.
     */
    private NotificationManager notificationManager;
    /**
     * Created once in onCreate and installed as the process-wide default uncaught exception
     * handler.
     */
    private CrashHandler handler;
    /**
     * Set in onCreate before anything else. The audio callbacks and several draw helpers check it
     * for null before touching views.
     */
    private ActivityInCallBinding binding;

    /**
     * Both popups are built on first use and reused afterwards. Their vertical offsets are
     * computed only at build time, and onDestroy detaches their dismiss listeners before dropping
     * them.
     */
    private PopupWindow colorPickerPopup = null;
    private PopupWindow optionPopup = null;
    /**
     * Sheet for a second ringing call. updateCallInfo forwards contact updates to it while it is
     * visible and shows the call whose key equals lastCallKey.
     */
    private ContactDetailsSheet secondIncomingDialog = null;
    /**
     * The two quick-reply dialogs are tracked so resetPanels can close them. Each listener
     * callback sets its field to null once the dialog has finished.
     */
    private ActionPickerSheet smsVariantsDialog = null;
    private NumberInputDialog smsWriteDialog = null;
    /**
     * dismissKeypad closes this dialog but keeps the reference. It is cleared only when the dialog
     * reports onDismiss.
     */
    private DialpadDialog keypadDialog = null;
    private BanDialogs contactDialog = null;

    /**
     * Created by the first applyTheme call in onCreate. Most drawing methods dereference it, so
     * nothing that paints views may run before applySavedTheme.
     */
    private DialogStyles theme = null;

    /**
     * Rebuilt by showComments on every refresh, and the old instance is released first.
     * onKeypadInput appends notes to whichever instance is current.
     */
    private CommentsAdapter messagesAdapter = null;

    /**
     * Key of the call last shown in the second-incoming sheet. Only showSecondIncoming assigns it,
     * so once set it stays set. A non-empty value makes cancelling a quick-reply dialog reject
     * with a null message.
     */
    private String lastCallKey = "";
    private String pendingText = "";
    private boolean pendingRefresh = false;
    /**
     * Written by loadAvatar and the avatar callbacks. onAvatarCompleted draws the default photo
     * only while this is false.
     */
    private boolean photoLoadFailed = false;
    private boolean firstTheme = true;
    /**
     * Makes onPersonLoaded show the caller notification at most once per activity instance.
     */
    private boolean premiumShown = false;
    /**
     * Negative y offsets for showAsDropDown, computed when each popup is built, so the popup opens
     * above its anchor button.
     */
    private int optionPopupOffset = 0;
    private int colorPopupOffset = 0;
    /**
     * Read by initCallState and applied once in onResume as the top margin of the second-call bar.
     */
    private int statusBarHeight = 0;
    private boolean marginsApplied = false;

    /**
     * Set to true only around showCallInfo in answerSecondCall. While it is true, showComments
     * hides the comment list instead of rebuilding it.
     */
    private boolean skipRefresh = false;

    /**
     * Keys are "subscription_" plus the map size at insert time, for example "subscription_2" for
     * the third entry. Entries are never removed, so the keys stay unique and no earlier
     * subscription is overwritten.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Set by endAndAnswer. When onCallRemoved promotes the second call, it clears the flag and
     * answers that call.
     */
    private boolean pendingHold = false;

    /**
     * One-shot flags. The first onResume may open the account picker and show the second-call bar,
     * and showFallback reveals the authorization views only once.
     */
    private boolean firstResume = true;
    private boolean firstAttach = true;
    private boolean fallbackShown = false;

    /**
     * One listener shared by every control button. onControlClick routes each click by the view
     * id.
     */
    private final View.OnClickListener clickListener = v -> onControlClick(v);

    /**
     * Receives call state changes from CallManager and maps telecom states to screens. HOLDING
     * reuses the active-call layout. ACTIVE and DISCONNECTED report the change to CallManager
     * before the screen is redrawn.
     */
    private CallManager.CallStateListener callListener = new CallManager.CallStateListener() {
        @Override
        public void onStateChanged(Call call, int state) {
            if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                showAccountPicker();
            } else if (state == Call.STATE_DIALING) {
                showDialing();
            } else if (state == Call.STATE_CONNECTING) {
                showConnecting();
            } else if (state == Call.STATE_RINGING) {
                showRinging();
            } else if (state == Call.STATE_ACTIVE) {
                CallManager.getInstance().onCallActivated(call);
                showActiveCall();
            } else if (state == Call.STATE_DISCONNECTED) {
                CallManager.getInstance().onCallDisconnected(call);
                // onCallRemoved decides between closing the screen and promoting the remaining
                // second call.
                onCallRemoved(call);
            } else if (state == Call.STATE_HOLDING) {
                showActiveCall();
            }
        }

        @Override
        public void onCallsChanged() {
            // Runs when the call set changes. It looks at the second call and first closes every
            // dialog and popup.
            CallInfo secondInfo = CallManager.getInstance().getSecondCall();
            if (secondInfo != null) {
                resetPanels();

                int state;
                if (secondInfo.getCall() != null) {
                    state = secondInfo.getState();
                    // A ringing second call gets the decision sheet. An outgoing second call that
                    // is CONNECTING or DIALING is made current at once. One waiting for a SIM
                    // opens the account picker. Other states are ignored.
                    if (state == Call.STATE_RINGING) {
                        showSecondIncoming(secondInfo);
                        // Passes false so the primary call's screen keeps its content while the
                        // second caller is being looked up.
                        loadContact(secondInfo, false);
                        // показать по второму номеру
                    } else if (state != Call.STATE_CONNECTING && state != Call.STATE_DIALING) {
                        // Reached only for states other than ringing, connecting and dialing. Of
                        // these, only account selection is acted on.
                        if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                            endAndPickAccount();
                        }
                    } else {
                        acceptSecondCall(secondInfo);
                    }
                }
            }
        }
    };

    /**
     * Callbacks from the three incoming-call widgets: the one-button view, the two-button view and
     * the slider view.
     */
    public interface CallActionsListener {
        void onCallEnd();

        void onSmsRequest();

        void onHoldToggle();
    }

    /**
     * Wired to all three incoming widgets. onCallEnd hides them and answers through CallManager,
     * onSmsRequest opens the quick-reply picker, and onHoldToggle hangs up.
     */
    private CallActionsListener actionsListener = new CallActionsListener() {
        @Override
        public void onCallEnd() {
            binding.incomingSliderView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            CallManager.getInstance().answer();
        }

        @Override
        public void onSmsRequest() {
            openSmsVariants();
        }

        @Override
        public void onHoldToggle() {
            CallManager.getInstance().hangUp();
        }
    };

    /**
     * Registered by showInitialCaption while the contact check is pending. onInfoUpdated removes
     * it after the first call.
     */
    private CallInfo.CallPhotoListener photoListener = () -> onInfoUpdated();

    /**
     * Reacts only to buttonsSwitch, whose state becomes the persisted hints setting.
     */
    private final CompoundButton.OnCheckedChangeListener speakerCheckListener = (buttonView, isChecked) -> onSpeakerChanged(buttonView, isChecked);

    private final View.OnClickListener colorClickListener = v -> onColorPicked(v);

    private final View.OnClickListener optionClickListener = v -> onOptionPicked(v);

    /**
     * Quick-reply picker results. A chosen text rejects the call with it, onClear swaps to the
     * free-text dialog, and cancel rejects without a message when a second-incoming sheet has been
     * shown.
     */
    private ActionPickerSheet.PickerListener smsVariantsListener = new ActionPickerSheet.PickerListener() {
        @Override
        public void onTextSelected(final String message) {
            // Cleared first so dismissSmsVariantsDialog will not try to dismiss a sheet that has
            // already closed.
            smsVariantsDialog = null;
            CallManager.getInstance().rejectWithMessage(message);
        }

        @Override
        public void onClear() {
            smsVariantsDialog = null;
            // The free-text dialog replaces the picker and reports to smsWriteListener.
            smsWriteDialog = NumberInputDialog.newInstance(
                    theme,
                    smsWriteListener
            );

            smsWriteDialog.show(getSupportFragmentManager(), "tag:smsWriteDialog");
        }

        @Override
        public void onCancel() {
            smsVariantsDialog = null;

            // A non-empty key means a second ringing call was presented in this activity.
            // Cancelling then still rejects that call, with a null message.
            if (!TextUtils.isEmpty(lastCallKey)) {
                CallManager.getInstance().rejectWithMessage(null);
            }
        }
    };

    /**
     * Free-text reply results. Submitting rejects the call with the typed text, and cancelling
     * follows the same lastCallKey rule as the picker.
     */
    private NumberInputDialog.InputListener smsWriteListener = new NumberInputDialog.InputListener() {
        @Override
        public void onSubmit(final String message) {
            smsWriteDialog = null;
            CallManager.getInstance().rejectWithMessage(message);
        }

        @Override
        public void onCancel() {
            smsWriteDialog = null;

            if (!TextUtils.isEmpty(lastCallKey)) {
                CallManager.getInstance().rejectWithMessage(null);
            }
        }
    };

    /**
     * Plays a DTMF tone while a keypad key is held and stops it on release. onDismiss tells
     * CallManager the keypad is gone and drops the reference.
     */
    private DialpadDialog.DialpadListener keypadListener = new DialpadDialog.DialpadListener() {
        @Override
        public void onCharEntered(char digit) {
            CallManager.getInstance().playTone(digit);
        }

        @Override
        public void onReleased() {
            CallManager.getInstance().stopTone();
        }

        @Override
        public void onDismiss() {
            keypadDialog = null;
            CallManager.getInstance().setKeypadVisible(false);
        }
    };

    /**
     * Passes the saved note text to onKeypadInput.
     */
    private TextInputDialog.TextInputListener noteListener = text -> onKeypadInput(text);

    /**
     * Turns the SIM chooser index into a PhoneAccountHandle. A null handle cancels the selection;
     * otherwise the handle goes to whichever call is waiting for an account, checking the current
     * call first.
     */
    private SimChooserDialog.SimChooserListener accountListener = new SimChooserDialog.SimChooserListener() {
        @Override
        public void onSimSelected(final int selection) {
            // For example, with two call-capable accounts, selection 1 gives the second handle.
            // With one account, phoneAccountAt returns null and the selection is cancelled.
            PhoneAccountHandle account = phoneAccountAt(selection);
            if (account == null) {
                CallManager.getInstance().cancelAccountSelection();
            } else {
                CallInfo firstInfo = CallManager.getInstance().getCurrentCall();
                if (firstInfo != null && firstInfo.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                    // The return stops the second call from also being given this account when
                    // both are waiting.
                    firstInfo.getCall().phoneAccountSelected(account, false);
                    return;
                }

                CallInfo callInfo = CallManager.getInstance().getSecondCall();
                if (callInfo != null && callInfo.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                    callInfo.getCall().phoneAccountSelected(account, false);
                    // Once the second call has an account it becomes the current call, so the
                    // screen is redrawn for it and its caller is looked up with loading
                    // placeholders.
                    CallManager.getInstance().promoteSecondCall();

                    CallInfo secondInfo = CallManager.getInstance().getCurrentCall();
                    showNumber(secondInfo);
                    showCallInfo(secondInfo);
                    showSecondCallBar();
                    updateNotification();
                    loadContact(secondInfo, true);
                }
            }
        }

        @Override
        public void cancel() {
            CallManager.getInstance().cancelAccountSelection();
        }
    };

    /**
     * Audio state from AudioRouteManager. Each callback returns early when there is no binding.
     */
    private AudioRouteManager.AudioRouteListener audioRouteListener = new AudioRouteManager.AudioRouteListener() {
        @Override
        public void onMuteChanged(final boolean isOn) {
            // A mute change tints the sound icon with the selected colour while muted, or with the
            // theme icon colour otherwise.
            if (binding == null) {
                return;
            }

            speakerOn = isOn;
            binding.actionIncallSoundImage.setColorFilter(speakerOn ? ContextCompat.getColor(InCallActivity.this, R.color.widget_option_selected) : ContextCompat.getColor(InCallActivity.this, theme.getMainStyle().getIconColor()));
        }

        @Override
        public void onSupportedRoutesChanged(final int route) {
            if (binding == null) {
                return;
            }

            updateAudioButtons();
        }

        @Override
        public void onRouteChanged(final int route) {
            // Forwarded before the binding check, so CallManager learns of the new route even when
            // there are no views to update.
            CallManager.getInstance().onAudioRouteChanged(route);
            if (binding == null) {
                return;
            }

            updateAudioButtons();
        }
    };

    /**
     * Adds the show-when-locked, dismiss-keyguard and turn-screen-on flags once the window exists,
     * so the call screen appears over the lock screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        addWindowFlags();
    }

    /**
     * Back does not leave the call screen. It only closes open dialogs and popups and hides the
     * settings panel.
     */
    @Override
    public void onBackPressed() {
        resetPanels();
    }

    /**
     * If no live call exists, the activity finishes straight away. Otherwise it installs the crash
     * handler, registers the call and audio listeners and applies the saved theme, which must come
     * before initCallState and the other draw steps that read theme. Finally it starts the caller
     * lookup for the current call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (!hasActiveCall()) {
            finishCall();
            return;
        }

        if (handler == null) {
            handler = new CrashHandler();
        }

        // Installs the handler only when it is not already the default, so repeated creation does
        // not reinstall it.
        if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        CallManager.getInstance().setListener(callListener);
        AudioRouteManager.getInstance().setListener(audioRouteListener);
        CallManager.getInstance().onScreenCreated();
        applySavedTheme();
        showInitialCaption();
        initNotificationManager();
        initCallState();
        setupListeners();
        showInitialInfo();
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        loadContact(callInfo, true);
    }

    /**
     * Starts an API lookup for one call. callName and comments are copied onto the CallInfo on the
     * io thread, the person is read from PersonManager, and the UI is updated on the main thread.
     * A result that arrives after the call is gone finishes the screen.
     */
    private void loadContact(final CallInfo callInfo, boolean showLoading) {
        // With no valid webview token expiry, the authorization fallback is shown, and the lookup
        // below still runs.
        if (App.getPrefs().getWebviewTokenExp() <= 0L) {
            showFallback(callInfo);
        }

        // Returns when CallManager reports that no lookup is needed. In that case no loading
        // placeholders are shown.
        if (!CallManager.getInstance().needsLookup(callInfo)) {
            return;
        }

        if (showLoading) {
            showLoading(false, callInfo.getState());
        }

        // Incoming and outgoing calls use different API endpoints, both keyed by the raw number.
        Observable<PersonModel> observable = callInfo.isIncoming()
                ? ApiClient.getInstance().getPersonByCallIncoming(callInfo.getNumber())
                : ApiClient.getInstance().getPersonByCallOutgoing(callInfo.getNumber());
        // Marks the call as loading so CallManager and the views can tell a lookup is in progress.
        // onNext or loadCachedPerson sets the final flags.
        callInfo.setLoaded(false);
        callInfo.setLoading(true);
        callInfo.setOffline(false);

        // The 12,000 ms timeout turns a stalled request into a TimeoutException. Its message
        // matches none of the token texts, so onError falls back to loadCachedPerson.
        addSubscription(observable.timeout(12000L, TimeUnit.MILLISECONDS).doOnNext(new Action1<PersonModel>() {
            @Override
            public void call(PersonModel model) {
                if (model != null && !TextUtils.isEmpty(model.getCallName())) {
                    callInfo.setCallName(model.getCallName().trim());
                }

                if (model != null) {
                    callInfo.setComments(model.getPinnedComment(), model.getComments(), model.getNotice(), model.getCommentsCount());
                }
            }
        }).flatMap(new Func1<PersonModel, Observable<PersonInfo>>() {
            @Override
            public Observable<PersonInfo> call(PersonModel model) {
                // The emitted PersonInfo comes from PersonManager for the number, not from the API
                // model itself.
                return Observable.just(PersonManager.getInstance().getPerson(callInfo.getNumber(), true));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PersonInfo>() {
            @Override
            public void onNext(PersonInfo info) {
                // The call may have ended while the request was running. If it has, the screen is
                // finished instead of drawn.
                if (callInfo != null && callInfo.getCall() != null) {
                    callInfo.setLoaded(true);
                    callInfo.setLoading(false);
                    callInfo.setOffline(false);
                    callInfo.setPerson(info);
                    onPersonLoaded(info, callInfo);
                    return;
                }

                finishCall();
            }

            @Override
            public void onError(Throwable throwable) {
                // Token errors show the authorization fallback. Any other error, including a
                // timeout or a null message, draws whatever person data is cached.
                if (callInfo != null && callInfo.getCall() != null) {
                    // ошибки токена — показываем запасной экран
                    if (throwable.getMessage() != null && (throwable.getMessage().equalsIgnoreCase("empty token")
                            || throwable.getMessage().equalsIgnoreCase("No access token")
                            || throwable.getMessage().equalsIgnoreCase("TOKEN_PROBLEMS"))) {
                        showFallback(callInfo);
                    } else {
                        loadCachedPerson(callInfo);
                    }
                    return;
                }

                finishCall();
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    /**
     * Re-tints or hides the audio buttons from the routes AudioRouteManager supports and the one
     * it is using. Both the pre-answer and in-call copies of each button are handled.
     */
    private void updateAudioButtons() {
        boolean allowBluetooth = isRouteSupported(CallAudioState.ROUTE_BLUETOOTH);
        boolean allowSpeaker = isRouteSupported(CallAudioState.ROUTE_SPEAKER);
        boolean allowHold = true;

        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null) {
            // The hold button stays available when there is no current call. Otherwise the call's
            // capability flag 2 decides.
            allowHold = callInfo.hasCapability(2);
        }

        int optionColor = ContextCompat.getColor(this, theme.getMainStyle().getIconColor());
        int activeColor = ContextCompat.getColor(this, R.color.widget_option_selected);

        if (!allowBluetooth) {
            // An unsupported in-call Bluetooth button that is currently shown becomes INVISIBLE
            // and keeps its slot in the grid, while one already GONE stays GONE.
            int bluetoothVis = binding.actionIncallBluetooth.getVisibility();
            if (bluetoothVis != View.VISIBLE && bluetoothVis != View.INVISIBLE) {
                binding.actionIncallBluetooth.setVisibility(View.GONE);
            } else {
                binding.actionIncallBluetooth.setVisibility(View.INVISIBLE);
            }
            binding.actionBluetooth.setVisibility(View.GONE);
        } else {
            if (isRouteActive(CallAudioState.ROUTE_BLUETOOTH)) {
                binding.actionIncallBluetoothImage.setColorFilter(activeColor);
                binding.actionBluetooth.setColorFilter(activeColor);
            } else {
                binding.actionIncallBluetoothImage.setColorFilter(optionColor);
                binding.actionBluetooth.setColorFilter(optionColor);
            }
        }

        if (!allowSpeaker) {
            binding.actionIncallSpeaker.setVisibility(View.GONE);
            binding.actionSpeaker.setVisibility(View.GONE);
        } else {
            if (isRouteActive(CallAudioState.ROUTE_SPEAKER)) {
                binding.actionIncallSpeakerImage.setColorFilter(activeColor);
                binding.actionSpeaker.setColorFilter(activeColor);
            } else {
                binding.actionIncallSpeakerImage.setColorFilter(optionColor);
                binding.actionSpeaker.setColorFilter(optionColor);
            }
        }

        if (!allowHold) {
            binding.actionIncallHold.setVisibility(View.GONE);
        } else {
            // The hold icon gets the selected colour while the current call is on hold.
            boolean muted = callInfo != null && callInfo.isHolding();

            binding.actionIncallHoldImage.setColorFilter(muted ? activeColor : optionColor);
        }
    }

    /**
     * Drops the keyguard flag, detaches the popup dismiss listeners so a later dismiss will not
     * animate arrow views, and releases every stored Rx subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setDismissKeyguard(false);

        if (optionPopup != null) {
            optionPopup.setOnDismissListener(null);
        }

        optionPopup = null;

        if (colorPickerPopup != null) {
            colorPickerPopup.setOnDismissListener(null);
        }

        colorPickerPopup = null;
        unsubscribeAll();
    }

    /**
     * Unsubscribes every stored subscription but leaves the entries in the map. An empty map
     * returns at once.
     */
    private void unsubscribeAll() {
        if (subscriptions == null || subscriptions.size() <= 0) {
            return;
        }

        for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
            Subscription scription = entry.getValue();
            if (scription != null) {
                scription.unsubscribe();
            }
        }
    }

    /**
     * Tells CallManager the screen is hidden before the activity pauses.
     */
    @Override
    protected void onPause() {
        CallManager.getInstance().setScreenVisible(false);
        super.onPause();
    }

    /**
     * Refreshes the notification on every resume and reports the screen as visible. The first
     * resume also opens the account picker if the call already waits for a SIM, and shows the
     * second-call bar if a held call exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateNotification();

        CallManager.getInstance().setScreenVisible(true);

        if (firstResume) {
            firstResume = false;

            if (CallManager.getInstance().getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                showAccountPicker();
            }
        }

        if (firstAttach) {
            firstAttach = false;
            showSecondCallBar();
        }

        // Guarded by marginsApplied, so the status-bar margin is set only once.
        applyStatusBarMargin();
    }

    /**
     * A null bitmap is ignored and leaves the current image in place. A real bitmap replaces the
     * placeholder and marks the photo as loaded on the call.
     */
    private void onPhotoLoaded(CallInfo callInfo, final Bitmap bitmap) {
        if (bitmap != null) {
            resetPhotoView();
            binding.avatar.setImageBitmap(bitmap);

            if (callInfo != null) {
                callInfo.setPhotoLoaded(true);
            }
        }
    }

    /**
     * Routes a click by view id. Pre-answer and in-call copies of the same action, such as
     * speaker, Bluetooth, keypad and block, lead to the same method.
     */
    private void onControlClick(View view) {
        final int action = view.getId();

        if (action == binding.actionSpeaker.getId()) {
            toggleSpeaker();
        } else if (action == binding.actionIncallSpeaker.getId()) {
            toggleSpeaker();
        } else if (action == binding.actionBluetooth.getId()) {
            toggleBluetooth();
        } else if (action == binding.actionMessage.getId()) {
            onSmsClick();
        } else if (action == binding.actionNote.getId()) {
            showNoteDialog();
        } else if (action == binding.actionKeyboard.getId()) {
            showKeypad();
        } else if (action == binding.actionIncallSound.getId()) {
            toggleMute();
        } else if (action == binding.actionIncallHold.getId()) {
            toggleHold();
        } else if (action == binding.actionIncallBlock.getId()) {
            openBanDialog();
        } else if (action == binding.actionIncallBluetooth.getId()) {
            toggleBluetooth();
        } else if (action == binding.actionIncallKeyboard.getId()) {
            showKeypad();
        } else if (action == binding.actionIncallDisconnect.getId()) {
            CallManager.getInstance().hangUp();
        } else if (action == binding.actionBlock.getId()) {
            openBanDialog();
        } else if (action == binding.actionSettings.getId()) {
            setSettingsVisible(true);
        } else if (action == binding.colorPicker.getId()) {
            showColorPicker();
        } else if (action == binding.buttonsPicker.getId()) {
            showButtonsPicker();
        } else if (action == binding.actionCloseOptions.getId()) {
            setSettingsVisible(false);
        } else if (action == binding.actionDisconnectOutgoing.getId()) {
            CallManager.getInstance().hangUp();
        } else if (action == binding.secondCallSwitchBack.getId()) {
            onSwapClick();
        } else if (action == binding.actionRefetch.getId()) {
            retryLoad();
        }
    }

    private void onSpeakerChanged(final CompoundButton view, final boolean checked) {
        if (view.getId() == binding.buttonsSwitch.getId()) {
            applyHintsSetting(checked);
        }
    }

    /**
     * Maps the swatch to a theme id, closes the popup, repaints and saves the choice. For example,
     * tapping the steel swatch applies and stores theme 7.
     */
    private void onColorPicked(View view) {
        int themeId = themeForViewId(view.getId());
        if (colorPickerPopup != null) {
            colorPickerPopup.dismiss();
        }

        applyTheme(themeId);
        App.getInstance().setDialerTheme(themeId);
    }

    /**
     * Closes the popup, then applyButtonsType saves the layout and shows it if the call is
     * ringing.
     */
    private void onOptionPicked(View view) {
        if (optionPopup != null) {
            optionPopup.dismiss();
        }

        applyButtonsType(view.getId());
    }

    /**
     * Adds a non-empty note to the comment list, scrolls to its start and saves the note through
     * CallManager. Nothing happens when no adapter exists.
     */
    private void onKeypadInput(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (messagesAdapter != null) {
                messagesAdapter.addNote(text);
                binding.commentList.scrollToPosition(0);
                CallManager.getInstance().saveNote(text);

                // Makes a hidden list visible only before the call is answered. The adapter is
                // attached first if the list was never set up.
                if (binding.commentList.getVisibility() == View.GONE) {
                    CallInfo callInfo = CallManager.getInstance().getCurrentCall();
                    if (callInfo != null) {
                        // During an active or held call the comments list is left hidden (the
                        // note is already saved), and the method returns here.
                        if (callInfo.getState() == Call.STATE_ACTIVE || callInfo.isHolding()) {
                            return;
                        }

                        if (binding.commentList.getAdapter() == null) {
                            setupCommentsList();
                        }

                        binding.commentList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Toggles between Bluetooth and wired-or-earpiece. For example, from BLUETOOTH it goes to
     * WIRED_OR_EARPIECE, and from any other route, speaker included, it goes to BLUETOOTH.
     */
    void toggleBluetooth() {
        int type = AudioRouteManager.getInstance().getRoute() == CallAudioState.ROUTE_BLUETOOTH ? CallAudioState.ROUTE_WIRED_OR_EARPIECE : CallAudioState.ROUTE_BLUETOOTH;

        CallManager.getInstance().setAudioRoute(type);
    }

    /**
     * Same toggle for the speaker. From SPEAKER it goes to WIRED_OR_EARPIECE, and from any other
     * route it goes to SPEAKER.
     */
    void toggleSpeaker() {
        int type = AudioRouteManager.getInstance().getRoute() == CallAudioState.ROUTE_SPEAKER ? CallAudioState.ROUTE_WIRED_OR_EARPIECE : CallAudioState.ROUTE_SPEAKER;
        CallManager.getInstance().setAudioRoute(type);
    }

    /**
     * Builds the button-layout popup on first use, themed from the popup style, with all three
     * choices sending clicks to onOptionPicked. Each open rotates the arrow up, and dismissing
     * rotates it back.
     */
    void showButtonsPicker() {
        if (optionPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_dialer_buttons_picker, null);
            popupView.findViewById(R.id.main).setBackgroundResource(theme.getPopupStyle().getButtonsPickerBackground());

            AppCompatTextView center = (AppCompatTextView) popupView.findViewById(R.id.center);
            AppCompatTextView edges = (AppCompatTextView) popupView.findViewById(R.id.edges);
            AppCompatTextView slider = (AppCompatTextView) popupView.findViewById(R.id.slider);

            final ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(this, theme.getPopupStyle().getTextColor()));

            center.setOnClickListener(optionClickListener);
            edges.setOnClickListener(optionClickListener);
            slider.setOnClickListener(optionClickListener);

            center.setTextColor(tint);
            edges.setTextColor(tint);
            slider.setTextColor(tint);

            optionPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrow(binding.buttonsVariantIcon, false);
                }
            });

            // The popup has not been laid out yet, so it is measured unconstrained to learn its
            // natural height for the offset.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = popupView.getMeasuredHeight();
            float scale = getResources().getDisplayMetrics().density;
            // Places the popup above the anchor with a 4 dp gap. For example, at density 2 with a
            // 96 px anchor and a 300 px popup, the offset is -8 - 96 - 300 = -404 px from the
            // anchor's bottom edge.
            optionPopupOffset = -(int) (4 * scale) - binding.buttonsPicker.getHeight() - height;
        }

        optionPopup.showAsDropDown(binding.buttonsPicker, 0, optionPopupOffset);
        rotateArrow(binding.buttonsVariantIcon, true);
    }

    /**
     * Builds the colour popup on first use. Every swatch reports to onColorPicked, which maps the
     * view id to a theme id.
     */
    void showColorPicker() {
        if (colorPickerPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_dialer_color_picker, null);

            popupView.findViewById(R.id.main).setBackgroundResource(theme.getPopupStyle().getColorPickerBackground());

            popupView.findViewById(R.id.black).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.white).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.space).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.tropical).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.mustard).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.forest).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.steel).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.marshmallow).setOnClickListener(colorClickListener);
            popupView.findViewById(R.id.night).setOnClickListener(colorClickListener);

            colorPickerPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            colorPickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrow(binding.colorPickerIcon, false);
                }
            });

            float scale = getResources().getDisplayMetrics().density;
            // Uses a fixed 160 dp popup height instead of measuring. At density 3 the offset is
            // -480 px minus the anchor height.
            colorPopupOffset = -(int) (160 * scale) - binding.colorPicker.getHeight();
        }

        colorPickerPopup.showAsDropDown(binding.colorPicker, 0, colorPopupOffset);
        rotateArrow(binding.colorPickerIcon, true);
    }

    /**
     * Flips the mute state that AudioRouteManager reports and applies the result through
     * CallManager.
     */
    void toggleMute() {
        boolean flag = AudioRouteManager.getInstance().isMuted();
        CallManager.getInstance().setMuted(!flag);
    }

    /**
     * Opens the note dialog, pre-filled with the current call's saved note when there is one.
     */
    void showNoteDialog() {
        final TextInputDialog noteDialog = TextInputDialog.newInstance(
                theme,
                noteListener
        );

        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null && !TextUtils.isEmpty(callInfo.getNote())) {
            noteDialog.setInitialText(callInfo.getNote());
        }

        noteDialog.show(getSupportFragmentManager(), "tag:noteDialog");
    }

    /**
     * Builds and posts the call notification on the io scheduler through postNotification. The
     * manager is fetched first because postNotification uses it directly.
     */
    private void updateNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null) {
            addSubscription(
                    Observable.create(subscriber -> postNotification(callInfo, subscriber)).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create())
            );
        }
    }

    /**
     * Holds or resumes the current call depending on CallInfo's hold flag.
     */
    void toggleHold() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null) {
            if (callInfo.isHolding()) {
                callInfo.getCall().unhold();
            } else {
                callInfo.getCall().hold();
            }
        }
    }

    /**
     * Opens the block dialog for the current call's number and key. Nothing happens without a
     * current call.
     */
    private void openBanDialog() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null) {
            showBanDialog(callInfo.getNumber(), callInfo.getKey());
        }
    }

    /**
     * Expects a current call. It redraws from stored person data if there is any, and otherwise
     * starts a new lookup with loading placeholders.
     */
    private void retryLoad() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        showLoading(false, callInfo.getState());
        if (callInfo.hasPerson()) {
            updateCallInfo(callInfo);
        } else {
            loadContact(CallManager.getInstance().getCurrentCall(), true);
        }
    }

    /**
     * Redraws only when CallManager reports that the swap happened.
     */
    private void onSwapClick() {
        if (CallManager.getInstance().swapCalls()) {
            refreshAfterSwap();
        }
    }

    /**
     * Creates a new keypad dialog each time, pre-filled with the digits already dialed.
     * CallManager is told the keypad is visible.
     */
    void showKeypad() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        String query = callInfo != null ? callInfo.getDialedDigits() : "";

        keypadDialog = DialpadDialog.newInstance();

        keypadDialog.setup(theme, keypadListener, query);

        if (!keypadDialog.isAdded()) {
            keypadDialog.showNow(getSupportFragmentManager(), "tag:dialerKeypadDialog");
        }

        CallManager.getInstance().setKeypadVisible(true);
    }

    void onSmsClick() {
        openSmsVariants();
    }

    /**
     * Confirming blocks the call by its key through CallManager. Dismissing clears the field so
     * resetPanels will not dismiss it again.
     */
    public void showBanDialog(final String number, final String callKey) {
        contactDialog = BanDialogs.createBanDialog(number, "", this, new BanDialogs.BanDialogListener() {
            @Override
            public void onConfirm() {
                CallManager.getInstance().blockCall(callKey);
            }

            @Override
            public void onDismiss() {
                contactDialog = null;
            }
        });

        contactDialog.show();
    }

    /**
     * Shows the non-cancelable sheet for a second ringing call and records its key, which
     * updateCallInfo and the quick-reply cancel path use.
     */
    public void showSecondIncoming(CallInfo callInfo) {
        secondIncomingDialog = ContactDetailsSheet.newInstance(
                theme,
                variantListener,
                callInfo
        );

        secondIncomingDialog.setCancelable(false);

        if (!secondIncomingDialog.isAdded()) {
            secondIncomingDialog.showNow(getSupportFragmentManager(), "tag:SecondIncomingDialog");
        }

        lastCallKey = callInfo.getKey();
    }

    /**
     * If the second-incoming sheet is showing this same call, only the sheet is updated. Otherwise
     * the main screen is redrawn, and so is the second-call bar when this call is the second call
     * and the bar is visible.
     */
    public void updateCallInfo(CallInfo callInfo) {
        if (secondIncomingDialog != null && secondIncomingDialog.isVisible() && lastCallKey.equals(callInfo.getKey())) {
            secondIncomingDialog.onContactUpdated(callInfo);
        } else {
            showCallInfo(callInfo);
            if (CallManager.getInstance().isSecondCall(callInfo.getCall())) {
                if (binding.secondCallSwitchLayout.getVisibility() == View.VISIBLE) {
                    showSecondCallInfo();
                }
            }
        }
    }

    /**
     * Shows the pre-answer option row. The keypad appears only for outgoing calls, and
     * updateOptionButtons then hides unsupported routes and decides on the message button.
     */
    private void setOptionButtonsVisible(boolean enabled) {
        if (enabled) {
            binding.actionSpeaker.setVisibility(View.VISIBLE);
            binding.actionBluetooth.setVisibility(View.VISIBLE);
            binding.actionNote.setVisibility(View.VISIBLE);
            updateOptionButtons();

            CallInfo callInfo = CallManager.getInstance().getCurrentCall();
            if (callInfo != null && !callInfo.isIncoming()) {
                binding.actionKeyboard.setVisibility(View.VISIBLE);
            } else {
                binding.actionKeyboard.setVisibility(View.GONE);
            }
        } else {
            binding.actionSpeaker.setVisibility(View.GONE);
            binding.actionBluetooth.setVisibility(View.GONE);
            binding.actionMessage.setVisibility(View.GONE);

            binding.actionNote.setVisibility(View.GONE);
            binding.actionKeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * bringToFront keeps the bar drawn above sibling views.
     */
    private void setSecondCallBarVisible(boolean enabled) {
        binding.secondCallSwitchLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (enabled) {
            binding.secondCallSwitchLayout.bringToFront();
        }
    }

    /**
     * Shown once per activity. It draws cached person data, shows the authorization prompt and
     * auth-error avatar views, and hides the comment list.
     */
    private void showFallback(CallInfo callInfo) {
        if (!fallbackShown) {
            fallbackShown = true;
            loadCachedPerson(callInfo);
            binding.redirectForAuthorizationView.setVisibility(View.VISIBLE);
            binding.commentList.setVisibility(View.GONE);
            binding.avatarRatingViewAuthError.setVisibility(View.VISIBLE);
            binding.avatarAuthError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the screen for the loaded person, then, if the caller popup setting is on, posts the
     * caller notification once for an incoming call. Any failure in that step is swallowed so it
     * cannot break the redraw.
     */
    private void onPersonLoaded(PersonInfo info, CallInfo callInfo) {
        updateCallInfo(callInfo);

        try {
            if (App.getInstance().isCallerPopupEnabled() && !premiumShown && callInfo.isIncoming()) {
                premiumShown = true;
                NotificationHelper2.showNotification(this, info.getTitle(), "");
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Switches the header to skeleton placeholders. A name or number that is already set stays
     * visible instead of its placeholder, and an answered call hides the tag and comment
     * skeletons. With error set to false an animated loader is shown; with true, an error image
     * and the retry button.
     */
    private void showLoading(boolean error, int type) {
        binding.ratingLayout.setVisibility(View.GONE);
        binding.lastCallLayout.setVisibility(View.GONE);
        binding.avatarRatingView.setImageResource(R.drawable.photo_rating_0);
        resetPhotoView();
        setLoadingViewsVisible(true);

        if (!TextUtils.isEmpty(binding.name.getText())) {
            binding.name.setVisibility(View.VISIBLE);
            binding.nameLoading.setVisibility(View.GONE);
        } else {
            binding.name.setVisibility(View.INVISIBLE);
            binding.nameLoading.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(binding.phoneNumberDesc.getText())) {
            binding.phoneNumberDesc.setVisibility(View.VISIBLE);
            binding.phoneNumberDescLoading.setVisibility(View.GONE);
        } else {
            binding.phoneNumberDesc.setVisibility(View.INVISIBLE);
            binding.phoneNumberDescLoading.setVisibility(View.VISIBLE);
        }

        if (type == Call.STATE_ACTIVE) {
            binding.tagRow1Loading.setVisibility(View.GONE);
            binding.tagRow2Loading.setVisibility(View.GONE);
            binding.commentsListLoading.setVisibility(View.GONE);
        }

        if (!error) {
            binding.phoneNumberDescBlurredText.setText(R.string.loading);
            binding.actionRefetch.setVisibility(View.GONE);

            // The 32 dp padding with CENTER scaling keeps the loader small in the middle of the
            // photo view. At density 2.75 that is 88 px on each side.
            final int padding = (int) (getResources().getDisplayMetrics().density * 32.0F);
            binding.avatar.setPadding(padding, padding, padding, padding);
            binding.avatar.setScaleType(ImageView.ScaleType.CENTER);
            tintPhotoPlaceholder();

            try {
                // Glide throws IllegalArgumentException when asked to load into a destroyed
                // activity, and that case is ignored.
                Glide.with(this).asGif().load(R.raw.loader_dots).into(binding.avatar);
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            binding.avatar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dialer_load_error));
            binding.tagRow1Loading.setVisibility(View.GONE);
            binding.tagRow2Loading.setVisibility(View.GONE);

            binding.actionRefetch.setVisibility(View.VISIBLE);

            binding.phoneNumberDescBlurredText.setText(R.string.dialer_no_connect_text);
        }
    }

    /**
     * Paints the themed photo background and tint used behind placeholders.
     */
    private void tintPhotoPlaceholder() {
        binding.avatar.setBackgroundResource(theme.getMainStyle().getPhotoBackground());
        binding.avatar.setColorFilter(ContextCompat.getColor(this, theme.getMainStyle().getPhotoTint()));
    }

    /**
     * Undoes the placeholder look with no tint, no padding and centre-crop scaling, so a real
     * photo fills the view. It also ends the applyingTheme pass.
     */
    private void resetPhotoView() {
        binding.avatar.setBackgroundResource(theme.getMainStyle().getPhotoBackground());
        binding.avatar.setColorFilter(null);
        binding.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.avatar.setPadding(0, 0, 0, 0);
        applyingTheme = false;
    }

    /**
     * dismissAllowingStateLoss lets these helpers run from call callbacks after the activity state
     * was saved, without FragmentManager throwing.
     */
    private void dismissSecondIncomingDialog() {
        if (secondIncomingDialog != null) {
            secondIncomingDialog.dismissAllowingStateLoss();
            secondIncomingDialog = null;
        }
    }

    private void dismissSmsVariantsDialog() {
        if (smsVariantsDialog != null) {
            if (smsVariantsDialog.isVisible()) {
                smsVariantsDialog.dismissAllowingStateLoss();
            }

            smsVariantsDialog = null;
        }
    }

    private void dismissSmsWriteDialog() {
        if (smsWriteDialog != null) {
            if (smsWriteDialog.isVisible()) {
                smsWriteDialog.dismissAllowingStateLoss();
            }

            smsWriteDialog = null;
        }
    }

    private void dismissBanDialog() {
        if (contactDialog != null) {
            contactDialog.dismiss();
            contactDialog = null;
        }
    }

    /**
     * The reference is kept here; keypadListener.onDismiss clears it and updates CallManager.
     */
    private void dismissKeypad() {
        if (keypadDialog != null) {
            if (keypadDialog.isVisible()) {
                keypadDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Tints the pre-answer Bluetooth and speaker buttons like updateAudioButtons does, but hides
     * only the pre-answer copies when a route is unsupported. The message button shows only while
     * ringing with button layout 2, the slider.
     */
    private void updateOptionButtons() {
        if (binding == null) {
            return;
        }

        boolean bluetoothAvailable = isRouteSupported(CallAudioState.ROUTE_BLUETOOTH);
        boolean speakerAvailable = isRouteSupported(CallAudioState.ROUTE_SPEAKER);
        int optionColor = ContextCompat.getColor(this, theme.getMainStyle().getIconColor());
        int activeColor = ContextCompat.getColor(this, R.color.widget_option_selected);

        if (bluetoothAvailable) {
            if (isRouteActive(CallAudioState.ROUTE_BLUETOOTH)) {
                binding.actionBluetooth.setColorFilter(activeColor);
                binding.actionIncallBluetoothImage.setColorFilter(activeColor);
            } else {
                binding.actionBluetooth.setColorFilter(optionColor);
                binding.actionIncallBluetoothImage.setColorFilter(optionColor);
            }
        } else {
            binding.actionBluetooth.setVisibility(View.GONE);
        }

        if (speakerAvailable) {
            if (isRouteActive(CallAudioState.ROUTE_SPEAKER)) {
                binding.actionSpeaker.setColorFilter(activeColor);
                binding.actionIncallSpeakerImage.setColorFilter(activeColor);
            } else {
                binding.actionSpeaker.setColorFilter(optionColor);
                binding.actionIncallSpeakerImage.setColorFilter(optionColor);
            }
        } else {
            binding.actionSpeaker.setVisibility(View.GONE);
        }

        binding.actionRecord.setVisibility(View.GONE);

        if (CallManager.getInstance().getState() != Call.STATE_RINGING) {
            binding.actionMessage.setVisibility(View.GONE);
        } else {
            final int type = App.getInstance().getButtonsType();
            binding.actionMessage.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Route constants are bit flags, so support means every bit of id is set in the mask. For
     * example, with supported routes 9 (earpiece 1 plus speaker 8), SPEAKER gives 9 & 8 = 8, which
     * is true, and BLUETOOTH gives 9 & 2 = 0, which is false.
     */
    private boolean isRouteSupported(final int id) {
        return id == (AudioRouteManager.getInstance().getSupportedRoutes() & id);
    }

    /**
     * The current route is a single value, so a plain equality check is enough.
     */
    private boolean isRouteActive(final int id) {
        return id == AudioRouteManager.getInstance().getRoute();
    }

    /**
     * Maps colour swatch ids to stored theme ids 1 to 9. Night and any unknown id fall through to
     * 9.
     */
    private int themeForViewId(final int id) {
        if (id == R.id.black) {
            return 2;
        } else if (id == R.id.white) {
            return 1;
        } else if (id == R.id.space) {
            return 3;
        } else if (id == R.id.tropical) {
            return 4;
        } else if (id == R.id.mustard) {
            return 5;
        } else if (id == R.id.forest) {
            return 6;
        } else if (id == R.id.steel) {
            return 7;
        } else if (id == R.id.marshmallow) {
            return 8;
        } else {
            return 9;
        }
    }

    private void addWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Applies the saved theme with applyingTheme set, so the photo placeholder is tinted too, then
     * restores the saved button layout by passing -1.
     */
    private void applySavedTheme() {
        applyingTheme = true;
        int color = App.getInstance().getDialerTheme();
        applyTheme(color);
        applyingTheme = false;
        applyButtonsType(-1);
    }

    /**
     * Creates the DialogStyles on first use or switches it to the new id, then repaints the themed
     * views: text, icons, panels, the switch, logos, incoming widgets, the second-call bar,
     * skeletons, tags, popups and the fallback view.
     */
    private void applyTheme(final int id) {
        if (firstTheme || !theme.isTheme(id)) {
            if (theme == null) {
                theme = new DialogStyles(id);
            } else {
                theme.setTheme(id);
            }

            final int txtColor = ContextCompat.getColor(this, theme.getMainStyle().getTitleColor());
            binding.getRoot().setBackgroundResource(theme.getMainStyle().getRootBackground());
            binding.trustLevelText.setTextColor(txtColor);
            binding.verifiedText.setTextColor(txtColor);

            binding.incallTypeText.setTextColor(txtColor);

            final int statusColor = ContextCompat.getColor(this, theme.getMainStyle().getSecondaryTextColor());
            binding.name.setTextColor(statusColor);
            binding.chronometer.setTextColor(statusColor);
            binding.lastCallTitleText.setTextColor(statusColor);
            binding.simImage.setColorFilter(statusColor);
            binding.simText.setTextColor(statusColor);
            binding.location.setTextColor(statusColor);
            binding.carrierText.setTextColor(statusColor);
            binding.carrierImage.setColorFilter(statusColor);
            binding.verifiedImage.setColorFilter(statusColor);

            binding.phoneNumberDesc.setTextColor(ContextCompat.getColor(this, theme.getMainStyle().getNumberColor()));
            binding.phoneNumberDescBlurredText.setTextColor(ContextCompat.getColor(this, theme.getMainStyle().getStatusColor()));

            final int iconColor = ContextCompat.getColor(this, theme.getMainStyle().getIconColor());

            binding.actionMessage.setColorFilter(iconColor);
            binding.actionRecord.setColorFilter(iconColor);
            binding.actionNote.setColorFilter(iconColor);
            binding.actionRemind.setColorFilter(iconColor);
            binding.actionKeyboard.setColorFilter(iconColor);
            binding.actionIncallBlockImage.setColorFilter(iconColor);
            binding.actionIncallKeyboardImage.setColorFilter(iconColor);

            // A muted call keeps the selected colour on the sound icon after a theme change.
            final int speakerColor = speakerOn ? ContextCompat.getColor(this, R.color.widget_option_selected) : iconColor;
            binding.actionIncallSoundImage.setColorFilter(speakerColor);

            final int optionColor = ContextCompat.getColor(this, theme.getMainStyle().getLabelColor());

            binding.actionIncallSoundText.setTextColor(optionColor);
            binding.actionIncallHoldText.setTextColor(optionColor);
            binding.actionIncallSpeakerText.setTextColor(optionColor);
            binding.actionIncallBlockText.setTextColor(optionColor);
            binding.actionIncallBluetoothText.setTextColor(optionColor);
            binding.actionIncallKeyboardText.setTextColor(optionColor);

            binding.optionsLayout.setBackgroundResource(theme.getMainStyle().getSettingsPanelBackground());

            binding.colorPicker.setBackgroundResource(theme.getMainStyle().getPickerButtonBackground());
            binding.buttonsPicker.setBackgroundResource(theme.getMainStyle().getPickerButtonBackground());

            final int nmbColor = ContextCompat.getColor(this, theme.getMainStyle().getSwitchTextColor());
            binding.buttonsVariantText.setTextColor(nmbColor);
            binding.buttonsSwitchText.setTextColor(nmbColor);

            // The first row matches unchecked and the second checked, so colors and trackColors
            // must list the off colour before the on colour.
            final int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };

            final int colors[] = new int[]{
                    ContextCompat.getColor(this, theme.getMainStyle().getThumbOffColor()),
                    ContextCompat.getColor(this, theme.getMainStyle().getThumbOnColor()),
            };

            final int trackColors[] = new int[]{
                    ContextCompat.getColor(this, theme.getMainStyle().getTrackOffColor()),
                    ContextCompat.getColor(this, theme.getMainStyle().getTrackOnColor()),
            };

            DrawableCompat.setTintList(binding.buttonsSwitch.getThumbDrawable(), new ColorStateList(states, colors));
            DrawableCompat.setTintList(binding.buttonsSwitch.getTrackDrawable(), new ColorStateList(states, trackColors));

            binding.buttonsVariantIcon.setColorFilter(nmbColor, PorterDuff.Mode.SRC_IN);
            binding.colorPickerIcon.setColorFilter(nmbColor, PorterDuff.Mode.SRC_IN);

            final int endColor = ContextCompat.getColor(this, theme.getMainStyle().getCloseIconColor());
            binding.actionCloseOptions.setColorFilter(endColor, PorterDuff.Mode.SRC_IN);

            binding.colorPickerImage.setImageResource(theme.getMainStyle().getLogo());
            binding.footerGroup.setBackgroundResource(theme.getMainStyle().getCardBackground());
            binding.secondLineSwitch.setBackgroundResource(theme.getMainStyle().getCardBackground());

            binding.incallTypeText.setTextColor(ContextCompat.getColor(this, theme.getMainStyle().getCallTypeColor()));
            binding.chronometer.setTextColor(ContextCompat.getColor(this, theme.getMainStyle().getTimerColor()));

            binding.logoNotInCall.setImageResource(theme.getMainStyle().getCallLogo());
            binding.logoIncall.setImageResource(theme.getMainStyle().getCallLogo());

            binding.actionSettings.setColorFilter(ContextCompat.getColor(this, theme.getMainStyle().getSettingsIconColor()));

            if (messagesAdapter != null) {
                messagesAdapter.setTheme(theme);
            }

            // The incoming widgets and the slider take the raw theme id and style themselves.
            binding.incomingOneButtonView.applyTheme(id);
            binding.incomingTwoButtonView.applyTheme(id);
            binding.incomingSliderView.setThemeMode(id);

            binding.secondCallSwitchLayout.setBackgroundResource(theme.getSecondCallStyle().getBackground());
            binding.secondCallSwitchBack.setColorFilter(ContextCompat.getColor(this, theme.getSecondCallStyle().getSwapIconColor()));
            binding.secondCallSwitchDesc.setTextColor(ContextCompat.getColor(this, theme.getSecondCallStyle().getLabelColor()));

            // Runs after the colours are set because it re-reads the theme icon colour for the
            // route buttons.
            updateAudioButtons();

            // True only during the startup pass from applySavedTheme. A later theme change leaves
            // the photo's current tint alone.
            if (applyingTheme) {
                tintPhotoPlaceholder();
            }

            applySkeletonBackgrounds();
            applyTagsTheme(id);
            applyPopupTheme(id);
            applyFallbackTheme(id);
        }
    }

    /**
     * Applies the skeleton colour to the loading placeholders and the separator colour to the two
     * edge views.
     */
    private void applySkeletonBackgrounds() {
        final int backgroundOne = theme.getMainStyle().getSkeletonBackground();
        final int backgroundTwo = theme.getMainStyle().getSeparatorBackground();

        binding.rllv1.setBackgroundResource(backgroundOne);
        binding.rllv2.setBackgroundResource(backgroundOne);
        binding.rllv3.setBackgroundResource(backgroundOne);

        binding.footerEdge.setBackgroundResource(backgroundTwo);
        binding.bottomEdge.setBackgroundResource(backgroundTwo);

        binding.lcllv1.setBackgroundResource(backgroundOne);

        binding.lcllv2.setBackgroundResource(backgroundOne);

        binding.nameLoading.setBackgroundResource(backgroundOne);
        binding.phoneNumberDescLoading.setBackgroundResource(backgroundOne);
        binding.tr1l1.setBackgroundResource(backgroundOne);
        binding.tr1l2.setBackgroundResource(backgroundOne);
        binding.tr1l3.setBackgroundResource(backgroundOne);
        binding.cllv1.setBackgroundResource(backgroundOne);
        binding.cllv2.setBackgroundResource(backgroundOne);
    }

    /**
     * Popups built under an earlier theme keep their old colours otherwise. Views that cannot be
     * found are skipped, and the colour popup only gets a new background.
     */
    private void applyPopupTheme(final int id) {
        if (optionPopup != null) {
            final View root = optionPopup.getContentView();
            final View mainView = root.findViewById(R.id.main);
            if (mainView != null) {
                mainView.setBackgroundResource(theme.getPopupStyle().getButtonsPickerBackground());
            }

            final int tintColor = ContextCompat.getColor(this, theme.getPopupStyle().getTextColor());
            final ColorStateList tint = ColorStateList.valueOf(tintColor);
            final TextView center = (AppCompatTextView) root.findViewById(R.id.center);
            final TextView edges = (AppCompatTextView) root.findViewById(R.id.edges);
            final TextView slider = (AppCompatTextView) root.findViewById(R.id.slider);

            if (center != null) {
                center.setTextColor(tint);
            }

            if (edges != null) {
                edges.setTextColor(tint);
            }

            if (slider != null) {
                slider.setTextColor(tint);
            }
        }

        if (colorPickerPopup != null) {
            final View content = colorPickerPopup.getContentView();
            final View mainView = content.findViewById(R.id.main);
            if (mainView != null) {
                mainView.setBackgroundResource(theme.getPopupStyle().getColorPickerBackground());
            }
        }
    }

    /**
     * Saves the hints setting and pushes it to the button views. For the slider, the same flag
     * sets its reversed mode.
     */
    void applyHintsSetting(final boolean show) {
        App.getInstance().setHintsEnabled(show);
        binding.incomingOneButtonView.setHintsEnabled(show);
        binding.incomingTwoButtonView.setHintsEnabled(show);
        binding.incomingSliderView.setReversed(show, true);
    }

    private void applyFallbackTheme(final int id) {
        binding.redirectForAuthorizationView.applyTheme(theme, id);
    }

    /**
     * Re-themes the tag badges already laid out in the two rows. Hidden or empty rows are skipped.
     */
    private void applyTagsTheme(int id) {
        if (binding.tagRow1.getVisibility() == View.VISIBLE && binding.tagRow1.getChildCount() > 0) {
            for (int index = 0; index < binding.tagRow1.getChildCount(); ++index) {
                final View view = binding.tagRow1.getChildAt(index);
                if (view instanceof CallerBadgeView) {
                    ((CallerBadgeView) view).applyTheme(id);
                }
            }
        }

        if (binding.tagRow2.getVisibility() == View.VISIBLE && binding.tagRow2.getChildCount() > 0) {
            for (int index = 0; index < binding.tagRow2.getChildCount(); ++index) {
                final View view = binding.tagRow2.getChildAt(index);
                if (view instanceof CallerBadgeView) {
                    ((CallerBadgeView) view).applyTheme(id);
                }
            }
        }
    }

    /**
     * A call counts as live when it has a telecom Call that is neither disconnecting nor
     * disconnected.
     */
    private boolean hasActiveCall() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        return !(callInfo == null || callInfo.getCall() == null || callInfo.getState() == Call.STATE_DISCONNECTING || callInfo.getState() == Call.STATE_DISCONNECTED);
    }

    /**
     * -1 reads the saved layout without writing it. A picked view is mapped to center 1, edges 0
     * or slider 2 and then saved. For example, tapping edges stores 0 and shows the two-button
     * title.
     */
    private void applyButtonsType(int buttonId) {
        int choiceType;
        String title;

        if (buttonId == -1) {
            choiceType = App.getInstance().getButtonsType();
            title = getButtonsTypeTitle(choiceType);
        } else {
            if (buttonId == R.id.center) {
                choiceType = 1;
            } else if (buttonId == R.id.edges) {
                choiceType = 0;
            } else {
                choiceType = 2;
            }

            title = getButtonsTypeTitle(choiceType);
            App.getInstance().setButtonsType(choiceType);
        }

        binding.buttonsVariantText.setText(title);
        showIncomingButtons(choiceType);
    }

    private String getButtonsTypeTitle(int choiceType) {
        if (choiceType == 0) {
            return getString(R.string.dialer_options_two_button);
        } else if (choiceType == 1) {
            return getString(R.string.dialer_options_one_button);
        } else {
            return getString(R.string.dialer_options_slider);
        }
    }

    /**
     * Changes nothing unless the current call is ringing. The message button is shown only with
     * the slider layout.
     */
    private void showIncomingButtons(int type) {
        if (CallManager.getInstance().getState() != Call.STATE_RINGING) {
            return;
        }

        if (type == 0) {
            binding.incomingTwoButtonView.setVisibility(View.VISIBLE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.GONE);
            binding.actionMessage.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.VISIBLE);
            binding.incomingSliderView.setVisibility(View.GONE);
            binding.actionMessage.setVisibility(View.GONE);
        } else {
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.VISIBLE);
            binding.actionMessage.setVisibility(View.VISIBLE);
        }
    }

    private void onBadgeError(final Throwable throwable) {
        setBadgeVisibility(View.INVISIBLE);
    }

    /**
     * A null bitmap hides the badge instead of showing an empty image.
     */
    private void onBadgeLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            // если bitmap не нал, то покажем.
            binding.branding.setImageBitmap(bitmap);
            setBadgeVisibility(View.VISIBLE);
        } else {
            setBadgeVisibility(View.INVISIBLE);
        }
    }

    /**
     * A load that completes without having set any image leaves the badge hidden.
     */
    private void onBadgeCompleted() {
        if (binding.branding.getDrawable() == null) {
            setBadgeVisibility(View.INVISIBLE);
        }
    }

    private static void onPhotoCompleted() {
    }

    /**
     * onAvatarLoaded and onAvatarError set photoLoadFailed, so this draws the default photo only
     * when the load completed without delivering anything.
     */
    private void onAvatarCompleted() {
        if (!photoLoadFailed) {
            showDefaultPhoto();
        }
    }

    /**
     * After a swap, the number, caller details and second-call bar are redrawn for the new order,
     * and the notification follows.
     */
    private void refreshAfterSwap() {
        showNumber(CallManager.getInstance().getCurrentCall());
        showCallInfo(CallManager.getInstance().getCurrentCall());
        showSecondCallInfo();
        updateNotification();
    }

    /**
     * Builds the caller label with the country name for the number appended after a space. Without
     * a call or a country, only the label is returned.
     */
    private String getCallerText(CallInfo callInfo) {
        String caller = getString(R.string.text_caller);
        if (callInfo == null) {
            return caller;
        }

        String country = PhoneNumberFormatter.getInstance().getCountryName(callInfo.getNumber());
        return !TextUtils.isEmpty(country) ? caller + " " + country : caller;
    }

    /**
     * Called once the contact check finishes. The name comes from the contact first, then the
     * person record, and is hidden otherwise. Offline, the description is drawn at once, since no
     * lookup will fill it. The listener is then removed so this runs only once.
     */
    private void onInfoUpdated() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null && callInfo.getCall() != null) {
            if (callInfo.isContact()) {
                binding.name.setText(callInfo.getContactName());
                binding.name.setVisibility(View.VISIBLE);
            } else if (callInfo.hasPerson()) {
                binding.name.setText(callInfo.getPersonName());
                binding.name.setVisibility(View.VISIBLE);
            } else {
                binding.name.setVisibility(View.INVISIBLE);
            }

            if (!NetworkUtils.isOnline()) {
                showDescription(callInfo);
            }

            callInfo.clearContactListener();
        }
    }

    private void onAvatarError(final Throwable throwable) {
        photoLoadFailed = true;
        showDefaultPhoto();
    }

    /**
     * A null bitmap falls back to the default rendered avatar.
     */
    private void onAvatarLoaded(final Bitmap bitmap) {
        photoLoadFailed = true;

        if (bitmap != null) {
            resetPhotoView();
            binding.avatar.setImageBitmap(bitmap);
        } else {
            showDefaultPhoto();
        }
    }

    /**
     * Clears the placeholder styling, then draws the default avatar rendered by AvatarRenderer.
     */
    private void showDefaultPhoto() {
        resetPhotoView();
        Bitmap bitmap = AvatarRenderer.createAvatarFromScore(this, -1.0F, "");
        binding.avatar.setImageBitmap(bitmap);
    }

    /**
     * When the contact photo fails, the server avatar is tried if there is a URL for it, and
     * otherwise the default avatar is drawn.
     */
    private void onPhotoError(CallInfo callInfo, Throwable throwable) {
        if (callInfo != null) {
            callInfo.setPhotoLoaded(false);
        }

        if (!TextUtils.isEmpty(callInfo.getAvatarUrl())) {
            loadAvatar(callInfo);
        } else {
            showDefaultPhoto();
        }
    }

    /**
     * An empty status text hides the line instead of leaving old text in place.
     */
    private void showStatusText(final CallInfo callInfo) {
        if (binding == null) {
            return;
        }

        String number = callInfo.getStatusText();
        if (!TextUtils.isEmpty(number)) {
            binding.phoneNumberDescBlurredText.setText(number);
        } else {
            binding.phoneNumberDescBlurredText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the whole in-call grid. Hiding it stops the timer. Showing it sets every
     * button VISIBLE first, then updateAudioButtons makes the unsupported ones INVISIBLE or GONE.
     */
    private void setCallButtonsVisible(boolean anotherCall) {
        binding.actionIncallSound.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallHold.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallSpeaker.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallBlock.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallBluetooth.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallKeyboard.setVisibility(anotherCall ? View.VISIBLE : View.GONE);
        binding.actionIncallDisconnect.setVisibility(anotherCall ? View.VISIBLE : View.GONE);

        if (!anotherCall) {
            binding.chronometer.stop();
        } else {
            updateAudioButtons();
        }
    }

    /**
     * Picks between the description block and the carrier/SIM block. Only an outgoing call on a
     * multi-SIM device gets the carrier block; every other call gets the description, unless the
     * call hides it.
     */
    private void showDescription(CallInfo callInfo) {
        if (binding.lastCallLayoutLoading.getVisibility() == View.VISIBLE) {
            binding.lastCallLayoutLoading.setVisibility(View.GONE);
        }

        final boolean callerBadges = AppLockChecker.isMultiSim();
        final boolean userName = callInfo.isIncoming();

        if (!callerBadges || userName) {
            binding.lastCallLayout.setVisibility(View.VISIBLE);
            binding.carrierLayout.setVisibility(View.GONE);

            if (callInfo.isDescriptionHidden()) {
                binding.lastCallLayout.setVisibility(View.GONE);
                return;
            }

            String xler = callInfo.getDescription();
            String action;

            boolean hasDescription = !TextUtils.isEmpty(xler);

            // The description is expected as at least three comma-separated parts, because
            // formatDescription reads the third part unconditionally. For example, "x, y, z"
            // becomes "x", "y" and "z" on three lines.
            if (hasDescription) {
                action = formatDescription(xler, 3);
            } else {
                action = getString(R.string.dialer_first_time_incoming);
            }

            String result;

            // Without a description, incoming calls get the first-time incoming text and outgoing
            // calls the first-time outgoing text.
            if (callInfo.isIncoming() || hasDescription) {
                result = action;
            } else {
                result = getString(R.string.dialer_first_time_outgoing);
            }

            binding.lastCallTitleText.setText(result);

            // A real description is fitted after layout and may shrink to fewer lines. The
            // fallback text is capped at two lines.
            if (hasDescription) {
                fitDescription(callInfo, binding.lastCallTitleText);
                binding.lastCallTitleText.invalidate();
            } else {
                binding.lastCallTitleText.setMaxLines(2);
            }
        } else {
            binding.lastCallLayout.setVisibility(View.GONE);
            binding.carrierLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(callInfo.getRegion())) {
                binding.verifiedImage.setVisibility(View.VISIBLE);
                binding.location.setVisibility(View.VISIBLE);
                binding.location.setText(callInfo.getRegion());
            } else {
                binding.verifiedImage.setVisibility(View.GONE);
                binding.location.setVisibility(View.GONE);
            }

            binding.simImage.setVisibility(View.VISIBLE);
            String simData = callInfo.getSimName();

            if (!TextUtils.isEmpty(simData)) {
                binding.simImage.setVisibility(View.VISIBLE);
                // The SIM icon is chosen by whether the SIM name contains the character "1".
                binding.simImage.setImageResource(simData.contains("1") ? R.drawable.ic_sim_1 : R.drawable.ic_sim_2);
                binding.simText.setVisibility(View.VISIBLE);
                binding.simText.setText(simData);
            } else {
                binding.simImage.setVisibility(View.GONE);
                binding.simText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits a comma-separated description into display lines. For "x, y, z", a count of 3 gives
     * "x\ny\nz", a count of 2 drops the first part to give "y\nz", and any other count gives "y z"
     * on one line.
     */
    private String formatDescription(final String xler, final int lineCount) {
        String tmp[] = xler.split(",");
        final StringBuilder builder = new StringBuilder();

        if (lineCount == 3) {
            builder.append(tmp[0]);
            builder.append("\n");
            builder.append(tmp[1].trim());
            builder.append("\n");
            builder.append(tmp[2].trim());
        } else if (lineCount == 2) {
            builder.append(tmp[1].trim());
            builder.append("\n");
            builder.append(tmp[2].trim());
        } else {
            builder.append(tmp[1].trim());
            builder.append(" ");
            builder.append(tmp[2].trim());
        }

        return builder.toString();
    }

    /**
     * For a hidden profile the badge is removed and a warning icon replaces the photo. The name is
     * replaced only when there is no contact name.
     */
    private void showHiddenInfo(final CallInfo callInfo) {
        binding.branding.setVisibility(View.INVISIBLE);
        binding.branding.setImageDrawable(null);
        resetPhotoView();

        binding.avatar.setImageResource(R.drawable.ic_warning);

        if (TextUtils.isEmpty(callInfo.getContactName())) {
            binding.name.setText(R.string.text_hides_information);
        }
    }

    /**
     * Draws the full caller card and returns without stored person data. The name changes only
     * after the contact check is done, in this order: contact name, call name, person name, then
     * the caller label. Then come the number line, status, description, tags, comments, images and
     * rating.
     */
    private void showCallInfo(CallInfo callInfo) {
        if (callInfo == null || !callInfo.hasPerson()) {
            return;
        }

        binding.ratingLayout.setVisibility(View.VISIBLE);
        binding.lastCallLayout.setVisibility(View.VISIBLE);
        setLoadingViewsVisible(false);
        binding.name.setVisibility(View.VISIBLE);
        binding.phoneNumberDesc.setVisibility(View.VISIBLE);

        binding.branding.setVisibility(View.VISIBLE);

        if (callInfo.isContactChecked()) {
            binding.name.setVisibility(View.VISIBLE);

            if (callInfo.isContact()) {
                binding.name.setText(callInfo.getContactName());
            } else if (!TextUtils.isEmpty(callInfo.getCallName())) {
                binding.name.setText(callInfo.getCallName());
            } else if (!TextUtils.isEmpty(callInfo.getPersonName())) {
                binding.name.setText(callInfo.getPersonName());
            } else {
                binding.name.setText(getCallerText(callInfo));
            }
        }

        binding.phoneNumberDesc.setText(getNumberLine(callInfo));

        showStatusText(callInfo);
        showDescription(callInfo);
        showTags(callInfo, callInfo.getState());
        showComments(callInfo, callInfo.getState());

        // A hidden profile loads neither badge nor photo. A rating-locked one loads both but
        // replaces the rating with the blurred name.
        if (callInfo.isHiddenProfile()) {
            showHiddenInfo(callInfo);
        } else if (callInfo.isRatingLocked()) {
            loadBadge(callInfo);
            loadPhoto(callInfo);
            showRatingLocked();
        } else {
            loadBadge(callInfo);
            loadPhoto(callInfo);
        }

        showRating(callInfo);
    }

    /**
     * Switches to the answered layout: incoming widgets, tags and comments are hidden, the in-call
     * grid is shown, and the timer starts from the call's connect time.
     */
    private void showActiveState() {
        hideIncomingViews();
        setOptionButtonsVisible(false);
        setCallButtonsVisible(true);
        binding.phoneNumberDescBlurred.setVisibility(View.GONE);
        binding.logoIncall.setVisibility(View.VISIBLE);
        binding.phoneNumberDescBlurredText.setVisibility(View.INVISIBLE);
        binding.timerLayout.setVisibility(View.VISIBLE);

        final CallInfo callInfo = CallManager.getInstance().getCurrentCall();

        if (callInfo == null) {
            binding.timerLayout.setVisibility(View.GONE);
            binding.chronometer.stop();
        } else {
            final boolean incoming = callInfo.isIncoming();
            binding.incallTypeText.setText(incoming ? getString(R.string.incoming_call_text) : getString(R.string.outgoing_call_text));

            if (callInfo.getConnectTime() > 0L) {
                // Converts the wall-clock connect time to the elapsedRealtime scale the
                // chronometer uses. For example, a call connected 65,000 ms ago gets base =
                // elapsedRealtime - 65,000, so it shows 01:05.
                final long base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - callInfo.getConnectTime());

                binding.chronometer.setVisibility(View.VISIBLE);
                binding.chronometer.setBase(base);
                binding.chronometer.start();
            } else {
                binding.chronometer.setVisibility(View.GONE);
            }
        }
    }

    private void hideIncomingViews() {
        binding.incomingSliderView.setVisibility(View.GONE);
        binding.incomingOneButtonView.setVisibility(View.GONE);
        binding.incomingTwoButtonView.setVisibility(View.GONE);
        binding.actionDisconnectOutgoing.setVisibility(View.GONE);
        binding.tagRow1.setVisibility(View.GONE);
        binding.tagRow2.setVisibility(View.GONE);
        binding.tagRow1Loading.setVisibility(View.GONE);
        binding.tagRow2Loading.setVisibility(View.GONE);
        binding.commentList.setVisibility(View.GONE);
        binding.commentsListLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the authorization views only if they are showing. Called when a call becomes active or
     * is removed.
     */
    private void hideFallbackViews() {
        if (binding.redirectForAuthorizationView.getVisibility() != View.GONE) {
            binding.avatarAuthError.setVisibility(View.GONE);
            binding.avatarRatingViewAuthError.setVisibility(View.GONE);
            binding.redirectForAuthorizationView.setVisibility(View.GONE);
        }
    }

    /**
     * Pre-answer option row with an end-call button for outgoing calls. The in-call grid stays
     * hidden.
     */
    private void showOutgoingState() {
        setOptionButtonsVisible(true);
        binding.incomingOneButtonView.setVisibility(View.GONE);
        binding.incomingTwoButtonView.setVisibility(View.GONE);
        binding.incomingSliderView.setVisibility(View.GONE);
        binding.actionDisconnectOutgoing.setVisibility(View.VISIBLE);
        setCallButtonsVisible(false);
    }

    /**
     * Shows the incoming widget chosen by the saved layout: 1 for one button, 0 for two buttons,
     * anything else for the slider.
     */
    private void showIncomingState() {
        setOptionButtonsVisible(true);
        binding.actionDisconnectOutgoing.setVisibility(View.GONE);
        setCallButtonsVisible(false);
        binding.actionBlock.setVisibility(View.VISIBLE);

        final int type = App.getInstance().getButtonsType();

        if (type == 1) {
            binding.incomingOneButtonView.setVisibility(View.VISIBLE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.GONE);
        } else if (type == 0) {
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.VISIBLE);
            binding.incomingSliderView.setVisibility(View.GONE);
        } else {
            binding.incomingOneButtonView.setVisibility(View.GONE);
            binding.incomingTwoButtonView.setVisibility(View.GONE);
            binding.incomingSliderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the status line and timer, then draws the layout for the given state. Other states,
     * holding included, keep the current layout.
     */
    private void showState(int state) {
        binding.phoneNumberDescBlurredText.setVisibility(View.VISIBLE);
        binding.timerLayout.setVisibility(View.GONE);
        switch (state) {
            case Call.STATE_DIALING:
            case Call.STATE_SELECT_PHONE_ACCOUNT:
            case Call.STATE_CONNECTING:
                showOutgoingState();
                break;
            case Call.STATE_RINGING:
                showIncomingState();
                break;
            case Call.STATE_ACTIVE:
                setSettingsVisible(false);
                showActiveState();
                break;
            default:
                break;
        }
    }

    /**
     * Opening the settings panel hides the logo, the status block and the gear icon. Closing it
     * restores the gear, then shows the logo for an active call or the status block before answer,
     * and changes nothing once the call is disconnecting.
     */
    public void setSettingsVisible(boolean enabled) {
        if (enabled) {
            binding.phoneNumberDescBlurred.setVisibility(View.GONE);
            binding.logoIncall.setVisibility(View.GONE);
            binding.actionSettings.setVisibility(View.GONE);
            binding.optionsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.optionsLayout.setVisibility(View.GONE);
            binding.actionSettings.setVisibility(View.VISIBLE);

            CallInfo callInfo = CallManager.getInstance().getCurrentCall();
            if (callInfo != null && callInfo.getCall() != null) {
                final int state = CallManager.getInstance().getState();

                if (state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
                    return;
                }

                if (state == Call.STATE_ACTIVE) {
                    binding.phoneNumberDescBlurred.setVisibility(View.GONE);
                    binding.logoIncall.setVisibility(View.VISIBLE);
                } else {
                    binding.phoneNumberDescBlurred.setVisibility(View.VISIBLE);
                    binding.logoIncall.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks the call as loaded and offline even when nothing is cached, so it no longer counts as
     * loading. The screen is drawn only if PersonManager has a record.
     */
    private void loadCachedPerson(CallInfo callInfo) {
        if (callInfo == null) {
            return;
        }

        callInfo.setLoaded(true);
        callInfo.setLoading(false);
        callInfo.setOffline(true);

        PersonInfo info = PersonManager.getInstance().getPerson(callInfo.getNumber(), true);
        if (info == null) {
            return;
        }

        callInfo.setPerson(info);

        onPersonLoaded(info, callInfo);
    }

    /**
     * Applies the change on the UI thread whichever thread the image callback runs on.
     */
    private void setBadgeVisibility(int visible) {
        runOnUiThread(() -> applyBadgeVisibility(visible));
    }

    private void applyBadgeVisibility(int visible) {
        binding.branding.setVisibility(visible);
    }

    /**
     * Prefers the contact photo when there is a photo URL and it belongs to a contact. Otherwise
     * the server avatar is used if there is one, and the default avatar if not.
     */
    private void loadPhoto(CallInfo callInfo) {
        String photoUrl = callInfo.getPhotoUrl();
        String source = callInfo.getAvatarUrl();

        if (!TextUtils.isEmpty(photoUrl)) {
            if (callInfo.isContactPhoto()) {
                showContactPhoto(callInfo);
            } else if (!TextUtils.isEmpty(callInfo.getAvatarUrl())) {
                loadAvatar(callInfo);
            } else {
                showDefaultPhoto();
            }
        } else if (!TextUtils.isEmpty(source)) {
            loadAvatar(callInfo);
        } else {
            showDefaultPhoto();
        }
    }

    /**
     * Null subscriptions are skipped. For example, with two stored entries, the next is saved
     * under "subscription_2".
     */
    private void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.put("subscription_" + subscriptions.size(), subscription);
        }
    }

    /**
     * With no badge URL the badge is hidden. Otherwise the image loads and the badge callbacks
     * decide its visibility.
     */
    private void loadBadge(CallInfo callInfo) {
        final String user = callInfo.getBadgeUrl();
        if (TextUtils.isEmpty(user)) {
            setBadgeVisibility(View.INVISIBLE);
        } else {
            addSubscription(ImageLoader.loadBitmap(user).subscribe(bitmap -> onBadgeLoaded(bitmap), throwable -> onBadgeError(throwable), () -> onBadgeCompleted()));
        }
    }

    private void showContactPhoto(CallInfo callInfo) {
        addSubscription(ImageLoader.loadFromUri(this, callInfo.getPhotoUrl()).subscribe(bitmap -> onPhotoLoaded(callInfo, bitmap), throwable -> onPhotoError(callInfo, throwable), () -> onPhotoCompleted()));
    }

    /**
     * Resets the failure flag so onAvatarCompleted can tell whether this load delivered anything.
     */
    private void loadAvatar(CallInfo callInfo) {
        String user = callInfo.getAvatarUrl();
        photoLoadFailed = false;
        addSubscription(ImageLoader.loadBitmap(user).subscribe(bitmap -> onAvatarLoaded(bitmap), throwable -> onAvatarError(throwable), () -> onAvatarCompleted()));
    }

    /**
     * Hides the tag rows once the call is answered or held. Before that, both rows are rebuilt
     * from the call's tags after CommentRepository prepares them, and both are hidden when there
     * are no tags.
     */
    private void showTags(CallInfo callInfo, int state) {
        if (binding == null) {
            return;
        }

        if (state == Call.STATE_ACTIVE || callInfo.isHolding()) {
            binding.tagRow1.setVisibility(View.GONE);
            binding.tagRow2.setVisibility(View.GONE);
        } else {
            binding.tagRow1.removeAllViews();
            binding.tagRow2.removeAllViews();

            ArrayList<AgreementData.AgreementItem> items = callInfo.getTags();
            if (items.size() == 0) {
                binding.tagRow1.setVisibility(View.GONE);
                binding.tagRow2.setVisibility(View.GONE);
            } else {
                binding.tagRow1.setVisibility(View.VISIBLE);
                binding.tagRow2.setVisibility(View.VISIBLE);

                ArrayList<AgreementData.AgreementItem> prepared = CommentRepository.getInstance().prepareTags(
                        items,
                        callInfo.isRatingLocked(),
                        callInfo.isHiddenProfile(),
                        callInfo.isSpam(),
                        callInfo.getCategory(),
                        callInfo.getNumber(),
                        callInfo.isVerified()
                );

                final DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                final int screenWidth = metrics.widthPixels;

                final float scale = metrics.density;

                final float unit = getResources().getDisplayMetrics().density;
                final int spacing = (int) (scale * 6.0F);

                // Rows span the screen width minus 32 dp with 6 dp between badges. On a 1080 px
                // screen at density 3 that is a width of 984 px and 18 px spacing.
                final int contentWidth = screenWidth - (int) (32.0F * scale);

                CommentRepository.layoutTags(binding.tagRow1, binding.tagRow2, prepared, spacing, contentWidth, theme.getThemeId());
                applyTagsTheme(theme.getThemeId());
            }
        }
    }

    /**
     * A rating of zero or less shows a dashed value and a blank padded label on the zero-rating
     * background. Otherwise the icon, colour and label come from ColorUtils, and the value is
     * printed with two decimals, so 4.5 shows as "4.50".
     */
    private void showRating(CallInfo callInfo) {
        final float rating = callInfo.getRating();

        if (rating <= 0.0F) {
            binding.ratingTextValue.setText("- - - -");
            binding.ratingTextValue.setTextColor(ContextCompat.getColor(this, R.color.n2_rating_0));
            binding.ratingTextDesc.setText("                ");
            binding.ratingTextDesc.setBackgroundResource(R.drawable.rating_rounded_0);
            return;
        }

        binding.ratingTextDesc.setBackgroundDrawable(null);
        binding.avatarRatingView.setImageResource(ColorUtils.ratingIconRes(rating));

        final String color = ColorUtils.ratingColorHex(rating);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        final String text = String.format(Locale.US, "%.2f", rating);
        final int stringRes = ColorUtils.ratingLabelRes(rating);

        binding.ratingTextValue.setTextColor(Color.parseColor(color));
        binding.ratingTextValue.setText(text);
        binding.ratingTextDesc.setText(getString(stringRes));
        binding.ratingTextDesc.setTextColor(Color.parseColor(color));

        binding.ratingLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs once after the next layout. It hides the rating label when the layout is
                // shorter than the title, value and label heights added together, and shows it
                // again otherwise.
                binding.ratingLayout.removeOnLayoutChangeListener(this);
                try {
                    if (binding.ratingLayout.getHeight() < binding.trustLevelText.getHeight() + binding.ratingTextValue.getHeight() + binding.ratingTextDesc.getHeight()) {
                        binding.ratingTextDesc.setVisibility(View.GONE);
                    } else {
                        if (binding.ratingTextDesc.getVisibility() != View.VISIBLE) {
                            binding.ratingTextDesc.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs after onCreate has confirmed a live call, so the current call is not null here. The
     * full card is drawn only when person data is already stored.
     */
    private void showInitialInfo() {
        final CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        showNumber(callInfo);
        if (callInfo.hasPerson()) {
            showCallInfo(callInfo);
        }
    }

    /**
     * Hides the comments once the call is answered or held, or while skipRefresh is set. Otherwise
     * a new adapter is built from the call's pinned comment, comments, notice and count, and the
     * list shows only when that gives at least one item.
     */
    private void showComments(CallInfo callInfo, int state) {
        if (binding == null) {
            return;
        }

        if (state == Call.STATE_ACTIVE || callInfo.isHolding() || skipRefresh) {
            binding.commentList.setVisibility(View.GONE);
        } else {
            if (messagesAdapter != null) {
                messagesAdapter.release();
                messagesAdapter = null;
            }

            messagesAdapter = new CommentsAdapter(theme, null);
            ArrayList<CommentsAdapter.CommentItem> comments = messagesAdapter.buildItems(callInfo.getPinnedComment(), callInfo.getComments(), callInfo.getNotice(), callInfo.getCommentsCount());
            if (comments.size() == 0) {
                binding.commentList.setVisibility(View.GONE);
            } else {
                binding.commentList.setVisibility(View.VISIBLE);
                messagesAdapter.setItems(comments);
                setupCommentsList();
            }
        }
    }

    /**
     * Sets up a horizontal list with 12 dp and 8 dp item spacing, mirrored for RTL layouts. A
     * failed RTL check counts as left-to-right, and the earlier decoration is removed so repeated
     * setup does not stack spacing.
     */
    private void setupCommentsList() {
        binding.commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final float scale = getResources().getDisplayMetrics().density;
        final int horizontalSpace = (int) (12 * scale);
        final int verticalSpace = (int) (scale * 8);
        boolean isRtl = false;
        try {
            isRtl = DisplayUtils.isRtl(this);
        } catch (Exception ignore) {
        }

        final SpacingDecoration itemDecoration = new SpacingDecoration(horizontalSpace, verticalSpace, isRtl);
        if (binding.commentList.getItemDecorationCount() > 0) {
            for (int index = 0; index < binding.commentList.getItemDecorationCount(); index++) {
                binding.commentList.removeItemDecorationAt(index);
            }
        }
        binding.commentList.addItemDecoration(itemDecoration);
        binding.commentList.setAdapter(messagesAdapter);
    }

    /**
     * Rotates by a relative 180 degrees, so opening a popup and dismissing it bring the arrow back
     * to where it started.
     */
    private void rotateArrow(View target, boolean isUp) {
        target.animate().rotationBy(isUp ? 180 : -180).setDuration(150).setInterpolator(new LinearInterpolator()).start();
    }

    /**
     * Waits 400 ms, then resumes the current call if it is still on hold. onCallRemoved uses this
     * after promoting a held second call.
     */
    public void unholdDelayed() {
        Observable.timer(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                final CallInfo callInfo = CallManager.getInstance().getCurrentCall();

                if (callInfo != null && callInfo.getCall() != null) {
                    if (callInfo.getState() == Call.STATE_HOLDING) {
                        callInfo.getCall().unhold();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Long i) {
            }
        });
    }

    /**
     * Opens the SIM chooser, whose choice goes to accountListener.
     */
    public void showAccountPicker() {
        SimChooserDialog accountDialog = SimChooserDialog.newInstance(
                theme,
                accountListener
        );

        if (!accountDialog.isAdded()) {
            accountDialog.showNow(getSupportFragmentManager(), "tag:accountPickerDialog");
        }
    }

    /**
     * Returns null without phone-state permission, with one account or fewer, or when the index is
     * out of range. For example, with two accounts, selection 2 makes get throw, and null is
     * returned.
     */
    private PhoneAccountHandle phoneAccountAt(int selection) {
        if (!PermissionManager.hasPhoneStatePermission(this)) {
            return null;
        }

        final TelecomManager service = getSystemService(TelecomManager.class);
        List<PhoneAccountHandle> handles = service.getCallCapablePhoneAccounts();

        if (handles == null || handles.size() <= 1) {
            return null;
        } else {
            try {
                return handles.get(selection);
            } catch (Exception e) {
            }

            return null;
        }
    }

    private void showDialing() {
        showState(Call.STATE_DIALING);
    }

    private void showConnecting() {
        showState(Call.STATE_CONNECTING);
    }

    /**
     * While a second call exists, a ringing state does not replace the screen, because the
     * second-incoming sheet handles it.
     */
    private void showRinging() {
        if (!CallManager.getInstance().hasSecondCall()) {
            showState(Call.STATE_RINGING);
        }
    }

    /**
     * HOLDING also arrives here and is drawn with the active layout. The notification is refreshed
     * for the new state.
     */
    private void showActiveCall() {
        hideFallbackViews();
        showState(Call.STATE_ACTIVE);
        updateNotification();
    }

    /**
     * Makes the outgoing second call the current call, refreshes its data, draws it with the
     * held-call bar, looks up the caller and clears CallManager's pending marker.
     */
    private void acceptSecondCall(CallInfo callInfo) {
        CallManager.getInstance().promoteSecondCall();
        CallInfo currentInfo = CallManager.getInstance().getCurrentCall();
        currentInfo.refresh();
        showNumber(currentInfo);
        showCallInfo(currentInfo);
        showSecondCallBar();
        updateNotification();
        loadContact(currentInfo, true);
        CallManager.getInstance().clearPending();
    }

    private void endAndPickAccount() {
        showAccountPicker();
        CallManager.getInstance().clearPending();
    }

    /**
     * With no second call, removing the current call releases it, cancels the notification, stops
     * subscriptions, saves the duration and closes the task. With a second call, that call is
     * promoted, drawn and resumed after 400 ms. Removing the second call just redraws the current
     * one.
     */
    private void onCallRemoved(Call call) {
        hideFallbackViews();

        if (CallManager.getInstance().isCurrentCall(call) && !CallManager.getInstance().hasSecondCall()) {
            resetPanels();
            CallManager.getInstance().releaseCall(CallManager.getInstance().getCurrentCall());

            if (notificationManager != null) {
                // 1840 is the id postNotification posts under.
                notificationManager.cancel(1840);
            }

            unsubscribeAll();
            saveCallDuration();
            CallManager.getInstance().release();
            finishAndRemoveTask();
            return;
        }

        if (CallManager.getInstance().isCurrentCall(call) && CallManager.getInstance().hasSecondCall()) {
            CallManager.getInstance().promoteSecondCall();
            showState(CallManager.getInstance().getState());
            showNumber(CallManager.getInstance().getCurrentCall());
            showCallInfo(CallManager.getInstance().getCurrentCall());
            setSecondCallBarVisible(false);
            CallManager.getInstance().updateCalls();
            unholdDelayed();

            if (pendingHold) {
                pendingHold = false;
                // Answers the promoted call when endAndAnswer ended the first call on purpose.
                CallManager.getInstance().answer();
            }

            resetPanels();
        } else if (CallManager.getInstance().isSecondCall(call)) {
            CallManager.getInstance().releaseCall(CallManager.getInstance().getSecondCall());
            setSecondCallBarVisible(false);
            showState(CallManager.getInstance().getState());
            CallManager.getInstance().updateCalls();
            showNumber(CallManager.getInstance().getCurrentCall());
            showCallInfo(CallManager.getInstance().getCurrentCall());
            resetPanels();
        }
    }

    /**
     * Stores the duration for connected, tracked incoming calls only. For example, 2,500 ms is
     * stored as 0, and 60,000 ms is stored as it is.
     */
    private void saveCallDuration() {
        CallInfo callInfo = CallManager.getInstance().getCurrentCall();
        if (callInfo != null && callInfo.isConnected() && callInfo.isTracked() && callInfo.isIncoming()) {
            long duration = callInfo.getDuration();
            // длительность вне 3 с – 8 ч сохраняем как 0
            long savedDuration = !callInfo.hasDuration() || duration <= 3000L || duration >= 28800000L ? 0L : duration;
            CallLogManager.getInstance().saveDuration(callInfo.getNumber(), savedDuration);
        }
    }

    /**
     * Reads the status-bar height and draws the layout for the current state. CallManager's
     * onScreenShown is skipped while the call is ringing.
     */
    private void initCallState() {
        readStatusBarHeight();
        int state = CallManager.getInstance().getState();
        if (state != Call.STATE_RINGING) {
            CallManager.getInstance().onScreenShown();
        }

        showState(state);
    }

    /**
     * Shown only when CallManager reports a held call.
     */
    private void showSecondCallBar() {
        if (CallManager.getInstance().hasHeldCall()) {
            showSecondCallInfo();
            setSecondCallBarVisible(true);
        }
    }

    /**
     * Connects the buttons to clickListener and the incoming widgets to actionsListener. The
     * switch is set from the saved hints value before its listener is attached, so startup does
     * not save the value again.
     */
    private void setupListeners() {
        binding.actionSpeaker.setOnClickListener(clickListener);
        binding.actionIncallSpeaker.setOnClickListener(clickListener);
        binding.actionBluetooth.setOnClickListener(clickListener);
        binding.actionMessage.setOnClickListener(clickListener);
        binding.actionNote.setOnClickListener(clickListener);
        binding.actionRemind.setOnClickListener(clickListener);
        binding.actionKeyboard.setOnClickListener(clickListener);
        binding.actionIncallSound.setOnClickListener(clickListener);
        binding.actionIncallBlock.setOnClickListener(clickListener);
        binding.actionIncallBluetooth.setOnClickListener(clickListener);
        binding.actionIncallKeyboard.setOnClickListener(clickListener);
        binding.actionIncallHold.setOnClickListener(clickListener);
        binding.actionIncallDisconnect.setOnClickListener(clickListener);
        binding.actionBlock.setOnClickListener(clickListener);
        binding.actionSettings.setOnClickListener(clickListener);
        binding.colorPicker.setOnClickListener(clickListener);
        binding.buttonsPicker.setOnClickListener(clickListener);
        binding.actionCloseOptions.setOnClickListener(clickListener);
        binding.footerGroup.setOnClickListener(clickListener);
        binding.secondLineSwitch.setOnClickListener(clickListener);
        binding.actionDisconnectOutgoing.setOnClickListener(clickListener);
        binding.secondCallSwitchBack.setOnClickListener(clickListener);
        binding.actionRefetch.setOnClickListener(clickListener);
        binding.incomingOneButtonView.setActionsListener(actionsListener);
        binding.incomingTwoButtonView.setActionsListener(actionsListener);
        binding.incomingSliderView.setActionsListener(actionsListener);
        binding.buttonsSwitch.setChecked(App.getInstance().isHintsEnabled());
        binding.buttonsSwitch.setOnCheckedChangeListener(speakerCheckListener);
        binding.commentList.setHorizontalFadingEdgeEnabled(true);
        binding.commentList.setFadingEdgeLength(30);
    }

    /**
     * With no telecom call, a private-number placeholder is shown. If the contact check is still
     * pending, photoListener fills the name later; otherwise the contact name and photo, or the
     * person name, are drawn now.
     */
    private void showInitialCaption() {
        final CallInfo callInfo = CallManager.getInstance().getCurrentCall();

        if (callInfo == null || callInfo.getCall() == null) {
            binding.phoneNumberDesc.setText("Privatenumber");
            binding.name.setVisibility(View.INVISIBLE);
            return;
        }

        binding.phoneNumberDesc.setText(callInfo.getFormattedNumber());

        if (!callInfo.isContactChecked()) {
            callInfo.setContactListener(photoListener);
        } else {
            if (callInfo.isContact()) {
                binding.name.setText(callInfo.getContactName());

                if (!TextUtils.isEmpty(callInfo.getPhotoUrl())) {
                    showContactPhoto(callInfo);
                }
            } else if (callInfo.hasPerson()) {
                binding.name.setText(callInfo.getPersonName());
            } else {
                binding.name.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the platform status_bar_height dimen by name. If it is missing, the height stays 0.
     */
    private void readStatusBarHeight() {
        if (getResources() != null) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = (int) (getResources().getDisplayMetrics().density * 25.0F);
        }
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the formatted number, followed by " • " and the SIM name when there is one. Only a
     * contact name is written here. An empty description makes showDescription draw the first-time
     * text or the carrier block.
     */
    private void showNumber(CallInfo callInfo) {
        if (callInfo == null) {
            return;
        }

        String name = callInfo.getFormattedNumber();

        if (callInfo.getSimName() != null && !callInfo.getSimName().isEmpty()) {
            name = name + " \u2022 " + callInfo.getSimName();
        }

        binding.phoneNumberDesc.setText(name);

        if (callInfo.isContact()) {
            binding.name.setText(callInfo.getContactName());
        } else {
            binding.name.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(callInfo.getDescription())) {
            showDescription(callInfo);
        }
    }

    /**
     * Dismissing runs the popups' dismiss listeners, so the arrow icons rotate back.
     */
    private void dismissPopups() {
        if (optionPopup != null && optionPopup.isShowing()) {
            optionPopup.dismiss();
        }

        if (colorPickerPopup != null && colorPickerPopup.isShowing()) {
            colorPickerPopup.dismiss();
        }
    }

    /**
     * Moves the second-call bar below the status bar once, using the height read in initCallState.
     */
    private void applyStatusBarMargin() {
        if (!marginsApplied) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.secondCallSwitchLayout.getLayoutParams();
            params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin);
            marginsApplied = true;
        }
    }

    /**
     * Opens the quick-reply picker for rejecting the ringing call.
     */
    public void openSmsVariants() {
        smsVariantsDialog = ActionPickerSheet.newInstance(
                theme,
                smsVariantsListener
        );

        if (!smsVariantsDialog.isAdded()) {
            smsVariantsDialog.showNow(getSupportFragmentManager(), "tag:SmsVariantsDialog");
        }
    }

    /**
     * Actions from the second-incoming sheet. onAddContact ends the current call and answers the
     * new one, onDismissed declines it, onBlock answers it while keeping the first on hold,
     * onReport calls holdAndAnswer, and onMessage switches to the quick-reply picker.
     */
    private final ContactDetailsSheet.ContactActionListener variantListener = new ContactDetailsSheet.ContactActionListener() {
        @Override
        public void onAddContact(String source) {
            endAndAnswer();
        }

        @Override
        public void onDismissed(String source) {
            CallManager.getInstance().declineSecondCall();
            dismissSecondIncomingDialog();
        }

        @Override
        public void onBlock(String source) {
            answerSecondCall();
        }

        @Override
        public void onReport(String source) {
            CallManager.getInstance().holdAndAnswer();
            dismissSecondIncomingDialog();
        }

        @Override
        public void onMessage(String source) {
            // The sheet is closed before the picker opens. lastCallKey is already set, so
            // cancelling the picker still rejects the second call.
            secondIncomingDialog.dismissAllowingStateLoss();
            secondIncomingDialog = null;

            smsVariantsDialog = ActionPickerSheet.newInstance(
                    theme,
                    smsVariantsListener
            );

            if (!smsVariantsDialog.isAdded()) {
                smsVariantsDialog.showNow(getSupportFragmentManager(), "tag:smsVariantDialog");
            }
        }
    };

    /**
     * Cancels the call notification, stops subscriptions, releases CallManager and removes the
     * task. This runs whenever the screen loses its call outside onCallRemoved.
     */
    private void finishCall() {
        cancelNotification(1840);
        unsubscribeAll();
        CallManager.getInstance().release();
        finishAndRemoveTask();
    }

    /**
     * On success, the other call appears in the second-call bar and the current call is redrawn
     * with skipRefresh set, so its comment list stays hidden. On failure, a toast is shown and the
     * current call is redrawn if it still exists.
     */
    private void answerSecondCall() {
        if (CallManager.getInstance().answerSecondCall()) {
            resetPanels();
            showSecondCallInfo();
            setSecondCallBarVisible(true);

            CallInfo callInfo = CallManager.getInstance().getCurrentCall();

            showNumber(callInfo);
            skipRefresh = true;
            showCallInfo(callInfo);
            skipRefresh = false;
            updateNotification();
        } else {
            Toast.makeText(this, R.string.second_line_error_cant_answer, Toast.LENGTH_LONG).show();
            CallInfo callInfo = CallManager.getInstance().getCurrentCall();

            if (callInfo != null && callInfo.getCall() != null) {
                showState(callInfo.getState());
                showNumber(callInfo);
                showCallInfo(callInfo);
            }
        }
    }

    /**
     * pendingHold makes onCallRemoved answer the promoted second call once this hang-up completes.
     */
    private void endAndAnswer() {
        CallManager.getInstance().hangUp();
        pendingHold = true;
    }

    /**
     * Closes every dialog, the keypad and the popups, then hides the settings panel.
     */
    private void resetPanels() {
        dismissBanDialog();
        dismissSecondIncomingDialog();
        dismissSmsVariantsDialog();
        dismissSmsWriteDialog();
        dismissKeypad();
        dismissPopups();
        setSettingsVisible(false);
    }

    /**
     * Looks the manager up if needed, since finishCall can run before initNotificationManager.
     */
    private void cancelNotification(int callerId) {
        if (notificationManager == null) {
            notificationManager = getSystemService(NotificationManager.class);
        }

        notificationManager.cancel(callerId);
    }

    /**
     * Runs on the io scheduler from updateNotification and completes the subscriber once the
     * notification is posted under id 1840.
     */
    private void postNotification(CallInfo callInfo, Subscriber subscriber) {
        notificationManager.notify(1840, NotificationHelper.buildCallNotification(this, callInfo, callInfo.getState()));
        subscriber.onCompleted();
    }

    /**
     * Fills the second-call bar. With no name, only the formatted number is shown in its own
     * colour. With a contact or person name, an HTML line shows the bold name and the number in
     * theme colours, HTML-encoded so characters like < or & in a name do not break the markup.
     */
    private void showSecondCallInfo() {
        final CallInfo callInfo = CallManager.getInstance().getSecondCall();
        if (callInfo == null) {
            return;
        }

        String companyName = "";

        if (callInfo.isContact()) {
            companyName = callInfo.getContactName();
        } else if (!callInfo.getPersonName().isEmpty()) {
            companyName = callInfo.getPersonName();
        }

        if (TextUtils.isEmpty(companyName)) {
            binding.secondCallSwitchTitle.setText(callInfo.getFormattedNumber());
            binding.secondCallSwitchTitle.setTextColor(ContextCompat.getColor(this, theme.getSecondCallStyle().getNumberColor()));
        } else {
            final String nmbColor = theme.getSecondCallStyle().getNameHexColor();
            final String textColor = theme.getSecondCallStyle().getNumberHexColor();

            String textTitle = "<b><font color=" + nmbColor + ">" + TextUtils.htmlEncode(companyName) + "</font></b>" + "  \u2022 <font color=" + textColor + ">" + TextUtils.htmlEncode(callInfo.getFormattedNumber()) + "</font>";
            setHtmlText(binding.secondCallSwitchTitle, textTitle);
        }
    }

    /**
     * A locked rating hides the rating block and shows the blurred name instead.
     */
    private void showRatingLocked() {
        binding.ratingLayout.setVisibility(View.GONE);
        binding.nameBlurred.setVisibility(View.VISIBLE);
    }

    private void setHtmlText(TextView txtView, String text) {
        txtView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Builds "<number> • <region> • <SIM>", leaving out empty parts. The SIM is added only on
     * multi-SIM devices, and a private or missing call gives the private-number placeholder.
     */
    private String getNumberLine(CallInfo callInfo) {
        if (callInfo == null || callInfo.isPrivateNumber()) {
            return "Privatenumber";
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(callInfo.getFormattedNumber());

        final String company = callInfo.getRegion();
        if (!TextUtils.isEmpty(company)) {
            builder.append(" \u2022 ");
            builder.append(company);
        }

        final String sim = callInfo.getSimName();
        if (!TextUtils.isEmpty(sim) && AppLockChecker.isMultiSim()) {
            builder.append(" \u2022 ");
            builder.append(sim);
        }

        return builder.toString();
    }

    /**
     * Switches every skeleton placeholder in the header at once.
     */
    private void setLoadingViewsVisible(boolean visible) {
        binding.ratingLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.commentsListLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.lastCallLayoutLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.nameLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.phoneNumberDescLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tagRow1Loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tagRow2Loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.commentsListLoading.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing if the requested state is already set. Otherwise it adds or clears
     * FLAG_DISMISS_KEYGUARD.
     */
    public void setDismissKeyguard(boolean enabled) {
        if (keepScreenOn == enabled) {
            return;
        }

        keepScreenOn = enabled;

        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * After the next layout, works out how many lines fit. Fewer than three lines makes
     * formatDescription shorten the text. For example, a 100 px view with a 40 px line height fits
     * 2 lines, so "x, y, z" becomes "y\nz".
     */
    private void fitDescription(CallInfo callInfo, TextView textView) {
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                textView.removeOnLayoutChangeListener(this);
                final int maxLines = textView.getHeight() / textView.getLineHeight();
                if (maxLines < 3) {
                    String text = formatDescription(callInfo.getDescription(), maxLines);
                    textView.setMaxLines(maxLines);
                    textView.setText(text);
                }
            }
        });
    }
}
