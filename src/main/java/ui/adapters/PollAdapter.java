/*
 * Drives a step-by-step poll shown as a list of question cards, one PollItem per step, with the
 * field position marking the step being answered. Clicks from the arrow and button listener, the
 * emoji list, the tag grid and the free-text "other" input end in helpers that record the answer
 * on that step, drop the steps after it, and call saveAnswer, which asks PollManager for the next
 * step, or a final one, and appends it. Results reach the host through PollCallback, so
 * setCallback must be called before any answer. The holder's bind picks a layout per step from its
 * kind and key.
 */
package ui.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.views.PollOtherView;
import com.torvevex.android.ui.views.PollOptionView;

import java.util.ArrayList;

import app.binding.PollItemBinding;
import app.core.DefaultSmsManager;
import app.core.PollManager;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.PollItemHolder> {

    /**
     * viewMode and extraMode are only passed through bind to PollManager's emoji and tag layout
     * helpers; a change takes effect on the next bind.
     */
    private int viewMode = 0;
    private int extraMode = 0;
    /**
     * Key of the step most recently appended or selected; saveAnswer falls back to it as the
     * answer label.
     */
    private String lastKey;
    private PollCallback callback;
    private String phoneNumber;
    /**
     * Index in pollItems of the step answers are applied to. Only selectPosition and setPollItems
     * set it; addPollItem does not, so appending a step leaves it where it was.
     */
    private int position;
    private ArrayList<PollItem> pollItems = new ArrayList<>(3);
    /**
     * Captured in onAttachedToRecyclerView and null until then.
     */
    private RecyclerView recyclerView;

    /**
     * Empties the attached RecyclerView's pool of spare holders so later layouts inflate fresh
     * ones; before attachment it does nothing.
     */
    private void clearRecycledViews() {
        if (recyclerView != null) {
            RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
            pool.clear();
        }
    }

    /**
     * Appends the step that follows the given answer and reports the answer to the host.
     */
    private void saveAnswer(boolean showTagAttach, String answer, int answerCode, String answerLabel) {

        PollItem item = PollManager.getInstance().resolveStep(pollItems, phoneNumber, answer);

        String function = lastKey;
        // lastKey is copied into function before addPollItem replaces it, so the fallback is the
        // key held before the new step is appended. Example: with lastKey "MOOD", a label of "" or
        // "mood" is submitted as "MOOD".
        if (TextUtils.isEmpty(answerLabel) || answerLabel.equalsIgnoreCase(lastKey)) {
            answerLabel = function;
        }
        // No further step from PollManager: a final step is appended and the host is told through
        // onAppend.
        if (item == null) {
            addPollItem(PollManager.getInstance().createFinalStep());
            callback.onAppend();
        } else {
            addPollItem(item);
        }

        // Free-text answers go out as text through onSubmit; the rest go through onSubmitPending
        // with their numeric code.
        if (showTagAttach) {
            callback.onSubmit(answerLabel, phoneNumber, answer);
        } else {
            callback.onSubmitPending(answerLabel, phoneNumber, answerCode);
        }
    }

    /**
     * Records a chosen option on the current step, then saves it as a pending answer with its
     * numeric id.
     */
    private void selectAnswer(final int answerId, final String answerValue, final String answerLabel) {
        pollItems.get(position).setKind(answerId);
        pollItems.get(position).setValue(answerValue);
        clearRecycledViews();
        // First answer on this step: the first option with that id is checked. A repeated answer
        // instead re-checks only the matching option, and only for ids above 2 (the feel-about
        // buttons use 1 and 2), and removes the steps after this one, since saveAnswer appends a
        // new next step.
        if (!pollItems.get(position).isSelected()) {
            pollItems.get(position).setSelected(true);
            markOptionSelected(answerId);
        } else {
            if (answerId > 2) {
                for (PollItem.PollOption opt : pollItems.get(position).getOptions()) {
                    opt.setChecked(opt.getOptionId() == answerId);
                }
            }
            removeItemsAfterPosition();
        }

        saveAnswer(false, answerValue, answerId, answerLabel);
        // Redraws the changed option checks and the trimmed steps in one pass, after the insertion
        // notified by addPollItem.
        notifyDataSetChanged();
    }

    /**
     * Shared by the arrows and the two feel-about buttons of every card; the view id picks the
     * action.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.arrowLeft) {
                callback.onPrevious();
            } else if (id == R.id.arrowRight) {
                callback.onNext();
            } else if (id == R.id.actionRespectPositive) {
                // Empty value and label make saveAnswer fall back to lastKey as the label.
                selectAnswer(1, "", "");
            } else if (id == R.id.actionRespectNegative) {
                selectAnswer(2, "", "");
            }
        }
    };


    /**
     * Stores the typed "other" text on the current step, shows it as the label of the option with
     * id -7, removes later steps and submits the text through onSubmit.
     */
    private void submitOther(String inputValue) {
        PollItem item = pollItems.get(position);
        item.setSelected(true);
        item.setDetail(inputValue);
        for (PollItem.PollOption opt : item.getOptions()) {
            if (opt.getOptionId() == -7) {
                opt.setLabel(inputValue);
                opt.setChecked(true);
            }
        }
        removeItemsAfterPosition();
        clearRecycledViews();
        saveAnswer(true, inputValue, -7, "");
        notifyDataSetChanged();
    }

    /**
     * Sets the current step's kind to the "other" value; with no detail text bind then shows the
     * text input for it. The selected flag is left as it is, only this row is redrawn, and the
     * host gets onReset.
     */
    private void cancelOther() {
        pollItems.get(position).setKind(-7);
        clearRecycledViews();
        notifyItemChanged(position);
        callback.onReset();
    }

    /**
     * Undoes any answer on the current step: unselects it, sets kind to 0, clears the detail text
     * and every check, gives the id -7 option back its default label, and removes the steps after
     * it.
     */
    private void resetOther() {
        PollItem item = pollItems.get(position);
        item.setSelected(false);
        item.setKind(0);
        item.setDetail("");
        // The default label is read through the context held by DefaultSmsManager, as the adapter
        // keeps none.
        Context context = DefaultSmsManager.getInstance().getContext();
        for (PollItem.PollOption opt : item.getOptions()) {
            opt.setChecked(false);
            if (opt.getOptionId() == -7) {
                opt.setLabel(context.getString(R.string.btn_other));
            }
        }
        removeItemsAfterPosition();
        notifyDataSetChanged();
    }

    /**
     * Example: with five steps and position 1, index 2 is removed three times (the i-- keeps the
     * index in place), leaving two steps. It sends no notification; each caller follows it with
     * notifyDataSetChanged.
     */
    private void removeItemsAfterPosition() {
        for (int i = position + 1; i < pollItems.size(); i++) {
            if (i < pollItems.size()) {
                pollItems.remove(i--);
            }
        }
    }

    /**
     * Checks only the first option whose id matches; the others keep their state.
     */
    private void markOptionSelected(int answerId) {
        for (PollItem.PollOption opt : pollItems.get(position).getOptions()) {
            if (opt.getOptionId() == answerId) {
                opt.setChecked(true);
                break;
            }
        }
    }

    /**
     * Also makes the new step's key the fallback label for the next saveAnswer.
     */
    public void addPollItem(PollItem item) {
        pollItems.add(item);
        lastKey = item.getKey();
        notifyItemInserted(pollItems.size() - 1);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the live list, so changes by the caller show in the adapter without a notify call.
     */
    public ArrayList<PollItem> getPollItems() {
        return pollItems;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onBindViewHolder(PollItemHolder holder, int position) {
        PollItem listItem = pollItems.get(position);
        // The row's view carries its position as a string tag.
        holder.itemView.setTag(String.valueOf(position));
        holder.bind(position, listItem, viewMode, extraMode, optionClickListener, emojiListener, tagListener, otherInputListener);
    }

    @Override
    public PollItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PollItemBinding binding = PollItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PollItemHolder(binding);
    }

    /**
     * Makes step p the one answers apply to; an empty list leaves everything unchanged, and p
     * outside the list throws.
     */
    public void selectPosition(int p) {
        if (pollItems.size() == 0) {
            return;
        }
        lastKey = pollItems.get(p).getKey();
        this.position = p;
    }

    public void setExtraMode(int extraMode) {
        this.extraMode = extraMode;
    }

    /**
     * Stores the given list itself and makes its last step current; a null or empty list leaves
     * position and lastKey as they were.
     */
    public void setPollItems(ArrayList<PollItem> pollItems) {
        this.pollItems = pollItems;
        if (pollItems != null && pollItems.size() > 0) {
            this.position = pollItems.size() - 1;
            this.lastKey = this.pollItems.get(this.position).getKey();
        }
        notifyDataSetChanged();
    }

    public void setCallback(PollCallback callback) {
        this.callback = callback;
    }

    public void setPhoneNumber(String phone) {
        this.phoneNumber = phone;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return pollItems != null ? pollItems.size() : 0;
    }

    /**
     * The final step has its own view type: showFinalView changes views that the other steps'
     * branches in bind do not set back, so its holder is never reused for another step.
     */
    @Override
    public int getItemViewType(int position) {
        return pollItems.get(position).getKey().equalsIgnoreCase("INTERNAL_FINAL") ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Host hooks: the two arrow taps, a text answer (onSubmit) or a numeric one (onSubmitPending),
     * a final step appended, and a step sent back to its unanswered or input state (onReset).
     */
    public interface PollCallback {
        void onPrevious();

        void onNext();

        void onSubmit(String pollKey, String phone, String answer);

        void onSubmitPending(String pollKey, String phone, int answerCode);

        void onAppend();

        void onReset();
    }

    /**
     * Holds one card's binding; bind chooses which of the card's sections is visible.
     */
    static class PollItemHolder extends RecyclerView.ViewHolder {
        public PollItemBinding binding;

        PollItemHolder(PollItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int listPosition, PollItem model, int viewMode, int extraMode, View.OnClickListener optionListener, EmojiView.EmojiListener emojiListener, PollOptionView.OnPollActionListener tagListener, PollOtherView.OtherInputListener otherInputListener) {
            // The first card gets the configured stroke width and no left arrow, as there is no
            // earlier step; later cards get no stroke and a visible left arrow.
            if (listPosition == 0) {
                hideDetailViews();
                final MaterialCardView v = binding.cardView;
                int pix = v.getContext().getResources().getDimensionPixelSize(R.dimen.card_view_stroke_width);
                v.setStrokeWidth(pix);
            } else {
                binding.cardView.setStrokeWidth(0);
                binding.arrowLeft.setVisibility(View.VISIBLE);
            }
            binding.questionText.setText(model.getLabel());
            // The right arrow shows only once the step has an answer, before any layout below
            // changes it.
            binding.arrowRight.setVisibility(!model.isSelected() ? View.INVISIBLE : View.VISIBLE);
            binding.arrowLeft.setOnClickListener(optionListener);
            binding.arrowRight.setOnClickListener(optionListener);

            // the "other" option is chosen
            if (model.getKind() == -7) {
                // With entered text the step shows its option list again, where the option with id
                // -7 now carries that text; without text it shows the input field. The key-based
                // layouts below are skipped in both cases.
                if (!TextUtils.isEmpty(model.getDetail())) {
                    showEmojiList(model, emojiListener, viewMode);
                } else {
                    showOtherInput(otherInputListener);
                }
                return;
            }

            // Keys are compared ignoring case, as in getItemViewType.
            if (model.getKey().equalsIgnoreCase("INTERNAL_FINAL")) {
                showFinalView();
            } else if (model.getKey().equalsIgnoreCase("FEEL_ABOUT")) {
                showFeelAbout(model, optionListener);
            } else if (model.getKey().equalsIgnoreCase("EMOTAG")) {
                showTagGrid(model, tagListener, extraMode);
            } else {
                showEmojiList(model, emojiListener, viewMode);
            }
        }

        /**
         * Used for the first card only; the section chosen later in bind makes its own view
         * visible again.
         */
        public void hideDetailViews() {
            binding.otherView.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.arrowLeft.setVisibility(View.INVISIBLE);
        }

        /**
         * Shows only the free-text input and gives it the listener for submit and cancel.
         */
        public void showOtherInput(PollOtherView.OtherInputListener listener) {
            binding.respectLayout.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.tagsContainer.setVisibility(View.GONE);
            binding.otherView.setVisibility(View.VISIBLE);
            binding.otherView.setClickListener(listener);
        }

        /**
         * Lays out the options as a tag grid through PollManager, then starts its animations once
         * it has been laid out.
         */
        public void showTagGrid(PollItem model, PollOptionView.OnPollActionListener listener, int extraMode) {
            binding.respectLayout.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.otherView.setVisibility(View.GONE);
            binding.tagsContainer.setVisibility(View.VISIBLE);
            PollManager.layoutGrid(model.getKey(), binding.tagsContainer, model.getOptions(), listener, extraMode);
            // The listener removes itself on its first call, so the animations start once and not
            // on every later relayout.
            binding.tagsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.tagsContainer.removeOnLayoutChangeListener(this);
                    PollManager.startEmojiAnimations(binding.tagsContainer);
                }
            });
        }

        /**
         * Needs at least two options. The option with id 1 labels the positive button and the
         * other of the first two labels the negative one.
         */
        public void showFeelAbout(PollItem model, View.OnClickListener listener) {
            binding.otherView.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.tagsContainer.setVisibility(View.GONE);
            binding.respectLayout.setVisibility(View.VISIBLE);
            // Example: options with ids 2 "No" and 1 "Yes" put "No" on the negative button and
            // "Yes" on the positive one.
            if (model.getOptions().get(0).getOptionId() == 1) {
                binding.actionRespectPositive.setText(model.getOptions().get(0).getLabel());
                binding.actionRespectNegative.setText(model.getOptions().get(1).getLabel());
            } else {
                binding.actionRespectNegative.setText(model.getOptions().get(0).getLabel());
                binding.actionRespectPositive.setText(model.getOptions().get(1).getLabel());
            }
            binding.actionRespectPositive.setOnClickListener(listener);
            binding.actionRespectNegative.setOnClickListener(listener);
        }

        /**
         * Hides every answer section and shows the right arrow with the final icon and no click
         * listener.
         */
        public void showFinalView() {
            binding.otherView.setVisibility(View.GONE);
            binding.detailsView.setVisibility(View.GONE);
            binding.respectLayout.setVisibility(View.GONE);
            binding.tagsContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.GONE);
            binding.arrowRight.setOnClickListener(null);
            binding.arrowRight.setVisibility(View.VISIBLE);
            binding.arrowRightIcon.setImageResource(R.drawable.ic_poll_final);
            binding.arrowRight.setOnClickListener(null);
            // The start and end paddings become the left padding and the top one becomes the
            // bottom padding; left 16 and bottom 24 give 16, 24, 16, 24.
            int padding = binding.contentLayout.getPaddingLeft();
            int paddingBot = binding.contentLayout.getPaddingBottom();
            binding.contentLayout.setPaddingRelative(padding, paddingBot, padding, paddingBot);
        }

        /**
         * Fills the emoji rows through PollManager, passing both the main and the extra container.
         */
        public void showEmojiList(PollItem model, EmojiView.EmojiListener listener, int viewMode) {
            binding.otherView.setVisibility(View.GONE);
            binding.respectLayout.setVisibility(View.GONE);
            binding.tagsContainer.setVisibility(View.GONE);
            binding.emojiContainer.setVisibility(View.VISIBLE);
            PollManager.fillEmojiRows(model.getKey(), binding.emojiContainer, binding.emojiExtraContainer, model.getOptions(), listener, viewMode);

            // When the container has a transition, size changes of its children animate for 150 ms
            // without animating its parents.
            LayoutTransition ll = binding.emojiContainer.getLayoutTransition();
            if (ll != null) {
                ll.enableTransitionType(LayoutTransition.CHANGING);
                ll.setAnimateParentHierarchy(false);
                ll.setDuration(150);
            }
        }
    }

    /**
     * Mutable state of one step. kind holds the chosen answer id, -7 for the "other" option and 0
     * after a reset; detail holds the text typed for "other"; selected decides whether the right
     * arrow shows.
     */
    public static class PollItem {
        private String key;
        private String label;
        /**
         * Stays null until setOptions; the bind helpers read it without a null check.
         */
        private ArrayList<PollOption> options = null;
        private boolean locked = false;
        private boolean selected = false;
        private int kind;
        private String detail;
        private String value;

        public int getKind() {
            return kind;
        }

        public String getDetail() {
            return detail;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public ArrayList<PollOption> getOptions() {
            return options;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOptions(ArrayList<PollOption> options) {
            this.options = options;
        }

        /**
         * One choice within a step. optionId is compared with the ids the listeners deliver; the
         * option with id -7 is the "other" choice whose label submitOther replaces with the typed
         * text and resetOther restores. checked is set and cleared by the adapter's answer
         * helpers.
         */
        public static class PollOption {
            private boolean checked = false;
            private int minValue;
            private int maxValue;
            private int weight = 0;
            private String label;
            private int iconRes;
            private int colorRes;
            private int votes = 0;
            private int rank = 0;
            private int bonus = 0;
            private int optionId;

            public int getBonus() {
                return bonus;
            }

            public int getMinValue() {
                return minValue;
            }

            public int getMaxValue() {
                return maxValue;
            }

            public int getOptionId() {
                return optionId;
            }

            public int getWeight() {
                return weight;
            }

            public String getLabel() {
                return label;
            }

            public int getVotes() {
                return votes;
            }

            public int getRank() {
                return rank;
            }

            public int getIconRes() {
                return iconRes;
            }

            public int getColorRes() {
                return colorRes;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setBonus(int bonus) {
                this.bonus = bonus;
            }

            public void setMinValue(int minValue) {
                this.minValue = minValue;
            }

            public void setMaxValue(int maxValue) {
                this.maxValue = maxValue;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setVotes(int votes) {
                this.votes = votes;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setIconRes(int iconRes) {
                this.iconRes = iconRes;
            }

            public void setColorRes(int colorRes) {
                this.colorRes = colorRes;
            }
        }
    }


    /**
     * Connects the "other" input of the current step to submitOther and to a cancel path.
     */
    private PollOtherView.OtherInputListener otherInputListener = new PollOtherView.OtherInputListener() {
        @Override
        public void onSubmit(String inputValue) {
            submitOther(inputValue);
        }

        @Override
        public void onCancel() {
            // Cancelling unselects the step and sets kind back to 0, so the next bind leaves the
            // input and shows the step's normal layout; the host gets onReset.
            PollItem item = pollItems.get(position);
            item.setSelected(false);
            item.setKind(0);
            notifyItemChanged(position);
            callback.onReset();
        }
    };
    /**
     * Emoji list events: a deselection resets the step whatever answer it names, picking the
     * option with id -7 opens the text input, and any other pick is saved as an answer.
     */
    private EmojiView.EmojiListener emojiListener = new EmojiView.EmojiListener() {
        @Override
        public void onDeselected(int answerId, String answerLabel) {
            resetOther();
        }

        @Override
        public void onSelected(int answerId, String answerValue, String answerLabel) {
            if (answerId == -7) {
                cancelOther();
            } else {
                selectAnswer(answerId, answerValue, answerLabel);
            }
        }
    };
    /**
     * Same handling for the tag grid; onItemSelected resets the step whatever option it names.
     */
    private PollOptionView.OnPollActionListener tagListener = new PollOptionView.OnPollActionListener() {
        @Override
        public void onItemSelected(long optionId, String optionLabel) {
            resetOther();
        }

        @Override
        public void onPollAction(long actionId, String actionValue, String actionLabel) {
            if (actionId == -7) {
                cancelOther();
            } else {
                // The long action id is narrowed to int for selectAnswer.
                selectAnswer((int) actionId, actionValue, actionLabel);
            }
        }
    };
}
