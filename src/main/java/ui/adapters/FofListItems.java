package ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend-of-friend list: section headers, friend requests and known numbers. When sortable, the
 * known numbers come first by descending index.
 */
public class FofListItems extends RecyclerView.Adapter<FofListItems.RowHolder> {

    /** One row of the list. */
    public interface FofListItem {
    }

    /** A tap on a friend request: the number of the other side. */
    public interface RequestClickListener {
        void onRequestClick(String number);
    }

    public static class RequestHeaderItem implements FofListItem {
        private final int titleRes;

        public RequestHeaderItem(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * A friend request; status is "1" incoming, "2" outgoing, "3" confirmed.
     */
    public static class RequestItem implements FofListItem {
        private final String avatar;
        private final String name;
        private final String number;
        private final boolean banned;
        private final double index;
        private final long createdAt;
        private final boolean hasFlag;
        private final String status;

        public RequestItem(String avatar, String name, String number, boolean banned, double index, long createdAt,
                           boolean hasFlag, String status) {
            this.avatar = avatar;
            this.name = name;
            this.number = number;
            this.banned = banned;
            this.index = index;
            this.createdAt = createdAt;
            this.hasFlag = hasFlag;
            this.status = status;
        }
    }

    public static class KnownNumberItem implements FofListItem {
        private final String avatar;
        private final String name;
        private final String number;
        private final boolean banned;
        private final float index;

        public KnownNumberItem(String avatar, String name, String number, boolean banned, float index) {
            this.avatar = avatar;
            this.name = name;
            this.number = number;
            this.banned = banned;
            this.index = index;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView subtitle;

        RowHolder(LinearLayout view, ImageView avatar, TextView title, TextView subtitle) {
            super(view);
            this.avatar = avatar;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private final Context context;
    private final List<FofListItem> items;
    private RequestClickListener requestClickListener;

    public FofListItems(Context context, List<FofListItem> items, boolean sortable) {
        this.context = context;
        this.items = new ArrayList<>(items);
        if (sortable) {
            this.items.sort((a, b) -> Float.compare(indexOf(b), indexOf(a)));
        }
    }

    public void setRequestClickListener(RequestClickListener listener) {
        this.requestClickListener = listener;
    }

    private static float indexOf(FofListItem item) {
        return item instanceof KnownNumberItem ? ((KnownNumberItem) item).index : Float.NEGATIVE_INFINITY;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new ImageView(parent.getContext());
        row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView title = new TextView(parent.getContext());
        TextView subtitle = new TextView(parent.getContext());
        texts.addView(title);
        texts.addView(subtitle);
        row.addView(texts);
        return new RowHolder(row, avatar, title, subtitle);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        FofListItem item = items.get(position);
        holder.itemView.setAlpha(1f);
        holder.itemView.setOnClickListener(null);
        if (item instanceof RequestHeaderItem) {
            holder.avatar.setVisibility(android.view.View.GONE);
            holder.subtitle.setVisibility(android.view.View.GONE);
            holder.title.setTypeface(null, Typeface.BOLD);
            holder.title.setText(((RequestHeaderItem) item).titleRes);
            return;
        }
        holder.avatar.setVisibility(android.view.View.VISIBLE);
        holder.subtitle.setVisibility(android.view.View.VISIBLE);
        holder.title.setTypeface(null, Typeface.NORMAL);
        String avatar;
        boolean banned;
        if (item instanceof RequestItem) {
            RequestItem request = (RequestItem) item;
            holder.title.setText(request.name);
            holder.subtitle.setText(request.number);
            holder.itemView.setOnClickListener(v -> {
                if (requestClickListener != null) requestClickListener.onRequestClick(request.number);
            });
            avatar = request.avatar;
            banned = request.banned;
        } else {
            KnownNumberItem known = (KnownNumberItem) item;
            holder.title.setText(known.name);
            holder.subtitle.setText(known.number);
            avatar = known.avatar;
            banned = known.banned;
        }
        holder.itemView.setAlpha(banned ? 0.5f : 1f);
        Glide.with(context).load(avatar).placeholder(R.drawable.ic_empty_contacts).circleCrop().into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
