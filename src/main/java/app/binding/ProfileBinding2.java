package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.NumcyBalanceWidget;
import com.torvevex.android.ui.views.ProfileHeaderView;

public final class ProfileBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProfileHeaderView headerView;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView myProfileButton;

    @NonNull
    public final NumcyBalanceWidget myProfileBadge;

    @NonNull
    public final AppCompatImageView loaderImage;

    @NonNull
    public final AppCompatTextView adsOffButton;

    @NonNull
    public final AppCompatTextView loadingTitle;

    @NonNull
    public final AppCompatTextView loadingSubtitle;

    @NonNull
    public final LinearLayout loadingPlaceholder;

    @NonNull
    public final AppCompatTextView callButton;

    @NonNull
    public final AppCompatTextView smsButton;

    @NonNull
    public final AppCompatTextView premiumButton;

    @NonNull
    public final AppCompatTextView premiumActiveButton;

    @NonNull
    public final AppCompatTextView whatsappButton;

    @NonNull
    public final AppCompatTextView telegramButton;

    @NonNull
    public final LinearLayout balanceContainer;

    @NonNull
    public final AppCompatTextView balanceLabel;

    @NonNull
    public final AppCompatTextView balanceValue;

    @NonNull
    public final AppCompatTextView backButton;

    @NonNull
    public final LinearLayout toolbarContent;

    @NonNull
    public final AppCompatTextView privateNumberView;

    @NonNull
    public final AppCompatTextView noteButton;

    private ProfileBinding2(@NonNull LinearLayout rootView,
            @NonNull ProfileHeaderView headerView,
            @NonNull LinearLayout topPanel,
            @NonNull Toolbar toolbar,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView myProfileButton,
            @NonNull NumcyBalanceWidget myProfileBadge,
            @NonNull AppCompatImageView loaderImage,
            @NonNull AppCompatTextView adsOffButton,
            @NonNull AppCompatTextView loadingTitle,
            @NonNull AppCompatTextView loadingSubtitle,
            @NonNull LinearLayout loadingPlaceholder,
            @NonNull AppCompatTextView callButton,
            @NonNull AppCompatTextView smsButton,
            @NonNull AppCompatTextView premiumButton,
            @NonNull AppCompatTextView premiumActiveButton,
            @NonNull AppCompatTextView whatsappButton,
            @NonNull AppCompatTextView telegramButton,
            @NonNull LinearLayout balanceContainer,
            @NonNull AppCompatTextView balanceLabel,
            @NonNull AppCompatTextView balanceValue,
            @NonNull AppCompatTextView backButton,
            @NonNull LinearLayout toolbarContent,
            @NonNull AppCompatTextView privateNumberView,
            @NonNull AppCompatTextView noteButton) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.topPanel = topPanel;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.myProfileButton = myProfileButton;
        this.myProfileBadge = myProfileBadge;
        this.loaderImage = loaderImage;
        this.adsOffButton = adsOffButton;
        this.loadingTitle = loadingTitle;
        this.loadingSubtitle = loadingSubtitle;
        this.loadingPlaceholder = loadingPlaceholder;
        this.callButton = callButton;
        this.smsButton = smsButton;
        this.premiumButton = premiumButton;
        this.premiumActiveButton = premiumActiveButton;
        this.whatsappButton = whatsappButton;
        this.telegramButton = telegramButton;
        this.balanceContainer = balanceContainer;
        this.balanceLabel = balanceLabel;
        this.balanceValue = balanceValue;
        this.backButton = backButton;
        this.toolbarContent = toolbarContent;
        this.privateNumberView = privateNumberView;
        this.noteButton = noteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.headerView;
            ProfileHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.topPanel;
            LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.myProfileButton;
            AppCompatTextView myProfileButton = ViewBindings.findChildViewById(rootView, id);
            if (myProfileButton == null) {
                break missingId;
            }

            id = R.id.myProfileBadge;
            NumcyBalanceWidget myProfileBadge = ViewBindings.findChildViewById(rootView, id);
            if (myProfileBadge == null) {
                break missingId;
            }

            id = R.id.loaderImage;
            AppCompatImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
                break missingId;
            }

            id = R.id.adsOffButton;
            AppCompatTextView adsOffButton = ViewBindings.findChildViewById(rootView, id);
            if (adsOffButton == null) {
                break missingId;
            }

            id = R.id.loadingTitle;
            AppCompatTextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
            if (loadingTitle == null) {
                break missingId;
            }

            id = R.id.loadingSubtitle;
            AppCompatTextView loadingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (loadingSubtitle == null) {
                break missingId;
            }

            id = R.id.loadingPlaceholder;
            LinearLayout loadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (loadingPlaceholder == null) {
                break missingId;
            }

            id = R.id.callButton;
            AppCompatTextView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.smsButton;
            AppCompatTextView smsButton = ViewBindings.findChildViewById(rootView, id);
            if (smsButton == null) {
                break missingId;
            }

            id = R.id.premiumButton;
            AppCompatTextView premiumButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumButton == null) {
                break missingId;
            }

            id = R.id.premiumActiveButton;
            AppCompatTextView premiumActiveButton = ViewBindings.findChildViewById(rootView, id);
            if (premiumActiveButton == null) {
                break missingId;
            }

            id = R.id.whatsappButton;
            AppCompatTextView whatsappButton = ViewBindings.findChildViewById(rootView, id);
            if (whatsappButton == null) {
                break missingId;
            }

            id = R.id.telegramButton;
            AppCompatTextView telegramButton = ViewBindings.findChildViewById(rootView, id);
            if (telegramButton == null) {
                break missingId;
            }

            id = R.id.balanceContainer;
            LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceContainer == null) {
                break missingId;
            }

            id = R.id.balanceLabel;
            AppCompatTextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (balanceLabel == null) {
                break missingId;
            }

            id = R.id.balanceValue;
            AppCompatTextView balanceValue = ViewBindings.findChildViewById(rootView, id);
            if (balanceValue == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatTextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.toolbarContent;
            LinearLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContent == null) {
                break missingId;
            }

            id = R.id.privateNumberView;
            AppCompatTextView privateNumberView = ViewBindings.findChildViewById(rootView, id);
            if (privateNumberView == null) {
                break missingId;
            }

            id = R.id.noteButton;
            AppCompatTextView noteButton = ViewBindings.findChildViewById(rootView, id);
            if (noteButton == null) {
                break missingId;
            }

            return new ProfileBinding2((LinearLayout) rootView, headerView, topPanel, toolbar, recyclerView, myProfileButton, myProfileBadge, loaderImage, adsOffButton, loadingTitle, loadingSubtitle, loadingPlaceholder, callButton, smsButton, premiumButton, premiumActiveButton, whatsappButton, telegramButton, balanceContainer, balanceLabel, balanceValue, backButton, toolbarContent, privateNumberView, noteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
