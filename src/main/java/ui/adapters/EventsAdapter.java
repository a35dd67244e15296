/*
 * Feeds a RecyclerView with event entries: each row's entry goes through EventFormatter into a
 * display item, which bindEvent writes into the row's binding. Entries arrive all at once through
 * setEvents or page by page through appendEvents, which flags the last entry of a full page;
 * clearNewFlag and clearLastNewFlag remove that flag again. Taps go through eventClickListener,
 * which picks an action from the entry's type. The context is cast to Activity when a row is
 * tapped, so it must be one.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.MainFragment;

import app.dialogs.MessageDialog;

import app.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import analytics.AppPrefs;
import analytics.SettingsNavigator;

import app.core.PersonManager;
import app.core.EventFormatter;

import app.binding.EventItemBinding;

import app.person.query.EventList;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {
    protected Context context;
    /**
     * Rows in display order; setEvents stores the caller's list itself, so later appends and
     * removals change that list too.
     */
    protected List<EventList.EventEntry> events = new ArrayList<>();
    /**
     * Action by entry type: 101 opens settings, 102 shows a dialog titled with the new-info string
     * and the entry's text, 303 does nothing, and any other type opens the person for the entry's
     * number tagged EVENTS_LOG.
     */
    private EventClickListener eventClickListener = new EventClickListener() {
        @Override
        public void onEventClick(int position, EventList.EventEntry data) {
            switch (data.getType()) {
                case 101:
                    SettingsNavigator.openSettings((Activity) context);
                    break;
                case 102:
                    MessageDialog.showMessage((Activity) context, context.getString(R.string.new_info_notification_title), data.getText()).show();
                    break;
                case 303:
                    break;
                default:
                    PersonManager.openPerson((Activity) context, data.getNumber(), "EVENTS_LOG", false);
            }
        }
    };

    public EventsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Writes one formatted item into the row. Each view is set in both branches of its condition
     * because holders are reused, so a row hidden or filled by an earlier entry does not keep that
     * state.
     */
    private void bindEvent(EventHolder holder, EventFormatter.EventItem item, int type) {
        if (item.getMessage() != null && !item.getMessage().isEmpty()) {
            holder.binding.messageText.setText(Html.fromHtml(item.getMessage()));
        } else {
            holder.binding.messageText.setText("");
        }

        if (item.getDate() != null && !item.getDate().isEmpty()) {
            holder.binding.dateText.setText(item.getDate());
        } else {
            holder.binding.dateText.setText("");
        }

        // Looked up by the item's extra text and may be null; the avatars then fall back to rating
        // 5f and the type PERSON.
        PersonInfo person = PersonManager.getInstance().getPerson(item.getExtraText(), false);
        // Type flag 0 shows both avatars: the main one from the session key, and a person avatar
        // with border width 2 and a white border color.
        if (item.getTypeFlag() == 0) {
            holder.binding.mainAvatar.setVisibility(View.VISIBLE);
            holder.binding.mainAvatar.loadLetters(AppPrefs.getSessionKey(), 5f, "PERSON");
            holder.binding.personAvatar.setVisibility(View.VISIBLE);
            if (person != null) {
                holder.binding.personAvatar.setPerson(person);
            }
            holder.binding.personAvatar.setBorderWidth(2);
            holder.binding.personAvatar.setBorderColor(context.getResources().getColor(R.color.white));
            holder.binding.personAvatar.loadLetters(item.getAvatarUrl(), person != null ? person.getRatingIndex() : 5f, person != null ? person.getPhoneType() : "PERSON");

        } else {
            // Otherwise only the main avatar can show: the item's avatar URL if set, else the own
            // person's best avatar when the entry type is 100, else nothing.
            holder.binding.personAvatar.setVisibility(View.GONE);
            if (item.getAvatarUrl() != null) {
                holder.binding.mainAvatar.setVisibility(View.VISIBLE);
                holder.binding.mainAvatar.loadLetters(item.getAvatarUrl(), person != null ? person.getRatingIndex() : 5f, person != null ? person.getPhoneType() : "PERSON");
            } else {
                if (type == 100) {
                    if (type == 100) {
                        person = PersonManager.getInstance().getOwnPerson();
                        holder.binding.mainAvatar.setVisibility(View.VISIBLE);
                        holder.binding.mainAvatar.loadLetters(person.getBestAvatar(), person.getRatingIndex(), "PERSON");
                        holder.binding.mainAvatar.resetRatio();
                    }
                } else {
                    holder.binding.mainAvatar.setVisibility(View.GONE);
                }
            }
        }

        if (item.getSubtitle() != null && !item.getSubtitle().isEmpty()) {
            holder.binding.badgeText.setVisibility(View.VISIBLE);
            holder.binding.badgeText.setBackgroundResource(item.getBottomRes());
            holder.binding.badgeText.setText(item.getSubtitle());
        } else {
            holder.binding.badgeText.setVisibility(View.GONE);
        }

        if (item.isRead()) {
            holder.binding.statusMark.setVisibility(View.VISIBLE);
        } else {
            holder.binding.statusMark.setVisibility(View.GONE);
        }

        holder.binding.iconImage.setImageDrawable(item.getIcon());
        holder.binding.iconLayout.setBackgroundResource(item.getBackgroundRes());

    }

    /**
     * Clears the page-end flag at position and redraws that row. Only positions above zero are
     * touched, so the -1 that appendEvents passes for an empty list is ignored, and the first row
     * is never cleared here.
     */
    private void clearNewFlag(int position) {
        if (position > 0 && events.get(position).isPageEnd()) {
            events.get(position).setPageEnd(false);
            notifyItemChanged(position);
        }
    }

    /**
     * Appends a page and moves the page-end flag onto it. Example: with 20 rows and
     * visibleItemsPerPage 20, a batch of 20 flags the entry landing at index 39, clears the flag
     * on index 19, then reports rows 20 to 39 as inserted. A shorter batch sets no flag, though
     * the old last row is still cleared. The batch's last entry is changed in place.
     */
    public void appendEvents(List<EventList.EventEntry> newEvents) {
        if (newEvents.size() >= MainFragment.visibleItemsPerPage) {
            newEvents.get(newEvents.size() - 1).setPageEnd(true);
        }
        int index = events.size();
        events.addAll(newEvents);
        clearNewFlag(index - 1);
        notifyItemRangeInserted(index, newEvents.size());
    }

    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
    }

    /**
     * Reads the id before removing and returns it; a position outside the list throws.
     */
    public long removeEventAt(int position) {
        long eventId = events.get(position).getId();
        events.remove(position);
        notifyItemRemoved(position);
        return eventId;
    }

    public void clearLastNewFlag() {
        if (events.size() > 0) {
            clearNewFlag(events.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int listPosition) {

        // The position is read when the row is tapped, not captured at bind, so rows shifted by
        // later inserts or removals report their current entry.
        holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                eventClickListener.onEventClick(holder.getAdapterPosition(), events.get(holder.getAdapterPosition()));
            }
        });

        final EventList.EventEntry item = events.get(listPosition);
        EventFormatter.EventItem event = EventFormatter.getInstance().buildItem(context, item);
        bindEvent(holder, event, item.getType());
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EventItemBinding binding = EventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventHolder(binding);
    }

    public void setEvents(List<EventList.EventEntry> events) {
        // Null becomes an empty list, so events holds no null after this call.
        this.events = events != null ? events : new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    public interface EventClickListener {
        void onEventClick(int position, EventList.EventEntry data);
    }

    public static class EventHolder extends RecyclerView.ViewHolder {
        public EventItemBinding binding;

        public EventHolder(EventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
