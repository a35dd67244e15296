/*
 * Shows a friend-of-friend list with a search field, an empty state, and a header that can show a
 * friend count, up to four avatar slots and a status label. A host fills the list through
 * setFriends and drives the header through setStatus, showFriends and hideFriends. Search text and
 * close taps go back to the host through FOFListListener. The search watcher, the scroll listener
 * and the avatar loader all work through the inflated binding. The scroll listener also reads the
 * layoutManager that the latest non-empty setFriends call created, so the scroll-to-top button
 * cannot appear before a list has been set.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.apk.R;

import ui.adapters.FofListItems;

import analytics.AvatarUtils;

import com.bumptech.glide.load.DataSource;

import app.binding.FofListBinding;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class FOFListView extends RelativeLayout{
    /**
     * Inflated once in init and attached to this view; every method here reaches its child views
     * through it.
     */
    public FofListBinding binding;

    private LinearLayoutManager layoutManager;
    private FofListItems adapter;
    private FOFListListener listener;
    /**
     * Forwards the whole current text on every change, so the listener gets one search per
     * keystroke; nothing is forwarded while no listener is set.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(listener != null){
                listener.onSearchChanged(s.toString());
                // Hidden on each search change; the scroll listener shows it again once row 0 is
                // no longer fully visible.
                binding.scrollTopButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only the attribute-set constructor exists, so the view is built from a layout, and init
     * inflates its content straight away.
     */
    public FOFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Host callbacks: onSearchChanged receives the current query text, and onCloseRequested fires
     * when the close button is tapped.
     */
    public interface FOFListListener{
        public void onSearchChanged(String s);
        public void onCloseRequested();
    }

    public void init(Context context){
        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // itself.
        binding = FofListBinding.inflate(LayoutInflater.from(context), this, true);

        binding.searchInput.addTextChangedListener(searchWatcher);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * With sortable true the search bar is shown, and an empty list swaps in the empty view,
     * stretches contentLayout to fill the parent and returns before any adapter is made, so the
     * recycler keeps whatever adapter it already had. A non-empty sortable list wraps
     * contentLayout to its content. With sortable false, search and the scroll-to-top button are
     * hidden. Every path that reaches the end hides the close button and installs a new adapter.
     */
    public void setFriends(List<FofListItems.FofListItem> items, boolean sortable){
        if(sortable){
            binding.searchLayout.setVisibility(View.VISIBLE);

            if (items.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                binding.contentLayout.setLayoutParams(layoutParams);
                return;
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                binding.contentLayout.setLayoutParams(layoutParams);
                // Removing before adding keeps one registration when setFriends runs repeatedly;
                // otherwise RecyclerView would hold the same listener twice and run it twice per
                // scroll.
                binding.recyclerView.removeOnScrollListener(scrollListener);
                binding.recyclerView.addOnScrollListener(scrollListener);
            }
        }else{
            binding.searchLayout.setVisibility(View.GONE);
            binding.recyclerView.removeOnScrollListener(scrollListener);
            binding.scrollTopButton.setVisibility(View.GONE);
        }

        binding.closeButton.setVisibility(View.GONE);

        // A new adapter and layout manager are made on every call, and the scroll listener reads
        // this field, so it always queries the current manager.
        adapter = new FofListItems(getContext(), items, sortable);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter the RecyclerView's own size, so it
        // can skip resizing itself.
        binding.recyclerView.setHasFixedSize(true);
    }

    /**
     * Shows the scroll-to-top button unless row 0 is fully visible. For example, a first fully
     * visible position of 3 shows it, and 0 hides it. When no row is completely visible the
     * position is NO_POSITION (-1), which also shows it.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Guards against scroll events that arrive before any setFriends call has created a
            // layout manager.
            if(layoutManager == null){
                return;
            }

            int position = layoutManager.findFirstCompletelyVisibleItemPosition();

            if (position == 0) {
                binding.scrollTopButton.setVisibility(View.GONE);
            } else {
                binding.scrollTopButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void setLabel(int id, int count){
        // The count is passed as the only string argument of the resource, and the formatted text
        // is parsed as HTML, so the resource may contain markup.
        binding.labelText.setText(HtmlCompat.fromHtml(getContext().getString(id, String.valueOf(count)), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * The placeholder takes the title's place while the title is gone.
     */
    public void hideFriendsTitle(){
        binding.friendsTitle.setVisibility(View.GONE);
        binding.friendsTitlePlaceholder.setVisibility(View.VISIBLE);
    }

    public void setFriendsTitleText(String text){
        binding.friendsTitle.setText(text);
        binding.friendsTitle.setVisibility(View.VISIBLE);
        binding.friendsTitlePlaceholder.setVisibility(View.GONE);
    }

    /**
     * Shows the close, count and info rows, writes the label and the plain count, then fills
     * avatar slots for up to four of the count.
     */
    public void showFriends(int count, List<String> avatars){
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.countLayout.setVisibility(View.VISIBLE);
        binding.infoLayout.setVisibility(View.VISIBLE);
        setLabel(R.string.fof_label_have_friends_new, count);
        binding.countText.setText(String.valueOf(count));
        loadAvatars(count, avatars);
    }

    public void hideFriends(){
        binding.closeButton.setVisibility(View.GONE);
        binding.countLayout.setVisibility(View.GONE);
        binding.infoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Wired to the close button in init; taps are ignored while no listener is set.
     */
    private void onCloseClicked(View v){
        if(listener != null){
            listener.onCloseRequested();
        }
    }

    /**
     * infoLayout is hidden first, then the label is chosen by status. IN_PROGRESS formats both
     * count and timeLeft into one string; REJECTED and EXPIRED format only the count. CONFIRMED
     * calls showFriends with an empty avatar list, which shows infoLayout again and blurs the
     * default avatar. Any other status leaves infoLayout hidden and the label unchanged.
     */
    public void setStatus(String status, int count, long timeLeft){
        binding.infoLayout.setVisibility(View.INVISIBLE);
        switch (status){
            case "IN_PROGRESS":
                binding.labelText.setText(HtmlCompat.fromHtml(getContext().getString(R.string.fof_label_have_friends_new_sent, String.valueOf(count), String.valueOf(timeLeft)), HtmlCompat.FROM_HTML_MODE_COMPACT));
                break;
            case "REJECTED":
                setLabel(R.string.fof_label_request_rejected, count);
                break;
            case "EXPIRED":
                setLabel(R.string.fof_label_request_expired, count);
                break;
            case "CONFIRMED":
                showFriends(count, new ArrayList<>());
                break;
        }
    }

    public void setListener(FOFListListener listener) {
        this.listener = listener;
    }

    /**
     * Hides all four slots and the "more" marker; run on detach, so a reattached view starts with
     * no avatars shown.
     */
    private void hideAvatars(){
        binding.avatar1.setVisibility(View.GONE);
        binding.avatar2.setVisibility(View.GONE);
        binding.avatar3.setVisibility(View.GONE);
        binding.avatar4.setVisibility(View.GONE);
        binding.avatarsMore.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        hideAvatars();

        // Setting text fires the search watcher, so a listener that is still set receives an empty
        // query.
        binding.searchInput.setText("");
    }

    /**
     * Fills at most four slots, one per friend up to count; slot i loads avatars[i-1] when that
     * URL exists, and the fourth slot also shows the "more" marker. Example: count 6 with two URLs
     * shows slots 1 to 4 and the marker, and only slots 1 and 2 load images. Count 0 touches
     * nothing.
     */
    private void loadAvatars(int count, List<String> avatars){
        for (int i = 1; i <= count; i++) {
            if(i > 4){
                break;
            }

            ImageView avatar = binding.avatar1;
            if(i == 2){
                avatar = binding.avatar2;
            }else if(i == 3){
                avatar = binding.avatar3;
            }else if(i == 4){
                avatar = binding.avatar4;
                binding.avatarsMore.setVisibility(View.VISIBLE);
            }
            avatar.setVisibility(View.VISIBLE);

            // Copied into a final local so the anonymous Glide listener can capture it.
            final int position = i;

            if(avatars.size() >= i) {
                Glide.with(getContext()).load(avatars.get(i - 1)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide run its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // once the last avatar has loaded
                        if(position == Math.min(Math.min(count, 4), avatars.size())){
                            // The triggering position is min(count, 4, avatars.size()); with count
                            // 6 and two URLs it is 2, so the blur runs when slot 2's image is
                            // ready.
                            AvatarUtils.blurInto(getContext(), binding.avatarsLayout, binding.defaultAvatar);
                        }
                        // Returning false lets Glide still place the drawable into the avatar
                        // view.
                        return false;
                    }
                }).into(avatar);
            }else if(avatars.size() == 0){
                // With no URLs at all, the default avatar is blurred instead; because this is
                // inside the loop it runs once per shown slot.
                AvatarUtils.blurInto(getContext(), binding.avatarsLayout, binding.defaultAvatar);
            }
        }
    }
}
