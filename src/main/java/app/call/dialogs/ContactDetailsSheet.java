/*
 * Shows details for one CallInfo in a fully expanded bottom sheet that cannot be hidden by
 * dragging or by an outside touch. The sheet holds name and number texts, an avatar or photo, a
 * banner, a rating icon, tags and comments, plus close, message, block, add-contact and report
 * buttons. onViewCreated rounds the card, applies the theme and wires a shared click handler. It
 * then calls bindContent, which picks texts by the caller's kind and then, by load state, shows a
 * loader, an error state or the full profile. Image bitmaps arrive through Rx subscriptions kept
 * in one list, and onDismiss unsubscribes them all before clearing the fields. Each button reports
 * the number to ContactActionListener and sets actionTaken; if no button was pressed, onDismiss
 * reports onDismissed instead.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.apk.R;

import java.util.ArrayList;

import adapters.CommentsAdapter;

import analytics.DisplayUtils;
import analytics.PhoneNumberFormatter;
import analytics.ColorUtils;

import app.binding.SheetContactBinding;
import app.core.AvatarRenderer;

import call.CallInfo;
import decorations.SpacingDecoration;
import styles.DialogStyles;
import analytics.ImageLoader;

import rx.Subscription;

public class ContactDetailsSheet extends BottomSheetDialogFragment {
    /**
     * Collects every Rx subscription started for photo, avatar and banner loads. The capacity of 2
     * only sets the initial size, and each rebind through onContactUpdated can add more.
     */
    private final ArrayList<Subscription> subscriptions;

    private ContactActionListener listener;
    private DialogStyles theme;
    private SheetContactBinding binding;
    /**
     * onContactUpdated does not store its argument, so a rebind reads this same CallInfo object
     * again.
     */
    private CallInfo contact;
    /**
     * Copied from the call at construction and never cleared, so it is still available when
     * onDismiss reports it; every listener callback receives this value.
     */
    private String number;
    /**
     * Set by any button press, so onDismiss does not also report onDismissed; for example, a close
     * press followed by dismissal yields one onDismissed, not two. It is never reset.
     */
    private boolean actionTaken = false;

    private final View.OnClickListener clickListener = this::onButtonClick;

    /**
     * Leaves listener, theme, contact and number null, and onViewCreated then dismisses the sheet.
     */
    public ContactDetailsSheet() {
        subscriptions = new ArrayList<>(2);
    }

    public static ContactDetailsSheet newInstance(DialogStyles theme, ContactActionListener listener, CallInfo call) {
        return new ContactDetailsSheet(theme, listener, call);
    }

    public ContactDetailsSheet(DialogStyles theme, ContactActionListener listener, CallInfo call) {
        this.subscriptions = new ArrayList<>(2);
        this.listener = listener;
        this.contact = call;
        this.number = call.getNumber();
        this.theme = theme;
    }

    private void bindContent() {
        // Starts true and becomes false only when an identified caller has its own name; that then
        // stops the loaded-profile block below from overwriting nameText.
        boolean useContactName = true;

        // The first pass picks texts by kind. A saved contact shows its name, or its number when
        // the name is empty, in numberText. A blocked caller changes nothing. An identified caller
        // shows its display number and, if present, its name.
        if (contact.isContact()) {
            binding.numberText.setText(getDisplayName());

            useContactName = true;
        } else if (contact.isBlocked()) {

        } else if (contact.isIdentified()) {
            binding.numberText.setText(contact.getDisplayNumber());

            if (!TextUtils.isEmpty(contact.getName())) {
                binding.nameText.setText(contact.getName());

                useContactName = false;
            }
        }

        // The second pass, by load state, overrides the first. Loading shows the animated loader,
        // failure or an unavailable profile shows the error state, and a loaded profile fills in
        // everything.
        if (contact.isLoading()) {
            showAvatarState(false);
        } else if (contact.isFailed()) {
            showAvatarState(true);
        } else if (contact.isLoaded()) {

            if (contact.isUnavailable()) {
                showAvatarState(true);
            } else {
                if (useContactName) {
                    // Name fallback chain: donator name, then profile name, then buildTitle's
                    // caller label followed by the formatted raw number.
                    String donatorName = contact.getDonatorName();
                    if (TextUtils.isEmpty(donatorName)) donatorName = contact.getProfileName();
                    if (TextUtils.isEmpty(donatorName)) donatorName = buildTitle();

                    binding.nameText.setText(donatorName);
                }

                // Replaces any number set in the first pass with the number, location and carrier
                // line.
                binding.numberText.setText(buildSubtitle());

                // These run only for a loaded, available profile; the banner, avatar and tag steps
                // can finish later through subscriptions or a layout listener.
                showSpamIcon();
                loadBanner();
                loadAvatar();
                showTags();
                loadComments();
            }
        }
    }

    /**
     * Any exception from super.showNow is swallowed, and the transaction below is the only second
     * attempt.
     */
    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {
            // Falls back to adding the sheet through a transaction when showing fails
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (theme == null) {
            dismissAllowingStateLoss();
            return;
        }
        // bindContent dereferences contact. contact is non-null whenever theme is, because only
        // the three-argument constructor sets either.
        clipCardOutline();
        applyTheme();
        setClickListeners();
        bindContent();
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unsubscribing stops pending image loads, so their callbacks no longer touch the view;
        // clear() empties the list for reuse.
        for (Subscription sub : subscriptions) {
            sub.unsubscribe();
        }
        subscriptions.clear();

        // Reports a plain dismissal, such as a back press, only when no button has already
        // reported an action.
        if (!actionTaken && listener != null) {
            listener.onDismissed(number);
        }
        // Cleared after the listener call above, which still needs listener; number is kept.
        listener = null;
        contact = null;
        binding = null;
        theme = null;
    }

    private void clipCardOutline() {
        // Corner radius is 20dp in pixels, for example 60px at density 3.0.
        float radiusPx = 20 * binding.getRoot()
                .getContext()
                .getResources()
                .getDisplayMetrics().density;

        binding.card.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // The rectangle extends one radius below the view's bottom, so only the top two
                // corners appear rounded and the bottom edge stays square.
                outline.setRoundRect(0, 0, width, height + (int) radiusPx, radiusPx);
            }
        });

        binding.card.setClipToOutline(true);
    }

    /**
     * Skips all styling when getContext() returns null, since every colour lookup passes it.
     */
    private void applyTheme() {
        if (getContext() == null) return;

        binding.getRoot().setBackgroundResource(theme.getContactStyle().getBackgroundRes());
        binding.nameText.setTextColor(ContextCompat.getColor(getContext(), theme.getContactStyle().getNameColor()));
        binding.numberText.setTextColor(ContextCompat.getColor(getContext(), theme.getContactStyle().getNumberColor()));
        binding.headerIcon.setColorFilter(ContextCompat.getColor(getContext(), theme.getContactStyle().getHeaderIconTint()));
        // One comments colour is shared by the title text and the icon tint.
        int defaultTextColor = ContextCompat.getColor(getContext(), theme.getContactStyle().getCommentsColor());
        binding.commentsTitle.setTextColor(defaultTextColor);
        binding.commentsIcon.setColorFilter(defaultTextColor);
        binding.labelText.setTextColor(ContextCompat.getColor(getContext(), theme.getContactStyle().getLabelColor()));
        binding.logoImage.setImageResource(theme.getContactStyle().getLogoIcon());
        binding.panel.setBackgroundResource(theme.getContactStyle().getPanelBackground());
        binding.actionImage.setImageResource(theme.getContactStyle().getActionIcon());
        binding.closeButton.setImageResource(theme.getContactStyle().getCloseIcon());

        // One resolved button colour is applied to all three action labels.
        int buttonColor = ContextCompat.getColor(getContext(), theme.getContactStyle().getButtonTextColor());

        binding.actionText.setTextColor(buttonColor);
        binding.thirdActionText.setTextColor(buttonColor);
        binding.secondActionText.setTextColor(buttonColor);
    }

    private void setClickListeners() {
        binding.closeButton.setOnClickListener(clickListener);

        binding.messageButton.setOnClickListener(clickListener);

        binding.blockButton.setOnClickListener(clickListener);

        binding.addContactButton.setOnClickListener(clickListener);

        binding.reportButton.setOnClickListener(clickListener);
    }

    /**
     * binding and listener are used without a null check, so both must still be set when a click
     * arrives. No branch dismisses the sheet here.
     */
    private void onButtonClick(View v) {
        int buttonId = v.getId();

        if (buttonId == binding.closeButton.getId()) {
            actionTaken = true;
            listener.onDismissed(number);
        } else if (buttonId == binding.messageButton.getId()) {
            actionTaken = true;
            listener.onMessage(number);
        } else if (buttonId == binding.blockButton.getId()) {
            actionTaken = true;
            listener.onBlock(number);
        } else if (buttonId == binding.addContactButton.getId()) {
            actionTaken = true;
            listener.onAddContact(number);
        } else if (buttonId == binding.reportButton.getId()) {
            actionTaken = true;
            listener.onReport(number);
        }
    }

    private void loadAvatar() {
        // Clears the padding that the loader state may have set, so the image fills the view.
        binding.avatarImage.setPadding(0, 0, 0, 0);

        // Source priority: a local photo URI first, then a remote avatar URL, then an avatar drawn
        // from the rating.
        if (!TextUtils.isEmpty(contact.getPhotoUri())) {
            loadPhoto();
        } else {
            String avatarUrl = contact.getAvatarUrl();

            if (TextUtils.isEmpty(avatarUrl)) {
                showDefaultAvatar();
            } else {
                // Kept in subscriptions so onDismiss can cancel the load.
                subscriptions.add(
                        ImageLoader.loadBitmap(avatarUrl).subscribe(
                                this::onAvatarLoaded,
                                this::onAvatarError,
                                ContactDetailsSheet::onAvatarComplete
                        )
                );
            }
        }
    }

    private void showAvatarState(boolean showError) {
        // Both states hide the comments list. Loading shows a padded GIF loader; the error state
        // shows an error icon and rewrites both texts.
        binding.commentsList.setVisibility(View.GONE);

        if (!showError) {
            // 16dp of padding, for example 48px at density 3.0, keeps the loader smaller than the
            // avatar area.
            int paddingPx = (int) (16 * getResources().getDisplayMetrics().density);
            binding.avatarImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

            Glide.with(this)
                    .asGif()
                    .load(R.raw.loader_dots)
                    .into(binding.avatarImage);
        } else {
            if (getContext() != null) {
                binding.avatarImage.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_dialer_load_error)
                );
            }

            // Without a name, uses the same caller label plus formatted raw number rule as
            // buildTitle.
            String title = contact.getName();
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.text_caller);
                String formattedPhone = PhoneNumberFormatter.getInstance().formatForDisplay(contact.getRawNumber());

                if (!TextUtils.isEmpty(formattedPhone)) {
                    title += " " + formattedPhone;
                }
            }

            binding.nameText.setText(title);

            // Private numbers show fixed text instead of the display number.
            String phoneDisplay = (!contact.isPrivateNumber()) ? contact.getDisplayNumber() : "Privatenumber";
            binding.numberText.setText(phoneDisplay);
        }
    }

    private void showDefaultAvatar() {
        // A null contact, or one with no rating, passes -1f instead of a score.
        float spamLevel = (contact == null || !contact.hasRating()) ? -1f : contact.getRating();
        Bitmap defaultAvatar = AvatarRenderer.createAvatarFromScore(
                getContext(),
                spamLevel,
                "PERSON"
        );
        binding.avatarImage.setImageBitmap(defaultAvatar);
    }

    private void onAvatarLoaded(Bitmap bitmap) {
        // The null check covers a bitmap delivered after onDismiss has cleared the binding.
        if (binding != null) {
            binding.avatarImage.setImageBitmap(bitmap);
        }
    }

    private void onAvatarError(Throwable throwable) {
        if (binding != null) {
            showDefaultAvatar();
        }
    }

    private static void onAvatarComplete() {

    }

    private void loadBanner() {
        String bannerUrl = contact.getBannerUrl();
        if (TextUtils.isEmpty(bannerUrl)) {
            // INVISIBLE rather than GONE keeps the banner's space in the layout.
            binding.bannerImage.setVisibility(View.INVISIBLE);
        } else {
            // Kept in subscriptions so onDismiss can cancel the load.
            subscriptions.add(
                    ImageLoader.loadBitmap(bannerUrl).subscribe(
                            this::onBannerLoaded,
                            this::onBannerError,
                            ContactDetailsSheet::onBannerComplete
                    )
            );
        }
    }

    private static void onBannerComplete() {

    }

    private void onBannerLoaded(Bitmap bitmap) {
        if (binding != null) {
            binding.bannerImage.setImageBitmap(bitmap);
            binding.bannerImage.setVisibility(View.VISIBLE);
        }
    }

    private void onBannerError(Throwable throwable) {
        // A failed load hides the banner but keeps its space, the same as having no URL.
        if (binding != null) {
            binding.bannerImage.setVisibility(View.INVISIBLE);
        }
    }

    private void loadComments() {
        if (binding == null) return;

        CommentsAdapter commentsAdapter = new CommentsAdapter(theme, null);
        // Items are built from the pinned comment, comment list, notice and count; an empty result
        // means there is nothing to list.
        ArrayList<CommentsAdapter.CommentItem> items = commentsAdapter.buildItems(
                contact.getPinnedComment(),
                contact.getComments(),
                contact.getNotice(),
                contact.getCommentsCount()
        );

        // With no items, the list and icon are hidden and the title shows the empty-comments text.
        if (items.size() == 0) {
            binding.commentsList.setVisibility(View.GONE);
            binding.commentsIcon.setVisibility(View.GONE);
            binding.commentsTitle.setText(R.string.comment_empty_text);
        } else {
            if (getContext() == null) {
                binding.commentsList.setVisibility(View.GONE);
                return;
            }

            // The header uses getCommentsCount(), not items.size(); for example, a count of 12
            // gives "12" followed by the profile_comments string.
            String header = String.valueOf(contact.getCommentsCount())
                    + " "
                    + getContext().getString(R.string.profile_comments);

            binding.commentsTitle.setText(header);

            binding.commentsList.setVisibility(View.VISIBLE);
            commentsAdapter.setItems(items);
            // Comments scroll horizontally.
            binding.commentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            // Both spacing values are dp converted to pixels, for example 32 and 16 at density
            // 2.0; the RTL flag lets the decoration account for right-to-left layouts.
            float densityValue = getResources().getDisplayMetrics().density;
            SpacingDecoration itemDividerItemDecoration = new SpacingDecoration(
                    (int) (16 * densityValue),
                    (int) (8 * densityValue),
                    DisplayUtils.isRtl(getContext())
            );

            binding.commentsList.addItemDecoration(itemDividerItemDecoration);
            binding.commentsList.setAdapter(commentsAdapter);
        }
    }

    private void showTags() {
        if (binding == null) return;
        binding.tagsList.setMargins(8);

        // bindTagItem needs a measured width. Before the first layout the width is 0, so binding
        // is deferred to a one-time layout listener.
        if (binding.tagsList.getWidth() > 0) {
            binding.tagsList.bindTagItem(contact, binding.tagsList.getWidth());
        } else {
            // Binds the tags once the list has been measured
            binding.tagsList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed straight away, so tags are bound only on the first layout change.
                    binding.tagsList.removeOnLayoutChangeListener(this);
                    binding.tagsList.bindTagItem(contact, binding.tagsList.getWidth());
                }
            });
        }
    }

    private void showSpamIcon() {
        float contactRatingScore = contact.getRating();
        // ColorUtils maps the rating score to the icon drawable.
        int ratingDrawable = ColorUtils.ratingIconRes(contactRatingScore);
        binding.ratingIcon.setImageResource(ratingDrawable);
    }

    private String buildSubtitle() {
        // For example, number, location and carrier give "number • location • carrier"; an empty
        // part is left out together with its separator.
        StringBuilder resultLine = new StringBuilder();
        resultLine.append(contact.getDisplayNumber());

        String locationText = contact.getLocation();
        String carrierText = contact.getCarrier();

        if (!TextUtils.isEmpty(locationText)) {
            resultLine.append(" • ").append(locationText);
        }

        if (!TextUtils.isEmpty(carrierText)) {
            resultLine.append(" • ").append(carrierText);
        }

        return resultLine.toString();
    }

    private String buildTitle() {
        String titleText = getString(R.string.text_caller);
        String formattedPhone = PhoneNumberFormatter.getInstance().formatForDisplay(contact.getRawNumber());

        if (!TextUtils.isEmpty(formattedPhone)) {
            titleText += " " + formattedPhone;
        }
        return titleText;
    }

    private String getDisplayName() {
        String identifiedName = contact.getName();
        // Falls back to the display number when the contact has no name.
        if (TextUtils.isEmpty(identifiedName)) {
            identifiedName = contact.getDisplayNumber();
        }
        return identifiedName;
    }

    private void loadPhoto() {
        // Loads the local photo from the contact's URI; kept in subscriptions so onDismiss can
        // cancel it.
        subscriptions.add(
                ImageLoader.loadFromUri(getContext(), contact.getPhotoUri()).subscribe(
                        this::onPhotoLoaded,
                        this::onPhotoError,
                        ContactDetailsSheet::onPhotoComplete
                )
        );
    }

    private void onPhotoLoaded(Bitmap photo) {
        // A null bitmap falls back to the rating-based avatar.
        if (photo != null) {
            binding.avatarImage.setImageBitmap(photo);
        } else {
            showDefaultAvatar();
        }
    }

    private void onPhotoError(Throwable error) {
        showDefaultAvatar();
    }

    private static void onPhotoComplete() {

    }

    public void onContactUpdated(CallInfo updatedCall) {
        // Matches on the number ignoring case, or on the raw number. A match re-runs bindContent
        // with the stored contact and the current binding.
        if (updatedCall.getNumber().equalsIgnoreCase(number) || updatedCall.getRawNumber().equalsIgnoreCase(contact.getRawNumber())) {
            bindContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SheetContactBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public interface ContactActionListener {
        void onDismissed(String number);

        void onMessage(String number);

        void onBlock(String number);

        void onAddContact(String number);

        void onReport(String number);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            // Expanded, with the collapsed state skipped and hiding disabled, so dragging cannot
            // close the sheet.
            BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) dialog).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
        }

        // With hiding also disabled, a back press or a dismiss by the caller closes the sheet.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
