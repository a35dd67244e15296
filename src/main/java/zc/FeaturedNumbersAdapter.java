package zc;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of featured numbers: avatar and name, then a "more" footer. A number reports
 * hint 0 with its phone; the footer (an entry without a phone) reports hint 1.
 */
public class FeaturedNumbersAdapter extends RecyclerView.Adapter<FeaturedNumbersAdapter.FeaturedHolder> {

    public interface FeaturedListener {
        void onItemClick(int hint, String phone);
    }

    static class FeaturedHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        FeaturedHolder(LinearLayout view, ImageView avatar, TextView name) {
            super(view);
            this.avatar = avatar;
            this.name = name;
        }
    }

    private final List<InitialDataModel.FeaturedNumber> items = new ArrayList<>();
    private FeaturedListener listener;

    /**
     * The footer entry: a featured number without a phone.
     */
    public static InitialDataModel.FeaturedNumber createFooter() {
        return new InitialDataModel.FeaturedNumber();
    }

    public void setListener(FeaturedListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<InitialDataModel.FeaturedNumber> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FeaturedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new ImageView(context);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setMaxWidth(size * 2);
        name.setSingleLine(true);
        root.addView(name);
        return new FeaturedHolder(root, avatar, name);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedHolder holder, int position) {
        InitialDataModel.FeaturedNumber item = items.get(position);
        boolean footer = item.getPhone() == null;
        if (footer) {
            holder.name.setText(R.string.featured_more);
            Glide.with(holder.avatar).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.ic_plus);
        } else {
            holder.name.setText(item.getName());
            Glide.with(holder.avatar).load(item.getAvatar()).placeholder(R.drawable.ic_empty_contacts).circleCrop().into(holder.avatar);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(footer ? 1 : 0, item.getPhone());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
