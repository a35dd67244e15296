/*
 * Shows one SMS conversation and its compose box, driven by three collaborators: the person record
 * `chatModel2`, the inherited header model `chatModel` and the inherited number `presenter`.
 * `onCreate` loads the person from the arguments and builds the header model and presenter.
 * `onCreateView` binds the list, adapter and send view, and `onViewCreated` hands `chatModel2` to
 * both collaborators, so `onCreate` must finish before the view exists. Broadcast actions
 * registered with `addAction` reach `onReceiveIntent`, which reloads the loader or reads text
 * aloud through `TextToSpeech`. The static `sharedChatModel` mirrors this chat while it is
 * started, and pausing marks its threads read on a background thread.
 */
package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.apk.R;

import helpers.ListVisibility;

import app.dialogs.MessageDialog;

import app.model.InputState;
import app.model.PersonInfo;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import analytics.EmptyAction;
import analytics.PhoneNumberFormatter;
import analytics.ContextMenuHelper;
import analytics.AnalyticsLogger;

import app.core.PermissionManager;
import app.core.SmsMessageManager;
import app.core.ContactSync;
import app.core.CounterUpdater;
import app.core.PersonManager;

import app.binding.FragmentChatBinding;

import app.presenter.NumberSpinnerPresenter;
import app.presenter.ChatHeaderModel;

import ui.adapters.ChatAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.afollestad.materialdialogs.MaterialDialog;

public class ChatFragment
        extends BaseChatFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        TextToSpeech.OnInitListener,
        ChatAdapter.StopSpeechListener {

    public static final String TAG12 = ChatFragment.class.getSimpleName();
    /**
     * Static and shared by all instances. It mirrors the person of the chat that is currently
     * started and is reset to an empty PersonInfo on pause and on stop.
     */
    public static final PersonInfo sharedChatModel = new PersonInfo();

    /**
     * Created in `onCreateView` and also stored in the inherited `adapter` field; the
     * `TextToSpeech` callbacks and `updateInputVisibility` reach the list through this reference.
     */
    private ChatAdapter messagesAdapter;

    /**
     * Final, so the presenter and header model keep this same instance; it is filled in place with
     * `copyFrom` in `onCreate` rather than replaced.
     */
    private final PersonInfo chatModel2 = new PersonInfo();

    /**
     * Created in `onCreate` with this fragment as its init listener and shut down in `onDestroy`.
     */
    private TextToSpeech textToSpeech;

    public ChatFragment() {
        layoutId = R.layout.fragment_chat;
    }

    public static ChatFragment newInstance(Bundle args) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies only to non-phone senders, such as a named service: it hides the compose view and
     * its shadow and shows the adapter's first header. For a phone number nothing is changed, so
     * the layout defaults stay in effect.
     */
    private void updateInputVisibility() {
        if (!PhoneNumberFormatter.isPhoneNumber(chatModel2.getNumber())) {
            binding.sendMessageView.setVisibility(View.GONE);
            messagesAdapter.setFirstHeaderVisible(true);
            binding.sendMessageShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dialog only while the SMS permission is missing; `onSmsPermissionDenied` is passed
     * as its callback.
     */
    private void requestSmsPermission() {
        if (!PermissionManager.hasSmsPermission(getContext())) {
            PermissionManager.getInstance().showSmsPermissionDialog(getChildFragmentManager(), true, this::onSmsPermissionDenied);
        }
    }

    /**
     * Falls back to the generic permission request for READ_SMS, with the SMS explanation text as
     * the message.
     */
    private void onSmsPermissionDenied() {
        PermissionManager.ensurePermission(getActivity(), "android.permission.READ_SMS", getActivity().getString(R.string.permission_dialog_body_sms));
    }


    /**
     * Registered on the presenter in `onCreate`, so a spinner choice is forwarded straight to the
     * header model.
     */
    private void onSelectionChanged(String text, boolean isPositive, boolean isNextTask) {
        chatModel.setSelection(text, isPositive, isNextTask);
    }

    /**
     * Called by the adapter through `StopSpeechListener` to cut off the current utterance.
     */
    @Override
    public void stopSpeech() {
        textToSpeech.stop();
    }

    /**
     * The four contact actions go to `ContextMenuHelper` as a one-item list that wraps this
     * person. Invite sends the share text to the header model's number with SIM selection. The
     * super result is always returned, so the item is never reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_open_person
                || id == R.id.menu_call
                || id == R.id.menu_block
                || id == R.id.menu_unblock) {
            ContextMenuHelper.handleAll(item, Collections.singletonList(new ContextMenuHelper.ContactMenuItem(chatModel2)), this, "");
        } else {
            if (id == R.id.menu_invite) {
                SmsMessageManager.getInstance().sendWithSimSelection(getString(R.string.invite_share_message), chatModel.getPhoneNumber(), getActivity());
            } else if (id == R.id.menu_delete_all) {
                // The confirmation only appears when the person has at least one number;
                // `deleteThreads` runs only on the positive button.
                if (chatModel2 != null && chatModel2.getNumbers().size() > 0) {
                    MessageDialog.showChoice(getActivity(),
                            getString(R.string.delete_all_messages_chat),
                            getString(R.string.cant_undone),
                            getString(R.string.remove),
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    SmsMessageManager.getInstance().deleteThreads(chatModel2.getNumbers(), true);
                                }
                            })
                            .show();
                }

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the shared mirror first, then marks the conversation read off the main thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Copying an empty `PersonInfo` into the static instance resets it in place, so any holder
        // of that reference sees the reset.
        sharedChatModel.copyFrom(new PersonInfo());
        // The work runs on `Schedulers.io()` and is tracked through `addSubscription`;
        // `EmptyAction` ignores the single null emission.
        addSubscription(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SmsMessageManager.getInstance().markRead(chatModel2.getNumbers());
                SmsMessageManager.getInstance().markSeenInProvider(chatModel2.getNumbers());

                // The unread count is read only after both mark calls, so the messages just marked
                // are no longer counted.
                CounterUpdater.setSmsCount(SmsMessageManager.getInstance().getUnreadCount());
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * Contact items are adjusted only when the person has a number. Invite is shown only for a
     * real phone number while the presenter is not enabled.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!TextUtils.isEmpty(chatModel2.getNumber())) {
            ContextMenuHelper.updateMenuVisibility(menu, Collections.singletonList(new ContextMenuHelper.ContactMenuItem(chatModel2)));
        }

        MenuItem item = menu.findItem(R.id.menu_invite);
        if (item != null) {
            item.setVisible(
                    (PhoneNumberFormatter.isPhoneNumber(chatModel2.getNumber()) && !presenter.isEnabled())
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        chatModel.resume();
        presenter.initToolbar();
        ContactSync.startSync();
        // Refreshes analytics with the application context after a one-second delay.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                AnalyticsLogger.refresh(getContext().getApplicationContext(), false);
            }
        });
        requestSmsPermission();
    }

    /**
     * While started, the static mirror holds this chat's person; `onStop` and `onPause` reset it
     * to empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        sharedChatModel.copyFrom(chatModel2);
    }

    @Override
    public void onStop() {
        super.onStop();
        sharedChatModel.copyFrom(new PersonInfo());
    }

    /**
     * Links the presenter and header model to the person built in `onCreate`. Pull-to-refresh is
     * disabled here even though `onCreateView` sets the listener.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setModel(chatModel2);
        chatModel.setPerson(chatModel2);
        binding.swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Reloads the loader and immediately clears the spinner instead of waiting for the load.
     */
    @Override
    public void onRefresh() {
        loaderCallbacks.reload(loaderId);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * SMS changes trigger a loader load, and the text-to-speech action reads the extra text aloud.
     * Other actions registered in `onCreate` get no branch here.
     */
    @Override
    protected void onReceiveIntent(Intent intent) {
        if (intent.getAction().equals("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED")) {
            loaderCallbacks.load(loaderId);
        } else if (intent.getAction().equals("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH")) {
            // The flag defaults to true, which reads only the text. When it is false the sender
            // line is prepended: for title T and text X the utterance becomes the `sms_from`
            // string, then " T X". `QUEUE_FLUSH` drops anything still being spoken.
            boolean isSenderOnly = intent.getBooleanExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA2_TEXT_TO_SPEECH", true);
            String ttsText = intent.getStringExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA_TEXT_TO_SPEECH");
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "0");
            if (!isSenderOnly) {
                String userTitle = getString(R.string.sms_from) + " " + chatModel2.getTitle();
                ttsText = userTitle + " " + ttsText;
                textToSpeech.speak(ttsText, TextToSpeech.QUEUE_FLUSH, params, "0");
            } else {
                textToSpeech.speak(ttsText, TextToSpeech.QUEUE_FLUSH, params, "0");
            }

        }

    }

    /**
     * After each load the adapter re-checks its SIM data.
     */
    @Override
    protected void onDataLoaded() {
        messagesAdapter.resetSimsIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        chatModel.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Creates the speech engine before the empty-title check, then finishes the activity and
     * returns early if the arguments carry no title. Otherwise it resolves the person by that
     * title and builds the header model from the person's numbers and the argument text and
     * visibility. It then creates the presenter and registers the broadcast actions. The contact
     * picker is opened last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        InputState messageArgs = buildMessageArgs();
        textToSpeech = new TextToSpeech(getActivity(), this);

        if (TextUtils.isEmpty(messageArgs.getTitle())) {
            getActivity().finish();
            return;
        }

        chatModel2.copyFrom(PersonManager.getInstance().getPerson(messageArgs.getTitle(), true));

        chatModel = new ChatHeaderModel(
                chatModel2.getNumber(),
                chatModel2.getNumbers(),
                messageArgs.getTrimmedText(),
                messageArgs.isVisible(),
                (AppCompatActivity) getActivity()
        );
        chatModel.init();

        presenter = new NumberSpinnerPresenter(chatModel2, (AppCompatActivity) getActivity());
        presenter.setListener(this::onSelectionChanged);

        addAction("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED");
        // The person's number is appended to the action, so only change broadcasts for this person
        // match.
        addAction("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + chatModel2.getNumber());
        addAction("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH");

        openContactPicker();
    }

    /**
     * The progress listener is attached only when the engine reports `SUCCESS`; on failure no
     * completion callback is ever set.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    // `onDone` runs off the UI thread, so only the refresh of the list is posted
                    // back through `runOnUiThread`.
                    messagesAdapter.showTtsControls();
                    new Thread() {
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    messagesAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }.start();
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onStart(String utteranceId) {

                }
            });
        }
    }

    /**
     * Assigns the inherited empty, list and progress views from the binding, then creates the
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        emptyView = binding.listEmpty;
        recyclerView = binding.list;
        progressView = binding.listProgress;
        root.setFitsSystemWindows(true);

        messagesAdapter = new ChatAdapter(getActivity(), recyclerView, this);
        adapter = messagesAdapter;
        // While the list is dragging or settling, the adapter's work moves to the IO scheduler.
        // When the list goes idle it switches back to the main thread and rebuilds its spannables.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv,
                          int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ((ChatAdapter) adapter).setScheduler(Schedulers.io());
                } else {
                    ((ChatAdapter) adapter).setScheduler(AndroidSchedulers.mainThread());
                    ((ChatAdapter) adapter).refreshSpannables();
                }
            }
        });
        adapter.setClickListener(createItemClickListener());
        // `reverseLayout` is true, so position 0 is laid out at the bottom of the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));

        ListVisibility.update(recyclerView, adapter, false);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // The send view and header model are wired both ways. `updateInputVisibility` runs last
        // because it needs both `binding` and `messagesAdapter`.
        binding.sendMessageView.setViewListener(chatModel);
        chatModel.attachView(binding.sendMessageView);
        updateInputVisibility();
        return root;
    }

    /**
     * Hides Call for non-phone senders; `onPrepareOptionsMenu` can still change item visibility
     * later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_chat, menu);
        if (!PhoneNumberFormatter.isPhoneNumber(chatModel2.getNumber())) {
            MenuItem item = menu.findItem(R.id.menu_call);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    /**
     * Stops and releases the speech engine before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The presenter and header model are released after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        chatModel.release();
    }
}
