package holders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.binding.TitleItemBinding;
import app.model.ListEntry;

/**
 * Title row of the numbers or calls block; a tap reports the row's position.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    public interface SectionListener {
        void onSectionClick(long position);
    }

    private final TitleItemBinding binding;
    private final SectionListener listener;
    private final TextView title;

    public TitleViewHolder(TitleItemBinding binding, SectionListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        title = new TextView(binding.getRoot().getContext());
        binding.getRoot().addView(title);
    }

    public void bind(ListEntry.EntryType type) {
        title.setText(type == ListEntry.EntryType.TITLE_CALLS ? R.string.calls : R.string.title_numbers);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) listener.onSectionClick(getAdapterPosition());
        });
    }
}
