package holders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.NumberItemBinding;
import app.model.ContactItem;
import ui.adapters.NumberAdapter;

/**
 * Number row: the number as shown; a tap calls it, a long tap passes it on. With actions shown the
 * row also offers SMS.
 */
public class NumberViewHolder extends RecyclerView.ViewHolder {

    public interface ActionListener {
        void onAction(NumberAdapter.NumberAction action, int position);
    }

    private final NumberItemBinding binding;
    private final NumberAdapter.NumberResources resources;
    private final ActionListener listener;
    private final boolean showActions;
    private final TextView numberText;
    private final TextView smsButton;

    public NumberViewHolder(NumberItemBinding binding, NumberAdapter.NumberResources resources,
                            ActionListener listener, boolean showActions) {
        super(binding.getRoot());
        this.binding = binding;
        this.resources = resources;
        this.listener = listener;
        this.showActions = showActions;
        numberText = new TextView(binding.getRoot().getContext());
        smsButton = new TextView(binding.getRoot().getContext());
        smsButton.setText("SMS");
        binding.getRoot().addView(numberText);
        binding.getRoot().addView(smsButton);
    }

    public void bind(ContactItem item) {
        binding.getRoot().setBackground(item.isFirst() ? resources.getTopBackground()
                : item.isLast() ? resources.getBottomBackground() : resources.getMidBackground());
        numberText.setText(item.getDisplayNumber());
        smsButton.setBackground(resources.getButtonBackground());
        smsButton.setVisibility(showActions ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.getRoot().setOnClickListener(v -> dispatch(NumberAdapter.NumberAction.CALL));
        binding.getRoot().setOnLongClickListener(v -> {
            dispatch(NumberAdapter.NumberAction.PASS_NUMBER);
            return true;
        });
        smsButton.setOnClickListener(v -> dispatch(NumberAdapter.NumberAction.SMS));
    }

    private void dispatch(NumberAdapter.NumberAction action) {
        int position = getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) listener.onAction(action, position);
    }
}
