/*
 * Displays a compact balance chip in one of three looks, chosen from two counts read from the App
 * singleton: free checks and paid checks. updateView reads both counts and sets the background,
 * text, colour, icon visibility and end margin. A click goes to onChecksClick when either count is
 * positive, otherwise to onEmptyChecksClick. updateView runs once at construction, and the owner
 * must call it again when the counts change, since nothing here watches them.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.ChecksByNumcyWidgetBinding;

public class ChecksByNumcyWidget extends LinearLayout {

    /**
     * May be null, in which case clicks are dropped without any callback.
     */
    private ChecksListener listener;

    public ChecksByNumcyWidgetBinding binding;

    public interface ChecksListener {
        void onChecksClick();
        void onEmptyChecksClick();
    }

    public ChecksByNumcyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The counts are re-read at click time rather than taken from what the chip last showed, so
     * the chosen callback follows the current balance even if the display is stale.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (App.getInstance().getChecksCount() > 0 || App.getInstance().getFreeChecksCount() > 0) {
                if (listener != null) listener.onChecksClick();
            } else {
                if (listener != null) listener.onEmptyChecksClick();
            }

        }
    };

    /**
     * Converts dp to pixels with the display density, truncating. For example, at density 2.0, 8dp
     * becomes 16px and 2dp becomes 4px. requestLayout is needed so the changed margin takes
     * effect.
     */
    private void updateMarginEnd(boolean withCheck) {
        final int dp = withCheck ? 8 : 2;
        final int margin = (int) (dp * getResources().getDisplayMetrics().density);
        final MarginLayoutParams layoutParams = (MarginLayoutParams) binding.balance.getLayoutParams();
        layoutParams.setMarginEnd(margin);
        binding.balance.requestLayout();
    }

    private void initView(Context context) {
        binding = ChecksByNumcyWidgetBinding.inflate(LayoutInflater.from(context), this, true);
        updateView();
        binding.container.setOnClickListener(clickListener);
    }

    /**
     * Every branch sets each visibility it relies on, because the same view moves between states
     * on repeated calls. Free checks take precedence over paid ones.
     */
    public void updateView() {
        final int checksCount5 = App.getInstance().getFreeChecksCount();
        // More than five free checks selects the highlighted look. For example, 12 shows the
        // formatted free string with "12", while 3 shows the bare "3" on the other background.
        final boolean freeChecks = checksCount5 > 5;
        if (checksCount5 > 0) {
            binding.paddingStartView.setVisibility(View.VISIBLE);
            binding.container.setBackgroundResource(freeChecks ? R.drawable.bg_checks_by_numcy_30 : R.drawable.bg_checks_by_numcy_5);
            binding.balance.setTextColor(ContextCompat.getColor(getContext(), freeChecks ? R.color.n2_rating_0 : R.color.dn_gray_manatee_3));
            binding.balance.setText(freeChecks ? getContext().getString(R.string.checks_by_numcy_free, String.valueOf(checksCount5)) : String.valueOf(checksCount5));
            binding.buyAction.setVisibility(GONE);
            binding.balance.setVisibility(VISIBLE);
            binding.numcyImage.setVisibility(View.GONE);
            binding.numcyImageLarge.setVisibility(View.GONE);
            updateMarginEnd(true);
        } else {
            // Only read when there are no free checks. A positive count shows the large icon
            // alone; zero shows the buy action with a white "0".
            final int checksCount = App.getInstance().getChecksCount();
            binding.numcyImage.setVisibility(View.VISIBLE);
            binding.balance.setText(String.valueOf(checksCount));
            if (checksCount > 0) {
                binding.container.setBackgroundResource(R.drawable.bg_checks_by_numcy_transparent_new);
                binding.buyAction.setVisibility(GONE);
                binding.balance.setVisibility(GONE);
                binding.numcyImageLarge.setVisibility(View.VISIBLE);
                binding.numcyImage.setVisibility(View.GONE);
                binding.paddingStartView.setVisibility(View.GONE);
                updateMarginEnd(true);
            } else {
                binding.container.setBackgroundResource(R.drawable.bg_checks_by_numcy);
                binding.balance.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                binding.buyAction.setVisibility(VISIBLE);
                binding.balance.setVisibility(VISIBLE);
                binding.numcyImageLarge.setVisibility(GONE);
                binding.numcyImage.setVisibility(View.VISIBLE);
                binding.paddingStartView.setVisibility(View.VISIBLE);
                updateMarginEnd(false);
            }
        }
    }

    public void setListener(ChecksListener listener) {
        this.listener = listener;
    }
}
