package holders;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.binding.ButtonViewBinding;

/**
 * "Show more" button row; a tap reports the row's position.
 */
public class MoreViewHolder extends RecyclerView.ViewHolder {
    private final ButtonViewBinding binding;
    private final TitleViewHolder.SectionListener listener;

    public MoreViewHolder(ButtonViewBinding binding, TitleViewHolder.SectionListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }

    public void bind() {
        binding.button.setText(R.string.show_more);
        binding.button.setOnClickListener(v -> {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) listener.onSectionClick(getAdapterPosition());
        });
    }
}
