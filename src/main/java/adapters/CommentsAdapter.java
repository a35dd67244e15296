package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of comment cards shown with a caller: the user's own note first, then the
 * comments left on the number. Text colours follow the widget's light or dark theme.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {

    /**
     * One comment: its text, who wrote it, the author's avatar, whether it is the user's own note,
     * and when it was written (seconds).
     */
    public static class CommentItem {
        private final String text;
        private final String author;
        private final String avatar;
        private final boolean note;
        private final long time;

        public CommentItem(String text, String author, String avatar, boolean note, long time) {
            this.text = text;
            this.author = author;
            this.avatar = avatar;
            this.note = note;
            this.time = time;
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CommentHolder(LinearLayout view, TextView text) {
            super(view);
            this.text = text;
        }
    }

    private final List<CommentItem> items = new ArrayList<>();
    private boolean darkTheme;

    public CommentsAdapter(Context context) {
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /**
     * Switches the theme and redraws the cards.
     */
    public void updateTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        notifyDataSetChanged();
    }

    public void setItems(List<CommentItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        int width = (int) (240 * parent.getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setPadding(padding, padding, padding, padding);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(parent.getContext());
        text.setMaxLines(4);
        card.addView(text);
        return new CommentHolder(card, text);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        CommentItem item = items.get(position);
        holder.text.setText(item.text);
        holder.text.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
        holder.itemView.setAlpha(item.note ? 1f : 0.9f);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
