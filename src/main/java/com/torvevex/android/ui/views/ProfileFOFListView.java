package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import java.util.List;

import analytics.DateFormatter;
import app.binding.FofListBinding;
import ui.adapters.FofListItems;

/**
 * Friend-of-friend block of the request sheet: the friends list with its search, the known
 * friends' avatars, and the state of the user's outgoing request.
 */
public class ProfileFOFListView extends RelativeLayout {

    public interface Listener {
        void onSearch(String query);

        void onClear();

        /** A friend request of the list was tapped. */
        void onRequestClick(String number);
    }

    private FofListBinding binding;
    private Listener listener;

    public ProfileFOFListView(Context context) {
        super(context);
        init();
    }

    public ProfileFOFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = FofListBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.closeButton.setOnClickListener(v -> {
            binding.searchInput.setText("");
            if (listener != null) listener.onClear();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the friends; with an outgoing request pending the search is not offered.
     */
    public void setItems(List<FofListItems.FofListItem> items, boolean hasOutgoingRequest) {
        binding.searchLayout.setVisibility(hasOutgoingRequest ? GONE : VISIBLE);
        binding.emptyView.setVisibility(items.isEmpty() ? VISIBLE : GONE);
        binding.recyclerView.setVisibility(items.isEmpty() ? GONE : VISIBLE);
        FofListItems adapter = new FofListItems(getContext(), items, false);
        adapter.setRequestClickListener(number -> {
            if (listener != null) listener.onRequestClick(number);
        });
        binding.recyclerView.setAdapter(adapter);
    }

    public void showOutgoingRequest() {
        binding.infoLayout.setVisibility(VISIBLE);
        binding.labelText.setVisibility(VISIBLE);
    }

    public void hideOutgoing() {
        binding.infoLayout.setVisibility(GONE);
        binding.labelText.setVisibility(GONE);
    }

    public void setFriendsTitleText(String text) {
        binding.friendsTitle.setText(text);
        binding.friendsTitle.setVisibility(VISIBLE);
    }

    /**
     * Count of friends found with NumCy and up to four of the known friends' avatars.
     */
    public void setKnownFriends(int numcyFriends, List<String> knownFriends) {
        binding.countText.setText(String.valueOf(numcyFriends));
        ImageView[] avatars = {binding.avatar1, binding.avatar2, binding.avatar3, binding.avatar4};
        for (int i = 0; i < avatars.length; i++) {
            if (knownFriends != null && i < knownFriends.size()) {
                avatars[i].setVisibility(VISIBLE);
                Glide.with(this).load(knownFriends.get(i)).circleCrop().into(avatars[i]);
            } else {
                avatars[i].setVisibility(GONE);
            }
        }
        binding.avatarsMore.setVisibility(knownFriends != null && knownFriends.size() > avatars.length ? VISIBLE : GONE);
    }

    /**
     * State of the outgoing request: its status text, the mutual friends count and when it was sent.
     */
    public void setOutgoingStatus(String status, int mutualFriends, long dateMilliseconds) {
        binding.labelText.setText(status);
        binding.countLayout.setText(String.valueOf(mutualFriends));
        binding.infoLayout.setText(DateFormatter.formatDateTime(dateMilliseconds));
        showOutgoingRequest();
    }
}
