/*
 * Friend-of-friend request bottom sheet that acts as the view of a FriendRequestsPresenter. The
 * presenter calls the RequestsView methods, which switch between a loader, a list of known
 * numbers, an empty state, a price offer, an invite/share layout and an incoming-request summary
 * by toggling visibility on the binding. The requests flag, set from the arguments or from
 * setRequests, decides whether the sheet opens in the loader and which close button shows. Each
 * resume refreshes the balance and asks the presenter to load again. All taps go through one click
 * listener, either to the presenter or to local option switching, and the setters pass the
 * listener, callback, context and user straight to the presenter.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.ProfileFOFListView;

import java.util.ArrayList;
import java.util.List;

import analytics.AvatarUtils;
import analytics.DateFormatter;

import app.binding.FofRequestBinding;
import app.core.FofBasePresenter;
import ui.adapters.FofListItems.FofListItem;
import ui.adapters.FofListItems.KnownNumberItem;
import app.model.PersonInfo;

import app.list.FriendRequestsPresenter;

import ui.adapters.FlagAdapter;

public class FofRequestSheet extends BottomSheetDialogFragment implements FriendRequestsPresenter.RequestsView {

    private FofRequestBinding binding;
    private FlagAdapter adapter;
    private FofRequestListener listener;
    private boolean requests;
    /**
     * Created together with the field, before any callbacks exist; setListener,
     * setContactActionListener and setUserData supply them afterwards.
     */
    private FriendRequestsPresenter presenter = new FriendRequestsPresenter(getContext(), this);
    /**
     * Tracks which of the two option tabs is active, so selectOption can skip repeated taps.
     */
    private boolean option1Selected = true;
    /**
     * The title shown on the first option, saved when switching away so it can be restored; this
     * keeps a title that showOwnerNumber set.
     */
    private CharSequence option1Title;
    /**
     * The balance layout's original background, kept so updateBalance can put it back after
     * showing the red one.
     */
    private Drawable balanceBackground;

    /**
     * Handles events from the embedded list view: searching and clearing go back to the presenter,
     * and tapping a request opens it by its number.
     */
    private ProfileFOFListView.Listener profileListener = new ProfileFOFListView.Listener() {
        @Override
        public void onSearch(String query) {
            presenter.searchInt(query);
        }
        @Override
        public void onClear() {
            presenter.resolveState();
        }
        @Override
        public void onRequestClick(String number) {
            presenter.openRequest(number);
        }
    };

    private void setBodyText(int textId){
        binding.bodyText.setText(getContext().getResources().getString(textId));
    }

    private void setTitleText(int textId){
        binding.titleText.setText(getContext().getResources().getString(textId));
    }

    /**
     * textId must contain a placeholder for arg1, which getString fills.
     */
    private void setFormattedTitle(int textId, String arg1) {
        binding.titleText.setText(getContext().getResources().getString(textId, arg1));
    }

    /**
     * The string is parsed as HTML in compact mode, so markup in the resource shows as styled
     * text.
     */
    private void setNoteText(int textId){
        binding.noteText.setText(
                HtmlCompat.fromHtml(
                        getContext().getResources().getString(textId),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        );
    }

    /**
     * Switches between the two option tabs. Each branch returns early when its tab is already
     * active, so a repeated tap neither restyles the tabs nor overwrites option1Title.
     */
    private void selectOption(boolean option1) {
        if (option1) {
            if (option1Selected) {
                return;
            }

            // The selected tab gets the selected tint and white text; the other tab becomes
            // transparent with primary text.
            option1Selected = true;
            binding.actionUser.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.actionUser.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            binding.actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.actionCommonFriends.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));

            binding.titleText.setText(option1Title);
            setBodyText(R.string.fof_win_request_1_text);
            setNoteText(R.string.fof_win_request_1_numcy);
            setNoteTint(false);
        } else {
            if (!option1Selected) {
                return;
            }

            option1Selected = false;
            binding.actionUser.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
            binding.actionUser.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_primary));
            binding.actionCommonFriends.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.widget_option_selected)));
            binding.actionCommonFriends.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            // Saved before the title is replaced, so returning to option 1 shows what was there
            // before rather than a fixed resource.
            option1Title = binding.titleText.getText();
            setTitleText(R.string.fof_win_request_2_title);
            setBodyText(R.string.fof_win_request_2_text);
            // The note string is filled with the fixed values 3 and 20 as text, then parsed as
            // HTML.
            binding.noteText.setText(
                    HtmlCompat.fromHtml(
                            getContext().getResources().getString(
                                    R.string.fof_win_request_2_note,
                                    String.valueOf(3),
                                    String.valueOf(20)
                            ),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
            );
            setNoteTint(true);
        }

    }

    /**
     * true picks the rating color and false picks the selected-option color.
     */
    private void setNoteTint(boolean isGreen){
        int colorRes = (isGreen)?R.color.dn_rating_0:R.color.widget_option_selected;
        int note = ContextCompat.getColor(getActivity(), colorRes);
        binding.noteText.setTextColor(note);
    }

    /**
     * Produces one item per known number, in the same order; an empty list gives an empty list.
     */
    private List<FofListItem> toContactItems(List<FOFModel.KnownNumber> knownList) {
        List<FofListItem> users = new ArrayList<>();

        for (FOFModel.KnownNumber knownNumber : knownList) {
            users.add(
                    new KnownNumberItem(knownNumber.getAvatar(),
                            knownNumber.getFullName(),
                            knownNumber.getNumber(),
                            knownNumber.isBanned(),
                            knownNumber.getIndex())
            );
        }

        return users;
    }

    /**
     * Adds up every country's count: counts 4, 1 and 2 give 7, and an empty list gives 0.
     */
    private int sumCountryCounts(List<FOFModel.Country> countriesList){
        int count = 0;
        for (FOFModel.Country country : countriesList) {
            count += country.getCount();
        }
        return count;
    }

    private void updateBalance(){
        binding.balanceLayout.setVisibility(View.VISIBLE);
        int balance =  App.getInstance().getBalance();
        binding.balanceText.setText(String.valueOf(balance));
        // Zero or a negative balance switches to the red background; other balances get the
        // layout's own one.
        if (balance < 1) {
            binding.balanceLayout.setBackground(getContext().getDrawable(R.drawable.bg_balance_red));
        } else {
            binding.balanceLayout.setBackground(balanceBackground);
        }
    }

    /**
     * Formats the share offer with the template, then colors only the text inside the first pair
     * of parentheses.
     */
    private void setShareText(){
        String template = "https://share.example/";
        String shareString = getString(R.string.fof_win_request_share_offer, template);

        int start = shareString.indexOf("(");
        int end = shareString.indexOf(")");

        Spannable spannable = new SpannableString(shareString);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0097e5"));
        // The span runs from just after "(" up to but not including ")". For "Share (link) now",
        // start is 6 and end is 11, so characters 7 to 10 ("link") are colored.
        spannable.setSpan(fcs, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.shareOfferText.setText(spannable);
    }

    /**
     * One handler for every clickable view, dispatched by id. The close buttons dismiss the sheet
     * directly, while a tap on the balance goes to the presenter's dismiss.
     */
    private void onOptionClicked(View v){
        int vId = v.getId();
        if (vId == R.id.close || vId == R.id.closeRequests) {
            dismiss();
        } else if (vId == R.id.balanceLayout) {
            presenter.dismiss();
        } else if (vId == R.id.actionUser) {
            selectOption(true);
        } else if (vId == R.id.actionCommonFriends) {
            selectOption(false);
        } else if (vId == R.id.actionAskAccept) {
            presenter.onBuyClick();
        } else if (vId == R.id.actionSendSms) {
            presenter.shareOffer(getContext());
        } else if (vId == R.id.actionAgree) {
            presenter.onIncomingAccept();
        } else if (vId == R.id.actionRefuse) {
            presenter.onIncomingDecline();
        }
    }

    /**
     * Stores the flag under "isRequests", the key onCreate reads back into requests.
     */
    public static FofRequestSheet newInstance(boolean isOutgoing) {
        Bundle args = new Bundle();
        args.putBoolean("isRequests", isOutgoing);
        FofRequestSheet fragment = new FofRequestSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener createClickListener() {
        return v -> onOptionClicked(v);
    }

    /**
     * The same object serves as the sheet's dismiss listener and as the presenter's router.
     */
    public void setListener(FofRequestListener listener) {
        this.listener = listener;
        this.presenter.setRouter(listener);
    }

    public void setContactActionListener(FofBasePresenter.Callback callback) {
        this.presenter.setCallback(callback);
    }

    /**
     * The context is handed to the presenter before the user.
     */
    public void setUserData(PersonInfo user, Context context) {
        this.presenter.setContext(context);
        this.presenter.setUser(user);
    }

    /**
     * Used by the next resume's load and by later layout calls. A value set before onCreate is
     * replaced by the argument when arguments exist.
     */
    public void setRequests(boolean isRequests) {
        this.requests = isRequests;
    }

    /**
     * Runs on every resume, so the balance is read again and the presenter reloads each time the
     * sheet comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateBalance();
        presenter.load(requests);

        // The price layout is hidden after the load call; only setPrice shows it again.
        binding.priceLayout.setVisibility(View.GONE);
    }

    /**
     * isMine chooses between the first-request body and the new-request body.
     */
    @Override
    public void setLoading(boolean isMine) {
        setBodyText((isMine)?R.string.fof_win_request_1_text:R.string.fof_win_request_new_text);
    }

    @Override
    public void showOwnerNumber(String numberMessage) {
        setFormattedTitle(R.string.fof_win_request_1st_title, numberMessage);
    }

    /**
     * Turns the sheet into the share layout. The url fills the body text, the share views appear,
     * and the option switch, actions, note and divider are hidden.
     */
    @Override
    public void showInviteText(String url) {
        setTitleText(R.string.fof_win_request_share_title);
        binding.bodyText.setText(
                HtmlCompat.fromHtml(
                        getContext().getResources().getString(
                                R.string.fof_win_request_share_text,
                                url
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        );
        setNoteTint(true);
        binding.noteText.setVisibility(View.GONE);
        binding.actionSendSms.setVisibility(View.VISIBLE);
        binding.shareLayout.setVisibility(View.VISIBLE);
        setShareText();
        binding.actionAskAccept.setVisibility(View.GONE);
        binding.actionsLayout.setVisibility(View.GONE);
        binding.optionsSwitch.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.coverImage.setImageResource(R.drawable.cover_accept);
        binding.coverImage.setBackgroundResource(R.drawable.bg_fof_green_gradient);
        binding.coverImage.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Shows the cover with the no-requests label and hides the list, balance, close button and
     * loader. A later setRefreshing call hides the empty layout again.
     */
    @Override
    public void showEmptyList() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.balanceLayout.setVisibility(View.GONE);
        binding.close.setVisibility(View.GONE);
        binding.coverImage.setVisibility(View.VISIBLE);
        binding.coverImage.setImageResource(R.drawable.cover_fof_friends);
        binding.coverImage.setScaleType(ImageView.ScaleType.CENTER);
        binding.statusLayout.setVisibility(View.VISIBLE);
        binding.loaderImage.setVisibility(View.GONE);
        binding.emptyLabel.setText(getContext().getText(R.string.fof_label_no_requests));

        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.fofListView.setVisibility(View.GONE);
        binding.requestContainer.setVisibility(View.GONE);
    }

    /**
     * days is inserted as text, so 7 fills the string's placeholder with "7".
     */
    @Override
    public void setIncomingDays(int days) {
        String text = getContext().getResources().getString(R.string.btn_numcy_send, String.valueOf(days));
        binding.actionSend.setText(text);
    }

    /**
     * Hides the list first. numcy both picks the plural form and fills the value, so 1 and 5 can
     * produce different wording.
     */
    @Override
    public void setPrice(int numcy) {
        setListVisible(false);
        String bodyTitle = getContext().getResources().getQuantityString(R.plurals.fof_win_request_new_title, numcy, numcy);
        binding.titleText.setText(bodyTitle);
        binding.optionsSwitch.setVisibility(View.GONE);
        binding.priceLayout.setVisibility(View.VISIBLE);
        binding.actionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOutgoingStatus(String status, int mutualFriends, long dateMilliseconds) {
        binding.fofListView.setOutgoingStatus(status, mutualFriends, dateMilliseconds);
    }

    /**
     * Builds a new adapter and a horizontal layout manager on each call, replacing any earlier
     * flag list.
     */
    @Override
    public void showCountryItems(List<FlagAdapter.CountryEntry> countries) {
        adapter = new FlagAdapter(getContext(), countries);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        binding.flagsList.setLayoutManager(layoutManager);
        binding.flagsList.setAdapter(adapter);
    }

    /**
     * The list and the group of balance, cover and request container are shown one at a time: true
     * shows only the list. The close button depends only on requests, with closeRequests in
     * requests mode and close otherwise.
     */
    @Override
    public void setListVisible(boolean visible) {
        binding.fofListView.setVisibility((visible)?View.VISIBLE:View.GONE);
        binding.balanceLayout.setVisibility((visible)?View.GONE:View.VISIBLE);
        binding.coverImage.setVisibility((visible)?View.GONE:View.VISIBLE);
        binding.requestContainer.setVisibility((visible)?View.GONE:View.VISIBLE);
        if (requests) {
            binding.close.setVisibility(View.GONE);
            binding.closeRequests.setVisibility(View.VISIBLE);
        } else {
            binding.close.setVisibility(View.VISIBLE);
            binding.closeRequests.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the list listener on each call. With an outgoing request the list shows that
     * request; otherwise the title counts the items, so 3 items give the plural form for 3.
     */
    @Override
    public void showRequestItems(List<FofListItem> items, boolean hasOutgoingRequest) {
        binding.fofListView.setListener(profileListener);
        binding.fofListView.setItems(items, hasOutgoingRequest);

        if (hasOutgoingRequest) {
            binding.fofListView.showOutgoingRequest();
        } else {
            String editText = getContext().getResources().getQuantityString(
                    R.plurals.fof_text_mutual_friends_num,
                    items.size(),
                    items.size()
            );
            binding.fofListView.setFriendsTitleText(editText);
        }
    }

    @Override
    public void showKnownFriends(int numcyFriends, List<String> knownFriends) {
        binding.fofListView.setKnownFriends(numcyFriends, knownFriends);
    }

    /**
     * true hides the content, bottom area and list and shows the status loader. false brings back
     * the content and bottom area but leaves the list as it was, for setListVisible to decide. The
     * empty layout is hidden in both cases.
     */
    @Override
    public void setRefreshing(boolean isProgress) {
        if (isProgress) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.fofListView.setVisibility(View.GONE);
            binding.statusLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.statusLayout.setVisibility(View.GONE);
        }

        binding.emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the first dots, up to six: 4 shows dots 1 to 4, 9 shows all six, and 0 shows none.
     * Dots that are already visible are not hidden again.
     */
    @Override
    public void setCountryCount(int numberOfCountries) {
        ImageView dot;
        for (int i = 1; i <= numberOfCountries && i <= 6; i++) {
            if (i == 1) {
                dot = binding.countryDot1;
            } else if (i == 2) {
                dot = binding.countryDot2;
            } else if (i == 3) {
                dot = binding.countryDot3;
            } else if (i == 4) {
                dot = binding.countryDot4;
            } else if (i == 5) {
                dot = binding.countryDot5;
            } else if (i == 6) {
                dot = binding.countryDot6;
            } else
                dot = binding.countryDot1;

            dot.setVisibility(View.VISIBLE);
        }

        // The blur is redone after the dots change, so the overlay reflects the new dots.
        AvatarUtils.blurInto(getContext(), binding.dotsLayout, binding.dotsOverlay);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the dialog style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        // Arguments override any earlier setRequests; without arguments the field keeps its value.
        if (getArguments() != null)
            requests = getArguments().getBoolean("isRequests");
    }

    /**
     * The listener hears about every dismissal, whatever closed the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void hideOutgoing() {
        binding.fofListView.hideOutgoing();
    }

    @Override
    public void hideDialog() {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FofRequestBinding.inflate(inflater, container, false);

        final View view = binding.getRoot();
        // Captured before any state change, so updateBalance can restore it.
        balanceBackground = binding.balanceLayout.getBackground();
        // Once laid out, open the sheet fully and close the dialog when it collapses.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the sheet setup runs only on the first layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                // design_bottom_sheet is the Material library's container for the sheet content,
                // and its behavior controls expansion.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            }
        });

        // In requests mode the sheet opens showing the loader until the presenter calls
        // setRefreshing(false). The load is the sheet's own, so closing the sheet cancels it.
        setRefreshing(requests);
        if (requests) {
            Glide.with(this)
                    .load(R.raw.loader_dots_blue)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // Animated drawables are started before they are set, so the loader
                            // moves as soon as it appears.
                            if (drawable instanceof Animatable) {
                                ((Animatable)drawable).start();
                            }
                            binding.loaderImage.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                    });
        }

        // One listener instance serves every button; onOptionClicked tells them apart by id.
        View.OnClickListener clickListener = createClickListener();

        binding.close.setOnClickListener(clickListener);
        binding.closeRequests.setOnClickListener(clickListener);
        binding.balanceLayout.setOnClickListener(clickListener);
        binding.actionUser.setOnClickListener(clickListener);
        binding.actionCommonFriends.setOnClickListener(clickListener);
        binding.actionAskAccept.setOnClickListener(clickListener);
        binding.actionSendSms.setOnClickListener(clickListener);
        binding.actionAgree.setOnClickListener(clickListener);
        binding.actionRefuse.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Fills the title with mainNumber and the body with numcy and total, then shows the accept and
     * refuse buttons in place of the buy button.
     */
    @Override
    public void showSummary(String mainNumber, int numcy, int mutual, int total) {
        setFormattedTitle(R.string.fof_win_invitation_title, mainNumber);
        binding.bodyText.setText(
                HtmlCompat.fromHtml(
                        getContext().getResources().getString(
                                R.string.fof_win_invitation_text,
                                String.valueOf(numcy),
                                String.valueOf(total)
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        );
        binding.balanceLayout.setVisibility(View.GONE);
        binding.actionsLayout.setVisibility(View.GONE);
        binding.noteText.setVisibility(View.GONE);
        binding.coverImage.setImageResource(R.drawable.cover_fof_short);
        binding.actionRefuse.setVisibility(View.VISIBLE);
        binding.actionAgree.setVisibility(View.VISIBLE);
        binding.actionAskAccept.setVisibility(View.GONE);

        // The summary lives in the request layout, so a visible list is swapped out for it; the
        // balance hidden above stays hidden.
        if (binding.fofListView.getVisibility() == View.VISIBLE) {
            setListVisible(false);
            binding.balanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Presenter subscriptions are released when the fragment is destroyed, not when its view
        // goes away.
        presenter.clearSubscriptions();
    }

    @Override
    public void onDestroyView(){
        // Cleared before super as the fragment view goes away.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Shows a model directly without going through the presenter. Known numbers become list items
     * and the list is made visible; the friend count and outgoing status then depend on the
     * country list.
     */
    public void showFofData(FOFModel fofModel) {
        showRequestItems(toContactItems(fofModel.getKnownList()), false);

        setListVisible(true);

        if (fofModel.getCountriesList().size() > 0) {
            // The friend count is the sum of the country counts, and no names are passed.
            showKnownFriends(sumCountryCounts(fofModel.getCountriesList()), new ArrayList<>());

            // The outgoing status shows only for an outgoing request with an id above 0 and no
            // incoming request with an id of 1 or more. Outgoing 5 with incoming 0 shows it;
            // incoming 2 does not.
            if (fofModel.getRequests().getOutgoing() != null &&
                    fofModel.getRequests().getOutgoing().getId() > 0 &&
                    (fofModel.getRequests().getIncoming() == null ||
                            fofModel.getRequests().getIncoming().getId() < 1
                    )
            ) {
                // The summed country count, for example 7 for counts 4, 1 and 2, is passed as the
                // mutual friend count, and the creation timestamp is converted to milliseconds.
                showOutgoingStatus(
                        fofModel.getRequests().getOutgoing().getStatus(),
                        sumCountryCounts(fofModel.getCountriesList()),
                        DateFormatter.toMillis(fofModel.getRequests().getOutgoing().getCreatedAtTimestamp())
                );
            }
        } else {
            // Reached when the country list is empty.
            hideOutgoing();
        }
    }

    /**
     * me is passed on as the invite url.
     */
    public void showShareTitle(String me) {
        showInviteText(me);
    }

    @Override
    public void showPrompt() {}

    /**
     * Callbacks for the sheet's owner. This class calls only onDismissed; otherwise the listener
     * is handed to the presenter as its router.
     */
    public interface FofRequestListener {
        void onItemSelected(int page);

        void onItemRemoved(int page);

        void onDismissed();

        void onMoreRequested();
    }
}
