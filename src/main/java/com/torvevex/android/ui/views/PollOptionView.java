/*
 * Shows one poll answer as a button with a circle, a label and an icon. The circle's background
 * swaps between two drawable resources to mark selection. bind must run before any click or
 * toggle, because it supplies the Context and both resource ids that toggle reads. A click reports
 * to the listener using the state from before the click, then flips that state through toggle.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.binding.PollOptionBinding;

import ui.adapters.PollAdapter.PollItem.PollOption;

public class PollOptionView extends LinearLayout {
    public PollOptionBinding binding;

    private boolean selected = false;
    private AnimationDrawable anim = null;
    /**
     * The field initializer runs before the constructor body, so the reference already exists when
     * initBinding attaches it to the button.
     */
    private View.OnClickListener clickListener = this::onItemClick;
    private OnPollActionListener listener;
    private long itemId;
    private String label;
    private int selectedBackgroundRes, unselectedBackgroundRes;
    /**
     * Stays null until setPollStep is called and is passed to onPollAction as it is.
     */
    private String pollStep;
    private Context context;

    public PollOptionView(Context context, OnPollActionListener listener) {
        super(context);
        this.listener = listener;
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = PollOptionBinding.inflate(LayoutInflater.from(context), this, true);
        binding.optionButton.setOnClickListener(clickListener);
    }

    /**
     * An option that is already selected reports onItemSelected; an unselected one reports
     * onPollAction with the current step. Either way toggle runs afterwards, even without a
     * listener.
     */
    private void onItemClick(View view) {
        if (selected) {
            if (listener != null) {
                listener.onItemSelected(itemId, label);
            }
        } else {
            if (listener != null) {
                listener.onPollAction(itemId, label, pollStep);
            }
        }
        PollOptionView.this.toggle();
    }

    /**
     * The option's min and max values serve as drawable resource ids for the unselected and
     * selected circle. An optionWidth of 0 keeps the button width from the layout. A width below
     * 48dp also shrinks the circle to a square of that width: at density 2, 80px is under 96px and
     * gives an 80x80 circle.
     */
    public void bind(Context context, PollOption option, int optionWidth, float density) {
        this.context = context;
        itemId = option.getOptionId();
        label = option.getLabel();

        if (optionWidth != 0) {
            binding.optionButton.getLayoutParams().width = optionWidth;

            if (optionWidth < 48 * density) {
                LayoutParams circleLp = (LayoutParams) binding.circleView.getLayoutParams();
                circleLp.width = optionWidth;
                circleLp.height = optionWidth;
                binding.circleView.setLayoutParams(circleLp);
            }
        }

        selected = option.isChecked();
        unselectedBackgroundRes = option.getMinValue();
        selectedBackgroundRes = option.getMaxValue();

        Drawable initialBackground = ContextCompat.getDrawable(
                context,
                option.isChecked() ? option.getMaxValue() : option.getMinValue()
        );
        binding.circleView.setBackground(initialBackground);

        binding.labelView.setText(option.getLabel());
        // A nonzero bonus is used as a background resource that must inflate to an
        // AnimationDrawable. It is not started here; callers get it through getAnim. Otherwise
        // weight is used as the icon image resource.
        if (option.getBonus() != 0) {
            binding.iconView.setImageDrawable(null);
            binding.iconView.setBackgroundResource(option.getBonus());
            anim = (AnimationDrawable) binding.iconView.getBackground();
        } else {
            binding.iconView.setBackground(null);
            anim = null;
            binding.iconView.setImageResource(option.getWeight());
        }
    }

    public boolean isOptionSelected() {
        return selected;
    }

    public boolean matchesId(long id) {
        return id == itemId;
    }

    /**
     * The flag flips before the drawable lookup. If the lookup throws, for example
     * Resources.NotFoundException for a bad id, the error is only printed and the circle keeps its
     * old background while the state has changed.
     */
    public void toggle() {
        selected = !selected;

        int bgRes = selected ? selectedBackgroundRes : unselectedBackgroundRes;

        try {
            Drawable bg = ContextCompat.getDrawable(context, bgRes);
            binding.circleView.setBackground(bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnimationDrawable getAnim() {
        return anim;
    }

    public void setPollStep(String pollStep) {
        this.pollStep = pollStep;
    }

    public interface OnPollActionListener {
        void onPollAction(long id, String label, String pollStep);

        void onItemSelected(long id, String label);
    }
}
