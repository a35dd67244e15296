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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.rey.material.widget.ProgressView;
import com.torvevex.android.apk.R;

public final class BlacklistCallsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final AppCompatImageView emptyIcon;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final RecyclerView callsList;

    @NonNull
    public final ProgressView loadingView;

    @NonNull
    public final ChipGroup chipGroup;

    private BlacklistCallsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull LinearProgressIndicator progress,
            @NonNull LinearLayout emptyView,
            @NonNull AppCompatImageView emptyIcon,
            @NonNull AppCompatTextView emptyText,
            @NonNull LinearLayout headerView,
            @NonNull RecyclerView callsList,
            @NonNull ProgressView loadingView,
            @NonNull ChipGroup chipGroup) {
        this.rootView = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.progress = progress;
        this.emptyView = emptyView;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.headerView = headerView;
        this.callsList = callsList;
        this.loadingView = loadingView;
        this.chipGroup = chipGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlacklistCallsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlacklistCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.blacklist_calls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlacklistCallsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.emptyIcon;
            AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.headerView;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.callsList;
            RecyclerView callsList = ViewBindings.findChildViewById(rootView, id);
            if (callsList == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            return new BlacklistCallsBinding((LinearLayout) rootView, list, refreshLayout, progress, emptyView, emptyIcon, emptyText, headerView, callsList, loadingView, chipGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
