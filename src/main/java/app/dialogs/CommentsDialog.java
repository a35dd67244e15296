/*
 * A bottom sheet for writing or editing a comment about a phone number, with a paged poll above
 * the input. A caller builds it with newInstance, which supplies the earlier comment and a
 * listener, and then calls setDetails for the number and the poll data. onCreate makes the poll
 * adapter. onCreateView wires the input filter, the text watcher and the buttons, and adds a
 * one-shot layout listener. Once widths are known, that listener loads the poll steps or hides the
 * poll. Poll pages move only by fake drags, and each page change re-measures the page and animates
 * the pager to its height. If any answer was submitted, onDestroy hands the adapter's items back
 * through onResultsChanged.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import analytics.AppPrefs;
import analytics.DisplayUtils;
import analytics.KeyboardUtils;
import analytics.SettingsNavigator;

import app.binding.DialogCommentsBinding;
import app.core.ImageRequestClient;
import app.core.PollManager;
import app.jobs.PollVoteJob;
import app.person.query.CommentGroupData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ui.adapters.PollAdapter;

import android.text.TextUtils;

public class CommentsDialog extends BottomSheetDialogFragment {

    /**
     * Every call on this interface is skipped while no listener is set; onCommentSaved receives
     * the input text with surrounding whitespace trimmed.
     */
    public interface CommentsListener {
        void onCommentSaved(String comment);

        void onRemoved();

        void onResultsChanged(String phoneNumber, ArrayList<PollAdapter.PollItem> results);

        void onReported();

        void onDismissed();
    }

    /**
     * Both values are dp and are turned into pixels with the display density in onLayoutSized. For
     * example, at density 2.0 the 80 becomes 160 px.
     */
    private final int marginDp = 80, offsetDp = 102;
    private String phoneNumber;
    private String initialText;
    private String contactName;
    private String source;
    private boolean isSpam;
    private long reportTime;
    /**
     * lastPageHeight holds the pager height from before the last resize and is where the height
     * animation starts. slideDistance is a drag length in pixels; it stays 500 until onLayoutSized
     * sets it to 60% of the screen width, e.g. 648 on a 1080 px screen.
     */
    private int lastPageHeight = 0, slideDistance = 500;
    /**
     * Comes from setDetails and is read once, after the first layout, to choose between loading
     * the poll and hiding it.
     */
    private boolean loadOnReady = false;
    /**
     * Set by the submit callbacks; onDestroy reports poll results only when this is true.
     */
    private boolean resultChanged = false;
    private int commentWidth = 0;
    private DialogCommentsBinding binding;
    /**
     * The group that setDetails matched to the phone number; null makes loadComments start the
     * poll with a single fresh step.
     */
    private CommentGroupData.CommentGroupItem commentGroup;
    private PollAdapter pagerAdapter;

    private CommentsListener callback;

    // Matches any character that is not a digit, '*' or '~'
    private String allowedPattern = "[^\\p{N}*~]+";

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The input filter only strips characters and sets no length limit, so the text can
            // pass 200 characters. The counter then goes negative, e.g. 205 characters shows -5 in
            // the red color.
            int symbolsLeft = 200 - binding.commentInput.getText().length();
            binding.symbolsCounter.setText(String.valueOf(symbolsLeft));
            if (symbolsLeft < 0) {
                binding.symbolsCounter.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_screen_red));
            } else {
                binding.symbolsCounter.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_rating_0));
            }
            // The avatar alignment and the send button both depend on the current text, so both
            // are re-evaluated on every change.
            adjustEditPosition(binding.commentInput.getLineCount());
            refreshSendButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // The page is measured only after a scroll has settled, and the work is posted so it
            // runs after the pager handles the new page.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                binding.pollPager.post(this::measurePage);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            pagerAdapter.selectPosition(position);
            refreshPageHeight(position);
        }

        private void measurePage() {
            // A height of zero or less means the pager has not been pinned yet, since MATCH_PARENT
            // and WRAP_CONTENT are negative constants. In that case the current page, found by its
            // position tag, is measured at its own width with unbounded height, and that height is
            // pinned.
            if (binding.pollPager.getLayoutParams().height <= 0) {
                View child = binding.pollPager.findViewWithTag(String.valueOf(pagerAdapter.getPosition()));
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                binding.pollPager.getLayoutParams().height = child.getMeasuredHeight();
            }
            // The animation starts from the height syncPagerHeight recorded and falls back to the
            // current height when none was recorded.
            int from = lastPageHeight > 0 ? lastPageHeight : binding.pollPager.getHeight();
            animateHeight(binding.pollPager, from, binding.pollPager.getLayoutParams().height);
        }
    };

    /**
     * The dialog's only input filter, installed in onCreateView; it hands every edit to
     * filterInput.
     */
    private InputFilter inputFilter = (source, start, end, dest, dstart, dend) ->
            CommentsDialog.this.filterInput(source, start, end, dest, dstart, dend);

    private PollAdapter.PollCallback pagerListener = new PollAdapter.PollCallback() {
        @Override
        public void onReset() {
            // Waits 300 ms on a background timer, then switches to the main thread and posts
            // refreshPage, so the reset page's height is read after that delay.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> binding.pollContainer.post(this::refreshPage));
        }

        private void refreshPage() {
            // Re-syncs the pinned height for the current page and forces the container to lay out
            // again.
            CommentsDialog.this.refreshPageHeight(pagerAdapter.getPosition());
            binding.pollContainer.invalidate();
            binding.pollContainer.requestLayout();
        }

        @Override
        public void onNext() {
            slideRight();
        }

        @Override
        public void onPrevious() {
            slideLeft();
        }

        @Override
        public void onSubmit(String reason, String group, String phone) {
            // Marking the result as changed makes onDestroy report the poll items; the pager then
            // moves to the next page.
            resultChanged = true;
            slideRight();
        }

        @Override
        public void onSubmitPending(String reason, String group, int pos) {
            resultChanged = true;
            // Queues a vote job built from the details stored by setDetails plus this answer's
            // reason, group and position, then moves on and notifies onReported.
            ImageRequestClient.getInstance().submitRequest(
                    new PollVoteJob(source, reason, group, contactName, pos, "", isSpam, reportTime)
            );
            slideRight();
            if (callback != null) {
                callback.onReported();
            }
        }

        @Override
        public void onAppend() {
            // Moves to the next page and calls onDismissed on the listener; the dialog does not
            // dismiss itself here.
            slideRight();
            if (callback != null) {
                callback.onDismissed();
            }
        }
    };

    /**
     * newInstance uses this constructor and keeps the listener and earlier comment only in fields.
     * An instance built through the public no-argument constructor has both null, so its buttons
     * do nothing.
     */
    private CommentsDialog(String prevComment, CommentsListener listener) {
        this.callback = listener;
        this.initialText = prevComment;
    }

    public CommentsDialog() {
    }

    /**
     * Uses the input's full height as the line height. The input is bottom-aligned with the avatar
     * only while it has one line and the avatar is at least as tall as it. Otherwise the rule is
     * removed so the input can grow, and setting the params back applies the change.
     */
    private void adjustEditPosition(int numLines) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.commentInput.getLayoutParams();
        int lineHeight = binding.commentInput.getHeight();
        if (binding.avatarView.getHeight() >= lineHeight && numLines <= 1) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, binding.avatarView.getId());
        } else {
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
        }
        binding.commentInput.setLayoutParams(params);
    }

    /**
     * Switches between the hint (layout plus close button) and the content with its overlay, so
     * exactly one of the two groups is visible.
     */
    private void setButtonsVisible(boolean isVisible) {
        binding.hintLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.hintCloseButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.overlayLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * The app-wide flag is cleared before the hint is shown, so the hint appears once per flag
     * reset.
     */
    private void showDefaultState() {
        if (App.getInstance().isCommentsHintNeeded()) {
            App.getInstance().setCommentsHintNeeded(false);
            setButtonsVisible(true);
        }
    }

    private void loadAvatar() {
        binding.avatarView.loadLetters(
                App.getPrefs().getProfileMyAvatar(),
                5.0F,
                "PERSON"
        );
    }

    /**
     * Runs on every onResume. Without an earlier comment, the remove button is hidden and OK is
     * labelled as send. With one, the text is prefilled, which also fires the text watcher, and OK
     * is labelled for editing.
     */
    private void populateInitialText() {
        if (initialText == null || initialText.isEmpty()) {
            binding.removeButton.setVisibility(View.GONE);
            binding.okButton.setText(getContext().getString(R.string.hide_report_send));
        } else {
            binding.commentInput.setText(initialText);
            binding.okButton.setText(getContext().getString(R.string.edit_name_ok));
        }
        refreshSendButton();
    }

    private void setupPager() {
        binding.pollPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.pollPager.setUserInputEnabled(false);
    }

    /**
     * Chooses the poll steps. No group, or a group that builds no steps, gives one fresh step. An
     * unanswered last step shows all built steps and jumps to the last one. When every step is
     * answered, the numbers BAN and COMMENT hide the poll and skip the adapter, and any other
     * number gets one fresh step.
     */
    private void loadComments() {
        showBanWarning();
        pagerAdapter.setPhoneNumber(phoneNumber);
        int newPosition = -1;
        if (commentGroup == null) {
            PollAdapter.PollItem step = PollManager.getInstance().createStep(phoneNumber, false);
            pagerAdapter.addPollItem(step);
        } else {
            ArrayList<PollAdapter.PollItem> steps = PollManager.getInstance().buildStepsFromAnswers(commentGroup);
            if (steps.size() == 0) {
                PollAdapter.PollItem step = PollManager.getInstance().createStep(phoneNumber, false);
                pagerAdapter.addPollItem(step);
            } else if (!steps.get(steps.size() - 1).isSelected()) {
                pagerAdapter.setPollItems(steps);
                newPosition = steps.size() - 1;
            } else if (TextUtils.equals(phoneNumber, "BAN") || TextUtils.equals(phoneNumber, "COMMENT")) {
                binding.pollContainer.setVisibility(View.GONE);
                return;
            } else {
                PollAdapter.PollItem step = PollManager.getInstance().createStep(phoneNumber, false);
                pagerAdapter.addPollItem(step);
            }
        }
        binding.pollPager.setAdapter(pagerAdapter);
        // Swiping stays disabled, so pages move only through slideLeft and slideRight.
        binding.pollPager.setUserInputEnabled(false);
        // The jump is made only for a position above 0, because a single unanswered step already
        // sits at position 0.
        if (newPosition > 0) {
            pagerAdapter.selectPosition(newPosition);
            binding.pollPager.setCurrentItem(newPosition, true);
        }
    }

    // Sizes the poll pages once the root view has been laid out
    private void onLayoutSized(View container) {
        // The listener removes itself on its first call, so sizing and loading run once. The
        // context is cast to Activity to read the display metrics.
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                container.removeOnLayoutChangeListener(this);
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Screen width minus 80 dp: on a 1080 px screen at density 2.0 this gives 1080 -
                // 160 = 920.
                commentWidth = (int) (metrics.widthPixels - marginDp * metrics.density);
                slideDistance = (int) (metrics.widthPixels * 0.6);
                pagerAdapter.setViewMode(commentWidth);
                // Container width minus 102 dp: a 1000 px container at density 2.0 gives 1000 -
                // 204 = 796.
                pagerAdapter.setExtraMode((int) (binding.pollContainer.getWidth() - offsetDp * metrics.density));
                if (loadOnReady) {
                    loadComments();
                } else {
                    binding.pollContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshSendButton() {
        // OK is enabled only for 1 to 200 characters. Empty text or 201 characters greys it out
        // and makes it unclickable. The first time it is enabled, the button row is shown and the
        // input gets an 8 dp bottom margin.
        if (binding.commentInput.length() >= 1 && binding.commentInput.length() <= 200) {
            binding.okButton.setBackgroundResource(R.drawable.agreement_btn_continue);
            binding.okButton.setBackgroundTintList(null);
            binding.okButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            binding.okButton.setClickable(true);
            if (binding.buttonsLayout.getVisibility() != View.VISIBLE) {
                binding.buttonsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }
        } else {
            binding.okButton.setBackgroundResource(R.drawable.bg_call_screen_comments2);
            binding.okButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.dn_gray_wild_sand_tuna_2)));
            binding.okButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_rating_0));
            binding.okButton.setClickable(false);
        }
        // Every refresh puts focus back on the input, moves the cursor to the end and posts a
        // request to show the keyboard.
        binding.commentInput.requestFocus();
        binding.commentInput.setSelection(binding.commentInput.getText().length());
        binding.getRoot().post(this::showKeyboard);
    }

    private boolean isAllowedChar(char ch) {
        // The character is tested as a one-character string, so the pattern matches exactly when
        // it is not a digit, '*' or '~'; space characters pass either way.
        return Character.isSpaceChar(ch) || String.valueOf(ch).matches(allowedPattern);
    }

    private void showKeyboard() {
        KeyboardUtils.show(binding.commentInput);
    }

    // Removes digits, '*' and '~' from the entered text
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A spannable source is edited in place from the end backwards so deletions do not shift
        // indexes still to be checked. Returning the edited source replaces the inserted range.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);
                if (!isAllowedChar(currentChar)) {
                    sourceAsSpannableBuilder.delete(i, i + 1);
                }
            }
            return source;
        }
        // Any other source is copied with only the allowed characters, e.g. "a1*b" becomes "ab".
        StringBuilder filteredStringBuilder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (isAllowedChar(currentChar)) {
                filteredStringBuilder.append(currentChar);
            }
        }
        return filteredStringBuilder.toString();
    }

    private void refreshLineLayout() {
        adjustEditPosition(binding.commentInput.getLineCount());
    }

    /**
     * Gaining focus shows the button row and may show the one-time hint.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (binding.buttonsLayout.getVisibility() != View.VISIBLE) {
                binding.buttonsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }
            this.showDefaultState();
        }
    }

    /**
     * Nothing happens without a listener, not even hint dismissal. Dismissing the hint also turns
     * on layout transitions that animate the parent hierarchy and returns focus to the input.
     */
    private void onButtonClick(View v) {
        if (callback == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.commentRemoveButton) {
            callback.onRemoved();
        } else if (viewId == R.id.commentViewOkButton) {
            if (binding.commentInput.getText() != null) {
                callback.onCommentSaved(binding.commentInput.getText().toString().trim());
            }
        } else if (viewId == R.id.gotItBtn || viewId == R.id.imageClose) {
            setButtonsVisible(false);
            LayoutTransition transition = new LayoutTransition();
            transition.setAnimateParentHierarchy(true);
            binding.rootLayout.setLayoutTransition(transition);
            binding.commentInput.requestFocus();
        }
    }

    /**
     * On each animation frame, the animated value is written as the layout height and a relayout
     * is requested.
     */
    private static void applyAnimatedHeight(View view, ValueAnimator animator) {
        Integer value = (Integer) animator.getAnimatedValue();
        view.getLayoutParams().height = value;
        view.requestLayout();
    }

    /**
     * Measures the page at its current exact width with unbounded height. Only when that differs
     * from the pinned height does it save the old height in lastPageHeight and pin the new one,
     * without requesting a layout itself.
     */
    private void syncPagerHeight(View child) {
        child.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (binding.pollPager.getLayoutParams().height != child.getMeasuredHeight()) {
            lastPageHeight = binding.pollPager.getLayoutParams().height;
            binding.pollPager.getLayoutParams().height = child.getMeasuredHeight();
        }
    }

    public static CommentsDialog newInstance(String prevComment, CommentsListener listener) {
        return new CommentsDialog(prevComment, listener);
    }

    /**
     * A fake drag of slideDistance pixels. The sign is flipped under right-to-left layout, so
     * slideLeft goes to the previous page and slideRight to the next one in either direction.
     */
    private void slideLeft() {
        binding.pollPager.beginFakeDrag();
        if (DisplayUtils.isRtl(getContext())) {
            binding.pollPager.fakeDragBy(-slideDistance);
        } else {
            binding.pollPager.fakeDragBy(slideDistance);
        }
        binding.pollPager.endFakeDrag();
    }

    private void slideRight() {
        binding.pollPager.beginFakeDrag();
        if (DisplayUtils.isRtl(getContext())) {
            binding.pollPager.fakeDragBy(slideDistance);
        } else {
            binding.pollPager.fakeDragBy(-slideDistance);
        }
        binding.pollPager.endFakeDrag();
    }

    /**
     * Converts dp to pixels, e.g. 8 dp at density 2.5 gives 20 px; only the params are changed,
     * with no layout request here.
     */
    private void setBottomMargin(int i) {
        View inputView = binding.inputLayout;
        if (inputView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) inputView.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = (int) (i * getContext().getResources().getDisplayMetrics().density);
            }
        }
    }

    private void showBanWarning() {
        if (TextUtils.equals(phoneNumber, "BAN")) {
            binding.blockedQuestionText.setText(Html.fromHtml(getContext().getString(R.string.text_blocked_question), Html.FROM_HTML_MODE_COMPACT));
            binding.blockedQuestionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the HTML and replaces each link span with a clickable span that opens the rules
     * screen. LinkMovementMethod is what lets the spans receive taps.
     */
    private void setLinkifiedText(TextView textView, String str2) {
        CharSequence sequence = Html.fromHtml(str2);
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = builder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceLinkWithAction(builder, span);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The new span keeps the old span's range and flags, and the URL span is removed so the link
     * target is never opened.
     */
    private void replaceLinkWithAction(SpannableStringBuilder strBuilder, URLSpan urlSpan) {
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SettingsNavigator.showRules(getActivity());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(urlSpan);
    }

    private void animateHeight(View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(150);
        animator.addUpdateListener(valueAnimator -> applyAnimatedHeight(view, valueAnimator));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator);
        animatorSet.start();
    }

    /**
     * Pages are tagged with their position as a string. A page not found yet is skipped; otherwise
     * the resync is posted to run after that page's pending work.
     */
    private void refreshPageHeight(int position) {
        View child = binding.pollPager.findViewWithTag(String.valueOf(position));
        if (child == null) {
            return;
        }
        child.post(() -> syncPagerHeight(child));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.populateInitialText();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setSkipCollapsed(true);
            ((BottomSheetDialog) dialog).getBehavior().setState(3);
        }
        return dialog;
    }

    /**
     * Has to be called before the first layout, because onLayoutSized reads loadOnReady and
     * loadComments reads the phone number and group stored here.
     */
    public void setDetails(ArrayList<CommentGroupData.CommentGroupItem> commentGroup, String phoneNumber, String contactName,
                           String source, boolean loadOnReady, boolean isSpam, long reportTime) {
        this.loadOnReady = loadOnReady;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.source = source;
        this.reportTime = reportTime;
        this.isSpam = isSpam;
        this.commentGroup = PollManager.findAnswerByName(commentGroup, phoneNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.DialogStyle);
        // The adapter is created here, before onCreateView, because the layout listener and the
        // poll callbacks use it.
        pagerAdapter = new PollAdapter();
        pagerAdapter.setCallback(pagerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogCommentsBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        this.setupPager();
        binding.commentInput.addTextChangedListener(textWatcher);
        binding.commentInput.setFilters(new InputFilter[]{inputFilter});
        this.loadAvatar();
        // The counter is set from the earlier comment only; with none, it keeps its layout value
        // until the first text change.
        if (initialText != null) {
            int remainingSymbols = 200 - initialText.length();
            binding.symbolsCounter.setText(String.valueOf(remainingSymbols));
        }
        // Posted because the input's line count is only known after it has been laid out.
        binding.commentInput.post(this::refreshLineLayout);
        binding.commentInput.setOnFocusChangeListener(this::onFocusChanged);
        binding.overlayLayout.bringToFront();
        View.OnClickListener clickListener = this::onButtonClick;
        this.onLayoutSized(root);
        binding.removeButton.setOnClickListener(clickListener);
        binding.okButton.setOnClickListener(clickListener);
        binding.hintDismissButton.setOnClickListener(clickListener);
        binding.hintCloseButton.setOnClickListener(clickListener);
        setLinkifiedText(binding.warningText, getString(R.string.comments_text_warning_title));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultChanged && callback != null) {
            callback.onResultsChanged(pagerAdapter.getPhoneNumber(), new ArrayList<>(pagerAdapter.getPollItems()));
        }
    }

}
