package adapters;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The three call screen modes: the app's full-screen call screen (0), the system one with the
 * caller widget (1), the system one alone (2). The mode in use is shown selected; a tap reports
 * the tapped mode.
 */
public class CallsWidgetAdapter extends RecyclerView.Adapter<CallsWidgetAdapter.ModeHolder> {

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    static class ModeHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ModeHolder(TextView view) {
            super(view);
            title = view;
        }
    }

    private final List<Integer> items = new ArrayList<>();
    private PositionListener listener;
    private int selectedMode;

    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    public void loadItems() {
        items.clear();
        items.add(R.string.option_widget_text_1_short);
        items.add(R.string.dialer_option_variant_widget_title_short);
        items.add(R.string.dialer_option_variant_off);
        selectedMode = App.getPrefs().getDialerProcessWidget();
        notifyDataSetChanged();
    }

    /**
     * Takes the mode in use from the preferences again.
     */
    public void refreshItems() {
        setSelectedMode(App.getPrefs().getDialerProcessWidget());
    }

    public void setSelectedMode(int mode) {
        selectedMode = mode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ModeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeHolder holder, int position) {
        holder.title.setText(items.get(position));
        boolean selected = position == selectedMode;
        holder.itemView.setSelected(selected);
        holder.itemView.setAlpha(selected ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onPositionSelected(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
