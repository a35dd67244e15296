/*
 * Settings panel for the NUMCY balance and the list of paid comment subscriptions. On creation it
 * wires the click and switch handlers, sets the switches from App.getPrefs(), and calls
 * loadOptions. loadOptions asks the API for the comment options and, if that request fails, falls
 * back to comments kept locally in CommentStore. Either source fills the shared subscriptions
 * list, which is handed to a freshly built adapter one page at a time through loadNextPage, driven
 * by scrolling to the bottom. The Rx subscriptions for loads, balance refresh and comment actions
 * are kept in pendingSubscriptions so release can cancel them, and release must be the last call
 * since it clears binding.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

import app.adapters.NumcyCommentsAdapter;
import app.api.ApiClient;
import app.binding.ViewNumcyBinding;
import app.core.DefaultSmsManager;
import app.core.NumcyBroadcaster;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;
import app.core.SubscriptionSync;
import app.dialogs.MessageDialog;
import app.model.ContactNumber;
import app.person.query.CommentStore;
import app.presenter.PayWallPresenter;
import analytics.AccountUtils;
import analytics.DateFormatter;
import analytics.EmptyAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrefsNumcy extends RelativeLayout {
    /**
     * Page size for the comment list; pageSize copies it, so each loadNextPage call adds up to 15
     * rows.
     */
    private static final int COMMENTS_LIMIT = 15;
    private final int pageSize = COMMENTS_LIMIT;
    /**
     * Full set of subscriptions from the last load; the adapter only receives the items up to
     * lastLoadedIndex.
     */
    protected ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subscriptions = new ArrayList<>();
    /**
     * Index in subscriptions of the last item given to the adapter, or -1 when none has been
     * given; clearList resets it so paging restarts at 0.
     */
    protected int lastLoadedIndex = -1;
    /**
     * Products shown by submit; when this list is empty, submit shows a server-unavailable toast
     * instead.
     */
    private ArrayList<ContactNumber> pendingItems = new ArrayList();
    /**
     * Last balance read from prefs by updateBalanceText; submit passes it to the shop view.
     */
    protected int balance = 0;
    public ViewNumcyBinding binding;
    private Activity activity;
    /**
     * Subscriptions cancelled together in release; release then sets this to null, so nothing may
     * add to it afterwards.
     */
    private List<Subscription> pendingSubscriptions = new ArrayList<>();
    View.OnClickListener clickListener = view -> PrefsNumcy.this.onViewClicked(view);
    Switch.OnCheckedChangeListener checkedChangeListener = (sw, checked) -> PrefsNumcy.this.onSwitchChanged(sw, checked);
    /**
     * Passed to SubscriptionStatusManager.showPrefsDialog; the interface declares no methods, so
     * this instance carries no behaviour.
     */
    private PurchaseCallback callback = new PurchaseCallback() {
    };
    /**
     * Handles row actions from the adapter. Cancel goes through a confirmation dialog, while renew
     * calls the API at once; both reload the options only when the response reports success, and
     * errors are dropped.
     */
    private NumcyCommentsAdapter.CommentActionListener adapterListener = new NumcyCommentsAdapter.CommentActionListener() {
        @Override
        public void onCancelClick(NumcyCommentsOptionsModel.NumcySubscription item) {
            confirmSubscription(item);
        }

        @Override
        public void onRenewClick(NumcyCommentsOptionsModel.NumcySubscription item) {
            Subscription sub = ApiClient.getInstance().renewComment(item.commentId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<NumcyBalanceModel>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseV2Model<NumcyBalanceModel> response) {
                            if (response.getData().isSuccess()) {
                                loadOptions();
                            }
                        }
                    });
            pendingSubscriptions.add(sub);
        }
    };
    private DescriptionListener listener;
    private NumcyCommentsAdapter adapter;

    public PrefsNumcy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Routes clicks from the three views wired in init; a description click is forwarded only when
     * a listener has been set.
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.numcyBuyButton) {
            onBuyClicked();
        } else if (id == R.id.numcyUpdateButton) {
            refreshBalance();
        } else if (id == R.id.numcyDescription) {
            if (listener != null) {
                listener.onDescriptionClick();
            }
        }
    }

    /**
     * The giveaway switch sends its state to the server; the overlimit switch passes its state to
     * NumcyBroadcaster.refreshStatus.
     */
    private void onSwitchChanged(Switch sw, boolean checked) {
        int id = sw.getId();
        if (id == R.id.numcyGiveawaySwitch) {
            setGiveawayEnabled(checked);
        }
        if (id == R.id.numcyOverlimitSwitch) {
            NumcyBroadcaster.refreshStatus(checked);
        }
    }

    /**
     * Runs once, from the timer started in show, one second after the view becomes visible, to
     * reload the options.
     */
    private void onTimerTick(Long aLong) {
        loadOptions();
    }

    /**
     * Appends the next page of subscriptions to the adapter. Example with 20 items and the start
     * index -1: offset 0, limit min(14, 19) = 14, so items 0..14 are added and lastLoadedIndex
     * becomes 14. The next call has offset 15 and limit min(29, 19) = 19, and adds items 15..19. A
     * third call sees offset 20, which is not below 20, and adds nothing.
     */
    private void loadNextPage() {
        ArrayList<NumcyCommentsOptionsModel.NumcySubscription> result = new ArrayList<>();
        int offset = lastLoadedIndex + 1;
        if (subscriptions.size() > 0 && offset < subscriptions.size()) {
            try {
                // limit is inclusive, hence the +1 in subList; clamping it to size - 1 makes the
                // last page shorter instead of running past the end.
                int limit = Math.min(lastLoadedIndex + pageSize, subscriptions.size() - 1);
                result.addAll(subscriptions.subList(offset, limit + 1));
                adapter.addItems(result);
                lastLoadedIndex = limit;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Fallback for when the options request fails: reads the stored comments on the io scheduler,
     * converts them with SubscriptionSync, then rebuilds the adapter on the main thread.
     */
    private void loadLocalComments() {
        // Cleared before loading so that old rows and the old paging index don't mix with the new
        // list.
        clearList();
        Subscription sub = Observable.<ArrayList<CommentStore.CommentItem>>create(subscriber -> emitLocalComments(subscriber))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<CommentStore.CommentItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSubscriptionViews();
                    }

                    @Override
                    public void onNext(ArrayList<CommentStore.CommentItem> list) {
                        subscriptions.addAll(SubscriptionSync.getInstance().toModels(list));
                        binding.numcySubscriptionsTitle.setVisibility(View.VISIBLE);
                        binding.numcySubscriptionsLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built for each load, and the first page is added to it
                        // before it is attached to the RecyclerView.
                        adapter = new NumcyCommentsAdapter(getContext());
                        loadNextPage();
                        adapter.setActionListener(adapterListener);
                        binding.numcySubscriptionsList.setAdapter(adapter);
                    }
                });
        pendingSubscriptions.add(sub);
    }

    /**
     * Chooses between three purchase paths. With an active subscription, the presenter is shown
     * when the remote paywall type is "WEB", and the prefs dialog otherwise. With no past
     * subscription and a presenter that is not a PayWallPresenter, a NUMCY purchase is launched
     * with NumcyPurchaseListener. Any other case shows the presenter. The presenter paths need the
     * context to be a FragmentActivity; the others need an Activity.
     */
    private void onBuyClicked() {
        if (AccountUtils.hasActiveSubscription(getContext())) {
            if (RemoteConfig.getInstance().getPayWallType().equals("WEB")) {
                DefaultSmsManager.getInstance().getPresenter().show(((FragmentActivity) getContext()).getSupportFragmentManager(), 4);
            } else {
                SubscriptionStatusManager.showPrefsDialog((Activity) getContext(), callback);
            }
        } else if (!AccountUtils.hadSubscription(getContext()) && !(DefaultSmsManager.getInstance().getPresenter() instanceof PayWallPresenter)) {
            SubscriptionStatusManager.launchPurchaseWithCallback((Activity) getContext(), SubscriptionStatusManager.PurchaseType.NUMCY,
                    new NumcyPurchaseListener(this));
        } else {
            DefaultSmsManager.getInstance().getPresenter().show(((FragmentActivity) getContext()).getSupportFragmentManager(), 4);
        }
    }

    /**
     * Sends 1 or 0 to the server and ignores the result; this subscription is not kept in
     * pendingSubscriptions, so release does not cancel it.
     */
    private void setGiveawayEnabled(boolean enabled) {
        ApiClient.getInstance().showDailyQuest(enabled ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyAction.create());
    }

    /**
     * Swaps the update button for a progress indicator while the balance request runs, and swaps
     * them back on either a response or an error.
     */
    private void refreshBalance() {
        binding.numcyUpdateProgress.setVisibility(View.VISIBLE);
        binding.numcyUpdateButton.setVisibility(View.GONE);
        Subscription sub = ApiClient.getInstance().getNumcyBalance()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NumcyBalanceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.numcyUpdateProgress.setVisibility(View.GONE);
                        binding.numcyUpdateButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(NumcyBalanceModel response) {
                        binding.numcyUpdateProgress.setVisibility(View.GONE);
                        binding.numcyUpdateButton.setVisibility(View.VISIBLE);
                    }
                });
        pendingSubscriptions.add(sub);
    }

    /**
     * Asks for confirmation before cancelling the comment. Without an activity from setActivity,
     * no dialog appears and the tap has no effect; choosing Cancel in the dialog also does
     * nothing.
     */
    private void confirmSubscription(final NumcyCommentsOptionsModel.NumcySubscription item) {
        if (activity != null) {
            MessageDialog.showOkPrompt(activity,
                    activity.getString(R.string.reg_confirm_number_title), new MessageDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            Subscription sub = ApiClient.getInstance().cancelHideComment(item.commentId)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<NumcyBalanceModel>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(BaseV2Model<NumcyBalanceModel> response) {
                                            if (response.getData().isSuccess()) {
                                                loadOptions();
                                            }
                                        }
                                    });
                            pendingSubscriptions.add(sub);
                        }
                    }).show();
        }
    }

    private void clearList() {
        subscriptions.clear();
        if (adapter != null) {
            adapter.clear();
        }
        lastLoadedIndex = -1;
    }

    /**
     * Hides the extra section; init calls this once, and nothing in this class shows the section
     * again.
     */
    private void hideLoadingViews() {
        binding.numcyExtraTitle.setVisibility(View.GONE);
        binding.numcyExtraText.setVisibility(View.GONE);
        binding.numcyExtraLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the view visible, hides the shop overlay and schedules one options reload after 1000
     * ms, delivered on the main thread. The timer is tracked, so release cancels it if it hasn't
     * fired yet.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (binding != null) {
            binding.numcyShopView.hide();
        }
        pendingSubscriptions.add(Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> PrefsNumcy.this.onTimerTick(aLong)));
    }

    /**
     * Opens the shop with the current balance and pendingItems. An empty list gives a
     * server-unavailable toast instead, and any exception thrown here is swallowed.
     */
    public void submit() {
        try {
            if (pendingItems.size() > 0) {
                binding.numcyShopView.showProducts(balance, pendingItems);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Shows progress, requests the comment options and hides progress on either outcome; a
     * response goes to applyOptions and a failure goes to loadLocalComments.
     */
    private void loadOptions() {
        binding.numcyOptionsProgress.setVisibility(View.VISIBLE);
        Subscription sub = ApiClient.getInstance().getNumcyCommentsOptions()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NumcyCommentsOptionsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.numcyOptionsProgress.setVisibility(View.GONE);
                        loadLocalComments();
                    }

                    @Override
                    public void onNext(NumcyCommentsOptionsModel options) {
                        binding.numcyOptionsProgress.setVisibility(View.GONE);
                        applyOptions(options);
                    }
                });
        pendingSubscriptions.add(sub);
    }

    private void hideSubscriptionViews() {
        binding.numcySubscriptionsTitle.setVisibility(View.GONE);
        binding.numcySubscriptionsLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the overlimit switch from today's flag in prefs; does nothing once release has cleared
     * binding.
     */
    public void updateOverlimitSwitch() {
        if (binding != null && binding.numcyOverlimitSwitch != null) {
            binding.numcyOverlimitSwitch.setChecked(App.getPrefs().isTodayOverlimitSearch());
        }
    }

    /**
     * Example: a stored balance of 120 gives "120 NUMCY", with "120" drawn at 1.5 times the text
     * size. The span covers the whole number, from 0 to its length.
     */
    public void updateBalanceText() {
        balance = App.getPrefs().getNumcyBalance();
        SpannableString spannedText = new SpannableString(String.valueOf(balance));
        spannedText.setSpan(new RelativeSizeSpan(1.5F), 0, spannedText.length(), 0);
        SpannableString planCost = new SpannableString("NUMCY");
        CharSequence text = TextUtils.concat(new CharSequence[]{spannedText, " ", planCost});
        binding.numcyBalanceText.setText(text);
    }

    /**
     * When the server's showDailyQuest differs from the switch, it is stored in prefs as 1 or 0;
     * only updateDailyQuestSwitch moves the switch itself. The list section is shown and filled
     * only when the server returned at least one subscription.
     */
    private void applyOptions(NumcyCommentsOptionsModel options) {
        if (options.showDailyQuest != binding.numcyGiveawaySwitch.isChecked()) {
            App.getPrefs().setShowNumcyQuest(options.showDailyQuest ? 1 : 0);
        }
        if (options.subscriptions.length > 0) {
            binding.numcySubscriptionsTitle.setVisibility(View.VISIBLE);
            binding.numcySubscriptionsLayout.setVisibility(View.VISIBLE);
            loadSubscriptions(options);
        } else {
            hideSubscriptionViews();
        }
    }

    /**
     * Copies the server array off the main thread, then on the main thread fills subscriptions and
     * builds a new adapter holding the first page, in the same way as loadLocalComments.
     */
    private void loadSubscriptions(final NumcyCommentsOptionsModel options) {
        clearList();
        Subscription sub = Observable.<ArrayList<NumcyCommentsOptionsModel.NumcySubscription>>create(subscriber -> emitSubscriptions(options, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<NumcyCommentsOptionsModel.NumcySubscription>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSubscriptionViews();
                    }

                    @Override
                    public void onNext(ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subs) {
                        subscriptions.addAll(subs);
                        adapter = new NumcyCommentsAdapter(getContext());
                        loadNextPage();
                        adapter.setActionListener(adapterListener);
                        binding.numcySubscriptionsList.setAdapter(adapter);
                    }
                });
        pendingSubscriptions.add(sub);
    }

    /**
     * Fires only on exact equality: for example, a 2000 px child in an 800 px viewport triggers at
     * scrollY 1200. loadNextPage itself stops adding once all items are shown.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the scroll view reaches its bottom
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            loadNextPage();
        }
    }

    /**
     * The subscription section starts hidden until the options arrive. loadOptions runs last,
     * after the list has its layout manager and the scroll listener is attached.
     */
    protected void init(Context context) {
        binding = ViewNumcyBinding.inflate(LayoutInflater.from(context), this, true);
        binding.numcyBuyButton.setOnClickListener(clickListener);
        binding.numcyUpdateButton.setOnClickListener(clickListener);
        binding.numcyDescription.setOnClickListener(clickListener);
        binding.numcyGiveawaySwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.numcyOverlimitSwitch.setOnCheckedChangeListener(checkedChangeListener);
        updateUpdatedText();
        hideSubscriptionViews();
        updateDailyQuestSwitch();
        updateOverlimitSwitch();
        binding.numcySubscriptionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.numcyScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> PrefsNumcy.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        hideLoadingViews();
        loadOptions();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void updateDailyQuestSwitch() {
        if (binding != null && binding.numcyGiveawaySwitch != null) {
            binding.numcyGiveawaySwitch.setChecked(App.getPrefs().getShowNumcyQuest() == 1);
        }
    }

    public void setListener(DescriptionListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels every tracked request, releases the adapter and drops binding, activity and
     * listener. No other method may run afterwards, because most of them use binding or
     * pendingSubscriptions without a null check.
     */
    public void release() {
        if (adapter != null) {
            adapter.release();
        }
        if (pendingSubscriptions != null) {
            for (Subscription sub : pendingSubscriptions) {
                sub.unsubscribe();
            }
        }
        pendingSubscriptions = null;
        binding = null;
        activity = null;
        listener = null;
    }

    /**
     * Same effect as tapping the description, for callers outside the view.
     */
    public void notifyDescriptionClick() {
        if (listener != null) {
            listener.onDescriptionClick();
        }
    }

    /**
     * A stored sync time above 0 is shown as the label followed by the time in dd.MM.yyyy, HH:mm
     * format; a value of 0 or less clears the text.
     */
    public void updateUpdatedText() {
        if (App.getPrefs().getNumcyLastSyncBalance() > 0L) {
            String updated = getContext().getString(R.string.numcy_updated_text) + " " + DateFormatter.format(App.getPrefs().getNumcyLastSyncBalance(), "dd.MM.yyyy, HH:mm");
            binding.numcyUpdatedText.setText(updated);
        } else {
            binding.numcyUpdatedText.setText("");
        }
    }

    public void refresh() {
        updateBalanceText();
        updateUpdatedText();
    }

    /**
     * Runs on the io scheduler. The array is copied into a new ArrayList, so later changes to the
     * list don't write through to the model's array.
     */
    private static void emitSubscriptions(NumcyCommentsOptionsModel options, Subscriber<? super ArrayList<NumcyCommentsOptionsModel.NumcySubscription>> subscriber) {
        ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subscriptions = new ArrayList<>(Arrays.asList(options.subscriptions));
        subscriber.onNext(subscriptions);
        subscriber.onCompleted();
    }

    /**
     * Reads the local comment store on the io scheduler and emits the list once before completing.
     */
    private static void emitLocalComments(Subscriber<? super ArrayList<CommentStore.CommentItem>> subscriber) {
        ArrayList<CommentStore.CommentItem> list = CommentStore.getInstance().getItems();
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    /**
     * Implemented by the host to react to description taps.
     */
    public interface DescriptionListener {
        void onDescriptionClick();
    }

    public interface PurchaseCallback {
    }
}
