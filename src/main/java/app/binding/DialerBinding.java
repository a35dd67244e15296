package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.views.RateThanksView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public final class DialerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final MassSelectionViewBinding emptyState;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final HackyViewPager viewPager;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final View fabDial;

    @NonNull
    public final View fabAddToContact;

    @NonNull
    public final LinearLayout tabCalls;

    @NonNull
    public final LinearLayout tabContacts;

    @NonNull
    public final LinearLayout tabMakeCall;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout contentRoot;

    @NonNull
    public final AppCompatTextView tabCallsText;

    @NonNull
    public final AppCompatTextView tabContactsText;

    @NonNull
    public final AppCompatTextView tabMakeCallText;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final RateThanksView rateThanksView;

    @NonNull
    public final View fabMainApp;

    @NonNull
    public final AppCompatTextView dialButton;

    private DialerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomPanel,
            @NonNull MassSelectionViewBinding emptyState,
            @NonNull AppCompatTextView clearButton,
            @NonNull HackyViewPager viewPager,
            @NonNull MySearchView searchView,
            @NonNull View fabDial,
            @NonNull View fabAddToContact,
            @NonNull LinearLayout tabCalls,
            @NonNull LinearLayout tabContacts,
            @NonNull LinearLayout tabMakeCall,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout contentRoot,
            @NonNull AppCompatTextView tabCallsText,
            @NonNull AppCompatTextView tabContactsText,
            @NonNull AppCompatTextView tabMakeCallText,
            @NonNull LinearLayout listContainer,
            @NonNull LinearLayout searchBar,
            @NonNull RateThanksView rateThanksView,
            @NonNull View fabMainApp,
            @NonNull AppCompatTextView dialButton) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.emptyState = emptyState;
        this.clearButton = clearButton;
        this.viewPager = viewPager;
        this.searchView = searchView;
        this.fabDial = fabDial;
        this.fabAddToContact = fabAddToContact;
        this.tabCalls = tabCalls;
        this.tabContacts = tabContacts;
        this.tabMakeCall = tabMakeCall;
        this.toolbar = toolbar;
        this.contentRoot = contentRoot;
        this.tabCallsText = tabCallsText;
        this.tabContactsText = tabContactsText;
        this.tabMakeCallText = tabMakeCallText;
        this.listContainer = listContainer;
        this.searchBar = searchBar;
        this.rateThanksView = rateThanksView;
        this.fabMainApp = fabMainApp;
        this.dialButton = dialButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomPanel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.emptyState;
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            MassSelectionViewBinding emptyState = MassSelectionViewBinding.bind(emptyStateView);

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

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

            id = R.id.fabDial;
            View fabDial = ViewBindings.findChildViewById(rootView, id);
            if (fabDial == null) {
                break missingId;
            }

            id = R.id.fabAddToContact;
            View fabAddToContact = ViewBindings.findChildViewById(rootView, id);
            if (fabAddToContact == null) {
                break missingId;
            }

            id = R.id.switchCalls;
            LinearLayout tabCalls = ViewBindings.findChildViewById(rootView, id);
            if (tabCalls == null) {
                break missingId;
            }

            id = R.id.switchContacts;
            LinearLayout tabContacts = ViewBindings.findChildViewById(rootView, id);
            if (tabContacts == null) {
                break missingId;
            }

            id = R.id.switchMakeCall;
            LinearLayout tabMakeCall = ViewBindings.findChildViewById(rootView, id);
            if (tabMakeCall == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.contentRoot;
            LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
            if (contentRoot == null) {
                break missingId;
            }

            id = R.id.tabCallsText;
            AppCompatTextView tabCallsText = ViewBindings.findChildViewById(rootView, id);
            if (tabCallsText == null) {
                break missingId;
            }

            id = R.id.tabContactsText;
            AppCompatTextView tabContactsText = ViewBindings.findChildViewById(rootView, id);
            if (tabContactsText == null) {
                break missingId;
            }

            id = R.id.tabMakeCallText;
            AppCompatTextView tabMakeCallText = ViewBindings.findChildViewById(rootView, id);
            if (tabMakeCallText == null) {
                break missingId;
            }

            id = R.id.listContainer;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.searchBar;
            LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.rateThanksView;
            RateThanksView rateThanksView = ViewBindings.findChildViewById(rootView, id);
            if (rateThanksView == null) {
                break missingId;
            }

            id = R.id.fabMainApp;
            View fabMainApp = ViewBindings.findChildViewById(rootView, id);
            if (fabMainApp == null) {
                break missingId;
            }

            id = R.id.dialButton;
            AppCompatTextView dialButton = ViewBindings.findChildViewById(rootView, id);
            if (dialButton == null) {
                break missingId;
            }

            return new DialerBinding((LinearLayout) rootView, bottomPanel, emptyState, clearButton, viewPager, searchView, fabDial, fabAddToContact, tabCalls, tabContacts, tabMakeCall, toolbar, contentRoot, tabCallsText, tabContactsText, tabMakeCallText, listContainer, searchBar, rateThanksView, fabMainApp, dialButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
