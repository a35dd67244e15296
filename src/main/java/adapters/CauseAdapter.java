package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List of complaint causes; a tap on a cause reports it.
 */
public class CauseAdapter extends RecyclerView.Adapter<CauseAdapter.CauseHolder> {

    public static class CauseItem {
        private final int id;
        private final String title;

        public CauseItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface CauseListener {
        void onCauseSelected(CauseItem item);
    }

    static class CauseHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CauseHolder(TextView view) {
            super(view);
            title = view;
        }
    }

    private final List<CauseItem> items;
    private final CauseListener listener;

    public CauseAdapter(List<CauseItem> items, CauseListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CauseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CauseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CauseHolder holder, int position) {
        CauseItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onCauseSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
