package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;

public final class ComboHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final LinearLayout searchContainer;

    @NonNull
    public final MassSelectionBinding massSelectionBinding;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final LinearLayout tabCalls;

    @NonNull
    public final LinearLayout tabContacts;

    @NonNull
    public final LinearLayout tabMakeCall;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewStub pagerStub;

    @NonNull
    public final AppCompatTextView tabCallsText;

    @NonNull
    public final AppCompatTextView tabContactsText;

    @NonNull
    public final AppCompatTextView tabMakeCallText;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final View fab;

    @NonNull
    public final LinearLayout rootLayout;

    private ComboHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull MySearchView searchView,
            @NonNull LinearLayout searchContainer,
            @NonNull MassSelectionBinding massSelectionBinding,
            @NonNull LinearLayout contentView,
            @NonNull AppCompatTextView clearButton,
            @NonNull LinearLayout tabCalls,
            @NonNull LinearLayout tabContacts,
            @NonNull LinearLayout tabMakeCall,
            @NonNull Toolbar toolbar,
            @NonNull ViewStub pagerStub,
            @NonNull AppCompatTextView tabCallsText,
            @NonNull AppCompatTextView tabContactsText,
            @NonNull AppCompatTextView tabMakeCallText,
            @NonNull LinearLayout bottomPanel,
            @NonNull View fab,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.searchContainer = searchContainer;
        this.massSelectionBinding = massSelectionBinding;
        this.contentView = contentView;
        this.clearButton = clearButton;
        this.tabCalls = tabCalls;
        this.tabContacts = tabContacts;
        this.tabMakeCall = tabMakeCall;
        this.toolbar = toolbar;
        this.pagerStub = pagerStub;
        this.tabCallsText = tabCallsText;
        this.tabContactsText = tabContactsText;
        this.tabMakeCallText = tabMakeCallText;
        this.bottomPanel = bottomPanel;
        this.fab = fab;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComboHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.combo_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.searchView;
            MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.searchContainer;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.massSelectionBinding;
            View massSelectionBindingView = ViewBindings.findChildViewById(rootView, id);
            if (massSelectionBindingView == null) {
                break missingId;
            }
            MassSelectionBinding massSelectionBinding = MassSelectionBinding.bind(massSelectionBindingView);

            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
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

            id = R.id.pagerStub;
            ViewStub pagerStub = ViewBindings.findChildViewById(rootView, id);
            if (pagerStub == null) {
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

            id = R.id.bottomPanel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.fabDial;
            View fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            return new ComboHistoryBinding((LinearLayout) rootView, searchView, searchContainer, massSelectionBinding, contentView, clearButton, tabCalls, tabContacts, tabMakeCall, toolbar, pagerStub, tabCallsText, tabContactsText, tabMakeCallText, bottomPanel, fab, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
