package adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;

import java.util.ArrayList;
import java.util.List;

import app.core.CommentRepository;
import styles.DialogStyles;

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
    private DialogStyles theme;
    private View.OnClickListener clickListener;

    public CommentsAdapter(Context context) {
    }

    /**
     * Call-screen variant: text colours come from the dialer theme; clickListener (may be null)
     * gets clicks on any card.
     */
    public CommentsAdapter(DialogStyles theme, View.OnClickListener clickListener) {
        this.theme = theme;
        this.clickListener = clickListener;
    }

    /**
     * Cards for a caller: the notice first, then the pinned comment, then the comments in their
     * order. Blank texts are skipped. count (the caller's total number of comments) does not
     * change the cards: they are built for the comments given.
     */
    public ArrayList<CommentItem> buildItems(PersonV11Model.PinnedComment pinned, List<CommentModel> comments,
                                             PersonV11Model.Notice notice, int count) {
        ArrayList<CommentItem> result = new ArrayList<>();
        if (notice != null && !TextUtils.isEmpty(notice.getText())) {
            result.add(new CommentItem(notice.getText(), "", "", false, 0L));
        }
        if (pinned != null && !pinned.isEmpty()) {
            result.add(new CommentItem(pinned.getText(), pinned.getName(), pinned.getAvatar(), false,
                    pinned.getCreatedAtTimestamp()));
        }
        result.addAll(CommentRepository.getInstance().getCommentItems(comments));
        return result;
    }

    /**
     * Puts the user's own note in front of the cards.
     */
    public void addNote(String text) {
        items.add(0, new CommentItem(text, "", "", true, System.currentTimeMillis() / 1000));
        notifyItemInserted(0);
    }

    public void setTheme(DialogStyles theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    /**
     * Drops the cards, theme and listener of an adapter that is being replaced.
     */
    public void release() {
        items.clear();
        theme = null;
        clickListener = null;
        notifyDataSetChanged();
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
        if (theme != null) {
            holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    theme.getContactStyle().getCommentsColor()));
        } else {
            holder.text.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
        }
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
