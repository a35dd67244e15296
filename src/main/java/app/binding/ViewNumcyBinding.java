package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Switch;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.NumcyPurchaseView;

public final class ViewNumcyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView numcySubscriptionsList;

    @NonNull
    public final AppCompatTextView numcyUpdateProgress;

    @NonNull
    public final AppCompatTextView numcyUpdateButton;

    @NonNull
    public final AppCompatTextView numcyExtraTitle;

    @NonNull
    public final AppCompatTextView numcyExtraText;

    @NonNull
    public final LinearLayout numcyExtraLayout;

    @NonNull
    public final NumcyPurchaseView numcyShopView;

    @NonNull
    public final View numcyOptionsProgress;

    @NonNull
    public final AppCompatTextView numcySubscriptionsTitle;

    @NonNull
    public final LinearLayout numcySubscriptionsLayout;

    @NonNull
    public final Switch numcyOverlimitSwitch;

    @NonNull
    public final AppCompatTextView numcyBalanceText;

    @NonNull
    public final Switch numcyGiveawaySwitch;

    @NonNull
    public final AppCompatTextView numcyBuyButton;

    @NonNull
    public final AppCompatTextView numcyDescription;

    @NonNull
    public final NestedScrollView numcyScrollView;

    @NonNull
    public final AppCompatTextView numcyUpdatedText;

    private ViewNumcyBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView numcySubscriptionsList,
            @NonNull AppCompatTextView numcyUpdateProgress,
            @NonNull AppCompatTextView numcyUpdateButton,
            @NonNull AppCompatTextView numcyExtraTitle,
            @NonNull AppCompatTextView numcyExtraText,
            @NonNull LinearLayout numcyExtraLayout,
            @NonNull NumcyPurchaseView numcyShopView,
            @NonNull View numcyOptionsProgress,
            @NonNull AppCompatTextView numcySubscriptionsTitle,
            @NonNull LinearLayout numcySubscriptionsLayout,
            @NonNull Switch numcyOverlimitSwitch,
            @NonNull AppCompatTextView numcyBalanceText,
            @NonNull Switch numcyGiveawaySwitch,
            @NonNull AppCompatTextView numcyBuyButton,
            @NonNull AppCompatTextView numcyDescription,
            @NonNull NestedScrollView numcyScrollView,
            @NonNull AppCompatTextView numcyUpdatedText) {
        this.rootView = rootView;
        this.numcySubscriptionsList = numcySubscriptionsList;
        this.numcyUpdateProgress = numcyUpdateProgress;
        this.numcyUpdateButton = numcyUpdateButton;
        this.numcyExtraTitle = numcyExtraTitle;
        this.numcyExtraText = numcyExtraText;
        this.numcyExtraLayout = numcyExtraLayout;
        this.numcyShopView = numcyShopView;
        this.numcyOptionsProgress = numcyOptionsProgress;
        this.numcySubscriptionsTitle = numcySubscriptionsTitle;
        this.numcySubscriptionsLayout = numcySubscriptionsLayout;
        this.numcyOverlimitSwitch = numcyOverlimitSwitch;
        this.numcyBalanceText = numcyBalanceText;
        this.numcyGiveawaySwitch = numcyGiveawaySwitch;
        this.numcyBuyButton = numcyBuyButton;
        this.numcyDescription = numcyDescription;
        this.numcyScrollView = numcyScrollView;
        this.numcyUpdatedText = numcyUpdatedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNumcyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNumcyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_numcy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNumcyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.numcySubscriptionsList;
            RecyclerView numcySubscriptionsList = ViewBindings.findChildViewById(rootView, id);
            if (numcySubscriptionsList == null) {
                break missingId;
            }

            id = R.id.numcyUpdateProgress;
            AppCompatTextView numcyUpdateProgress = ViewBindings.findChildViewById(rootView, id);
            if (numcyUpdateProgress == null) {
                break missingId;
            }

            id = R.id.numcyUpdateButton;
            AppCompatTextView numcyUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (numcyUpdateButton == null) {
                break missingId;
            }

            id = R.id.numcyExtraTitle;
            AppCompatTextView numcyExtraTitle = ViewBindings.findChildViewById(rootView, id);
            if (numcyExtraTitle == null) {
                break missingId;
            }

            id = R.id.numcyExtraText;
            AppCompatTextView numcyExtraText = ViewBindings.findChildViewById(rootView, id);
            if (numcyExtraText == null) {
                break missingId;
            }

            id = R.id.numcyExtraLayout;
            LinearLayout numcyExtraLayout = ViewBindings.findChildViewById(rootView, id);
            if (numcyExtraLayout == null) {
                break missingId;
            }

            id = R.id.numcyShopView;
            NumcyPurchaseView numcyShopView = ViewBindings.findChildViewById(rootView, id);
            if (numcyShopView == null) {
                break missingId;
            }

            id = R.id.numcyOptionsProgress;
            View numcyOptionsProgress = ViewBindings.findChildViewById(rootView, id);
            if (numcyOptionsProgress == null) {
                break missingId;
            }

            id = R.id.numcySubscriptionsTitle;
            AppCompatTextView numcySubscriptionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (numcySubscriptionsTitle == null) {
                break missingId;
            }

            id = R.id.numcySubscriptionsLayout;
            LinearLayout numcySubscriptionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (numcySubscriptionsLayout == null) {
                break missingId;
            }

            id = R.id.numcyOverlimitSwitch;
            Switch numcyOverlimitSwitch = ViewBindings.findChildViewById(rootView, id);
            if (numcyOverlimitSwitch == null) {
                break missingId;
            }

            id = R.id.numcyBalanceText;
            AppCompatTextView numcyBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (numcyBalanceText == null) {
                break missingId;
            }

            id = R.id.numcyGiveawaySwitch;
            Switch numcyGiveawaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (numcyGiveawaySwitch == null) {
                break missingId;
            }

            id = R.id.numcyBuyButton;
            AppCompatTextView numcyBuyButton = ViewBindings.findChildViewById(rootView, id);
            if (numcyBuyButton == null) {
                break missingId;
            }

            id = R.id.numcyDescription;
            AppCompatTextView numcyDescription = ViewBindings.findChildViewById(rootView, id);
            if (numcyDescription == null) {
                break missingId;
            }

            id = R.id.numcyScrollView;
            NestedScrollView numcyScrollView = ViewBindings.findChildViewById(rootView, id);
            if (numcyScrollView == null) {
                break missingId;
            }

            id = R.id.numcyUpdatedText;
            AppCompatTextView numcyUpdatedText = ViewBindings.findChildViewById(rootView, id);
            if (numcyUpdatedText == null) {
                break missingId;
            }

            return new ViewNumcyBinding((LinearLayout) rootView, numcySubscriptionsList, numcyUpdateProgress, numcyUpdateButton, numcyExtraTitle, numcyExtraText, numcyExtraLayout, numcyShopView, numcyOptionsProgress, numcySubscriptionsTitle, numcySubscriptionsLayout, numcyOverlimitSwitch, numcyBalanceText, numcyGiveawaySwitch, numcyBuyButton, numcyDescription, numcyScrollView, numcyUpdatedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
