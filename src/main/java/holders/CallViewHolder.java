package holders;

import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CallItemBinding;
import app.model.CallEntry;
import ui.adapters.NumberAdapter;

/**
 * Call row: direction icon, date, duration and which of the numbers was called.
 */
public class CallViewHolder extends RecyclerView.ViewHolder {
    private final CallItemBinding binding;
    private final NumberAdapter.NumberResources resources;
    private final TextView text;

    public CallViewHolder(CallItemBinding binding, NumberAdapter.NumberResources resources) {
        super(binding.getRoot());
        this.binding = binding;
        this.resources = resources;
        this.text = new TextView(binding.getRoot().getContext());
        binding.getRoot().addView(text);
    }

    public void bind(CallEntry item) {
        binding.getRoot().setBackground(item.isFirst() ? resources.getTopBackground()
                : item.isLast() ? resources.getBottomBackground() : resources.getMidBackground());
        text.setCompoundDrawablesWithIntrinsicBounds(callIcon(item.getCallType()), null, null, null);
        StringBuilder line = new StringBuilder(item.getDate());
        if (item.getHours() > 0) line.append(' ').append(item.getHours()).append(':');
        else line.append(' ');
        line.append(String.format(java.util.Locale.US, item.getHours() > 0 ? "%02d:%02d" : "%d:%02d", item.getMinutes(), item.getSeconds()));
        if (item.getNumberIndex() >= 0 && item.getNumberIndex() < resources.getNameVariants().size()) {
            line.append(" \u2022 ").append(resources.getNameVariants().get(item.getNumberIndex()));
            text.setTextColor(resources.getColors().get(item.getNumberIndex() % resources.getColors().size()));
        }
        text.setText(line);
    }

    private Drawable callIcon(int callType) {
        switch (callType) {
            case CallLog.Calls.OUTGOING_TYPE:
                return resources.getOutCallIcon();
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
                return resources.getInCallFailIcon();
            case CallLog.Calls.BLOCKED_TYPE:
                return resources.getBlockedIcon();
            default:
                return resources.getInCallIcon();
        }
    }
}
