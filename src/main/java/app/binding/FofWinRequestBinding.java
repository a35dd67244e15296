package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.FOFListView;

public final class FofWinRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView loaderImage;

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final AppCompatTextView closeRequestsButton;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final AppCompatTextView userOptionButton;

    @NonNull
    public final AppCompatTextView commonFriendsOptionButton;

    @NonNull
    public final AppCompatTextView refuseButton;

    @NonNull
    public final AppCompatTextView shareButton;

    @NonNull
    public final AppCompatTextView agreeButton;

    @NonNull
    public final AppCompatTextView sendButton;

    @NonNull
    public final AppCompatTextView countriesContainer;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final FOFListView friendsListView;

    @NonNull
    public final LinearLayout shareOfferLayout;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final AppCompatTextView hintLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final AppCompatTextView infoLayout;

    @NonNull
    public final AppCompatTextView sendButtonText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView countriesRecycler;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final AppCompatImageView friendImage1;

    @NonNull
    public final AppCompatImageView friendImage2;

    @NonNull
    public final AppCompatImageView friendImage3;

    @NonNull
    public final AppCompatImageView friendImage4;

    @NonNull
    public final AppCompatImageView friendImage5;

    @NonNull
    public final AppCompatImageView friendImage6;

    @NonNull
    public final AppCompatImageView avatarView;

    @NonNull
    public final AppCompatImageView avatarContainer;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final AppCompatTextView shareOfferText;

    private FofWinRequestBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView loaderImage,
            @NonNull AppCompatTextView closeButton,
            @NonNull AppCompatTextView closeRequestsButton,
            @NonNull LinearLayout balanceLayout,
            @NonNull AppCompatTextView userOptionButton,
            @NonNull AppCompatTextView commonFriendsOptionButton,
            @NonNull AppCompatTextView refuseButton,
            @NonNull AppCompatTextView shareButton,
            @NonNull AppCompatTextView agreeButton,
            @NonNull AppCompatTextView sendButton,
            @NonNull AppCompatTextView countriesContainer,
            @NonNull AppCompatTextView descriptionText,
            @NonNull LinearLayout optionsLayout,
            @NonNull AppCompatTextView noteText,
            @NonNull AppCompatImageView coverImage,
            @NonNull FOFListView friendsListView,
            @NonNull LinearLayout shareOfferLayout,
            @NonNull LinearLayout detailsLayout,
            @NonNull AppCompatTextView hintLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout statusLayout,
            @NonNull AppCompatTextView statusText,
            @NonNull LinearLayout emptyLayout,
            @NonNull AppCompatTextView infoLayout,
            @NonNull AppCompatTextView sendButtonText,
            @NonNull AppCompatTextView titleText,
            @NonNull RecyclerView countriesRecycler,
            @NonNull LinearLayout actionsLayout,
            @NonNull AppCompatImageView friendImage1,
            @NonNull AppCompatImageView friendImage2,
            @NonNull AppCompatImageView friendImage3,
            @NonNull AppCompatImageView friendImage4,
            @NonNull AppCompatImageView friendImage5,
            @NonNull AppCompatImageView friendImage6,
            @NonNull AppCompatImageView avatarView,
            @NonNull AppCompatImageView avatarContainer,
            @NonNull AppCompatTextView balanceText,
            @NonNull AppCompatTextView shareOfferText) {
        this.rootView = rootView;
        this.loaderImage = loaderImage;
        this.closeButton = closeButton;
        this.closeRequestsButton = closeRequestsButton;
        this.balanceLayout = balanceLayout;
        this.userOptionButton = userOptionButton;
        this.commonFriendsOptionButton = commonFriendsOptionButton;
        this.refuseButton = refuseButton;
        this.shareButton = shareButton;
        this.agreeButton = agreeButton;
        this.sendButton = sendButton;
        this.countriesContainer = countriesContainer;
        this.descriptionText = descriptionText;
        this.optionsLayout = optionsLayout;
        this.noteText = noteText;
        this.coverImage = coverImage;
        this.friendsListView = friendsListView;
        this.shareOfferLayout = shareOfferLayout;
        this.detailsLayout = detailsLayout;
        this.hintLayout = hintLayout;
        this.contentLayout = contentLayout;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.emptyLayout = emptyLayout;
        this.infoLayout = infoLayout;
        this.sendButtonText = sendButtonText;
        this.titleText = titleText;
        this.countriesRecycler = countriesRecycler;
        this.actionsLayout = actionsLayout;
        this.friendImage1 = friendImage1;
        this.friendImage2 = friendImage2;
        this.friendImage3 = friendImage3;
        this.friendImage4 = friendImage4;
        this.friendImage5 = friendImage5;
        this.friendImage6 = friendImage6;
        this.avatarView = avatarView;
        this.avatarContainer = avatarContainer;
        this.balanceText = balanceText;
        this.shareOfferText = shareOfferText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FofWinRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FofWinRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fof_win_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FofWinRequestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loaderImage;
            AppCompatImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.closeRequests;
            AppCompatTextView closeRequestsButton = ViewBindings.findChildViewById(rootView, id);
            if (closeRequestsButton == null) {
                break missingId;
            }

            id = R.id.balanceLayout;
            LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (balanceLayout == null) {
                break missingId;
            }

            id = R.id.actionUser;
            AppCompatTextView userOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (userOptionButton == null) {
                break missingId;
            }

            id = R.id.actionCommonFriends;
            AppCompatTextView commonFriendsOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (commonFriendsOptionButton == null) {
                break missingId;
            }

            id = R.id.actionRefuse;
            AppCompatTextView refuseButton = ViewBindings.findChildViewById(rootView, id);
            if (refuseButton == null) {
                break missingId;
            }

            id = R.id.actionSendSms;
            AppCompatTextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.actionAgree;
            AppCompatTextView agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.actionAskAccept;
            AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.countriesContainer;
            AppCompatTextView countriesContainer = ViewBindings.findChildViewById(rootView, id);
            if (countriesContainer == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.optionsLayout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.noteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.coverImage;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.friendsListView;
            FOFListView friendsListView = ViewBindings.findChildViewById(rootView, id);
            if (friendsListView == null) {
                break missingId;
            }

            id = R.id.shareOfferLayout;
            LinearLayout shareOfferLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareOfferLayout == null) {
                break missingId;
            }

            id = R.id.detailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.hintLayout;
            AppCompatTextView hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            AppCompatTextView infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.sendButtonText;
            AppCompatTextView sendButtonText = ViewBindings.findChildViewById(rootView, id);
            if (sendButtonText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.countriesRecycler;
            RecyclerView countriesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (countriesRecycler == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.friendImage1;
            AppCompatImageView friendImage1 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage1 == null) {
                break missingId;
            }

            id = R.id.friendImage2;
            AppCompatImageView friendImage2 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage2 == null) {
                break missingId;
            }

            id = R.id.friendImage3;
            AppCompatImageView friendImage3 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage3 == null) {
                break missingId;
            }

            id = R.id.friendImage4;
            AppCompatImageView friendImage4 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage4 == null) {
                break missingId;
            }

            id = R.id.friendImage5;
            AppCompatImageView friendImage5 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage5 == null) {
                break missingId;
            }

            id = R.id.friendImage6;
            AppCompatImageView friendImage6 = ViewBindings.findChildViewById(rootView, id);
            if (friendImage6 == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.avatarContainer;
            AppCompatImageView avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.balanceText;
            AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.shareOfferText;
            AppCompatTextView shareOfferText = ViewBindings.findChildViewById(rootView, id);
            if (shareOfferText == null) {
                break missingId;
            }

            return new FofWinRequestBinding((LinearLayout) rootView, loaderImage, closeButton, closeRequestsButton, balanceLayout, userOptionButton, commonFriendsOptionButton, refuseButton, shareButton, agreeButton, sendButton, countriesContainer, descriptionText, optionsLayout, noteText, coverImage, friendsListView, shareOfferLayout, detailsLayout, hintLayout, contentLayout, statusLayout, statusText, emptyLayout, infoLayout, sendButtonText, titleText, countriesRecycler, actionsLayout, friendImage1, friendImage2, friendImage3, friendImage4, friendImage5, friendImage6, avatarView, avatarContainer, balanceText, shareOfferText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
