package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class EventsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView eventsList;

    @NonNull
    public final View eventsProgress;

    @NonNull
    public final View eventsEmpty;

    @NonNull
    public final LinearLayout eventsClearContainer;

    @NonNull
    public final LinearLayout eventsRoot;

    private EventsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView eventsList,
            @NonNull View eventsProgress,
            @NonNull View eventsEmpty,
            @NonNull LinearLayout eventsClearContainer,
            @NonNull LinearLayout eventsRoot) {
        this.rootView = rootView;
        this.eventsList = eventsList;
        this.eventsProgress = eventsProgress;
        this.eventsEmpty = eventsEmpty;
        this.eventsClearContainer = eventsClearContainer;
        this.eventsRoot = eventsRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.eventsList;
            RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
            if (eventsList == null) {
                break missingId;
            }

            id = R.id.eventsProgress;
            View eventsProgress = ViewBindings.findChildViewById(rootView, id);
            if (eventsProgress == null) {
                break missingId;
            }

            id = R.id.eventsEmpty;
            View eventsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (eventsEmpty == null) {
                break missingId;
            }

            id = R.id.eventsClearContainer;
            LinearLayout eventsClearContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventsClearContainer == null) {
                break missingId;
            }

            id = R.id.eventsRoot;
            LinearLayout eventsRoot = ViewBindings.findChildViewById(rootView, id);
            if (eventsRoot == null) {
                break missingId;
            }

            return new EventsBinding((LinearLayout) rootView, eventsList, eventsProgress, eventsEmpty, eventsClearContainer, eventsRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
