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
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public final class MessagesLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout appBar;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final ChangeSmsView changeSmsView;

    @NonNull
    public final MassSelectionLayoutBinding massSelectionLayout;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final AppCompatTextView newChatButton;

    @NonNull
    public final HackyViewPager viewPager;

    @NonNull
    public final AppCompatTextView proxyButton;

    private MessagesLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout appBar,
            @NonNull AppCompatTextView clearButton,
            @NonNull ChangeSmsView changeSmsView,
            @NonNull MassSelectionLayoutBinding massSelectionLayout,
            @NonNull MySearchView searchView,
            @NonNull AppCompatTextView newChatButton,
            @NonNull HackyViewPager viewPager,
            @NonNull AppCompatTextView proxyButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.clearButton = clearButton;
        this.changeSmsView = changeSmsView;
        this.massSelectionLayout = massSelectionLayout;
        this.searchView = searchView;
        this.newChatButton = newChatButton;
        this.viewPager = viewPager;
        this.proxyButton = proxyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.messages_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolBar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.appBar;
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.changeSmsView;
            ChangeSmsView changeSmsView = ViewBindings.findChildViewById(rootView, id);
            if (changeSmsView == null) {
                break missingId;
            }

            id = R.id.massSelectionLayout;
            View massSelectionLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (massSelectionLayoutView == null) {
                break missingId;
            }
            MassSelectionLayoutBinding massSelectionLayout = MassSelectionLayoutBinding.bind(massSelectionLayoutView);

            id = R.id.searchView;
            MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.newChatButton;
            AppCompatTextView newChatButton = ViewBindings.findChildViewById(rootView, id);
            if (newChatButton == null) {
                break missingId;
            }

            id = R.id.viewPager;
            HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.proxyButton;
            AppCompatTextView proxyButton = ViewBindings.findChildViewById(rootView, id);
            if (proxyButton == null) {
                break missingId;
            }

            return new MessagesLayoutBinding((LinearLayout) rootView, toolbar, appBar, clearButton, changeSmsView, massSelectionLayout, searchView, newChatButton, viewPager, proxyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
