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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public final class FragmentViewpagerBannedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HackyViewPager viewPager;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final View switchCalls;

    @NonNull
    public final View switchSms;

    @NonNull
    public final LinearLayout switchBlacklist;

    @NonNull
    public final AppCompatTextView callsText;

    @NonNull
    public final AppCompatTextView smsText;

    @NonNull
    public final AppCompatTextView blacklistText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View fabSearch;

    @NonNull
    public final View fabSettings;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView backIcon;

    private FragmentViewpagerBannedBinding(@NonNull LinearLayout rootView,
            @NonNull HackyViewPager viewPager,
            @NonNull MySearchView searchView,
            @NonNull AppCompatTextView clearButton,
            @NonNull View switchCalls,
            @NonNull View switchSms,
            @NonNull LinearLayout switchBlacklist,
            @NonNull AppCompatTextView callsText,
            @NonNull AppCompatTextView smsText,
            @NonNull AppCompatTextView blacklistText,
            @NonNull Toolbar toolbar,
            @NonNull View fabSearch,
            @NonNull View fabSettings,
            @NonNull LinearLayout actionsLayout,
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView backIcon) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.searchView = searchView;
        this.clearButton = clearButton;
        this.switchCalls = switchCalls;
        this.switchSms = switchSms;
        this.switchBlacklist = switchBlacklist;
        this.callsText = callsText;
        this.smsText = smsText;
        this.blacklistText = blacklistText;
        this.toolbar = toolbar;
        this.fabSearch = fabSearch;
        this.fabSettings = fabSettings;
        this.actionsLayout = actionsLayout;
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewpagerBannedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewpagerBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_viewpager_banned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewpagerBannedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewPager;
            HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.searchView;
            MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.switchCalls;
            View switchCalls = ViewBindings.findChildViewById(rootView, id);
            if (switchCalls == null) {
                break missingId;
            }

            id = R.id.switchSms;
            View switchSms = ViewBindings.findChildViewById(rootView, id);
            if (switchSms == null) {
                break missingId;
            }

            id = R.id.switchBlacklist;
            LinearLayout switchBlacklist = ViewBindings.findChildViewById(rootView, id);
            if (switchBlacklist == null) {
                break missingId;
            }

            id = R.id.callsText;
            AppCompatTextView callsText = ViewBindings.findChildViewById(rootView, id);
            if (callsText == null) {
                break missingId;
            }

            id = R.id.smsText;
            AppCompatTextView smsText = ViewBindings.findChildViewById(rootView, id);
            if (smsText == null) {
                break missingId;
            }

            id = R.id.blacklistText;
            AppCompatTextView blacklistText = ViewBindings.findChildViewById(rootView, id);
            if (blacklistText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.fabSearch;
            View fabSearch = ViewBindings.findChildViewById(rootView, id);
            if (fabSearch == null) {
                break missingId;
            }

            id = R.id.fabSettings;
            View fabSettings = ViewBindings.findChildViewById(rootView, id);
            if (fabSettings == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.backIcon;
            AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            return new FragmentViewpagerBannedBinding((LinearLayout) rootView, viewPager, searchView, clearButton, switchCalls, switchSms, switchBlacklist, callsText, smsText, blacklistText, toolbar, fabSearch, fabSettings, actionsLayout, rootLayout, backIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
