/*
 * Moves one list row through a report's states: a progress panel with rotating tips, an offer
 * panel for getting a report, and a result panel with the report text, paging, rating, sharing and
 * a new-report button. bind switches on the item's ProgressStateKind, and each branch shows one of
 * the three containers. The exception is a reports state with no report, which leaves the views
 * unchanged. The show states then pass any pending error to DetailsActions. Clicks are forwarded
 * to DetailsActions with the holder's adapter position at click time, most of them together with
 * an analytics event.
 */
package ui.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import analytics.AnalyticsLogger2;
import analytics.ShareUtils;

import ui.adapter.CommentListItems;
import app.binding.ListItemProfileNeuroowlBinding;
import app.dialogs.CallItem;
import items.ProgressItem;
import app.model.NeuroOwlModel;
import app.model.ProgressState;
import app.model.ReportsState;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

public class NeurowlReportHolder extends RecyclerView.ViewHolder {
    private ListItemProfileNeuroowlBinding binding;
    /**
     * Texts for the progress panel, chosen by tip index wrapped to the list size in showTipAt.
     */
    private List<String> tips;
    /**
     * Used in place of the report title when the report text is null or empty; one entry is picked
     * at random.
     */
    private List<String> fallbackTexts;

    /**
     * The four slide animations are loaded on first use and then reused for every later bind of
     * this holder.
     */
    private Animation slideOutRightAnim;
    private Animation slideOutLeftAnim;
    private Animation slideInLeftAnim;
    private Animation slideInRightAnim;

    /**
     * Duration in milliseconds, applied to each animation when it is loaded.
     */
    private final long animationDuration = 500;

    public NeurowlReportHolder(ListItemProfileNeuroowlBinding binding,
                               List<String> tips,
                               List<String> fallbackTexts) {
        super(binding.getRoot());
        this.binding = binding;
        this.tips = tips;
        this.fallbackTexts = fallbackTexts;
    }

    /* -------------------------------------------------------------------------
     * MAIN BIND
     * ------------------------------------------------------------------------- */
    public void bind(ProgressItem item, CommentListItems.DetailsActions actions) {
        ProgressState.ProgressStateKind progressState = item.getState();
        // Kinds without a case here, such as the error kinds checked in handleError, leave the row
        // as it was.
        switch (progressState) {

            case LOADING: {
                // LOADING and PROGRESS take their arguments in opposite order, but both reach
                // showTipAt with the progress step as style and the tip index as tip.
                showLoadingState(item.getTipIndex(), item.getProgressStep());
                break;
            }

            case PROGRESS: {
                showProgressState(item.getProgressStep(), item.getTipIndex());
                break;
            }

            case SHOW_WITHOUT_SUB: {
                bindNoSubState(item.getModel(), actions);
                // Errors are reported after the panel is bound. handleError calls actions without
                // a null check whenever an error is set.
                handleError(item, actions);
                break;
            }

            case SHOW_FIRST: {
                bindFirstState(item.getModel(), actions);
                handleError(item, actions);
                break;
            }

            case SHOW_REPORTS: {
                bindReportsState(item.getReportsState(), actions);
                handleError(item, actions);
                break;
            }
        }
    }

    /* -------------------------------------------------------------------------
     * STATE BINDERS
     * ------------------------------------------------------------------------- */

    private void bindNoSubState(NeuroOwlModel model, CommentListItems.DetailsActions actions) {
        // The no-subscription panel hides the counter and the price. Its main button opens the
        // subscription screen instead of generating a report.
        binding.containerGet.setVisibility(View.VISIBLE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);

        binding.tvDescGet.setText(
                HtmlCompat.fromHtml(binding.tvDescGet.getContext()
                        .getString(R.string.neurowl_main_description), HtmlCompat.FROM_HTML_MODE_COMPACT));

        binding.tvGetCountGet.setVisibility(View.GONE);
        binding.tvGetNumcyGet.setVisibility(View.GONE);
        binding.tvGetTextGet.setText(R.string.neurowl_report_paid);

        binding.layoutGetReportGet.setOnClickListener(v -> onCloseClicked(actions,v));
        binding.tvInfoGet.setOnClickListener(v -> onShowWithoutSubClicked(actions, model,v));
    }

    private void bindFirstState(NeuroOwlModel model,CommentListItems.DetailsActions actions) {
        binding.containerGet.setVisibility(View.VISIBLE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.GONE);
        final Context context = binding.tvGetTextGet.getContext();

        // left and price are captured by the click lambdas, so the info dialog gets the values
        // from this bind.
        int left = model.getLeftFreeRequests();
        int price = model.getPriceNewReport();

        binding.layoutGetReportGet.setOnClickListener(v -> onNoSubClick(actions,v));
        binding.tvInfoGet.setOnClickListener(v -> onShowFirstClicked(actions, left, price,v));

        // Five or more free requests show only the free label, 3 shows the counter "3/5", and 0 or
        // fewer shows the price, for example 10 as "10".
        if (left >= 5) {
            binding.tvGetCountGet.setVisibility(View.GONE);
            binding.tvGetNumcyGet.setVisibility(View.GONE);
            binding.tvGetTextGet.setText(context.getString(R.string.neurowl_report_free));
        } else if (left > 0) {
            binding.tvGetCountGet.setVisibility(View.VISIBLE);
            binding.tvGetNumcyGet.setVisibility(View.GONE);
            binding.tvGetTextGet.setText(context.getString(R.string.neurowl_report_free));
            setFractionText(binding.tvGetCountGet, left);
        } else {
            binding.tvGetCountGet.setVisibility(View.GONE);
            binding.tvGetNumcyGet.setVisibility(View.VISIBLE);
            binding.tvGetTextGet.setText(context.getString(R.string.neurowl_report_paid));
            setIntText(binding.tvGetNumcyGet, price);
        }
    }

    private void bindReportsState(ReportsState state, CommentListItems.DetailsActions actions) {
        int left = state.getLeftFreeRequests();
        int price = state.getPriceNewReport();

        // Returning here skips showLoadedState, so the containers keep whatever visibility they
        // had before.
        if (state.getReport() == null) return;

        // showLoadedState resets the rating colors before bindReportData applies the stored
        // rating. Reversing these two calls would erase the highlight.
        showLoadedState(actions, left, price);

        bindReportData(state, left, price, actions);
    }

    private void bindReportData(ReportsState state,
                                int left,
                                int price,
                                CommentListItems.DetailsActions actions) {

        updateNewBadge(state.canCreateNew(), left, price);

        setTitleText(state.getReport().getText(), state.isAnimated(), state.isForward());
        updatePageIndicator(state.getPageCount(), state.getCurrentPage());
        // Sharing gets the report's short text, while copying gets the full text.
        bindShareClicks(state.getReport().getFullText(), state.getReport().getText(), actions);

        // showLoadedState has just reset both rating buttons to neutral, so only an already rated
        // report gets highlight colors. Rating events are logged only from the click handlers.
        if (state.getReport().isLiked() || state.getReport().isDisliked()) {
            applyStateColors(state.getReport().isLiked());
        }

        // Clearing the flags on the shared state object means a later rebind of the same state,
        // for example after scrolling, sets the text without replaying the slide.
        state.setAnimated(false);
        state.setForward(false);
    }

    /* -------------------------------------------------------------------------
     * container swap
     * ------------------------------------------------------------------------- */

    private void showLoadingState(int tip, int style) {
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.VISIBLE);

        // style is the progress step for the bar, and tip picks the text.
        showTipAt(style, tip);
    }

    private void showProgressState(int style, int tip) {
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.GONE);
        binding.containerLoading.setVisibility(View.VISIBLE);

        showTipAt(style, tip);
    }

    private void showLoadedState(CommentListItems.DetailsActions actions,
                                 int left,
                                 int price) {
        binding.containerLoading.setVisibility(View.GONE);
        binding.containerGet.setVisibility(View.GONE);
        binding.containerResult.setVisibility(View.VISIBLE);

        // Click handlers are bound again on every loaded bind, so their closures hold this bind's
        // left and price.
        bindActionClicks(actions, left, price);
        resetButtonColors();
    }

    /* -------------------------------------------------------------------------
     * UI: NEW REPORT BUTTON
     * ------------------------------------------------------------------------- */

    private void updateNewBadge(boolean available, int left, int price) {
        if (!available) {
            // INVISIBLE keeps the button's space in the layout, so the result panel does not shift
            // when creating a new report is unavailable.
            binding.layoutGetReportResult.setVisibility(View.INVISIBLE);
            return;
        }

        binding.layoutGetReportResult.setVisibility(View.VISIBLE);

        // With free requests left, the button shows a counter such as "2/5". Otherwise it shows
        // the price.
        if (left > 0) {
            binding.tvGetCountResult.setVisibility(View.VISIBLE);
            binding.tvGetNumcyResult.setVisibility(View.GONE);
            binding.tvGetTextResult.setText(R.string.neurowl_report_new);
            setFractionText(binding.tvGetCountResult, left);
        } else {
            binding.tvGetCountResult.setVisibility(View.GONE);
            binding.tvGetNumcyResult.setVisibility(View.VISIBLE);
            binding.tvGetTextResult.setText(R.string.neurowl_report_new);
            setIntText(binding.tvGetNumcyResult, price);
        }
    }

    /* -------------------------------------------------------------------------
     * UI: TITLE + INDICATOR
     * ------------------------------------------------------------------------- */

    private void setTitleText(String text, boolean animate, boolean swap) {

        if (text == null || text.isEmpty()) {
            // fallbackTexts must be non-empty here, because nextInt with equal bounds throws
            // IllegalArgumentException. With 3 entries, the index is 0, 1 or 2.
            int i = ThreadLocalRandom.current().nextInt(0, fallbackTexts.size());
            text = fallbackTexts.get(i);
        }

        binding.tvResultText.setVisibility(View.VISIBLE);

        // Every path sets the report text as plain text, including the forward swap through
        // animateTextView.
        if (!animate) {
            binding.tvResultText.setText(text);
            return;
        }

        // A forward swap slides the old text out to the left and the new one in from the right.
        // Otherwise the text moves the other way.
        if (swap) {
            animateTextView(binding.tvResultText, text);
        } else {
            animateHeaderText(text);
        }
    }

    private void updatePageIndicator(int pages, int currentPage) {
        // currentPage is zero-based. With pages 3 and currentPage 0, the counter reads "1/3", the
        // previous arrow is disabled and the next arrow is enabled. With currentPage 2 it reads
        // "3/3" and the next arrow is disabled.
        if (pages > 1) {
            binding.tvCounter.setVisibility(View.VISIBLE);
            binding.actionPrev.setVisibility(View.VISIBLE);
            binding.actionNext.setVisibility(View.VISIBLE);

            binding.tvCounter.setText(String.format(Locale.getDefault(),
                    "%d/%d", currentPage + 1, pages));

            setArrowEnabled(binding.actionPrev, currentPage != 0);
            setArrowEnabled(binding.actionNext, currentPage != pages - 1);
        } else {
            binding.tvCounter.setVisibility(View.GONE);
            binding.actionPrev.setVisibility(View.GONE);
            binding.actionNext.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled arrow gets the lighter background and tint and stops taking clicks.
     */
    private void setArrowEnabled(ImageView iv, boolean enabled) {
        int color;

        if (enabled) {
            iv.setBackgroundResource(R.drawable.ripple_white_circle_2);
            color = R.color.dn_blue_3;
        } else {
            iv.setBackgroundResource(R.drawable.ripple_oval_white_40);
            color = R.color.dn_blue_smalt_4;
        }

        iv.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(getContext2(), color)));

        iv.setEnabled(enabled);
        iv.setClickable(enabled);
    }

    /* -------------------------------------------------------------------------
     * ERROR HANDLER
     * ------------------------------------------------------------------------- */

    private void handleError(ProgressItem item, CommentListItems.DetailsActions actions) {
        // A null error state means there is nothing to report.
        if (item.getErrorState() == null) {
            return;
        }

        // The two specific kinds open a CallItem entry tied to this row's position. The generic
        // ERROR kind shows the item's own message text.
        if (item.getErrorState() == ProgressState.ProgressStateKind.ERROR_GENERATE) {
            actions.showError(CallItem.CallEntry.ERROR, getBindingAdapterPosition());

        } else if (item.getErrorState() == ProgressState.ProgressStateKind.ERROR_NUMCY) {
            actions.showError(CallItem.CallEntry.NO_NUMCY, getBindingAdapterPosition());

        } else if (item.getErrorState() == ProgressState.ProgressStateKind.ERROR) {
            actions.showErrorMessage(item.getErrorMessage());
        }
    }

    /* -------------------------------------------------------------------------
     * ACTION CLICKS
     * ------------------------------------------------------------------------- */

    private void bindActionClicks(CommentListItems.DetailsActions actions,
                                  int left,
                                  int price) {
        // The arrow buttons go to the paging handlers; the useful and useless buttons go to the
        // rating handlers.
        binding.actionNext.setOnClickListener(v -> onLikeClick(actions, v));
        binding.actionPrev.setOnClickListener(v -> onDislikeClick(actions, v));
        binding.ivFaqResult.setOnClickListener(v -> onReportsClick(actions, left, price, v));
        binding.actionUseful.setOnClickListener(v -> onPositiveClick(actions, v));
        binding.actionUseless.setOnClickListener(v -> onNegativeClick(actions, v));
        binding.layoutGetReportResult.setOnClickListener(v -> onRefreshClick(actions, v));
        binding.tvRemoveResult.setOnClickListener(v -> onPayClick(actions, v));
    }

    /**
     * Highlights the chosen rating and tints the other button neutral. The positive branch clears
     * the chosen button's compound tint, so its drawable keeps its own colors.
     */
    private void applyStateColors(boolean positive) {

        if (positive) {
            binding.actionUseful.setBackgroundResource(R.drawable.ripple_red_30dp);
            binding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);

            binding.actionUseful.setTextColor(ContextCompat.getColor(getContext2(), R.color.main_screen_red));
            binding.actionUseless.setTextColor(ContextCompat.getColor(getContext2(), R.color.dn_blue_ribbon));

            TextViewCompat.setCompoundDrawableTintList(binding.actionUseful, null);
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseless,
                    ColorStateList.valueOf(ContextCompat.getColor(getContext2(), R.color.dn_blue_ribbon)));

        } else {
            binding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
            binding.actionUseless.setBackgroundResource(R.drawable.ripple_purple_30dp);

            binding.actionUseful.setTextColor(ContextCompat.getColor(getContext2(), R.color.dn_blue_ribbon));
            binding.actionUseless.setTextColor(ContextCompat.getColor(getContext2(), R.color.dn_violet_electric));

            TextViewCompat.setCompoundDrawableTintList(binding.actionUseful,
                    ColorStateList.valueOf(ContextCompat.getColor(getContext2(), R.color.dn_blue_ribbon)));
            TextViewCompat.setCompoundDrawableTintList(binding.actionUseless,
                    ColorStateList.valueOf(ContextCompat.getColor(getContext2(), R.color.dn_violet_electric)));
        }
    }

    private void onPositiveClick(CommentListItems.DetailsActions actions, View view) {
        // The highlight is applied at once, before the rating request, so the tap shows feedback
        // without waiting for a rebind.
        applyStateColors(true);
        AnalyticsLogger2.NeuroOwlEvents.trackLikeReport(true);
        actions.rateReport(getBindingAdapterPosition(), true);
    }

    private void onNegativeClick(CommentListItems.DetailsActions actions, View view) {
        applyStateColors(false);
        AnalyticsLogger2.NeuroOwlEvents.trackLikeReport(false);
        actions.rateReport(getBindingAdapterPosition(), false);
    }

    private void onRefreshClick(CommentListItems.DetailsActions actions, View view) {
        // Generation is requested first and then tracked.
        actions.generateReport(getBindingAdapterPosition());
        AnalyticsLogger2.NeuroOwlEvents.trackGenerateReport();
    }

    private void onPayClick(CommentListItems.DetailsActions actions, View view) {
        actions.removeReport(getBindingAdapterPosition());
    }

    /* -------------------------------------------------------------------------
     * SHARE / COPY
     * ------------------------------------------------------------------------- */

    private void bindShareClicks(String full, String summary, CommentListItems.DetailsActions actions) {
        binding.actionReview.setOnClickListener(v -> onCopyClick(actions, full, v));
        binding.actionShare.setOnClickListener(v -> onShareClick(summary, v));
    }

    /**
     * Static because it needs no holder state, only the callback and the text captured at bind
     * time.
     */
    private static void onCopyClick(CommentListItems.DetailsActions actions, String text, View view) {
        actions.copyReport(text);
    }

    private void shareText(String fullText) {
        final String header = getContext2().getString(R.string.neurowl_report);
        String link = getContext2().getString(R.string.share_contact_link_2);
        // Header, a space, the link, a blank line, then the text: "H L\n\nT".
        String formated = String.format(Locale.getDefault(), "%s %s\n\n%s", header, link, fullText);
        ShareUtils.share(getContext2(), formated, header);

        AnalyticsLogger2.NeuroOwlEvents.trackShareReport();
    }

    private void onShareClick(String fullText, View view) {
        shareText(fullText);
    }

    /* -------------------------------------------------------------------------
     * PAGE / INFO / GET REPORT CLICKS
     * ------------------------------------------------------------------------- */

    private void onLikeClick(CommentListItems.DetailsActions actions, View view) {
        // The next arrow requests the following page and tracks true; the previous arrow requests
        // the prior page and tracks false.
        actions.showNextPage(getBindingAdapterPosition());
        AnalyticsLogger2.NeuroOwlEvents.trackPageReport(true);
    }

    private void onDislikeClick(CommentListItems.DetailsActions actions, View view) {
        actions.showPreviousPage(getBindingAdapterPosition());
        AnalyticsLogger2.NeuroOwlEvents.trackPageReport(false);
    }

    private void onReportsClick(CommentListItems.DetailsActions actions, int left, int price, View view) {
        // left and price are the values captured in bindActionClicks when the row was last bound.
        actions.showInfo(getBindingAdapterPosition(), left, price, ProgressState.ProgressStateKind.SHOW_REPORTS);
    }

    private void onNoSubClick(CommentListItems.DetailsActions actions, View view) {
        // Handlers bound from the offer panel check actions for null before calling it.
        if (actions != null) {
            actions.generateReport(getBindingAdapterPosition());
            AnalyticsLogger2.NeuroOwlEvents.trackFirstReport();
        }
    }

    private void onShowFirstClicked(CommentListItems.DetailsActions actions,
                                    int left,
                                    int price,
                                    View view) {
        if (actions != null) {
            actions.showInfo(getBindingAdapterPosition(), left, price, ProgressState.ProgressStateKind.SHOW_FIRST);
        }
    }

    private void onShowWithoutSubClicked(CommentListItems.DetailsActions actions,
                                         NeuroOwlModel model,
                                         View view) {
        if (actions != null) {
            actions.showInfo(getBindingAdapterPosition(), model.getLeftFreeRequests(), model.getPriceNewReport(),
                    ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB);
        }
    }

    private static void onCloseClicked(CommentListItems.DetailsActions actions, View view) {
        if (actions != null) {
            actions.openSubscription();
            AnalyticsLogger2.NeuroOwlEvents.trackNoSubsReport();
        }
    }

    /* -------------------------------------------------------------------------
     * TEXT HELPERS
     * ------------------------------------------------------------------------- */

    private void setIntText(TextView tv, int value) {
        // Formatted with the default locale, so the digits follow the device's locale.
        tv.setText(String.format(Locale.getDefault(), "%d", value));
    }

    private void setFractionText(TextView tv, int remain) {
        // The denominator is fixed at 5, which matches the threshold in bindFirstState where 5 or
        // more hides the counter.
        tv.setText(String.format(Locale.getDefault(), "%d/%d", remain, 5));
    }

    /* -------------------------------------------------------------------------
     * COLOR RESET
     * ------------------------------------------------------------------------- */

    private void resetButtonColors() {
        // Puts both rating buttons in the same neutral blue style, which bindReportData relies on
        // before applying a stored rating.
        binding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
        binding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);

        binding.actionUseful.setTextColor(ContextCompat.getColor(binding.actionUseful.getContext(), R.color.dn_blue_ribbon));
        binding.actionUseless.setTextColor(ContextCompat.getColor(binding.actionUseless.getContext(), R.color.dn_blue_ribbon));

        TextViewCompat.setCompoundDrawableTintList(binding.actionUseful, ColorStateList.valueOf(
                        ContextCompat.getColor(binding.actionUseful.getContext(), R.color.dn_blue_ribbon)));
        TextViewCompat.setCompoundDrawableTintList(binding.actionUseless, ColorStateList.valueOf(
                        ContextCompat.getColor(binding.actionUseless.getContext(), R.color.dn_blue_ribbon)));
    }

    /* -------------------------------------------------------------------------
     * ANIMATIONS
     * ------------------------------------------------------------------------- */

    private void animateHeaderText(final String newText) {
        if (slideInLeftAnim == null) {
            slideInLeftAnim = AnimationUtils.loadAnimation(getContext2(), android.R.anim.slide_in_left);
            slideInLeftAnim.setDuration(animationDuration);
        }
        if (slideOutRightAnim == null) {
            slideOutRightAnim = AnimationUtils.loadAnimation(getContext2(), android.R.anim.slide_out_right);
            slideOutRightAnim.setDuration(animationDuration);
        }
        // The cached animation is shared, so each call replaces its listener. The text set at the
        // end is the one from the latest call.
        slideOutRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // The text changes only after the old text has slid out, then the slide-in is
                // attached so the new text enters from the left.
                binding.tvResultText.setText(newText);
                binding.tvResultText.setAnimation(slideInLeftAnim);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        binding.tvResultText.startAnimation(slideOutRightAnim);
    }

    private void animateTextView(final TextView textView, final String newText) {
        if (slideInRightAnim == null) {
            slideInRightAnim = AnimationUtils.loadAnimation(getContext2(), R.anim.slide_in_right);
            slideInRightAnim.setDuration(animationDuration);
        }
        if (slideOutLeftAnim == null) {
            slideOutLeftAnim = AnimationUtils.loadAnimation(getContext2(), R.anim.slide_out_left);
            slideOutLeftAnim.setDuration(animationDuration);
        }
        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Tips are parsed as HTML in compact mode and may carry markup; the report title
                // stays plain text.
                textView.setText(textView == binding.tvResultText ? newText
                        : HtmlCompat.fromHtml(newText, HtmlCompat.FROM_HTML_MODE_COMPACT));
                textView.setAnimation(slideInRightAnim);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        // Used both for progress tips in tvText and for forward swaps of the report title.
        textView.startAnimation(slideOutLeftAnim);
    }

    /* -------------------------------------------------------------------------
     * TIPS
     * ------------------------------------------------------------------------- */

    private void showTipAt(int style, int tip) {
        // An index past the end wraps around: with 4 tips, index 6 becomes 6 % 4 = 2. The wrap
        // requires a non-empty tips list.
        if (tip > tips.size() - 1) {
            tip %= tips.size();
        }

        final int index = tip;
        animateTextView(binding.tvText, tips.get(index));

        // The new Handler uses the current thread's looper, so the progress bar update runs on a
        // later message, after the tip animation has started.
        new Handler().post(() -> scrollToPage(style));
    }

    private void scrollToPage(int index) {
        binding.progressBar.setProgressCompat(index, true);
    }

    /* -------------------------------------------------------------------------
     * CONTEXT
     * ------------------------------------------------------------------------- */

    private Context getContext2() {
        return binding.getRoot().getContext();
    }

}
