/*
 * A caller profile card showing rating text and colour, a branding background, an avatar (loaded
 * photo or generated bitmap), the phone number, location, operator and verification badges.
 * bind(PersonInfo) is the main entry: it sets the rating, switches between the hidden and normal
 * layouts, starts Glide loads for branding and avatar, fills the phone line and sets the
 * long-press copy menu. When the person has no usable name, the avatar slot flips between
 * avatarView and the generated autoAvatar: hideAnimation's listener swaps the two views and plays
 * showAnimation, and load() repeats the flip on a timer until release(). Taps go to a ViewListener
 * or open a ReportSheet with the shown bitmap, using the hasName, avatarLoaded, isSpam, showRating
 * and number fields that bind and the load callbacks set.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import utils.ClipboardUtils;
import analytics.ImageLoader;
import analytics.ColorUtils;
import analytics.SettingsNavigator;

import app.attr.SpamFilter;
import app.binding.PersonProfileBinding;
import app.core.AvatarRenderer;
import app.core.RatingStore;
import app.dialogs.ReportSheet;
import app.model.PersonInfo;
import app.person.query.CommentText;

import com.bumptech.glide.Glide;
import com.torvevex.android.apk.R;
import com.torvevex.android.api.models.RatingInfo;
import com.torvevex.android.ui.widgets.AvatarView;

import com.bumptech.glide.load.engine.GlideException;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

public class PersonViewProfile extends FrameLayout {

    public PersonProfileBinding binding;
    /**
     * Milliseconds between automatic avatar flips started by load().
     */
    private final int timeout = 1000;
    /**
     * Scales X from 1 to 0 about the parent's centre with Y unchanged; paired with showAnimation
     * (0 to 1), it forms a horizontal flip, and init sets both to 150 ms.
     */
    private ScaleAnimation hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    private ScaleAnimation showAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    /**
     * Null until setViewListener; onClick checks for null, but dialogListener calls it directly,
     * so it must be set before the report sheet's change action fires.
     */
    protected ViewListener viewListener = null;

    /**
     * Created lazily on the first avatar or branding tap and reused afterwards.
     */
    private ReportSheet reportSheet;

    protected CommentText.CommentTextStyle contactInfo = new CommentText.CommentTextStyle();

    /**
     * Copied from person.isMyPerson() in bind and passed to the report sheet as its change mode.
     */
    private boolean isSpam;
    /**
     * True when the person's best name is non-empty; cleared when a non-own avatar load fails.
     * While it is true, flips stop and avatar taps open the dialog.
     */
    private boolean hasName = false;
    /**
     * Full number when the person is visible, otherwise the partial number; this is what a report
     * sends.
     */
    private String number;

    /**
     * Taken from person.isVisible() in bind; enables the report action in the sheet.
     */
    private boolean showRating = true;

    /**
     * Timer from load(); null when no timer runs.
     */
    private Subscription loadSubscription;

    public PersonViewProfile(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public interface ViewListener {
        void onDismiss();

        void onNameClick();

        void onAvatarClick();
    }

    /**
     * True only after a branding image has been delivered, so a branding tap opens the dialog only
     * when there is a bitmap to show.
     */
    private boolean avatarLoaded = false;

    /**
     * Current Glide avatar target; loadAvatar clears it before starting a new load so an older
     * result cannot overwrite the new person's avatar.
     */
    private CustomTarget<Drawable> avatarTarget;

    /**
     * Attached only to hideAnimation. When it ends, unless a name is known, it hides whichever
     * avatar view was visible and scales the other one in; for example, if avatarView was visible,
     * it becomes INVISIBLE and autoAvatar appears with showAnimation.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A real avatar can arrive during a flip; once hasName is true, the swap is skipped
            // and the current view stays.
            if (hasName) return;
            if (binding.avatarView.getVisibility() == View.VISIBLE) {
                // Detaching the finished animation before hiding keeps it from being replayed when
                // the view becomes visible again.
                binding.avatarView.setAnimation(null);
                binding.avatarView.setVisibility(View.INVISIBLE);
                binding.autoAvatar.setVisibility(View.VISIBLE);
                binding.autoAvatar.startAnimation(showAnimation);
            } else {
                binding.autoAvatar.setAnimation(null);
                binding.autoAvatar.setVisibility(View.INVISIBLE);
                binding.avatarView.setVisibility(View.VISIBLE);
                binding.avatarView.startAnimation(showAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Report actions go to SettingsNavigator with the stored number; change actions go to the
     * listener, as avatar change or dismiss.
     */
    private final ReportSheet.ReportActionListener dialogListener = new ReportSheet.ReportActionListener() {
        @Override
        public void onReport(boolean request) {
            SettingsNavigator.report(getContext(), number, request);
        }

        @Override
        public void onChange(boolean isAvatar) {
            if (isAvatar) {
                viewListener.onAvatarClick();
            } else {
                viewListener.onDismiss();
            }
        }
    };

    /**
     * Anchored to phoneText with a single copy item whose id 2 is matched in onMenuItemClick;
     * returning true consumes the long press.
     */
    private boolean showContextMenu(String number, View v) {
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.phoneText);
        popupMenu.getMenu().add(0, 2, 1, R.string.copy);
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemClick(number, item));
        popupMenu.show();

        return true;
    }

    /**
     * Fills the sheet with the bitmap shown in avatarView or in branding. If that drawable is not
     * a BitmapDrawable, or the context is not a FragmentActivity, the cast throws and the catch
     * skips the dialog. The isAdded check stops a second show while it is open.
     */
    private void showAvatarDialog(boolean isAvatar) {
        if (reportSheet == null) {
            reportSheet = ReportSheet.newInstance();
        }

        try {
            if (isAvatar) {
                reportSheet.setContent(((BitmapDrawable) binding.avatarView.getDrawable()).getBitmap(), true);
            } else {
                reportSheet.setContent(((BitmapDrawable) binding.branding.getDrawable()).getBitmap(), false);
            }

            reportSheet.setChangeMode(isSpam);
            reportSheet.setReportEnabled(showRating);

            reportSheet.setListener(dialogListener);
            if (!reportSheet.isAdded()) {
                reportSheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "show_avatar_dialog");
            }
        } catch (Exception ignored) {
        }
    }

    private void clearLongClick() {
        binding.phoneText.setOnLongClickListener(null);
    }

    /**
     * The image is cleared so the background colour shows. An index of 0 or below uses the neutral
     * rating colour; otherwise it uses the RatingInfo colour with "#" prepended, or a colour
     * computed from the index when there is no RatingInfo.
     */
    private void setRatingColor(float ratingIndex, RatingInfo ratingInfo) {
        binding.branding.setImageResource(0);
        if (ratingIndex <= 0) {
            binding.branding.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        } else {
            binding.branding.setBackgroundColor(ratingInfo != null ? Color.parseColor("#" + ratingInfo.getColor())
                    : Color.parseColor(ColorUtils.ratingColorHex(ratingIndex)));
        }
    }

    /**
     * Fallback used when there is no RatingInfo or the index is 0 or below; it picks the hidden or
     * normal views. For index 0 or below, it replaces the number already written by setRatingValue
     * with the none text and greys both labels.
     */
    private void setRatingText(float ratingIndex, boolean hidden) {
        TextView textView = hidden ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView textStatus = hidden ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        textView.setTextColor(Color.parseColor(ColorUtils.ratingColorHex(ratingIndex)));
        textStatus.setText(getContext().getString(ColorUtils.ratingLabelRes(ratingIndex)));
        if (!hidden) {
            textStatus.setBackground(ColorUtils.ratingBackgroundFromHex(ratingIndex));
        }

        if (ratingIndex <= 0) {
            textView.setText(getContext().getString(R.string.call_index_none));
            textView.setTextColor(getResources().getColor(R.color.dn_rating_0));
            textStatus.setTextColor(getResources().getColor(R.color.dn_rating_0));
        } else {
            textStatus.setTextColor(getResources().getColor(R.color.dn_primary_white));
        }
    }

    /**
     * Always writes the index with two decimals in Locale.US so the separator is a dot; for
     * example, 3.456 becomes "3.46". With RatingInfo and a positive index, its name labels the
     * status, and its colours apply only in the normal layout. Any other case falls back to
     * setRatingText.
     */
    private void setRatingValue(RatingInfo ratingInfo, float ratingIndex, boolean hidden) {
        TextView textView = hidden ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView textStatus = hidden ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        textView.setText(String.format(Locale.US, "%.2f", ratingIndex));
        if (ratingInfo != null && !(ratingIndex <= 0)) {
            textStatus.setText(ratingInfo.getName());
            if (!hidden) {
                textStatus.setBackground(ColorUtils.infoBackground(ratingInfo));
                textView.setTextColor(Color.parseColor("#" + ratingInfo.getColor()));
            }
        } else {
            setRatingText(ratingIndex, hidden);
        }
    }

    /**
     * Puts a bitmap generated from the person into autoAvatar and removes avatarView from layout.
     */
    private void showDefaultAvatar(PersonInfo person) {
        Bitmap avatar = AvatarRenderer.createAvatarForContact(getContext(), person);
        binding.autoAvatar.setBigBitmap(avatar);
        binding.avatarView.setVisibility(GONE);
        binding.autoAvatar.setVisibility(VISIBLE);
    }

    /**
     * Only starts hideAnimation on the visible view; animationListener performs the swap when it
     * ends.
     */
    private void animateFlip() {
        if (binding.avatarView.getVisibility() == VISIBLE) {
            binding.avatarView.startAnimation(hideAnimation);
        } else {
            binding.autoAvatar.startAnimation(hideAnimation);
        }
    }

    private RatingInfo findRatingInfo(float ratingIndex) {
        return RatingStore.getRating(ratingIndex);
    }

    /**
     * url must be non-null; an empty url paints the rating colour instead of loading an image into
     * branding.
     */
    public void setAvatarOrRating(final String url, final float ratingIndex) {
        if (url.isEmpty()) {
            RatingInfo ratingInfo = findRatingInfo(ratingIndex);
            setRatingColor(ratingIndex, ratingInfo);
        } else {
            AvatarView.loadAvatar(getContext(), binding.branding, url, 0);
        }
    }

    public void bindAvatar(PersonInfo person) {
        loadAvatar(person);
    }

    public void loadAvatarUrl(String url) {
        binding.avatarView.loadUri(url);
    }

    public void bindPhoto(PersonInfo person) {
        loadBackgroundImage(person);
    }

    public void setImageUri(String url) {
        binding.branding.setImageURI(Uri.parse(url));
    }

    public void setNameText(String name) {
        binding.nameText.setText(name);
    }

    /**
     * Order matters: rating first, then hidden layout and margins, then the normal-only content,
     * then name and phone, and finally the long-press listener. A hidden profile skips the
     * branding and avatar loads, because setHiddenLayout removes those areas.
     */
    public void bind(PersonInfo person) {
        RatingInfo ratingInfo = findRatingInfo(person.getRatingIndex());
        setRating(person.getRatingIndex(), ratingInfo, person.isHidden());

        isSpam = person.isMyPerson();
        showRating = person.isVisible();
        number = person.isVisible() ? person.getNumber() : person.getPartialNumber();

        setHiddenLayout(person.isHidden());

        setBottomMargin(person.isHidden());

        if (person.isHidden()) {
            binding.outerRoot.setBackgroundColor(getResources().getColor(R.color.dn_primary_bg));
        } else {
            binding.outerRoot.setBackgroundColor(getResources().getColor(R.color.dn_white));
            setWarningVisibility(person);
            setSecondaryInfo(person);
            loadBackgroundImage(person);
            loadAvatar(person);
            setTypeBadge(person);

            binding.actionSuggestName.setVisibility(person.isMyPerson() ? GONE : VISIBLE);
        }

        binding.nameText.setText(person.getCallerTitle());

        // Not visible: show the partial number, or hide the phone line. Visible: private numbers
        // or no shown numbers get the hidden-number text, otherwise the partial number is shown.
        // The container is set visible explicitly because an earlier bind may have hidden it.
        if (!person.isVisible()) {
            binding.actionSuggestName.setVisibility(GONE);
            if (!TextUtils.isEmpty(person.getPartialNumber())) {
                binding.phoneText.setText(person.getPartialNumber());
            } else {
                binding.phoneContainer.setVisibility(GONE);
            }
        } else {
            if (person.isPrivateNumber() || person.getShowedNumbers().isEmpty()) {
                binding.phoneText.setText(getContext().getString(R.string.profile_hidden_number));
            } else if (!TextUtils.isEmpty(person.getPartialNumber())) {
                binding.phoneContainer.setVisibility(VISIBLE);
                binding.phoneText.setText(person.getPartialNumber());
            } else {
                binding.phoneContainer.setVisibility(GONE);
            }
        }

        // The hidden layout overrides the branches above and always removes the phone line and the
        // suggest-name action.
        if (person.isHidden()) {
            binding.phoneContainer.setVisibility(GONE);
            binding.actionSuggestName.setVisibility(GONE);
        } else {
            if (person.isVisible()) {
                // Long-press copy is offered only for visible persons and copies the full number,
                // not the partial one shown.
                setOnLongClickListener(person.getNumber());
            } else {
                clearLongClick();
            }
        }
    }

    /**
     * Switches the card to a fixed anonymous state without binding a person; it does not stop a
     * running load() timer.
     */
    public void showPrivateNumber() {
        binding.locationLayout.setVisibility(GONE);
        binding.ratingContainer.setVisibility(GONE);
        binding.companyVerification.setVisibility(GONE);
        binding.verification.setVisibility(GONE);
        binding.actionSuggestName.setVisibility(GONE);

        binding.avatarView.setImageResource(R.drawable.ic_avatar_private_number);
        binding.avatarRatingView.reset();

        binding.branding.setImageResource(0);
        binding.branding.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        binding.phoneContainer.setVisibility(VISIBLE);
        binding.nameText.setText(R.string.anonym_phone);
        binding.phoneText.setText(R.string.hidden_by_carrier_number);
        binding.gEnd.setGuidelinePercent(0.85f);
    }

    /**
     * The person's best name is passed to Glide as the load model. An empty name on an own profile
     * shows the empty-avatar view, whose tap asks the listener to change the avatar. A name ending
     * in "." keeps avatarView invisible until a resource arrives.
     */
    private void loadAvatar(PersonInfo person) {
        if (avatarTarget != null) {
            Glide.with(getContext()).clear(avatarTarget);
            avatarTarget = null;
        }
        binding.avatarView.setImageResource(R.drawable.ic_empty_contacts);

        String name = person.getBestName();
        hasName = !name.isEmpty();

        if (name.isEmpty() && person.isMyPerson()) {
            binding.avatarEmptyView.setVisibility(VISIBLE);
        } else {
            binding.avatarEmptyView.setVisibility(GONE);
            binding.avatarView.setPerson(person);

            if (name.endsWith(".")) {
                binding.avatarView.setVisibility(INVISIBLE);
            }

            avatarTarget = Glide.with(getContext()).load(name)
                    .placeholder(R.drawable.ic_empty_contacts)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // On failure, an own profile shows the empty-avatar view; otherwise
                            // the name is treated as absent, which re-enables flipping, and the
                            // generated avatar is shown.
                            if (person.isMyPerson()) {
                                binding.avatarEmptyView.setVisibility(VISIBLE);
                            } else {
                                hasName = false;
                                binding.avatarView.setImageRes(R.drawable.ic_empty_contacts);
                                showDefaultAvatar(person);
                            }
                            // Returning false lets Glide continue its normal failure handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            // A delivered drawable replaces the generated avatar and hides
                            // autoAvatar.
                            binding.avatarView.setImageDrawable(resource);
                            binding.avatarView.setVisibility(VISIBLE);
                            binding.autoAvatar.setVisibility(GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // With no name (a non-own person with an empty best name), the generated avatar is
            // shown at once without waiting for Glide.
            if (!hasName) {
                binding.avatarView.setImageRes(R.drawable.ic_empty_contacts);
                showDefaultAvatar(person);
            }
        }
    }

    /**
     * The old image is cleared first so a previous person's branding never stays. No branding, or
     * a hidden profile, falls back to the rating colour. A failed load does the same, and only a
     * delivered image sets avatarLoaded.
     */
    private void loadBackgroundImage(PersonInfo person) {
        binding.branding.setImageDrawable(null);
        if (TextUtils.isEmpty(person.getBranding()) || person.isHidden()) {
            setRatingColor(person.getRatingIndex(), findRatingInfo(person.getRatingIndex()));
            avatarLoaded = false;
        } else {
            Glide.with(getContext()).load(person.getBranding())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            RatingInfo ratingInfo = findRatingInfo(person.getRatingIndex());
                            setRatingColor(person.getRatingIndex(), ratingInfo);
                            avatarLoaded = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            binding.branding.setImageDrawable(resource);
                            avatarLoaded = true;
                        }

                        @Override
                        public void onLoadCleared(Drawable errorDrawable) {
                        }
                    });
        }
    }

    /**
     * The hidden layout gets a bottom margin from a dimension resource, the normal layout gets 0,
     * and the top margin is always 0. Start and end are copied from left and right; the cast
     * requires phoneContainer to sit in a RelativeLayout.
     */
    private void setBottomMargin(boolean hidden) {
        int bottomDpHidden = hidden ? (int) getResources().getDimension(R.dimen.hidden_widget_profile_margin_bottom) : 0;

        RelativeLayout.LayoutParams middleContainerLayoutParams = (RelativeLayout.LayoutParams) binding.phoneContainer.getLayoutParams();
        middleContainerLayoutParams.setMargins(middleContainerLayoutParams.leftMargin, 0, middleContainerLayoutParams.rightMargin, bottomDpHidden);
        middleContainerLayoutParams.setMarginStart(middleContainerLayoutParams.leftMargin);
        middleContainerLayoutParams.setMarginEnd(middleContainerLayoutParams.rightMargin);
        binding.phoneContainer.setLayoutParams(middleContainerLayoutParams);
    }

    private void setOnLongClickListener(String number) {
        binding.phoneText.setOnLongClickListener(v -> showContextMenu(number, v));
    }

    /**
     * Switches between the full layout and the compact hidden one; topView takes a different top
     * margin from resources in each mode.
     */
    private void setHiddenLayout(boolean hidden) {
        binding.brandingLayout.setVisibility(hidden ? GONE : VISIBLE);
        binding.brandingGradient.setVisibility(hidden ? GONE : VISIBLE);
        binding.brandingCrop.setVisibility(hidden ? GONE : VISIBLE);
        binding.locationLayout.setVisibility(hidden ? GONE : VISIBLE);
        binding.ratingContainer.setVisibility(hidden ? GONE : VISIBLE);
        binding.avatarLayout.setVisibility(hidden ? GONE : VISIBLE);
        binding.imageWarning.setVisibility(hidden ? VISIBLE : GONE);
        binding.hiddenRatingContainer.setVisibility(hidden ? VISIBLE : GONE);

        int topDpNormal = (int) getResources().getDimension(R.dimen.top_view_top_margin);
        int topMargin = hidden ? (int) getResources().getDimension(R.dimen.top_view_hidden_top_margin) : topDpNormal;

        RelativeLayout.LayoutParams topViewLayoutParams = (RelativeLayout.LayoutParams) binding.topView.getLayoutParams();
        topViewLayoutParams.setMargins(topViewLayoutParams.leftMargin, topMargin, topViewLayoutParams.rightMargin, topViewLayoutParams.bottomMargin);
        topViewLayoutParams.setMarginStart(topViewLayoutParams.leftMargin);
        topViewLayoutParams.setMarginEnd(topViewLayoutParams.rightMargin);
        binding.topView.setLayoutParams(topViewLayoutParams);
    }

    /**
     * Resets the chosen views to neutral defaults first (none text, grey colour, a run of spaces
     * as the status) so nothing from a previous person remains. The normal layout also resets the
     * avatar rating ring before ImageLoader sets it. setRatingValue then writes the real values.
     */
    private void setRating(float ratingIndex, RatingInfo ratingInfo, boolean hidden) {
        TextView textView = hidden ? binding.hiddenRatingText : binding.ratingText;
        AppCompatTextView textStatus = hidden ? binding.hiddenRatingStatusText : binding.ratingStatusText;

        textView.setText(R.string.call_index_none);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        // The status label gets a run of spaces rather than empty text.
        textStatus.setText("                ");

        if (!hidden) {
            textStatus.setBackgroundResource(R.drawable.rating_rounded_0);
            binding.avatarRatingBackgroundView.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.white)));
            binding.avatarRatingView.reset();
            ImageLoader.getInstance().setRating(binding.avatarRatingView, ratingIndex);

            setRatingValue(ratingInfo, ratingIndex, false);
        } else {
            setRatingValue(ratingInfo, ratingIndex, true);
        }
    }

    /**
     * Both rows start hidden and appear only when region or operator is non-empty.
     */
    private void setSecondaryInfo(PersonInfo person) {
        binding.locationContainer.setVisibility(GONE);
        binding.operatorContainer.setVisibility(GONE);
        String city = person.getRegion();
        String operator = person.getOperator();

        if (!TextUtils.isEmpty(city)) {
            binding.locationContainer.setVisibility(VISIBLE);
            binding.locationText.setText(city);
        }

        if (!TextUtils.isEmpty(operator)) {
            binding.operatorContainer.setVisibility(VISIBLE);
            binding.operatorText.setText(operator);
        }
    }

    /**
     * The company-number list is checked first. A verified PERSON type gets the personal badge;
     * any other non-empty type gets the company badge. A verified number with no type gets the
     * personal badge. Every company badge also hides the rating container.
     */
    private void setTypeBadge(PersonInfo person) {
        binding.companyVerification.setVisibility(GONE);
        binding.verification.setVisibility(GONE);

        binding.ratingContainer.setVisibility(VISIBLE);

        if (SpamFilter.companyNumbers.contains(person.getNumber())) {
            binding.companyVerification.setVisibility(VISIBLE);
            binding.ratingContainer.setVisibility(GONE);
        } else if (person.isVerified()) {
            if (!TextUtils.isEmpty(person.getPhoneType())) {
                if (person.getPhoneType().equalsIgnoreCase("PERSON")) {
                    binding.verification.setVisibility(VISIBLE);
                } else {
                    binding.companyVerification.setVisibility(VISIBLE);
                    binding.ratingContainer.setVisibility(GONE);
                }
            } else {
                binding.verification.setVisibility(VISIBLE);
            }
        } else {
            binding.verification.setVisibility(GONE);
        }
    }

    /**
     * The location container is hidden for private numbers and when the person has no shown
     * numbers.
     */
    private void setWarningVisibility(PersonInfo person) {
        binding.locationContainer.setVisibility(VISIBLE);
        if (person.isPrivateNumber() || person.getShowedNumbers().isEmpty()) {
            binding.locationContainer.setVisibility(GONE);
        }
    }

    /**
     * All taps are ignored until a listener is set. An avatar tap opens the photo dialog when a
     * name is known, and otherwise flips by hand. A branding tap does nothing until a branding
     * image has loaded.
     */
    private void onClick(View v) {
        if (viewListener == null) return;

        int id = v.getId();
        if (id == R.id.nameText) {
            viewListener.onNameClick();
        } else if (id == R.id.avatarView || id == R.id.autoAvatar) {
            if (hasName) {
                showAvatarDialog(true);
            } else {
                animateFlip();
            }
        } else if (id == R.id.avatarEmptyView) {
            viewListener.onAvatarClick();
        } else if (id == R.id.actionSuggestName) {
            viewListener.onNameClick();
        } else if (id == R.id.brandingGradient) {
            if (avatarLoaded) {
                showAvatarDialog(false);
            }
        }
    }

    /**
     * Id 2 is the copy item added in showContextMenu; the number is used as both the clip label
     * and the text. Returning false does not consume the menu click.
     */
    private static boolean onMenuItemClick(String number, MenuItem item) {
        if (item.getItemId() == 2) {
            ClipboardUtils.copy(number, number);
        }

        return false;
    }

    public void setAvatar(PersonInfo person) {
        loadAvatar(person);
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * While the profile loads, flips between the photo view and the generated avatar every
     * timeout ms. release() stops it.
     */
    public Subscription load() {
        // Stopping any earlier timer first keeps repeated load() calls from stacking intervals.
        release();
        loadSubscription = Observable.interval(timeout, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Ticks arrive on the main thread; once a name is known, the ticks keep coming
                    // but no flip runs.
                    if (!hasName) animateFlip();
                });
        return loadSubscription;
    }

    /**
     * Stops the flip timer and cancels both animations; safe to call when nothing runs, and needed
     * before the view is discarded, since the interval otherwise keeps ticking.
     */
    public void release() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        hideAnimation.cancel();
        showAnimation.cancel();
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PersonProfileBinding.inflate(inflater, /* root = */ this, true);

        View.OnClickListener clickListener = this::onClick;
        binding.nameText.setOnClickListener(clickListener);
        binding.avatarView.setOnClickListener(clickListener);
        binding.autoAvatar.setOnClickListener(clickListener);
        binding.avatarEmptyView.setOnClickListener(clickListener);
        binding.actionSuggestName.setOnClickListener(clickListener);
        binding.brandingGradient.setOnClickListener(clickListener);

        hideAnimation.setDuration(150L);
        showAnimation.setDuration(150L);
        // Only hideAnimation carries the listener, so showAnimation ending never starts another
        // swap; each flip is started by animateFlip.
        hideAnimation.setAnimationListener(animationListener);
    }
}
