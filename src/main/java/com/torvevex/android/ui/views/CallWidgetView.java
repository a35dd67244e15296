/*
 * Builds the in-call overlay card that shows a caller's name, avatar, SIM/operator/region line,
 * tags, comments and branding, and switches between loading, content, generic error and
 * authorization-error panels. Construction inflates the layout, looks up the child views, sends
 * the buttons to one click handler, sets up the swipe-to-dismiss gesture, applies the light or
 * dark palette and registers a local broadcast receiver for theme changes. Callers attach a
 * CallManager.CallListener with setController, switch panels with showLoading, showContent,
 * refresh or showAuthError, and push data through bindUi or the ChangeNotifier callbacks, which
 * bind only on the main thread. The darkTheme and hasComments flags are shared by the theme code
 * and the comments code, and detaching from the window unregisters the receiver and calls the
 * controller's unsubscribeAll.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CommentsAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.AvatarView;

import app.core.AppPrefs;
import app.core.CallManager;
import app.core.CallTimer;
import app.core.CommentRepository;
import app.core.ProxyLauncher;

import decorations.SpacingDecoration;

import java.util.ArrayList;
import java.util.Objects;

import app.model.ChangeNotifier;
import app.model.PersonInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import analytics.AppLockChecker;
import analytics.AvatarUtils;
import analytics.ImageLoader;
import analytics.DisplayUtils;
import analytics.ColorUtils;

/**
 * A FrameLayout that registers as a ChangeNotifier listener so model updates can rebind it; both
 * onChange overloads ignore null data, any data that is not a PersonInfo and any call made off the
 * main thread.
 */
public class CallWidgetView extends FrameLayout implements ChangeNotifier.ChangeListener {
    /**
     * Whether the comments strip is expanded. It starts from the saved widget size preference,
     * where 0 means expanded, and flips when the comments button is pressed. It is forced to false
     * while loading, on error, or when there is nothing to list. applyTheme and
     * updateCommentsVisibility choose footer backgrounds from it.
     */
    boolean hasComments;
    /**
     * Current palette. loadThemeMode overwrites it before the first applyTheme, so this default
     * only survives when the stored mode is something other than 0, 1 or 2.
     */
    private boolean darkTheme = true;
    /**
     * Margin value handed to the tags list before each bind.
     */
    private int tagsMargin = 4;
    /**
     * Cached width of the tags container in pixels. A value of 0 means it has not been measured
     * yet, so bindTags waits for a layout pass and stores the width it measures.
     */
    private int tagsWidth = 0;
    /**
     * Set by showLoading and cleared only by showContent. While it is set, bindUi swaps the
     * loading panel for the content panel when a non-empty person arrives.
     */
    private boolean loading = false;
    /**
     * Set through setController. It receives the branding image subscription and supplies the
     * person model that refresh and showLoading inspect. When it is null, branding is never loaded
     * and both of those methods treat the state as an error.
     */
    protected CallManager.CallListener controller = null;
    View mainView;
    public SwipeLayout swipeLayout;
    public View bottomView;
    public View surfaceView;
    View loadingContainer;
    View actionCloseLoading;
    View actionCloseAuthError;
    View actionDragLoading;
    View actionDragAuthError;
    ImageView loadingIndicator;
    AppCompatImageView actionCloseLoadingImage;
    AppCompatImageView actionCloseAuthErrorImage;
    ImageView actionDragLoadingImage;
    ImageView actionDragAuthErrorImage;
    AppCompatImageView avatarRatingViewLoading;
    AppCompatImageView avatarContainerAuthErrorImage1;
    View mock1;
    View mock2;
    View mock3;
    View mock4;
    View noise;
    AppCompatImageView actionCloseImage;
    AppCompatImageView actionDragImage;
    AppCompatImageView actionCloseErrorImage;
    AppCompatImageView actionDragErrorImage;
    AppCompatImageView avatarContainerErrorImage1;
    ImageView avatarContainerErrorImage2;
    TextView errorText;
    AppCompatImageView logoImage;
    AppCompatImageView logoImageAuthError;
    View sep;
    View sep2;
    TextView notEnoughNumcyText;
    TextView actionBuyNumcyText;
    TextView actionBuyProText;
    TextView numcyText1;
    TextView numcyText2;
    TextView numcyText3;
    TextView proStatusText;
    ImageView actionChangeTheme;
    View mainContainer;
    View actionClose;
    View actionDrag;
    ImageView avatarRatingView;
    AvatarView avatarView;
    ScrollingTextView nameText;
    ScrollingTextView infoText;
    TagsMiniListView tagsContainer;
    View footerActions;
    View actionComments;
    ImageView commentImage;
    TextView commentsCountText;
    View actionBan;
    View commentsContainer;
    RecyclerView commentsList;
    RelativeLayout underView;
    ImageView brandingView;
    View errContainer;
    View authErrContainer;
    View actionCloseError;
    View actionDragError;
    View notEnoughNumcyContainer;
    View actionBuyNumcy;
    View actionBuyPro;
    View buyNumcyContainer;
    View actionBuyNumcy1;
    View actionBuyNumcy2;
    View actionBuyNumcy3;
    View actionBuyNumcy4;
    TextView numcyQuantity1;
    TextView numcyQuantity2;
    TextView numcyQuantity3;
    TextView numcyPrice1;
    TextView numcyPrice2;
    TextView numcyPrice3;
    TextView numcyPrice4;
    LinearLayout btnAuth;
    AppCompatTextView tvTitle;
    AppCompatTextView tvDescription;
    AppCompatTextView tvText;
    AppCompatImageView icReply;
    /**
     * Created in init and registered with LocalBroadcastManager for the widget theme action.
     * onDetachedFromWindow unregisters it.
     */
    private BroadcastReceiver themeReceiver;
    /**
     * Zero-based SIM index taken from CallTimer. A value of -1 hides the SIM label. It starts at 0
     * and keeps its last value whenever CallTimer has no call id.
     */
    private int simSlot;

    /**
     * Only a code constructor exists, so the view is built programmatically, and init does all the
     * setup.
     */
    public CallWidgetView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Re-skins every themed child from darkTheme: backgrounds, tints and text colors for the
     * loading, content, error and auth-error panels, the footer and the purchase rows. It
     * dereferences the looked-up views, so it must run after bindViews. It runs again on each
     * theme toggle or theme broadcast. The dark palette uses the light logo artwork and the light
     * palette uses the dark artwork.
     */
    private void applyTheme() {
        int mock = darkTheme ? R.drawable.bg_incall_mock_dark : R.drawable.bg_incall_mock_light;
        int main = darkTheme ? R.drawable.bg_incall_main_view_dark : R.drawable.bg_incall_main_view_light;
        int ac = darkTheme ? R.drawable.bg_incall_circle_dark : R.drawable.bg_incall_circle_light_dn;
        int loader = darkTheme ? R.drawable.ic_call_loading_dark : R.drawable.ic_call_loading_light;
        int footer = darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light;
        mainView.setBackgroundResource(darkTheme ? R.drawable.bg_widget_call_dark_rad20 : R.drawable.bg_widget_call_light_rad20);
        loadingContainer.setBackgroundResource(darkTheme ? R.drawable.bg_incall_loading_dark : R.drawable.bg_incall_loading_light);
        authErrContainer.setBackgroundResource(darkTheme ? R.drawable.bg_incall_loading_dark : R.drawable.bg_incall_loading_light);
        actionCloseLoading.setBackgroundResource(ac);
        actionCloseAuthError.setBackgroundResource(ac);
        // One foreground color, white on dark and black on light, is shared by the close and drag
        // icons, the name and the error text.
        int colorRes = darkTheme ? R.color.white : R.color.black;
        int color = ContextCompat.getColor(getContext(), colorRes);
        actionCloseLoadingImage.setColorFilter(color);
        actionCloseAuthErrorImage.setColorFilter(color);
        actionDragLoading.setBackgroundResource(ac);
        actionDragAuthError.setBackgroundResource(ac);
        actionDragLoadingImage.setColorFilter(color);
        actionDragAuthErrorImage.setColorFilter(color);
        avatarRatingViewLoading.setImageResource(loader);
        mock1.setBackgroundResource(mock);
        mock2.setBackgroundResource(mock);
        mock3.setBackgroundResource(mock);
        mock4.setBackgroundResource(mock);
        mainContainer.setBackgroundResource(main);
        noise.setBackgroundResource(darkTheme ? R.drawable.bg_incall_noise_dark : R.drawable.bg_incall_noise_light);
        actionClose.setBackgroundResource(ac);
        actionDrag.setBackgroundResource(ac);
        actionCloseImage.setColorFilter(color);
        actionDragImage.setColorFilter(color);
        nameText.setTextColor(color);
        // The name shadow and the info text take the same two colors in swapped order. For
        // example, on dark the shadow uses numcy_floating_text and the info text uses
        // dialer_dark_theme_text_color.
        int shadow = ContextCompat.getColor(getContext(), darkTheme ? R.color.numcy_floating_text : R.color.dialer_dark_theme_text_color);
        // Shadow radius 8 px, no horizontal offset, 2 px downward offset.
        nameText.setShadowLayer(8, 0, 2, shadow);
        infoText.setTextColor(ContextCompat.getColor(getContext(), darkTheme ? R.color.dialer_dark_theme_text_color : R.color.numcy_floating_text));
        errContainer.setBackgroundResource(main);
        actionCloseError.setBackgroundResource(ac);
        actionCloseErrorImage.setColorFilter(color);
        actionDragError.setBackgroundResource(ac);
        actionDragErrorImage.setColorFilter(color);
        int calendar = ContextCompat.getColor(getContext(), darkTheme ? R.color.numcy_calendar_text : R.color.call_screen_gray2);
        avatarContainerErrorImage2.setColorFilter(calendar);
        errorText.setTextColor(color);
        // With comments expanded, the footer takes the radius0 drawable so it can sit against the
        // comments strip; otherwise it takes the plain footer drawable. The auth button below
        // follows the same rule.
        if (!hasComments) {
            footerActions.setBackgroundResource(footer);
        } else {
            int fBg = darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light;
            footerActions.setBackgroundResource(fBg);
        }
        if (!hasComments) {
            btnAuth.setBackgroundResource(footer);
        } else {
            int fBg = darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light;
            btnAuth.setBackgroundResource(fBg);
        }
        logoImage.setImageResource(darkTheme ? R.drawable.ic_numb_logo_2_lines_light : R.drawable.ic_numb_logo_2_lines_dark);
        logoImageAuthError.setImageResource(darkTheme ? R.drawable.ic_numb_logo_2_lines_light : R.drawable.ic_numb_logo_2_lines_dark);
        // Body text uses almost_black rather than pure black on light, unlike the foreground color
        // above.
        int colorTextRes = darkTheme ? R.color.white : R.color.almost_black;
        int colorText = ContextCompat.getColor(getContext(), colorTextRes);
        commentImage.setColorFilter(colorText);
        commentsCountText.setTextColor(colorText);
        commentsContainer.setBackgroundResource(footer);
        int sepColor = ContextCompat.getColor(getContext(), darkTheme ? R.color.bg_call_widget_main : R.color.white);
        sep.setBackgroundColor(sepColor);
        sep2.setBackgroundColor(sepColor);
        notEnoughNumcyContainer.setBackgroundResource(footer);
        notEnoughNumcyText.setTextColor(colorText);
        int btnBg = darkTheme ? R.drawable.bg_incall_button_buy_dark : R.drawable.bg_incall_button_buy_light;
        actionBuyNumcy.setBackgroundResource(btnBg);
        actionBuyNumcyText.setTextColor(colorText);
        actionBuyPro.setBackgroundResource(darkTheme ? R.drawable.bg_incall_button_buy_pro_dark : R.drawable.bg_incall_button_buy_pro_light);
        actionBuyProText.setTextColor(colorText);
        int colorNumcy = ContextCompat.getColor(getContext(), darkTheme ? R.color.call_screen_gray : R.color.call_screen_text1);
        buyNumcyContainer.setBackgroundResource(footer);
        actionBuyNumcy1.setBackgroundResource(btnBg);
        numcyQuantity1.setTextColor(colorText);
        numcyText1.setTextColor(colorText);
        numcyPrice1.setTextColor(colorNumcy);
        actionBuyNumcy2.setBackgroundResource(btnBg);
        numcyQuantity2.setTextColor(colorText);
        numcyText2.setTextColor(colorText);
        numcyPrice2.setTextColor(colorNumcy);
        actionBuyNumcy3.setBackgroundResource(btnBg);
        numcyQuantity3.setTextColor(colorText);
        numcyText3.setTextColor(colorText);
        numcyPrice3.setTextColor(colorNumcy);
        actionBuyNumcy4.setBackgroundResource(btnBg);
        proStatusText.setTextColor(colorText);
        numcyPrice4.setTextColor(colorNumcy);
        actionChangeTheme.setImageResource(darkTheme ? R.drawable.ic_widget_theme_dark : R.drawable.ic_widget_theme_light);

        tvDescription.setTextColor(ContextCompat.getColor(getContext(), darkTheme ? R.color.text_color_half_transparent_white : R.color.text_color_half_transparent_black));
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), darkTheme ? R.color.white : R.color.black));
        // These take the resource id through ColorUtils.getColorRes instead of ContextCompat, but
        // with the same palette choice as colorText.
        tvText.setTextColor(ColorUtils.getColorRes(colorTextRes));
        ImageViewCompat.setImageTintList(icReply, ColorStateList.valueOf(ColorUtils.getColorRes(colorTextRes)));
        avatarContainerErrorImage1.setImageResource(darkTheme ? R.drawable.ic_call_loading_dark : R.drawable.ic_call_loading_light);
    }

    /**
     * Hides the branding strip under the card when the person has no branding value. Otherwise it
     * loads the bitmap on the io scheduler, delivers it on the main thread and shows the strip
     * once the bitmap arrives. The subscription goes to the controller, so
     * controller.unsubscribeAll on detach covers it. Without a controller no load starts and the
     * strip keeps whatever visibility it had.
     */
    private void bindBranding(PersonInfo personInfo) {
        if (TextUtils.isEmpty(personInfo.getBranding())) {
            underView.setVisibility(GONE);
        } else {
            if (controller != null) {
                controller.addSubscription(ImageLoader.loadBitmap(personInfo.getBranding())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Bitmap>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                // The strip becomes visible only here, once a bitmap has actually
                                // been delivered.
                                underView.setVisibility(VISIBLE);
                                brandingView.setImageBitmap(bitmap);
                            }
                        }));
            }
        }
    }

    /**
     * Builds the secondary line from up to three parts joined by a bullet: the SIM label, the
     * operator and the region. Empty parts are skipped, so a separator never leads the text. For
     * example, slot 1 on a multi-SIM phone with operator "Op" and an empty region gives "SIM 2 •
     * Op", and a single-SIM phone with only region "R" gives "R". It also sets the rating badge
     * from the person's rating index.
     */
    private void bindInfoText(PersonInfo personInfo) {
        String operator = personInfo.getOperator();
        String region = personInfo.getRegion();
        // The slot is refreshed from CallTimer only when it holds an id; otherwise the value from
        // an earlier bind stays.
        if (CallTimer.getInstance().hasCallId()) {
            simSlot = CallTimer.getInstance().getCallId();
        }
        boolean isSimEnabled = isSimEnabled();
        StringBuilder builder = new StringBuilder();
        if (isSimEnabled) {
            // A value of -1 means no slot. The index is zero-based, so slot 0 is shown as "SIM 1".
            if (simSlot != -1) {
                int simName = simSlot + 1;
                builder.append("SIM " + simName);
            }
        }
        if (!TextUtils.isEmpty(operator)) {
            // The separator is added only when something is already in the builder, so the first
            // present part starts the line.
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" \u2022 ");
            }
            builder.append(operator);
        }
        if (!TextUtils.isEmpty(region)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" \u2022 ");
            }
            builder.append(region);
        }
        infoText.setText(builder.toString());
        avatarRatingView.setImageResource(ColorUtils.ratingIconRes(personInfo.getRatingIndex()));
    }

    /**
     * Fills the comments counter and the horizontal comments list. Persons with an account get
     * only the counter: the strip is hidden, and with zero comments the button is disabled. For
     * everyone else the list is the user's note, if any, followed by the repository items for the
     * person's comments. The adapter and the spacing decoration are created on the first non-empty
     * bind, and later binds only replace the items. hasComments is set true only when a note
     * exists and false when the list is empty; otherwise it keeps its value.
     */
    private void bindComments(PersonInfo personInfo) {
        if (personInfo.isHasAccount()) {
            if (personInfo.getCommentsCount() > 0) {
                StringBuilder commentsTitle = new StringBuilder(getContext().getString(R.string.profile_comments))
                        .append(" ")
                        .append(String.valueOf(personInfo.getCommentsCount()));
                commentsCountText.setText(commentsTitle.toString());
            } else {
                commentsCountText.setText(R.string.comment_empty_text);
                actionComments.setOnClickListener(null);
                actionComments.setClickable(false);
            }
            // This branch returns before updateCommentsVisibility, so hasComments and the footer
            // background are left as they were.
            commentsContainer.setVisibility(GONE);
            return;
        }
        // A missing note or missing note text both become an empty string, which skips the note
        // item.
        String textComment = (personInfo.getNote() != null && personInfo.getNote().getText() != null) ? personInfo.getNote().getText() : "";
        CommentsAdapter.CommentItem commentItem = null;
        if (!TextUtils.isEmpty(textComment)) {
            // The user's own note is shown as the first comment
            commentItem = new CommentsAdapter.CommentItem(textComment, analytics.AppPrefs.getSessionKey(), "", true, 0L);
            hasComments = true;
        }
        // The capacity of 6 is only an initial size; the list grows if the repository returns more
        // items.
        ArrayList<CommentsAdapter.CommentItem> commentItems = new ArrayList<>(6);
        if (commentItem != null) {
            commentItems.add(commentItem);
        }
        if (personInfo.getCommentsCount() > 0) {
            commentItems.addAll(CommentRepository.getInstance().getCommentItems(personInfo.getComments()));
        }
        if (commentItems.size() > 0) {
            // The decoration is added only together with the first adapter, because adding it on
            // every rebind would stack the spacing.
            if (commentsList.getAdapter() == null) {
                CommentsAdapter commentsAdapter = new CommentsAdapter(getContext());
                commentsAdapter.setDarkTheme(darkTheme);
                // Spacing is given in dp and converted to pixels. On a density-2.0 screen, 8 dp
                // becomes 16 px and 10 dp becomes 20 px.
                float density = getContext().getResources().getDisplayMetrics().density;
                RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration((int) (8 * density), (int) (10 * density), DisplayUtils.isRtl(getContext()));
                commentsList.addItemDecoration(itemDecoration);
                commentsAdapter.setItems(commentItems);
                commentsList.setAdapter(commentsAdapter);
            } else {
                ((CommentsAdapter) commentsList.getAdapter()).setItems(commentItems);
            }
            commentImage.setVisibility(VISIBLE);
            // The title shows the person's comment count, not the list size. A note with no other
            // comments therefore reads as the label followed by 0.
            StringBuilder commentsTitle = new StringBuilder(getContext().getString(R.string.profile_comments))
                    .append(" ")
                    .append(String.valueOf(personInfo.getCommentsCount()));
            commentsCountText.setText(commentsTitle.toString());
        } else {
            // With nothing to list, the button is disabled and the icon hidden, and the strip is
            // collapsed by the updateCommentsVisibility call below.
            commentsCountText.setText(R.string.comment_empty_text);
            commentImage.setVisibility(GONE);
            actionComments.setOnClickListener(null);
            actionComments.setClickable(false);
            hasComments = false;
        }
        updateCommentsVisibility();
    }

    /**
     * Binds tags at the container's measured width. On the first bind the width is still 0, so the
     * bind is deferred to a one-shot layout listener.
     */
    private void bindTags(PersonInfo personInfo) {
        tagsContainer.setMargins(tagsMargin);
        if (tagsWidth > 0) {
            tagsContainer.bindCallDetails(personInfo, tagsWidth);
        } else {
            // The width is known only after the first layout pass
            tagsContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so it fires only once even if layout
                    // changes again.
                    tagsContainer.removeOnLayoutChangeListener(this);
                    // The width is cached so later binds call bindCallDetails immediately.
                    tagsWidth = tagsContainer.getWidth();
                    tagsContainer.bindCallDetails(personInfo, tagsWidth);
                }
            });
        }
    }

    /**
     * Looks up each child of the inflated layout and stores it in its field. Every other method
     * relies on these fields, so this must run right after inflation and before applyTheme or any
     * bind.
     */
    private void bindViews(View rootView) {
        mainView = rootView.findViewById(R.id.mainView);
        swipeLayout = (SwipeLayout) rootView.findViewById(R.id.swipeLayout);
        bottomView = rootView.findViewById(R.id.bottomView);
        surfaceView = rootView.findViewById(R.id.surfaceView);
        loadingContainer = rootView.findViewById(R.id.loadingContainer);
        actionCloseLoading = rootView.findViewById(R.id.actionCloseLoading);
        actionCloseAuthError = rootView.findViewById(R.id.actionCloseAuthError);
        actionDragLoading = rootView.findViewById(R.id.actionDragLoading);
        actionDragAuthError = rootView.findViewById(R.id.actionDragAuthError);
        loadingIndicator = (ImageView) rootView.findViewById(R.id.loadingIndicator);
        actionCloseLoadingImage = (AppCompatImageView) rootView.findViewById(R.id.actionCloseLoadingImage);
        actionCloseAuthErrorImage = (AppCompatImageView) rootView.findViewById(R.id.actionCloseAuthErrorImage);
        actionDragLoadingImage = (ImageView) rootView.findViewById(R.id.actionDragLoadingImage);
        actionDragAuthErrorImage = (ImageView) rootView.findViewById(R.id.actionDragAuthErrorImage);
        avatarRatingViewLoading = (AppCompatImageView) rootView.findViewById(R.id.avatarRatingViewLoading);
        avatarContainerAuthErrorImage1 = (AppCompatImageView) rootView.findViewById(R.id.avatarContainerAuthErrorImage1);
        mock1 = rootView.findViewById(R.id.mock1);
        mock2 = rootView.findViewById(R.id.mock2);
        mock3 = rootView.findViewById(R.id.mock3);
        mock4 = rootView.findViewById(R.id.mock4);
        noise = rootView.findViewById(R.id.noise);
        actionCloseImage = (AppCompatImageView) rootView.findViewById(R.id.actionCloseImage);
        actionDragImage = (AppCompatImageView) rootView.findViewById(R.id.actionDragImage);
        actionCloseErrorImage = (AppCompatImageView) rootView.findViewById(R.id.actionCloseErrorImage);
        actionDragErrorImage = (AppCompatImageView) rootView.findViewById(R.id.actionDragErrorImage);
        avatarContainerErrorImage1 = (AppCompatImageView) rootView.findViewById(R.id.avatarContainerErrorImage1);
        avatarContainerErrorImage2 = (ImageView) rootView.findViewById(R.id.avatarContainerErrorImage2);
        errorText = (TextView) rootView.findViewById(R.id.errorText);
        logoImage = (AppCompatImageView) rootView.findViewById(R.id.logoImage);
        logoImageAuthError = (AppCompatImageView) rootView.findViewById(R.id.logoImageAuthError);
        sep = rootView.findViewById(R.id.sep);
        sep2 = rootView.findViewById(R.id.sep2);
        notEnoughNumcyText = (TextView) rootView.findViewById(R.id.notEnoughNumcyText);
        actionBuyNumcyText = (TextView) rootView.findViewById(R.id.actionBuyNumcyText);
        actionBuyProText = (TextView) rootView.findViewById(R.id.actionBuyProText);
        numcyText1 = (TextView) rootView.findViewById(R.id.numcyText1);
        numcyText2 = (TextView) rootView.findViewById(R.id.numcyText2);
        numcyText3 = (TextView) rootView.findViewById(R.id.numcyText3);
        proStatusText = (TextView) rootView.findViewById(R.id.proStatusText);
        actionChangeTheme = (ImageView) rootView.findViewById(R.id.actionChangeTheme);
        mainContainer = rootView.findViewById(R.id.mainContainer);
        actionClose = rootView.findViewById(R.id.actionClose);
        actionDrag = rootView.findViewById(R.id.actionDrag);
        avatarRatingView = (ImageView) rootView.findViewById(R.id.avatarRatingView);
        avatarView = (AvatarView) rootView.findViewById(R.id.avatarView);
        nameText = (ScrollingTextView) rootView.findViewById(R.id.nameText);
        infoText = (ScrollingTextView) rootView.findViewById(R.id.infoText);
        tagsContainer = (TagsMiniListView) rootView.findViewById(R.id.tagsContainer);
        footerActions = rootView.findViewById(R.id.footerActions);
        actionComments = rootView.findViewById(R.id.actionComments);
        commentImage = (ImageView) rootView.findViewById(R.id.commentImage);
        commentsCountText = (TextView) rootView.findViewById(R.id.commentsCountText);
        actionBan = rootView.findViewById(R.id.actionBan);
        commentsContainer = rootView.findViewById(R.id.commentsContainer);
        commentsList = (RecyclerView) rootView.findViewById(R.id.commentsList);
        underView = (RelativeLayout) rootView.findViewById(R.id.underView);
        brandingView = (ImageView) rootView.findViewById(R.id.brandingView);
        errContainer = rootView.findViewById(R.id.errContainer);
        authErrContainer = rootView.findViewById(R.id.authErrContainer);
        actionCloseError = rootView.findViewById(R.id.actionCloseError);
        actionDragError = rootView.findViewById(R.id.actionDragError);
        notEnoughNumcyContainer = rootView.findViewById(R.id.notEnoughNumcyContainer);
        actionBuyNumcy = rootView.findViewById(R.id.actionBuyNumcy);
        actionBuyPro = rootView.findViewById(R.id.actionBuyPro);
        buyNumcyContainer = rootView.findViewById(R.id.buyNumcyContainer);
        actionBuyNumcy1 = rootView.findViewById(R.id.actionBuyNumcy1);
        actionBuyNumcy2 = rootView.findViewById(R.id.actionBuyNumcy2);
        actionBuyNumcy3 = rootView.findViewById(R.id.actionBuyNumcy3);
        actionBuyNumcy4 = rootView.findViewById(R.id.actionBuyNumcy4);
        numcyQuantity1 = (TextView) rootView.findViewById(R.id.numcyQuantity1);
        numcyQuantity2 = (TextView) rootView.findViewById(R.id.numcyQuantity2);
        numcyQuantity3 = (TextView) rootView.findViewById(R.id.numcyQuantity3);
        numcyPrice1 = (TextView) rootView.findViewById(R.id.numcyPrice1);
        numcyPrice2 = (TextView) rootView.findViewById(R.id.numcyPrice2);
        numcyPrice3 = (TextView) rootView.findViewById(R.id.numcyPrice3);
        numcyPrice4 = (TextView) rootView.findViewById(R.id.numcyPrice4);

        btnAuth = (LinearLayout) rootView.findViewById(R.id.btnAuth);
        tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
        tvDescription = (AppCompatTextView) rootView.findViewById(R.id.tvDescription);
        // The icon and text are looked up inside btnAuth rather than the root, so they belong to
        // that button even if the layout reuses the ids elsewhere.
        icReply = (AppCompatImageView) btnAuth.findViewById(R.id.icReply);
        tvText = (AppCompatTextView) btnAuth.findViewById(R.id.tvText);
    }

    /**
     * Delegates to AppLockChecker.isMultiSim; when it is false, bindInfoText leaves out the SIM
     * label.
     */
    private boolean isSimEnabled() {
        return AppLockChecker.isMultiSim();
    }

    /**
     * For persons with an account, it hides the comments strip, gives the footer the radius0
     * background and shows the not-enough-numcy panel. For other persons it returns at once and
     * leaves the footer as bindComments set it. bindUi calls it last, so its footer background
     * overrides the one set during bindComments.
     */
    private void bindFooter(PersonInfo personInfo) {
        if (!personInfo.isHasAccount()) return;
        commentsContainer.setVisibility(GONE);
        int fBg = darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light;
        footerActions.setBackgroundResource(fBg);
        notEnoughNumcyContainer.setVisibility(VISIBLE);
    }

    /**
     * Collapses the comments strip and resets the footer and card backgrounds through
     * updateCommentsVisibility.
     */
    private void hideComments() {
        hasComments = false;
        updateCommentsVisibility();
    }

    /**
     * Setup order matters. loadThemeMode runs first so darkTheme is final before applyTheme,
     * bindViews runs before anything touches a view field, and the receiver is registered last,
     * once the view is fully built.
     */
    private void init(Context context) {
        themeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Objects.equals also handles an intent with a null action, which simply does not
                // match.
                if (Objects.equals(intent.getAction(), "PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED")) {
                    onThemeChanged();
                }
            }
        };
        loadThemeMode();
        LayoutInflater inflater = LayoutInflater.from(context);
        bindViews(inflater.inflate(R.layout.widget_call, this, true));
        // Clipping to the outline keeps children inside the rounded card background.
        mainView.setClipToOutline(true);
        // Glide loads the raw loader animation; if the resulting drawable is Animatable, it is
        // started before being set on the loading indicator. onLoadCleared does nothing, so the
        // drawable stays set.
        Glide.with(getContext()).load(R.raw.loader_dots).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
                loadingIndicator.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // A saved widget size of 0 means expanded; any other value starts collapsed.
        hasComments = (App.getPreferences().getWidgetSizeNew() == 0);
        // The strip always starts hidden; the first bindComments or updateCommentsVisibility call
        // shows it when hasComments is true.
        commentsContainer.setVisibility(GONE);
        // Only the left edge reveals bottomView, which lies underneath the card (LayDown), and
        // right swipes are disabled.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, bottomView);
        swipeLayout.setRightSwipeEnabled(false);
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            // Listener state: whether the finger has been lifted, and the left edge from the
            // previous update, used to tell whether the card is still moving outward.
            boolean handReleased = false;
            int lastEdge = 0;

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // A fully opened swipe ends the call through CallManager, so a close button and a
                // manual swipe end the call the same way.
                CallManager.getInstance().onCallEnded(getContext(), false, -1);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Once closed, the next drag starts in hand-driven mode again.
                handReleased = false;
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftEdge, int topEdge) {
                // After release, while the edge does not move back, the content follows the edge
                // one to one. In every other case it uses the 0.7/0.3 split below; for example,
                // leftEdge 100 gives scrollX 70 and left 30.
                if (handReleased && leftEdge >= lastEdge) {
                    layout.setScrollX(leftEdge);
                    layout.setLeft(leftEdge);
                } else {
                    // While dragged by hand, the content follows only partly
                    layout.setScrollX((int) (leftEdge * 0.7f));
                    layout.setLeft((int) (leftEdge * 0.3f));
                }
                lastEdge = leftEdge;
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                // Marks release so onUpdate switches to one-to-one tracking for the settle
                // animation.
                handReleased = true;
                // The card background becomes transparent while it settles;
                // updateCommentsVisibility restores the themed background.
                mainView.setBackgroundResource(R.drawable.bg_radius_20_transparent);
            }
        };

        swipeLayout.addSwipeListener(swipeListener);
        // Every button shares one listener, and onButtonClick dispatches by view id.
        actionBan.setOnClickListener(clickListener);
        actionComments.setOnClickListener(clickListener);
        actionClose.setOnClickListener(clickListener);
        actionCloseLoading.setOnClickListener(clickListener);
        actionCloseAuthError.setOnClickListener(clickListener);
        actionCloseError.setOnClickListener(clickListener);
        actionBuyNumcy.setOnClickListener(clickListener);
        actionBuyPro.setOnClickListener(clickListener);
        actionBuyNumcy1.setOnClickListener(clickListener);
        actionBuyNumcy2.setOnClickListener(clickListener);
        actionBuyNumcy3.setOnClickListener(clickListener);
        actionBuyNumcy4.setOnClickListener(clickListener);
        actionChangeTheme.setOnClickListener(clickListener);
        btnAuth.setOnClickListener(clickListener);
        // Both lists fade their horizontal edges over 20 px.
        infoText.setHorizontalFadingEdgeEnabled(true);
        infoText.setFadingEdgeLength(20);
        commentsList.setHorizontalFadingEdgeEnabled(true);
        commentsList.setFadingEdgeLength(20);
        // Comments scroll horizontally, left to right, without reversing.
        commentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The palette is applied only after every view field has been bound.
        applyTheme();

        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(themeReceiver, new IntentFilter("PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED"));
    }

    /**
     * Shows or hides the comments strip from hasComments and picks the footer background to match:
     * radius0 when expanded, the plain footer otherwise.
     */
    private void updateCommentsVisibility() {
        if (hasComments) {
            commentsContainer.setVisibility(VISIBLE);
            int fBg = darkTheme ? R.drawable.bg_incall_footer_radius0 : R.drawable.bg_incall_footer_radius0_light;
            footerActions.setBackgroundResource(fBg);
        } else {
            commentsContainer.setVisibility(GONE);
            footerActions.setBackgroundResource(darkTheme ? R.drawable.bg_incall_footer_dark : R.drawable.bg_incall_footer_light);
        }
        // Also restores the themed card background, which the swipe listener replaces with a
        // transparent one.
        mainView.setBackgroundResource(darkTheme ? R.drawable.bg_widget_call_dark_rad20 : R.drawable.bg_widget_call_light_rad20);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init assigns it to the buttons.
     */
    View.OnClickListener clickListener = view -> onButtonClick(view);

    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.actionChangeTheme) {
            // Toggling stores 2 for dark and 1 for light, the same values loadThemeMode reads. The
            // view then re-skins itself and the comments adapter.
            darkTheme = !darkTheme;
            App.getPreferences().putInt(AppPrefs.PrefKey.WIDGET_THEME_MODE, darkTheme ? 2 : 1);
            applyTheme();
            if (commentsList.getAdapter() != null) ((CommentsAdapter) commentsList.getAdapter()).updateTheme(darkTheme);
            // This broadcast uses a different action from the one themeReceiver listens for, so
            // the toggle does not re-trigger onThemeChanged here.
            Intent intent = new Intent("PreferencesFragment.ACTION_WIDGET_THEME_MODE_CHANGED");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (id == R.id.actionClose || id == R.id.actionCloseLoading || id == R.id.actionCloseError || id == R.id.actionCloseAuthError) {
            swipeLayout.open(true, SwipeLayout.DragEdge.Left);
        } else if (id == R.id.actionBan) {
            // The ban button only tells the controller that the person changed, and only when a
            // controller is set.
            if (controller != null) controller.notifyPersonChanged();
        } else if (id == R.id.actionComments) {
            // The toggle is saved as 0 for expanded and 1 for collapsed, the same values init
            // reads back.
            hasComments = !hasComments;
            App.getPreferences().setWidgetSizeNew(hasComments ? 0 : 1);
            updateCommentsVisibility();
        } else if (id == R.id.actionBuyNumcy) {
        } else if (id == R.id.actionBuyPro) {
        } else if (id == R.id.actionBuyNumcy4) {
        } else if (id == R.id.actionBuyNumcy1) {
        } else if (id == R.id.actionBuyNumcy2) {
        } else if (id == R.id.actionBuyNumcy3) {
        } else if (id == R.id.btnAuth) {
            ProxyLauncher.startProxyActivity();
        }
    }

    // Mode 0 follows the system night mode, 1 is light, 2 is dark
    private void loadThemeMode() {
        // Reads the stored widget theme mode; values other than 0, 1 or 2 leave darkTheme
        // unchanged.
        int widgetThemeMode = App.getPreferences().getWidgetThemeMode();
        if (widgetThemeMode == 0) {
            // Masks the uiMode bits so that only the night-mode flag is compared.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            darkTheme = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        } else {
            switch (widgetThemeMode) {
                case 1:
                    darkTheme = false;
                    break;
                case 2:
                    darkTheme = true;
                    break;
            }
        }
    }

    /**
     * Binds a person to every section in a fixed order. When a non-empty person arrives while
     * loading, it first swaps to the content panel and re-enables the comments button that
     * showLoading disabled; bindComments may disable it again. The loading flag itself is cleared
     * only by showContent.
     */
    public void bindUi(PersonInfo personInfo) {
        if (!personInfo.isEmpty2()) {
            if (loading) {
                loadingContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                actionComments.setOnClickListener(clickListener);
            }
        }
        bindName(personInfo);
        bindAvatar(personInfo);
        bindInfoText(personInfo);
        bindComments(personInfo);
        bindTags(personInfo);
        bindBranding(personInfo);
        bindFooter(personInfo);
    }

    /**
     * A hidden person gets the warning icon. A person without an account gets letter initials, and
     * one with an account gets rounded initials, both keyed by rating index and phone type.
     */
    protected void bindAvatar(PersonInfo personInfo) {
        if (personInfo.isHidden()) {
            avatarView.setImageDrawable(getContext().getDrawable(R.drawable.ic_warning));
        } else if (!personInfo.isHasAccount()) {
            avatarView.loadLetters(personInfo.getBestName(), personInfo.getRatingIndex(), personInfo.getPhoneType());
        } else {
            avatarView.loadLettersRounded(personInfo.getBestName(), personInfo.getRatingIndex(), personInfo.getPhoneType());
        }
    }

    public CallManager.CallListener getController() {
        return controller;
    }

    /**
     * Falls back from the local name to the last known name to the full title, and uses the first
     * that is not empty. The first two are trimmed, so getLocalName and getLastKnownName must not
     * return null.
     */
    protected void bindName(PersonInfo personInfo) {
        String name = personInfo.getLocalName().trim();
        if (TextUtils.isEmpty(name)) {
            name = personInfo.getLastKnownName().trim();
        }
        if (TextUtils.isEmpty(name)) {
            name = personInfo.getFullTitle();
        }
        nameText.setText(name);
        // Right gravity is applied for RTL layouts only; it is never reset for left-to-right.
        if (DisplayUtils.isRtl(getContext())) {
            nameText.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Ignores anything that is not a PersonInfo. Calls made off the main thread are dropped rather
     * than posted, so the caller must notify on the main thread.
     */
    @Override
    public void onChange(Object data) {
        if (data == null) return;
        if (!(data instanceof PersonInfo)) return;
        PersonInfo personInfo = (PersonInfo) data;
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        bindUi(personInfo);
    }

    /**
     * Unregisters the theme receiver and has the controller drop its subscriptions, including the
     * branding load, once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (themeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(themeReceiver);
        }
        if (controller != null) {
            controller.unsubscribeAll();
        }
    }

    /**
     * Switches to the content panel. It clears the loading flag, hides the loading and error
     * panels, re-enables the comments button and hides the auth button.
     */
    public void showContent() {
        loading = false;
        loadingContainer.setVisibility(View.GONE);
        errContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        actionComments.setVisibility(View.VISIBLE);
        actionComments.setOnClickListener(clickListener);
        footerActions.setVisibility(View.VISIBLE);
        btnAuth.setVisibility(View.GONE);
    }

    /**
     * Shows content when the controller has a non-empty person model. If there is no controller,
     * no model or an empty model, it shows the error panel instead, hides the comments button and
     * collapses the strip.
     */
    public void refresh() {
        boolean error = getController() == null || getController().getPersonModel() == null || getController().getPersonModel().isEmpty2();
        if (!error) {
            showContent();
        } else {
            mainContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            errContainer.setVisibility(View.VISIBLE);
            authErrContainer.setVisibility(GONE);
            actionComments.setVisibility(View.GONE);
            btnAuth.setVisibility(View.GONE);
            hideComments();
        }
    }

    /**
     * Must be called before bindUi for branding images to load and for refresh and showLoading to
     * see the person model.
     */
    public void setController(CallManager.CallListener controller) {
        this.controller = controller;
    }

    /**
     * Always marks the view as loading, but returns early when a non-empty model already exists,
     * so the current content stays on screen. Otherwise it shows the loading panel, puts a loading
     * label in the counter, disables the comments button and collapses the strip.
     */
    public void showLoading() {
        loading = true;
        boolean error = getController() == null || getController().getPersonModel() == null || getController().getPersonModel().isEmpty2();
        if (!error) return;
        mainContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        footerActions.setVisibility(View.VISIBLE);
        btnAuth.setVisibility(View.GONE);
        commentsCountText.setText(R.string.loading);
        commentImage.setVisibility(GONE);
        actionComments.setOnClickListener(null);
        actionComments.setClickable(false);
        hideComments();
    }

    /**
     * Shows only the auth-error panel and its button, and hides the content, loading, error,
     * footer, comments and purchase panels. The loading flag is left unchanged.
     */
    public void showAuthError() {
        authErrContainer.setVisibility(VISIBLE);
        btnAuth.setVisibility(VISIBLE);
        mainContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(GONE);
        errContainer.setVisibility(GONE);
        footerActions.setVisibility(GONE);
        commentsContainer.setVisibility(GONE);
        notEnoughNumcyContainer.setVisibility(GONE);
        buyNumcyContainer.setVisibility(GONE);
    }

    /**
     * Re-reads the stored mode instead of toggling, so the view matches whatever preference the
     * broadcast sender saved. It then re-skins the view and the comments adapter.
     */
    public void onThemeChanged() {
        loadThemeMode();
        applyTheme();
        if (commentsList.getAdapter() != null) ((CommentsAdapter) commentsList.getAdapter()).updateTheme(darkTheme);
    }

    /**
     * Applies the same guards as the one-argument overload but rebinds only the comments for type
     * 6; every other type is ignored.
     */
    @Override
    public void onChange(Object data, int type) {
        if (data == null) return;
        if (!(data instanceof PersonInfo)) return;
        PersonInfo personInfo = (PersonInfo) data;
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        // Type 6 signals a change of the comments
        if (type == 6) {
            bindComments(personInfo);
        }
    }
}
