package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.List;

import analytics.DateFormatter;
import app.binding.ListItemNumcySubBinding;

/**
 * Comments the user keeps hidden for NumCy: author, text, end date and price. An active
 * subscription can be cancelled, an expired one renewed.
 */
public class NumcyCommentsAdapter extends RecyclerView.Adapter<NumcyCommentsAdapter.SubHolder> {

    public interface CommentActionListener {
        void onCancelClick(NumcyCommentsOptionsModel.NumcySubscription item);

        void onRenewClick(NumcyCommentsOptionsModel.NumcySubscription item);
    }

    static class SubHolder extends RecyclerView.ViewHolder {
        final ListItemNumcySubBinding binding;

        SubHolder(ListItemNumcySubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final List<NumcyCommentsOptionsModel.NumcySubscription> items = new ArrayList<>();
    private CommentActionListener listener;

    public NumcyCommentsAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<NumcyCommentsOptionsModel.NumcySubscription> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @NonNull
    @Override
    public SubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubHolder(ListItemNumcySubBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubHolder holder, int position) {
        NumcyCommentsOptionsModel.NumcySubscription item = items.get(position);
        String lastName = item.lastName != null ? item.lastName : "";
        holder.binding.name.setText(((item.firstName != null ? item.firstName : "") + " " + lastName).trim());
        holder.binding.commentText.setText(item.text);
        holder.binding.subInfoText.setText(context.getString(R.string.numcy_sub_until,
                DateFormatter.formatDateTime(item.endDateTimestamp * 1000L), item.price));
        boolean active = item.endDateTimestamp * 1000L > System.currentTimeMillis();
        holder.binding.buttonText.setText(active ? R.string.cancel : R.string.numcy_sub_renew);
        holder.binding.button.setOnClickListener(v -> {
            if (listener == null) return;
            if (active) {
                listener.onCancelClick(item);
            } else {
                listener.onRenewClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
