/*
 * Shows the stored NUMCY balance next to actions for one comment: hide it, report it, buy more, or
 * close. The balance comes only from App preferences through refreshBalance, which runs at setup
 * and after a successful network load. It is written twice, once as plain text and once as a
 * scaled span. Clicks go through one id-dispatching listener. Some branches call
 * NumcyBalanceListener, and others call ApiClient with the commentId fixed at construction.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.apk.R;

import analytics.EmptyAction;
import analytics.ImageLoader;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

import app.binding.NumcyBalanceBinding;

public class NumcyBalanceView extends FrameLayout {

    public interface NumcyBalanceListener {
        void onHideComment(long commentId);
        void onCommentReported(long commentId);
        void onBuyNumcy();
        void onCategoryClosed();
    }

    public NumcyBalanceListener listener;
    public NumcyBalanceBinding binding;

    /**
     * Stays 0 until the content container's first layout pass, so a sendReport before that passes
     * 0.
     */
    private int contentWidth = 0;
    /**
     * Holds -1 only until setupViews calls refreshBalance, which happens before the constructor
     * returns.
     */
    private int numcyBalance = -1;
    private long commentId = -1L;
    private boolean compact = false;

    public NumcyBalanceView(Context context, long commentId, NumcyBalanceListener listener, boolean compact) {
        super(context);
        this.listener = listener;
        this.compact = compact;
        this.commentId = commentId;
        setupViews(context);
    }

    private void setupViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = NumcyBalanceBinding.inflate(inflater, this, true);
        // Compact mode starts on the report category instead of the start category.
        if (this.compact) {
            binding.categoryStart.setVisibility(GONE);
            binding.categoryReport.setVisibility(VISIBLE);
        }

        binding.actionHideComment.setOnClickListener(clickListener);
        binding.actionSendReport.setOnClickListener(clickListener);
        binding.actionCloseCategoryStart.setOnClickListener(clickListener);
        binding.actionBuyNumcy.setOnClickListener(clickListener);
        binding.actionUpdateNumcyBalance.setOnClickListener(clickListener);
        binding.actionSendReportCategoryReport.setOnClickListener(clickListener);
        binding.actionCloseCategorySuccess.setOnClickListener(clickListener);
        binding.actionBalanceCategorySuccess.setOnClickListener(clickListener);

        // Remember the container width once it is laid out; it is used for the category transitions.
        binding.contentContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself on the first call, so the width is captured once and later size
                // changes do not update contentWidth.
                binding.contentContainer.removeOnLayoutChangeListener(this);
                contentWidth = binding.contentContainer.getWidth();
            }
        });
        // Fills the balance text from preferences before the first draw; no network request is
        // made here.
        refreshBalance();
    }

    /**
     * Example for a balance of 42: "42" gets a 150/100 = 1.5x relative size, then a space and an
     * unscaled "NUMCY" follow, so the text reads "42 NUMCY" with the number enlarged.
     */
    private void updateBalanceText() {
        String balance = String.valueOf(this.numcyBalance);
        SpannableString spaNumcyBalance = new SpannableString(balance);
        int size = 150;
        spaNumcyBalance.setSpan(new RelativeSizeSpan((float)size / 100F), 0, spaNumcyBalance.length(), 0);
        CharSequence sequenceBalance = TextUtils.concat(spaNumcyBalance, " ", new SpannableString("NUMCY"));
        binding.numcyBalanceText.setText(sequenceBalance);
    }

    OnClickListener clickListener = view -> {
        onButtonClick(view);
    };

    private void onButtonClick(View view) {
        final int id = view.getId();
        if (id == R.id.actionHideComment) {
            hideComment();
        } else if (id == R.id.actionSendReport) {
            sendReport(3);
        } else if (id == R.id.actionUpdateNumcyBalance) {
            loadBalance();
        } else if (id == R.id.actionSendReportCategoryReport) {
            // A report needs a listener, because the reply is delivered to it, and text that is
            // not empty; whitespace alone passes this check.
            if (listener != null && (binding.reportEditText.getText() != null) && !binding.reportEditText.getText().toString().isEmpty()) {
                sendCategoryReport(commentId, binding.reportEditText.getText().toString());
            }
        } else if (id == R.id.actionCloseCategoryStart || id == R.id.actionCloseCategorySuccess) {
            if (listener != null) {
                listener.onCategoryClosed();
            }
        } else if (id == R.id.actionBalanceCategorySuccess || id == R.id.actionBuyNumcy) {
            if (listener != null) {
                listener.onBuyNumcy();
            }
        }
    }

    /**
     * Checks visibility in the order start, balance, report, and falls back to the success
     * category when none of these is visible.
     */
    private View getCurrentCategoryView() {
        if (binding.categoryStart.getVisibility() == VISIBLE) {
            return binding.categoryStart;
        } else if (binding.categoryBalance.getVisibility() == VISIBLE) {
            return binding.categoryBalance;
        } else if (binding.categoryReport.getVisibility() == VISIBLE) {
            return binding.categoryReport;
        } else {
            return binding.categorySuccess;
        }
    }

    /**
     * The listener is told before the request is made. EmptyAction discards the ApiClient result,
     * so the view never waits for the server or reacts to its reply.
     */
    private void hideComment() {
        if (listener != null) {
            listener.onHideComment(commentId);
        }
        ApiClient.getInstance().hideComment(commentId)
                .subscribe(EmptyAction.create());
    }

    /**
     * Results arrive on the main thread. Success reports the original commentId and failure
     * reports -1, so the listener tells the outcomes apart by the id it receives. The id argument
     * is used only for the request.
     */
    private void sendCategoryReport(long id, String message) {
        ApiClient.getInstance().reportComment(id, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        listener.onCommentReported(commentId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onCommentReported(-1L);
                    }

                    @Override
                    public void onNext(Void response) {
                    }
                });
    }

    /**
     * Shows the progress indicator and hides the reload button until the request ends; both
     * terminal callbacks restore them. onNext does not read the received model. It calls
     * refreshBalance, which reads preferences, so the shown number changes only if the value
     * stored there changed.
     */
    private void loadBalance() {
        binding.balanceProgress.setVisibility(VISIBLE);
        binding.actionUpdateNumcyBalance.setVisibility(GONE);

        ApiClient.getInstance().getNumcyBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NumcyBalanceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.balanceProgress.setVisibility(GONE);
                        binding.actionUpdateNumcyBalance.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onNext(NumcyBalanceModel balance) {
                        binding.balanceProgress.setVisibility(GONE);
                        binding.actionUpdateNumcyBalance.setVisibility(VISIBLE);

                        refreshBalance();
                    }
                });
    }

    /**
     * Each case passes a first view, a second view and contentWidth to ImageLoader.report. Case 4
     * uses whichever category is visible now as the first view, and any other value does nothing.
     * The click handler uses only case 3.
     */
    private void sendReport(int caseId) {
        switch (caseId) {
            case 1: ImageLoader.getInstance().report(binding.categoryBalance, binding.categoryStart, contentWidth); break;
            case 2: ImageLoader.getInstance().report(binding.categoryStart, binding.categoryBalance, contentWidth); break;
            case 3: ImageLoader.getInstance().report(binding.categoryStart, binding.categoryReport, contentWidth); break;
            case 4: ImageLoader.getInstance().report(getCurrentCategoryView(), binding.categorySuccess, contentWidth); break;
        }
    }

    /**
     * Reads the stored balance, writes it as plain text to balanceText, then builds the styled
     * text in numcyBalanceText from the same value.
     */
    private void refreshBalance() {
        numcyBalance = App.getPreferences().getNumcyBalance();
        binding.balanceText.setText(String.valueOf(numcyBalance));
        updateBalanceText();
    }
}
