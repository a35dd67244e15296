package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.torvevex.android.apk.R;

import app.binding.IconCardBinding;
import app.core.AppIconManager;
import app.model.ReportOption;

/**
 * Grid of app icons to choose from. An owned icon is selected on tap; an icon not bought yet opens
 * its preview. The current icon is shown selected.
 */
public class MainFragmentHolder extends RecyclerView.Adapter<MainFragmentHolder.IconHolder> {

    public interface IconListener {
        void onIconSelected(String selKey, boolean applyImmediately);

        /** key is the icon's uuid (what the purchase sends), price its Numcy price. */
        void onIconPreview(String key, String price, int base);
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final IconCardBinding binding;

        IconHolder(IconCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<ReportOption> items = new ArrayList<>();
    private IconListener listener;

    public MainFragmentHolder(IconListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ReportOption> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void release() {
        listener = null;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconHolder(IconCardBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_card, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        ReportOption item = items.get(position);
        holder.binding.icon.setImageResource(item.getType());
        // An icon not yet bought shows its price.
        holder.binding.text.setText(item.getAction() == AppIconManager.IconPurchaseState.NOT_PURCHASED ? item.getCode() : null);
        holder.itemView.setSelected(item.getAction() == AppIconManager.IconPurchaseState.CURRENT);
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (item.getAction() == AppIconManager.IconPurchaseState.NOT_PURCHASED) {
                listener.onIconPreview(item.getSubtitle(), item.getCode(), item.getType());
            } else {
                listener.onIconSelected(item.getSubtitle(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
