/*
 * Shows a friend-of-friend card driven by FofPresenter2. The view creates the presenter with
 * itself as the FofView, and the presenter calls the show methods to switch the card between
 * states such as a pending timer, a request count, a rejection, known counts and no requests. Most
 * state methods first reset shared parts through setButtonsState and then adjust the views they
 * need, so the order inside each method matters. While attached, local broadcasts for send, accept
 * and reject become presenter calls. Detaching unregisters them and clears the presenter's
 * subscriptions. Tapping the card asks the presenter to show the request dialog, which showFof
 * builds once and reuses.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.torvevex.android.apk.R;

import app.binding.FofViewBinding;

import app.core.FofBasePresenter;
import app.core.FofPresenter2;

import app.dialogs.FriendsRequestDialog;

import app.model.PersonInfo;

import analytics.AvatarUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class FOFView extends RelativeLayout implements FofPresenter2.FofView {
    public FofViewBinding binding;
    /**
     * Created in init with this view as its FofView, and exposed through getFOFManager so owners
     * can drive it.
     */
    private FofPresenter2 manager;
    /**
     * Created on the first showFof call and kept for later calls.
     */
    private FriendsRequestDialog dialog;

    /**
     * One receiver serves all three actions; it is built in init, registered on attach and
     * unregistered on detach.
     */
    private BroadcastReceiver receiver;

    /**
     * Set false by showEmpty and true by hideContent, matching the visibility those methods give
     * this view.
     */
    private boolean visible = true;

    public FOFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        binding = FofViewBinding.inflate(LayoutInflater.from(context), this, true);
        manager = new FofPresenter2(this);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Send re-checks the initial state, accept updates the known count, and reject
                // refreshes; any other action is ignored.
                switch (action){
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND":
                        manager.checkInitialState();
                        break;
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT":
                        manager.updateKnownCount();
                        break;
                    case "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT":
                        manager.refresh();
                        break;
                }
            }
        };

        // Starts with the blurred default avatar and no URLs until the presenter supplies a state.
        loadAvatars(null, true);
        binding.cardLayout.setOnClickListener(this::onRequestClicked);
    }

    /**
     * Makes the avatar row visible and loads each URL by index into avatar1 to avatar4. When
     * defaultAvatar is true it then shows the default avatar and blurs the avatar row into it.
     * Null avatars loads no images.
     */
    private void loadAvatars(List<String> avatars, boolean defaultAvatar){
        binding.avatarsLayout.setVisibility(View.VISIBLE);
        if(avatars != null) {
            for (int i = 0; i < avatars.size(); i++) {
                AppCompatImageView avatar = binding.avatar1;
                if (i == 1) {
                    avatar = binding.avatar2;
                } else if (i == 2) {
                    avatar = binding.avatar3;
                } else if (i == 3) {
                    avatar = binding.avatar4;
                }

                Glide.with(getContext()).load(avatars.get(i)).into(avatar);
            }
        }

        if(defaultAvatar) {
            binding.defaultAvatar.setVisibility(View.VISIBLE);
            AvatarUtils.blurInto(getContext(), binding.avatarsLayout, binding.defaultAvatar);
        }
    }

    /**
     * image shows the status icon. addText true shows the known-count text and hides the default
     * avatar and send layout, and false does the reverse. The badge, extra label and no-requests
     * view are always hidden and the action layout always shown, so a caller that needs any of
     * them must set it after this call.
     */
    private void setButtonsState(boolean image, boolean addText){
        binding.statusIcon.setVisibility(image ? View.VISIBLE : View.GONE);
        binding.defaultAvatar.setVisibility(addText ? View.GONE : View.VISIBLE);
        binding.knownCountText.setVisibility(addText ? View.VISIBLE : View.GONE);
        binding.sendLayout.setVisibility(addText ? View.GONE : View.VISIBLE);
        binding.countBadge.setVisibility(View.GONE);
        binding.extraLabel.setVisibility(View.GONE);
        binding.noRequestsView.setVisibility(View.GONE);
        binding.actionLayout.setVisibility(View.VISIBLE);
    }

    private void onRequestClicked(View v){
        manager.showDialog();
    }

    private void setText(int id, int count){
        // The count is passed as a string format argument and the formatted text is parsed as
        // HTML.
        binding.titleText.setText(HtmlCompat.fromHtml(getContext().getString(id, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void setCount(int count){
        binding.countBadge.setVisibility(View.VISIBLE);
        binding.countBadgeText.setText(String.valueOf(count));
    }

    /**
     * Removes the whole card from layout and records that in visible.
     */
    @Override
    public void showEmpty() {
        visible = false;
        setVisibility(View.GONE);
    }

    @Override
    public void showTimer(long timeLeft) {
        // The cast value both picks the plural form and fills the text; with English plurals, 1
        // selects the one form and 5 the other form.
        binding.titleText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_request_sent, (int) timeLeft, String.valueOf(timeLeft)), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.statusIcon.setImageResource(R.drawable.fof_icons_ok);
        // Runs after the icon image is set, and makes the icon and send layout visible.
        setButtonsState(true, false);
    }

    @Override
    public void showCount(int count) {
        binding.titleText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_requests_num, count, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
        setButtonsState(false, false);
        // setCount must follow setButtonsState, which hides the badge; the avatar row and default
        // avatar are made invisible rather than gone, so they keep their space.
        setCount(count);
        binding.avatarsLayout.setVisibility(View.INVISIBLE);
        binding.defaultAvatar.setVisibility(View.INVISIBLE);
        binding.extraLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFof(PersonInfo person, FofBasePresenter.Callback callback) {
        // The dialog is reused across calls; once it reports being set up, later calls return
        // without applying their person or callback.
        if(dialog == null){
            dialog = FriendsRequestDialog.newInstance(false);
        }
        if(dialog.isSetUp()){
            return;
        }
        dialog.setCancelable(false);
        dialog.setPerson(person, getContext());
        dialog.setCallback(callback);
        if(!(dialog.isShowing())){
            // Requires the view's context to be a FragmentActivity, since the cast throws
            // ClassCastException otherwise; show is skipped while the dialog is already showing.
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "fof_dialog_fragment");
        }
    }

    @Override
    public void showIncoming(long timeLeft, int count) {
        // timeLeft, cast to int, fills the invitation text, and count goes to the badge.
        setText(R.string.fof_label_invitation, (int) timeLeft);
        setButtonsState(false, false);
        setCount(count);
    }

    @Override
    public void showRejected(boolean rejected, int timeLeft) {
        // The flag picks rejected or expired text, both formatted with timeLeft, and shows the
        // cancel icon.
        setText(rejected ? R.string.fof_label_request_rejected : R.string.fof_label_request_expired, timeLeft);
        binding.statusIcon.setImageResource(R.drawable.fof_icons_cancel);
        setButtonsState(true, false);
    }

    @Override
    public void showKnownCount(int known, int unknown) {
        // Joins two plural strings with a space; TextUtils.concat keeps the HTML spans. The badge
        // shows the unknown count. setButtonsState is not called, so the other parts keep what the
        // previous state set.
        Spanned knownText = HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_available, known, known), HtmlCompat.FROM_HTML_MODE_COMPACT);
        Spanned unknownText = HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_new, unknown, unknown), HtmlCompat.FROM_HTML_MODE_COMPACT);
        binding.titleText.setText(TextUtils.concat(knownText, " ", unknownText));
        setCount(unknown);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same receiver is registered under three single-action filters, so a broadcast
        // matching any of them reaches it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregisterReceiver drops all three filters of this receiver in one call.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        manager.clearSubscriptions();
    }

    public FofPresenter2 getFOFManager(){
        return manager;
    }

    @Override
    public void showNoRequests() {
        // Plain string resource, not parsed as HTML.
        binding.titleText.setText(getContext().getString(R.string.fof_text_mutual_friends));
        setButtonsState(false, false);
        binding.avatarsLayout.setVisibility(View.INVISIBLE);
        binding.defaultAvatar.setVisibility(View.INVISIBLE);
        binding.extraLabel.setVisibility(View.VISIBLE);
        binding.noRequestsView.setVisibility(View.VISIBLE);
        // Hidden after setButtonsState, which had just shown it.
        binding.actionLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        visible = true;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showCountries(int knownCount, int unknownCount) {
        // Joined like showKnownCount, with the country text counted from unknownCount.
        Spanned friendsText = HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_have_friends, knownCount, String.valueOf(knownCount)), HtmlCompat.FROM_HTML_MODE_COMPACT);
        Spanned countryText = HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_have_friends_country, unknownCount, String.valueOf(unknownCount)), HtmlCompat.FROM_HTML_MODE_COMPACT);
        binding.titleText.setText(TextUtils.concat(friendsText, " ", countryText));
        setButtonsState(false, false);
    }

    @Override
    public void showKnown(int count, List<String> avatars) {
        // addText true puts the known-count text in place of the send layout and default avatar.
        setButtonsState(false, true);
        binding.titleText.setText(HtmlCompat.fromHtml(getContext().getResources().getQuantityString(R.plurals.fof_label_available, count, count), HtmlCompat.FROM_HTML_MODE_COMPACT));

        binding.knownCountText.setText(String.valueOf(count));
        // Makes the avatar row visible again after the states that left it invisible, without the
        // default avatar.
        loadAvatars(avatars, false);
    }
}
