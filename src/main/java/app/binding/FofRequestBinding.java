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
import com.torvevex.android.ui.views.ProfileFOFListView;

public final class FofRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatTextView actionUser;

    @NonNull
    public final AppCompatTextView actionCommonFriends;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final AppCompatTextView shareOfferText;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final AppCompatTextView actionSendSms;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final AppCompatTextView actionAskAccept;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final View optionsSwitch;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView close;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final AppCompatImageView loaderImage;

    @NonNull
    public final AppCompatTextView emptyLabel;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ProfileFOFListView fofListView;

    @NonNull
    public final LinearLayout requestContainer;

    @NonNull
    public final AppCompatTextView actionSend;

    @NonNull
    public final RecyclerView flagsList;

    @NonNull
    public final AppCompatTextView closeRequests;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatImageView countryDot1;

    @NonNull
    public final AppCompatImageView countryDot2;

    @NonNull
    public final AppCompatImageView countryDot3;

    @NonNull
    public final AppCompatImageView countryDot4;

    @NonNull
    public final AppCompatImageView countryDot5;

    @NonNull
    public final AppCompatImageView countryDot6;

    @NonNull
    public final LinearLayout dotsLayout;

    @NonNull
    public final LinearLayout dotsOverlay;

    @NonNull
    public final AppCompatTextView actionAgree;

    @NonNull
    public final AppCompatTextView actionRefuse;

    private FofRequestBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView bodyText,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView noteText,
            @NonNull AppCompatTextView actionUser,
            @NonNull AppCompatTextView actionCommonFriends,
            @NonNull LinearLayout balanceLayout,
            @NonNull AppCompatTextView balanceText,
            @NonNull AppCompatTextView shareOfferText,
            @NonNull LinearLayout priceLayout,
            @NonNull AppCompatTextView actionSendSms,
            @NonNull LinearLayout shareLayout,
            @NonNull AppCompatTextView actionAskAccept,
            @NonNull LinearLayout actionsLayout,
            @NonNull View optionsSwitch,
            @NonNull View divider,
            @NonNull AppCompatImageView coverImage,
            @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView close,
            @NonNull LinearLayout statusLayout,
            @NonNull AppCompatImageView loaderImage,
            @NonNull AppCompatTextView emptyLabel,
            @NonNull LinearLayout emptyLayout,
            @NonNull ProfileFOFListView fofListView,
            @NonNull LinearLayout requestContainer,
            @NonNull AppCompatTextView actionSend,
            @NonNull RecyclerView flagsList,
            @NonNull AppCompatTextView closeRequests,
            @NonNull LinearLayout bottomLayout,
            @NonNull AppCompatImageView countryDot1,
            @NonNull AppCompatImageView countryDot2,
            @NonNull AppCompatImageView countryDot3,
            @NonNull AppCompatImageView countryDot4,
            @NonNull AppCompatImageView countryDot5,
            @NonNull AppCompatImageView countryDot6,
            @NonNull LinearLayout dotsLayout,
            @NonNull LinearLayout dotsOverlay,
            @NonNull AppCompatTextView actionAgree,
            @NonNull AppCompatTextView actionRefuse) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.titleText = titleText;
        this.noteText = noteText;
        this.actionUser = actionUser;
        this.actionCommonFriends = actionCommonFriends;
        this.balanceLayout = balanceLayout;
        this.balanceText = balanceText;
        this.shareOfferText = shareOfferText;
        this.priceLayout = priceLayout;
        this.actionSendSms = actionSendSms;
        this.shareLayout = shareLayout;
        this.actionAskAccept = actionAskAccept;
        this.actionsLayout = actionsLayout;
        this.optionsSwitch = optionsSwitch;
        this.divider = divider;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.close = close;
        this.statusLayout = statusLayout;
        this.loaderImage = loaderImage;
        this.emptyLabel = emptyLabel;
        this.emptyLayout = emptyLayout;
        this.fofListView = fofListView;
        this.requestContainer = requestContainer;
        this.actionSend = actionSend;
        this.flagsList = flagsList;
        this.closeRequests = closeRequests;
        this.bottomLayout = bottomLayout;
        this.countryDot1 = countryDot1;
        this.countryDot2 = countryDot2;
        this.countryDot3 = countryDot3;
        this.countryDot4 = countryDot4;
        this.countryDot5 = countryDot5;
        this.countryDot6 = countryDot6;
        this.dotsLayout = dotsLayout;
        this.dotsOverlay = dotsOverlay;
        this.actionAgree = actionAgree;
        this.actionRefuse = actionRefuse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FofRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FofRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fof_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FofRequestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bodyText;
            AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.noteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.actionUser;
            AppCompatTextView actionUser = ViewBindings.findChildViewById(rootView, id);
            if (actionUser == null) {
                break missingId;
            }

            id = R.id.actionCommonFriends;
            AppCompatTextView actionCommonFriends = ViewBindings.findChildViewById(rootView, id);
            if (actionCommonFriends == null) {
                break missingId;
            }

            id = R.id.balanceLayout;
            LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (balanceLayout == null) {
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

            id = R.id.priceLayout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.actionSendSms;
            AppCompatTextView actionSendSms = ViewBindings.findChildViewById(rootView, id);
            if (actionSendSms == null) {
                break missingId;
            }

            id = R.id.shareLayout;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.actionAskAccept;
            AppCompatTextView actionAskAccept = ViewBindings.findChildViewById(rootView, id);
            if (actionAskAccept == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.optionsSwitch;
            View optionsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (optionsSwitch == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.coverImage;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.loaderImage;
            AppCompatImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
                break missingId;
            }

            id = R.id.emptyLabel;
            AppCompatTextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.fofListView;
            ProfileFOFListView fofListView = ViewBindings.findChildViewById(rootView, id);
            if (fofListView == null) {
                break missingId;
            }

            id = R.id.requestContainer;
            LinearLayout requestContainer = ViewBindings.findChildViewById(rootView, id);
            if (requestContainer == null) {
                break missingId;
            }

            id = R.id.actionSend;
            AppCompatTextView actionSend = ViewBindings.findChildViewById(rootView, id);
            if (actionSend == null) {
                break missingId;
            }

            id = R.id.flagsList;
            RecyclerView flagsList = ViewBindings.findChildViewById(rootView, id);
            if (flagsList == null) {
                break missingId;
            }

            id = R.id.closeRequests;
            AppCompatTextView closeRequests = ViewBindings.findChildViewById(rootView, id);
            if (closeRequests == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.countryDot1;
            AppCompatImageView countryDot1 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot1 == null) {
                break missingId;
            }

            id = R.id.countryDot2;
            AppCompatImageView countryDot2 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot2 == null) {
                break missingId;
            }

            id = R.id.countryDot3;
            AppCompatImageView countryDot3 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot3 == null) {
                break missingId;
            }

            id = R.id.countryDot4;
            AppCompatImageView countryDot4 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot4 == null) {
                break missingId;
            }

            id = R.id.countryDot5;
            AppCompatImageView countryDot5 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot5 == null) {
                break missingId;
            }

            id = R.id.countryDot6;
            AppCompatImageView countryDot6 = ViewBindings.findChildViewById(rootView, id);
            if (countryDot6 == null) {
                break missingId;
            }

            id = R.id.dotsLayout;
            LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotsLayout == null) {
                break missingId;
            }

            id = R.id.dotsOverlay;
            LinearLayout dotsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dotsOverlay == null) {
                break missingId;
            }

            id = R.id.actionAgree;
            AppCompatTextView actionAgree = ViewBindings.findChildViewById(rootView, id);
            if (actionAgree == null) {
                break missingId;
            }

            id = R.id.actionRefuse;
            AppCompatTextView actionRefuse = ViewBindings.findChildViewById(rootView, id);
            if (actionRefuse == null) {
                break missingId;
            }

            return new FofRequestBinding((LinearLayout) rootView, bodyText, titleText, noteText, actionUser, actionCommonFriends, balanceLayout, balanceText, shareOfferText, priceLayout, actionSendSms, shareLayout, actionAskAccept, actionsLayout, optionsSwitch, divider, coverImage, contentLayout, close, statusLayout, loaderImage, emptyLabel, emptyLayout, fofListView, requestContainer, actionSend, flagsList, closeRequests, bottomLayout, countryDot1, countryDot2, countryDot3, countryDot4, countryDot5, countryDot6, dotsLayout, dotsOverlay, actionAgree, actionRefuse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
