/*
 * Shows a bottom sheet for friend-of-friend requests and acts as the view that FofPresenter
 * drives. The presenter calls the overridden view methods, which switch the sheet's sections
 * between loading, list, empty, incoming, outgoing, country and share layouts. A boolean argument
 * selects requests mode, which starts the sheet in the loading state and shows the second close
 * button. Each onResume reloads the balance and asks the presenter to load the state for that
 * mode. Taps go through one click handler, either to presenter calls or to local option switching.
 * The binding lives from onCreateView to onDestroyView, while the presenter's subscriptions live
 * until onDestroy.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.FOFListView;

import java.util.List;

import ui.adapters.FlagAdapter;
import ui.adapters.FofListItems;

import analytics.AvatarUtils;

import app.binding.FofWinRequestBinding;

import app.core.FofBasePresenter;
import app.core.FofPresenter;

import app.model.PersonInfo;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public class FriendsRequestDialog extends BottomSheetDialogFragment implements FofPresenter.FofView {

    /**
     * Holds the country adapter made by showCountryList; each call replaces it.
     */
    private FlagAdapter friendsAdapter;
    private FofWinRequestBinding binding;
    /**
     * True in requests mode. It is set from arguments in onCreate or by setRequests, and read when
     * the view is built and in onResume and setProgress.
     */
    private boolean isRequests;
    private FofPresenter presenter;
    /**
     * Tracks which of the two option buttons is highlighted. It starts true, so tapping the first
     * option before ever choosing the second does nothing.
     */
    private boolean firstOptionSelected = true;
    private DismissListener dismissListener;
    /**
     * Captured from balanceLayout in onCreateView, so showBalance can put back the layout's own
     * background after the red one was used.
     */
    private Drawable balanceBackground;
    /**
     * Saved when switching to the second option and restored when switching back; null until the
     * second option has been chosen once.
     */
    private CharSequence firstOptionTitle;

    /**
     * One listener is shared by every button, and onButtonClick dispatches on the view id.
     */
    private View.OnClickListener clickListener = this::onButtonClick;
    /**
     * Attached to friendsListView in showFriends. Search text goes to the presenter's request
     * search, and closing the list asks the presenter to show its current state again.
     */
    private FOFListView.FOFListListener friendsListener = new FOFListView.FOFListListener() {

        @Override
        public void onSearchChanged(String query) {
            presenter.searchRequests(query);
        }

        @Override
        public void onCloseRequested() {
            presenter.showCurrentState();
        }
    };

    public FriendsRequestDialog() {
        // The presenter is created with this dialog as its view; setPerson later hands it a
        // context through setContext.
        this.presenter = new FofPresenter(getContext(), this);
    }

    /**
     * The flag is stored under "isRequests" and read back in onCreate. setRequests can change it
     * directly without arguments.
     */
    public static FriendsRequestDialog newInstance(boolean isRequests) {
        Bundle args = new Bundle();
        args.putBoolean("isRequests", isRequests);
        FriendsRequestDialog fragment = new FriendsRequestDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, so only the DialogStyle theme changes the
        // sheet's look.
        setStyle(0, R.style.DialogStyle);

        // Arguments are read whenever they exist, so a setRequests call made before onCreate is
        // overwritten by the stored flag.
        if (getArguments() != null) {
            isRequests = getArguments().getBoolean("isRequests");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are cleared only when the fragment itself is destroyed; view teardown
        // alone just drops the binding.
        presenter.clearSubscriptions();
    }

    @Override
    public void onDestroyView() {
        // The binding is valid only between onCreateView and this point, and every view method the
        // presenter calls reads it.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FofWinRequestBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();
        balanceBackground = binding.balanceLayout.getBackground();

        // The sheet's frame exists only once the dialog is laid out, so its behaviour is set up on
        // the first global layout. The listener then removes itself so this runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Expanded with a peek height of 0, the sheet has no half-open state: dragging it
                // down collapses it fully, and the callback below then dismisses.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View view, float v) {

                    }

                    @Override
                    public void onStateChanged(View view, int i) {
                        // Collapsing the sheet by dragging takes the same path as the close
                        // buttons, which also call dismiss.
                        if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }
                });
            }
        });


        // In requests mode the content starts hidden behind the status loader until the presenter
        // reports back. Otherwise content and actions show at once.
        setRefreshing(isRequests);
        if (isRequests) {
            // Glide loads the raw loader resource, starts it first when the result is animatable,
            // and then puts it into loaderImage.
            Glide.with(this)
                    .load(R.raw.loader_dots_blue)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).start();
                            }
                            binding.loaderImage.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }
                    });
        }

        // Both close buttons are wired here; setProgress decides which one is visible for the
        // current mode.
        binding.closeButton.setOnClickListener(clickListener);
        binding.closeRequestsButton.setOnClickListener(clickListener);
        binding.balanceLayout.setOnClickListener(clickListener);
        binding.userOptionButton.setOnClickListener(clickListener);
        binding.commonFriendsOptionButton.setOnClickListener(clickListener);
        binding.refuseButton.setOnClickListener(clickListener);
        binding.shareButton.setOnClickListener(clickListener);
        binding.agreeButton.setOnClickListener(clickListener);
        binding.sendButton.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The balance and the presenter state are both reloaded every time onResume runs.
        showBalance();
        // This runs after showBalance, so balanceLayout stays visible until a presenter callback
        // such as showIncoming or showEmpty hides it.
        presenter.loadState(isRequests);

        // The country strip stays hidden on every resume until setCountryPrice shows it.
        binding.countriesContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the framework's own handling for every dismissal: buttons, hideDialog,
        // collapsing the sheet, or any other cause, provided a listener is set.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public boolean isSetUp() {
        // True once the fragment is attached to its host, which can be before its dialog is
        // showing.
        return isAdded();
    }

    public boolean isShowing() {
        // False before the dialog exists and once it has been hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    public void setCallback(FofBasePresenter.Callback callback) {
        presenter.setCallback(callback);
    }

    public void setPerson(PersonInfo person, Context context) {
        presenter.setContext(context);
        presenter.setUser(person);
    }

    @Override
    public void setCanSend(boolean isCanSend) {
        // True shows the standard request text; false shows the text for a new request.
        setDescription(isCanSend ? R.string.fof_win_request_1_text : R.string.fof_win_request_new_text);
    }

    @Override
    public void setBalance(String balance) {
        // The balance string is formatted into the first-option title.
        setTitleWithArg(R.string.fof_win_request_1st_title, balance);
    }

    @Override
    public void showIncoming(String name, int commonFriends, int friendsUnlockPrice, int balance) {
        // Switches to the incoming invitation. The name goes in the title, and the common-friends
        // count and balance go into an HTML description. Balance, options and note are hidden, the
        // short cover is shown, and refuse and agree replace the send button.
        setTitleWithArg(R.string.fof_win_invitation_title, name);
        binding.descriptionText.setText(HtmlCompat.fromHtml(getContext().getResources().getString(R.string.fof_win_invitation_text,
                String.valueOf(commonFriends), String.valueOf(balance)), HtmlCompat.FROM_HTML_MODE_COMPACT));

        binding.balanceLayout.setVisibility(View.GONE);
        binding.optionsLayout.setVisibility(View.GONE);
        binding.noteText.setVisibility(View.GONE);
        binding.coverImage.setImageResource(R.drawable.cover_fof_short);

        binding.refuseButton.setVisibility(View.VISIBLE);
        binding.agreeButton.setVisibility(View.VISIBLE);
        binding.sendButton.setVisibility(View.GONE);

        // When the list is showing, setProgress(false) hides it and makes cover and info visible
        // again; balanceLayout is then hidden again.
        if (binding.friendsListView.getVisibility() == View.VISIBLE) {
            setProgress(false);
            binding.balanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPhone(String phoneForCopy) {
        // Switches to the share step. The phone number goes into the HTML description, the note is
        // hidden, and the share button and offer are shown. The send, options, details and hint
        // sections are hidden, and the cover becomes the accept image on a green gradient,
        // centred.
        setHeading(R.string.fof_win_request_share_title);
        binding.descriptionText.setText(HtmlCompat.fromHtml(getContext().getResources().getString(R.string.fof_win_request_share_text, phoneForCopy), HtmlCompat.FROM_HTML_MODE_COMPACT));
        updateNoteColor(true);
        binding.noteText.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.VISIBLE);
        binding.shareOfferLayout.setVisibility(View.VISIBLE);
        showShareOffer();

        binding.sendButton.setVisibility(View.GONE);
        binding.optionsLayout.setVisibility(View.GONE);
        binding.detailsLayout.setVisibility(View.GONE);
        binding.hintLayout.setVisibility(View.GONE);

        binding.coverImage.setImageResource(R.drawable.cover_accept);
        binding.coverImage.setBackgroundResource(R.drawable.bg_fof_green_gradient);
        binding.coverImage.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void hideCountries() {

    }

    @Override
    public void showEmpty() {
        // In the empty state, content and status are shown with the no-requests text and the
        // friends cover. The loader, balance, close button, list and info layout are all hidden,
        // so only the cover, status and empty layout remain.
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.balanceLayout.setVisibility(View.GONE);
        // closeButton is hidden here; collapsing the sheet still reaches dismiss.
        binding.closeButton.setVisibility(View.GONE);

        binding.coverImage.setVisibility(View.VISIBLE);
        binding.coverImage.setImageResource(R.drawable.cover_fof_friends);
        binding.coverImage.setScaleType(ImageView.ScaleType.CENTER);

        binding.statusLayout.setVisibility(View.VISIBLE);
        binding.loaderImage.setVisibility(View.GONE);
        binding.statusText.setText(getContext().getText(R.string.fof_label_no_requests));

        binding.emptyLayout.setVisibility(View.VISIBLE);

        binding.friendsListView.setVisibility(View.GONE);
        binding.infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoFriends() {
        binding.friendsListView.hideFriends();
    }

    @Override
    public void setPrice(int price) {
        // For example, a price of 30 formats "30" into the send caption.
        String caption = getContext().getResources().getString(R.string.btn_numcy_send, String.valueOf(price));
        binding.sendButtonText.setText(caption);
    }

    @Override
    public void setCountryPrice(int price) {
        // setProgress(false) first hides the list and restores cover, info and balance. Details
        // and options are then hidden and the country strip is shown.
        setProgress(false);

        // The price both picks the plural form and fills the format; for example, 2 uses the form
        // for 2 with "2" in it.
        String title = getContext().getResources().getQuantityString(R.plurals.fof_win_request_new_title, price, price);
        binding.titleText.setText(title);

        binding.detailsLayout.setVisibility(View.GONE);
        binding.countriesContainer.setVisibility(View.VISIBLE);
        binding.optionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOutgoing(String phone, int count, long value) {
        binding.friendsListView.setStatus(phone, count, value);
    }

    @Override
    public void showCountryList(List<FlagAdapter.CountryEntry> items) {
        // Each call builds a new adapter and a horizontal layout manager, replacing any earlier
        // country list.
        friendsAdapter = new FlagAdapter(getContext(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.countriesRecycler.setLayoutManager(layoutManager);
        binding.countriesRecycler.setAdapter(friendsAdapter);
    }

    @Override
    public void setProgress(boolean show) {
        // With show true, the friends list replaces cover, info and balance; false reverses this.
        // The visible close button depends only on the mode: requests mode uses
        // closeRequestsButton, the other mode uses closeButton.
        binding.friendsListView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.balanceLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.coverImage.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.infoLayout.setVisibility(show ? View.GONE : View.VISIBLE);

        if (isRequests) {
            binding.closeButton.setVisibility(View.GONE);
            binding.closeRequestsButton.setVisibility(View.VISIBLE);

        } else {
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.closeRequestsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfirmedCountries(int total, List<String> fullList) {
        binding.friendsListView.showFriends(total, fullList);
    }

    @Override
    public void showFriends(List<FofListItems.FofListItem> fullList, boolean titlesNotSelected) {
        // The listener is set before the items, so search and close events from the list reach the
        // presenter.
        binding.friendsListView.setListener(friendsListener);
        binding.friendsListView.setFriends(fullList, titlesNotSelected);
        // When titles are not selected, the count caption is hidden. Otherwise the list size picks
        // the plural and fills it; for example, 4 items give the form for 4 with "4".
        if (titlesNotSelected) {
            binding.friendsListView.hideFriendsTitle();
        } else {
            String caption = getContext().getResources().getQuantityString(R.plurals.fof_text_mutual_friends_num, fullList.size(), fullList.size());
            binding.friendsListView.setFriendsTitleText(caption);
        }
    }

    @Override
    public void hideDialog() {
        // dismiss leads to onDismiss, so the dismiss listener still runs for a presenter-driven
        // close.
        dismiss();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

        // True hides content, actions and list and shows the status loader. False shows content
        // and actions and hides the loader, leaving the list's visibility as it was. The empty
        // layout is hidden in both cases, so showEmpty must run after this for it to stay shown.
        if (refreshing) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.actionsLayout.setVisibility(View.GONE);
            binding.friendsListView.setVisibility(View.GONE);
            binding.statusLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.actionsLayout.setVisibility(View.VISIBLE);
            binding.statusLayout.setVisibility(View.GONE);
        }

        binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTotalPrice(int totalFriendsAmount) {
        // Shows up to six friend images
        for (int i = 1; i <= totalFriendsAmount && i <= 6; i++) {
            // For each i from 1 to the capped count, the image with that number is picked and made
            // visible. For example, 4 shows images 1 to 4, 10 stops at 6, and zero or less skips
            // the loop. Images are only shown here, never hidden.
            ImageView imageViewFriend = binding.friendImage1;
            if (i == 2)
                imageViewFriend = binding.friendImage2;
            if (i == 3)
                imageViewFriend = binding.friendImage3;
            if (i == 4)
                imageViewFriend = binding.friendImage4;
            if (i == 5)
                imageViewFriend = binding.friendImage5;
            if (i == 6)
                imageViewFriend = binding.friendImage6;

            imageViewFriend.setVisibility(View.VISIBLE);
        }

        AvatarUtils.blurInto(getContext(), binding.avatarView, binding.avatarContainer);
    }

    public void setRequests(boolean isRequests) {
        // Only the field changes. Views already built pick up the new mode the next time onResume
        // or setProgress reads it.
        this.isRequests = isRequests;
    }

    private void showBalance() {
        // The balance is read from the App instance on every call. For example, 0 shows "0" on the
        // red background, and 5 shows "5" on the saved original one.
        binding.balanceLayout.setVisibility(View.VISIBLE);
        int balance = App.getInstance().getBalance();
        binding.balanceText.setText(String.valueOf(balance));
        // Zero or negative balances get the red background; other balances get the layout's own one.
        if (balance < 1)
            binding.balanceLayout.setBackground(getContext().getDrawable(R.drawable.bg_balance_red));
        else
            binding.balanceLayout.setBackground(balanceBackground);
    }

    private void showShareOffer() {
        // The colour span runs from just after the first "(" to just before the first ")"; for "a
        // (b) c" only "b" is coloured. The formatted string must contain "(" before ")", or
        // setSpan is given an invalid range.
        String text = getString(R.string.fof_win_request_share_offer, "https://service.example/");
        int firstParen = text.indexOf("(");
        int lastParen = text.indexOf(")");

        // Highlights the text between the parentheses
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#0097e5")), firstParen + 1, lastParen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.shareOfferText.setText(string);
    }

    private void onButtonClick(View view) {
        int id = view.getId();

        // Both close ids dismiss the sheet, and an id matching no branch does nothing.
        if (id == R.id.close || id == R.id.closeRequests) {
            dismiss();

        } else if (id == R.id.balanceLayout) {
            // A tap on the balance goes to the presenter's no-balance handling.
            presenter.onNoBalance();

        } else if (id == R.id.actionUser) {
            selectOption(true);

        } else if (id == R.id.actionCommonFriends) {
            selectOption(false);

        } else if (id == R.id.actionAskAccept) {
            presenter.sendRequest();

        } else if (id == R.id.actionSendSms) {
            presenter.shareOffer(getContext());

        } else if (id == R.id.actionAgree) {
            presenter.refreshIncomingRequest();

        } else if (id == R.id.actionRefuse) {
            presenter.rejectRequest();
        }
    }

    private void selectOption(boolean selectOne) {
        // The early returns make a repeat tap on the selected option do nothing. As a result,
        // firstOptionTitle is saved only on a real switch and is never overwritten with the second
        // option's own heading.
        if (selectOne) {
            if (firstOptionSelected) {
                return;
            }
            firstOptionSelected = true;
            // The chosen button gets the selected tint and white text, and the other goes
            // transparent with the primary text colour.
            binding.userOptionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.userOptionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            binding.commonFriendsOptionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.commonFriendsOptionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            // This branch restores the heading shown before the second option was chosen.
            binding.titleText.setText(firstOptionTitle);
            setDescription(R.string.fof_win_request_1_text);
            setNoteText(R.string.fof_win_request_1_numcy);
            updateNoteColor(false);

        } else {
            if (!firstOptionSelected) {
                return;
            }
            firstOptionSelected = false;
            binding.userOptionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.userOptionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            binding.commonFriendsOptionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.commonFriendsOptionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            // Saved before setHeading replaces it, so the first branch can restore it later.
            firstOptionTitle = binding.titleText.getText();
            setHeading(R.string.fof_win_request_2_title);
            setDescription(R.string.fof_win_request_2_text);
            // The second option's note formats the fixed values 3 and 20 into its HTML string and
            // is then coloured green.
            binding.noteText.setText(HtmlCompat.fromHtml(getContext().getResources().getString(R.string.fof_win_request_2_note,
                    String.valueOf(3), String.valueOf(20)), HtmlCompat.FROM_HTML_MODE_COMPACT));
            updateNoteColor(true);
        }
    }

    /**
     * The title and description helpers set plain resource strings, while setNoteText parses its
     * string as HTML.
     */
    private void setTitleWithArg(int stringId, String arg) {
        binding.titleText.setText(getContext().getResources().getString(stringId, arg));
    }

    private void setHeading(int stringId) {
        binding.titleText.setText(getContext().getResources().getString(stringId));
    }

    private void setNoteText(int stringId) {
        binding.noteText.setText(HtmlCompat.fromHtml(getContext().getResources().getString(stringId), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void setDescription(int stringId) {
        binding.descriptionText.setText(getContext().getResources().getString(stringId));
    }

    private void updateNoteColor(boolean greenColor) {
        // True uses dn_rating_0; false uses the same selected colour as the highlighted option
        // button.
        binding.noteText.setTextColor(ContextCompat.getColor(getActivity(), greenColor ? R.color.dn_rating_0 : R.color.widget_option_selected));
    }

    public interface DismissListener {
        void onDismissed();
    }
}
