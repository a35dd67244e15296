/*
 * Shows search history entries as swipe-to-delete rows with a load-more footer. Pages arrive
 * through the constructor and appendItems, and a page of exactly 25 entries marks its last entry
 * so that row shows a load-more button. Tapping the button swaps it for a spinner and asks the
 * LoadMoreListener for the next page; appendItems then adds that page and clears the old footer.
 * Entries are removed by swipe delete or a long-press menu. Both go through removeItem, which also
 * reports the entry to HistoryPager and broadcasts when the list empties.
 */
package ui.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.BaseSubscriptionFragment;
import com.torvevex.android.ui.fragments.MainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;

import app.binding.HistoryItemBinding;
import app.core.AppPrefs;
import app.core.DefaultSmsManager;
import app.core.HistoryPager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private ArrayList<HistoryModel> items = new ArrayList<>();

    public void appendItems(List<HistoryModel> newItems) {
        int lastIndex = items.size();
        // The previous last row is rebound whether or not it had the footer.
        if (lastIndex > 0) {
            HistoryModel last = items.get(lastIndex - 1);
            if (last.isShowLoadContainer()) {
                last.setShowLoadContainer(false);
            }
            notifyItemChanged(lastIndex - 1);
        }
        items.addAll(newItems);
        // Only a batch of exactly 25 gets a footer, with the spinner off. A shorter batch is
        // treated as the end, so no footer remains.
        if (newItems.size() == 25) {
            newItems.get(newItems.size() - 1).setShowLoadContainer(true);
            newItems.get(newItems.size() - 1).setShowLoadIndicator(false);
        }
        notifyItemRangeInserted(lastIndex, newItems.size());
    }

    /**
     * Callback interface for when user selects to load more history items.
     */
    public interface LoadMoreListener {
        /**
         * Called when user clicks "load more" button.
         */
        void onLoadMoreRequested();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryItemBinding binding;

        public HistoryViewHolder(HistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callback for loading more items.
     */
    private LoadMoreListener listener;

    private BaseSubscriptionFragment fragment;

    public HistoryAdapter(BaseSubscriptionFragment fragment, List<HistoryModel> items) {
        this.fragment = fragment;
        this.items.addAll(items);

        // A first page of 25 also gets the footer; the spinner flag is left as the model holds it.
        if (this.items.size() == 25)
            this.items.get(this.items.size() - 1).setShowLoadContainer(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the load-more listener reference.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Registers the callback for loading more items.
     * @param listener the callback to invoke when user clicks "load more"
     */
    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Flags the first entry so its next bind runs the swipe-closing timer.
     */
    public void showRemovingAbility() {
        if (getItemCount() > 0) {
            items.get(0).setShowRemovingAbility(true);
            notifyItemChanged(0);
        }
    }

    /**
     * The tick value is not used; each emission just closes the layout.
     */
    private static void closeSwipe(HistoryViewHolder holder, Long tick) {
        holder.binding.swipeLayout.close();
    }

    private static void disableRemovingAbility(HistoryModel item) {
        item.setShowRemovingAbility(false);
    }

    private static void ignoreError(Throwable e) {
    }

    private boolean onItemLongClick(HistoryViewHolder holder, View view) {
        // Reads the holder's current position, so the menu removes the entry shown at press time.
        showItemMenu(holder.getAdapterPosition(), holder.binding.itemContainer);
        return true;
    }

    private void onLoadMoreClicked(HistoryViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // Putting the footer into its spinner state before calling the listener makes the rebind
        // drop the button's click listener, so taps after the rebind send no further request. The
        // listener must be set, because it is called without a null check.
        items.get(position).setShowLoadIndicator(true);
        notifyItemChanged(position);
        listener.onLoadMoreRequested();
    }

    private boolean onMenuRemoveClicked(int position, MenuItem item) {
        removeItem(position);
        return true;
    }

    /**
     * Removes a history entry from the adapter and from the history storage.
     */
    private void removeItem(int position) {
        // getAdapterPosition can be NO_POSITION (-1) for a holder no longer in the list. The
        // resulting IndexOutOfBoundsException is caught here and nothing is removed.
        try {
            HistoryModel item = items.get(position);
            items.remove(position);
            notifyItemRemoved(position);

            HistoryPager.getInstance().reportCall(
                    item.getUpdateAt(),
                    item.getNumber(),
                    item.getDate());

            // Only removing the last remaining entry sends the history-update broadcast.
            if (items.size() == 0) {
                LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                        .sendBroadcast(new Intent(MainFragment.ACTION_SEARCH_HISTORY_UPDATE));
            }

            // Reached only when the steps above did not throw, so any completed removal turns this
            // preference off.
            App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_SEARCH_HISTORY_REMOVING, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a popup menu with a "Remove" option.
     */
    private void showItemMenu(int position, View anchor) {
        try {
            // requireContext throws once the fragment is detached, and the catch turns that into a
            // logged stack trace with no menu.
            PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), anchor);
            // A single item with group, id and order 1; the click listener ignores which item was
            // picked and removes the captured position.
            popupMenu.getMenu().add(1, 1, 1, R.string.remove);
            popupMenu.setOnMenuItemClickListener(item -> onMenuRemoveClicked(position, item));
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryModel item = items.get(position);

        String number = item.getNumber();
        String formattedNumber = PhoneNumberFormatter.getInstance().formatForDisplay(number);

        // The 144 avatar is preferred, and the 240 one is used when it is empty.
        String thumbnail = item.getAvatar144();
        if (TextUtils.isEmpty(thumbnail)) {
            thumbnail = item.getAvatar240();
        }

        // updateAt is in seconds, so it is scaled to milliseconds before formatting.
        String dateTime = DateFormatter.format(
                item.getUpdateAt() * 1000L,
                "dd MMM yyyy, HH:mm"
        );

        String firstName = item.getDisplayedFirstName();
        String lastName = item.getDisplayedLastName();
        // Missing parts become empty strings, so no name at all gives a single space, which the
        // trim below treats as no name. A first name Ann with no last name gives "Ann ".
        String fullName = (TextUtils.isEmpty(firstName) ? "" : firstName)
                + " "
                + (TextUtils.isEmpty(lastName) ? "" : lastName);

        String topLine;
        String bottomLine;

        // With a name, the title is the name and the subtitle is number, bullet and date. The
        // subtitle leads with a left-to-right mark so the number keeps its direction in
        // right-to-left text. Without a name, the number becomes the title and the date the
        // subtitle.
        if (!TextUtils.isEmpty(fullName.trim())) {
            bottomLine = fullName;
            topLine = String.format("\u200e%s \u2022 %s", formattedNumber, dateTime);
        } else {
            topLine = dateTime;
            bottomLine = formattedNumber;
        }

        holder.binding.titleText.setText(bottomLine);
        holder.binding.subtitleText.setText(topLine);

        holder.binding.avatarView.loadLetters(
                thumbnail,
                5.0f,
                "Person"
        );

        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        holder.binding.swipeLayout.addDrag(
                SwipeLayout.DragEdge.Right,
                holder.binding.deleteButton
        );

        // Only the right-edge delete button can be revealed; left swipes are off.
        holder.binding.swipeLayout.setLeftSwipeEnabled(false);

        // Drives the swipe layout once a second, six times, then clears the flag.
        if (item.isShowRemovingAbility()) {
            // timer emits one tick after a second and completes, and repeat(6) resubscribes to
            // give six ticks in all. The flag is cleared only on completion, so binding this row
            // again before then starts another timer.
            Observable.timer(1, TimeUnit.SECONDS)
                    .repeat(6)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            tick -> {
                                closeSwipe(holder, tick);
                            },
                            HistoryAdapter::ignoreError,
                            () -> {
                                disableRemovingAbility(item);
                            });
        }

        holder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals may have shifted it
                // since this bind.
                removeItem(holder.getAdapterPosition());
            }
        });

        holder.binding.itemContainer.setOnLongClickListener(
                view -> onItemLongClick(holder, view)
        );

        if (position == items.size() - 1) {
            // 4 is View.INVISIBLE, so the last row hides its divider but keeps its space; other
            // rows make it visible again when recycled.
            holder.binding.divider.setVisibility(4);
        } else if (holder.binding.divider.getVisibility() != View.VISIBLE) {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }

        holder.binding.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the entry's raw, unformatted number tagged with the SEARCH_HISTORY
                // source.
                Intent i = new Intent(MainFragment.ACTION_NUMBER_PASTE);
                i.putExtra(MainFragment.EXTRA_NUMBER_PASTE, number);
                i.putExtra("extra_source", "SEARCH_HISTORY");
                LocalBroadcastManager
                        .getInstance(DefaultSmsManager.getInstance().getContext())
                        .sendBroadcast(i);
            }
        });

        holder.binding.itemContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches continue to the click and long-click listeners.
                return false;
            }
        });

        if (item.isShowLoadContainer()) {
            holder.binding.loadContainer.setVisibility(View.VISIBLE);
            // The footer shows the spinner while a load is pending and the button otherwise; the
            // button's click listener is cleared in the spinner state.
            if (item.isShowLoadIndicator()) {
                holder.binding.loadMoreButton.setVisibility(View.GONE);
                holder.binding.progressBar.setVisibility(View.VISIBLE);
                holder.binding.loadMoreButton.setOnClickListener(null);
            } else {
                holder.binding.loadMoreButton.setVisibility(View.VISIBLE);
                holder.binding.progressBar.setVisibility(View.GONE);
                holder.binding.loadMoreButton.setOnClickListener(view -> onLoadMoreClicked(holder, view));
            }
        } else {
            holder.binding.loadContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup container, int position) {
        HistoryItemBinding binding = HistoryItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        return new HistoryViewHolder(binding);
    }
}
