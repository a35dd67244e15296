package adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.ImageRequestClient;
import app.jobs.BanJob;
import app.model.LogEntry;
import app.person.query.CallHistoryDb;
import model.CallItem;
import ui.adapters.CallLogAdapter;

/**
 * Rows of the call history: one row per run of calls from the same number. A long tap starts
 * mass selection; while it is on, taps select rows, and the selection can be marked as spam or
 * removed from the history.
 */
public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHolder> {

    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }

    static class CallHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final ProgressBar footer;

        CallHolder(View view, TextView title, TextView subtitle, ProgressBar footer) {
            super(view);
            this.title = title;
            this.subtitle = subtitle;
            this.footer = footer;
        }
    }

    private final Context context;
    private final int layoutId;
    private final SelectionListener selectionListener;
    private final List<CallItem> items = new ArrayList<>();
    private boolean selectionMode;
    private boolean ended;

    /**
     * layoutId is the row layout; the flag is not used by this adapter. selectionListener may be
     * null.
     */
    public CallHistoryAdapter(Context context, int layoutId, boolean flag, SelectionListener selectionListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.selectionListener = selectionListener;
    }

    /**
     * One item per call of a CallHistoryDb query, newest first; the cursor is closed.
     */
    public static ArrayList<CallItem> toItems(Cursor cursor) {
        return CallLogAdapter.toCallItems(cursor);
    }

    /**
     * Joins each run of consecutive calls from the same number into its first (newest) item.
     */
    public static ArrayList<CallItem> groupCalls(ArrayList<CallItem> items) {
        ArrayList<CallItem> grouped = new ArrayList<>();
        CallItem last = null;
        for (CallItem item : items) {
            if (last != null && TextUtils.equals(last.call.getNumber(), item.call.getNumber())) {
                last.ids.addAll(item.ids);
            } else {
                grouped.add(item);
                last = item;
            }
        }
        return grouped;
    }

    /**
     * Takes call history items or log entries (search results); a log entry becomes an item of
     * its own.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        for (Object item : newItems) {
            items.add(item instanceof LogEntry ? new CallItem((LogEntry) item) : (CallItem) item);
        }
        notifyDataSetChanged();
    }

    public void updateItems(ArrayList<CallItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void append(ArrayList<CallItem> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
        if (start > 0) notifyItemChanged(start - 1);
    }

    public List<CallItem> getItems() {
        return items;
    }

    /**
     * A failed load leaves the list empty.
     */
    public void showError(Throwable error) {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * No more pages follow: the loading footer of the last row goes away.
     */
    public void markEnd() {
        ended = true;
        if (!items.isEmpty()) notifyItemChanged(items.size() - 1);
    }

    public void refreshRow(int position) {
        notifyItemChanged(position);
    }

    /**
     * Turns mass selection on with the row at position selected, opening the action panel as a
     * long press does, or off with nothing selected.
     */
    public void setSelectionMode(boolean on, int position) {
        selectionMode = on;
        for (CallItem item : items) {
            item.selected = false;
        }
        if (on && position >= 0 && position < items.size()) {
            items.get(position).selected = true;
        }
        notifyDataSetChanged();
        if (on) openActions();
    }

    /**
     * Reports the number of selected rows to the listener.
     */
    public void showActions() {
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(getSelectedCount());
        }
    }

    /**
     * Bans (spam true) or unbans the numbers of the selected rows, then ends the selection.
     */
    public void markSpam(boolean spam) {
        ArrayList<String> numbers = new ArrayList<>();
        for (CallItem item : items) {
            if (item.selected && !numbers.contains(item.call.getNumber())) {
                numbers.add(item.call.getNumber());
            }
        }
        if (numbers.size() > 0) {
            ImageRequestClient.getInstance().submitRequest(new BanJob(numbers, spam,
                    "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        }
        closeSelection();
    }

    /**
     * Deletes the calls of the selected rows from the history, then ends the selection.
     */
    public void clearSelection() {
        deleteCalls(true);
        closeSelection();
    }

    /**
     * Deletes the calls of every row in the list from the history.
     */
    public void clearAll() {
        deleteCalls(false);
    }

    private void deleteCalls(boolean selectedOnly) {
        CallHistoryDb db = CallHistoryDb.getInstance();
        Iterator<CallItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            CallItem item = iterator.next();
            if (selectedOnly && !item.selected) continue;
            for (Long id : item.ids) {
                db.delete(id, false);
            }
            iterator.remove();
        }
        notifyDataSetChanged();
    }

    private int getSelectedCount() {
        int count = 0;
        for (CallItem item : items) {
            if (item.selected) count++;
        }
        return count;
    }

    private void closeSelection() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void onRowClick(int position) {
        if (!selectionMode || position < 0 || position >= items.size()) return;
        CallItem item = items.get(position);
        item.selected = !item.selected;
        notifyItemChanged(position);
        int count = getSelectedCount();
        if (selectionListener != null) selectionListener.onSelectionCountChanged(count);
        if (count == 0) closeSelection();
    }

    private boolean onRowLongClick(int position) {
        if (selectionMode || selectionListener == null || position < 0 || position >= items.size()) return false;
        selectionMode = true;
        items.get(position).selected = true;
        notifyItemChanged(position);
        selectionListener.onSelectionCountChanged(1);
        openActions();
        return true;
    }

    private void openActions() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_OPEN");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @NonNull
    @Override
    public CallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(16);
        TextView subtitle = new TextView(parent.getContext());
        ProgressBar footer = new ProgressBar(parent.getContext());
        row.addView(title);
        row.addView(subtitle);
        row.addView(footer);
        CallHolder holder = new CallHolder(row, title, subtitle, footer);
        row.setOnClickListener(v -> onRowClick(holder.getBindingAdapterPosition()));
        row.setOnLongClickListener(v -> onRowLongClick(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CallHolder holder, int position) {
        CallItem item = items.get(position);
        LogEntry call = item.call;
        String title = call.getPersonInfo().getTitle();
        if (TextUtils.isEmpty(title)) title = call.name;
        if (TextUtils.isEmpty(title)) title = call.getNumber();
        if (item.getCount() > 1) title = title + " (" + item.getCount() + ")";
        holder.title.setText(title);

        StringBuilder subtitle = new StringBuilder();
        int typeText = typeText(call.type);
        if (typeText != 0) subtitle.append(context.getString(typeText));
        if (call.date > 0) {
            if (subtitle.length() > 0) subtitle.append(" \u2022 ");
            subtitle.append(DateUtils.getRelativeTimeSpanString(call.date));
        }
        holder.subtitle.setText(subtitle);
        holder.subtitle.setVisibility(subtitle.length() > 0 ? View.VISIBLE : View.GONE);

        holder.footer.setVisibility(item.pageEnd && !ended && position == items.size() - 1 ? View.VISIBLE : View.GONE);
        if (item.selected) {
            holder.itemView.setBackgroundResource(R.color.n_chat_selected_bg_color);
        } else {
            holder.itemView.setBackground(null);
        }
    }

    private static int typeText(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return R.string.incoming_call_text;
            case CallLog.Calls.OUTGOING_TYPE:
                return R.string.outgoing_call_text;
            case CallLog.Calls.MISSED_TYPE:
                return R.string.missed_call_text;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
