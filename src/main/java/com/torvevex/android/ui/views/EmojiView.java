/*
 * A selectable chip for one poll option: bind copies the option's label, icon, padding, drawable
 * and color resource ids and its checked state into the view. A tap reports the state as it was
 * before the tap to the EmojiListener, then flips the state and swaps the background and text
 * color between the stored pairs. The listener comes only through the listener constructor; views
 * built from XML have none and still toggle on tap.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ui.adapters.PollAdapter;
import app.binding.EmojiBinding;

public class EmojiView extends LinearLayout {

    public EmojiBinding binding;

    /**
     * Initialised before the constructor body runs, so initViews can attach it to the container.
     */
    private OnClickListener clickListener = this::onItemClick;
    private int emojiId = 0;
    private boolean selected = false;
    private EmojiListener listener;

    private int defaultBackground;
    private int selectedBackground;
    private int defaultTextColor;
    private int selectedTextColor;
    private String text;
    private String pollStep;

    public EmojiView(Context context, EmojiListener listener) {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    /**
     * The callback reflects the state before the toggle: an unselected chip reports onSelected
     * with the poll step, a selected one reports onDeselected without it.
     */
    private void onItemClick(View v) {
        if (selected) {
            if (listener != null)
                listener.onDeselected(emojiId, text);
        } else {
            if (listener != null)
                listener.onSelected(emojiId, text, pollStep);
        }
        toggleSelection();
    }

    /**
     * Edits the existing layout params in place, setting width and end margin to zero so the
     * hidden icon takes no room.
     */
    private void collapseIcon(View icon) {
        MarginLayoutParams params = (MarginLayoutParams) icon.getLayoutParams();
        params.setMarginEnd(0);
        params.rightMargin = 0;
        params.width = 0;
    }

    private void setPaddingDp(View v, int start, int top, int end, int bottom) {
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 1.5, 5 dp gives 7.5 + 0.5 = 8 px.
        int startPadding = (int) (scale * start + 0.5f);
        int topPadding = (int) (scale * top + 0.5f);
        int endPadding = (int) (scale * end + 0.5f);
        int bottomPadding = (int) (scale * bottom + 0.5f);
        v.setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
    }

    public void bind(Context context, PollAdapter.PollItem.PollOption option){
        emojiId = option.getOptionId();
        selected = option.isChecked();
        // The min and max values are used as drawable ids and the icon and color resources as
        // color ids; toggleSelection later chooses between these pairs.
        defaultBackground = option.getMinValue();
        selectedBackground = option.getMaxValue();
        defaultTextColor = option.getIconRes();
        selectedTextColor = option.getColorRes();
        binding.text.setText(text = option.getLabel());
        binding.container.setBackground(ContextCompat.getDrawable(context, (option.isChecked()) ? option.getMaxValue() : option.getMinValue()));
        binding.text.setTextColor((option.isChecked()) ? ContextCompat.getColor(context, option.getColorRes()) : ContextCompat.getColor(context, option.getIconRes()));
        // A positive weight is treated as the icon's image resource; zero or less hides and
        // collapses the icon.
        if (option.getWeight()>0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(option.getWeight());
        } else {
            binding.icon.setVisibility(View.INVISIBLE);
            collapseIcon(binding.icon);
        }

        // Votes set the start and end padding and rank the top and bottom, all in dp.
        setPaddingDp(binding.container, option.getVotes(), option.getRank(), option.getVotes(), option.getRank());
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        binding = EmojiBinding.inflate(LayoutInflater.from(context), this, true);
        binding.container.setOnClickListener(clickListener);
    }

    public boolean isEmojiSelected() {
        return selected;
    }

    /**
     * Checks whether the given id is this emoji's id.
     *
     * @param id id to compare
     * @return true if the id matches this emoji
     */
    public boolean isEmojiId(long id) {
        // The stored int id is widened to long for the comparison.
        return id == emojiId;
    }

    public void toggleSelection() {
        selected = !selected;
        // Uses the pairs stored by bind, so toggling before any bind sets resource 0.
        binding.container.setBackgroundResource((selected) ? selectedBackground : defaultBackground);
        binding.text.setTextColor((selected) ? ContextCompat.getColor(getContext(), selectedTextColor) : ContextCompat.getColor(getContext(), defaultTextColor));
    }

    public interface EmojiListener {
        void onSelected(int pos, String name, String poll);
        void onDeselected(int pos, String name);
    }

    public void setPollStep(String poll){
        this.pollStep = poll;
    }
}
