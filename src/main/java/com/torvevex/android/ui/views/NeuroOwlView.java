/*
 * Shows a report widget driven by the ReportPresenter singleton. The presenter pushes
 * ProgressState objects through contactsListener, and handleState switches on their kind to show
 * one of three things: the intro card, a loader with rotating messages and a progress bar, or a
 * paged report view with vote, share, contact and delete actions. The loader and report layouts
 * are inflated from view stubs the first time they are needed. Clicks go back to the presenter and
 * log analytics events, while purchase, error and numcy needs go to the host through
 * NeuroOwlListener.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.apk.R;

import app.binding.NeuroOwlViewBinding;
import app.binding.ProgressBinding;
import app.binding.ReportResultBinding;
import app.core.ReportPresenter;
import app.dialogs.CallItem;
import app.dialogs.MessageDialog;
import app.dialogs.NeurowlReportSheet;
import app.dialogs.ViewDialog2;
import app.model.NeuroOwlModel;
import app.model.ProgressState;
import app.model.ReportsState;

import analytics.AnalyticsLogger2.NeuroOwlEvents;
import analytics.ShareUtils;

import dialogbase.AppDialog;
import dialogbase.DialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NeuroOwlView extends RelativeLayout {
    /**
     * Root binding, inflated into this layout in init; it holds the intro card (mainLayout), the
     * badges, the action and request buttons and the two view stubs.
     */
    private NeuroOwlViewBinding viewBinding;
    /**
     * Loader layout from loaderStub; null until the first LOADING state, then reused.
     */
    private ProgressBinding loaderBinding;
    /**
     * Report layout from reportStub; null until the first report is shown, and most report methods
     * assume it is set.
     */
    private ReportResultBinding reportBinding;

    /**
     * Presenter from ReportPresenter.getInstance; it receives every user action and pushes state
     * back through contactsListener.
     */
    private ReportPresenter contactsManager;


    /**
     * Created in init but registered only between onAttachedToWindow and onDetachedFromWindow.
     */
    private BroadcastReceiver reportReceiver;

    /**
     * Cached from the last SHOW_FIRST, SHOW_WITHOUT_SUB or SHOW_REPORTS payload; it feeds the
     * badges and the arguments of the request sheet.
     */
    private int freeRequests = 0;
    /**
     * Printed as a plain number by setBuyReport; showFirstRequest and showWithoutSub fill it from
     * getPriceNewReport, showReports from getPaidRequests.
     */
    private int paidRequests = 0;

    /**
     * Duration in milliseconds given to all four slide animations when they are first loaded.
     */
    private final long animDuration = 500;
    /**
     * Milliseconds between loader message changes in startPolling.
     */
    private final long pollPeriod = 7000;

    /**
     * Six loader texts shown in turn while loading, and four fallback texts for a report whose
     * text is null or empty; initMessages builds both once.
     */
    private List<String> loaderMessages;
    private List<String> loremMessages;

    /**
     * Current interval subscription of the loader; stopLoader unsubscribes and nulls it.
     */
    private Subscription pollSubscription;

    /**
     * Open contact dialog, kept so that its own callback can dismiss it.
     */
    private ViewDialog2 contactDialog;

    /**
     * Last state from the presenter; onSubscriptionResult and showRequestDialog check whether it
     * is SHOW_WITHOUT_SUB.
     */
    private ProgressState state;
    /**
     * Loaded lazily and reused for every message change, on both the loader text and the report
     * text.
     */
    private Animation slideInRightAnim;
    private Animation slideOutLeftAnim;
    private Animation slideInLeftAnim;
    private Animation slideOutRightAnim;

    /**
     * onShowInfo opens the request sheet. onStateChanged stores the state before dispatching it,
     * so the state field is current while the UI reacts.
     */
    private final ReportPresenter.ReportView contactsListener = new ReportPresenter.ReportView() {
        @Override
        public void onShowInfo() {
            showRequestDialog();
        }

        @Override
        public void onStateChanged(ProgressState state) {
            NeuroOwlView.this.state = state;
            handleState(state);
        }

        @Override
        public void onShowReview(String error) {

        }
    };
    /**
     * Host callbacks; may be null, and each use checks for that.
     */
    private NeuroOwlListener listener;

    public NeuroOwlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Enabled buttons get the white circle ripple and a blue tint. Disabled ones get the faded
     * oval and a paler tint, and they also stop taking clicks.
     */
    private void styleNavButton(ImageView btn, boolean enabled) {
        if (enabled) {
            btn.setBackgroundResource(R.drawable.ripple_white_circle_2);
            btn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_3)));
        } else {
            btn.setBackgroundResource(R.drawable.ripple_oval_white_40);
            btn.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_smalt_4)));
        }
        btn.setEnabled(enabled);
        btn.setClickable(enabled);
    }

    /**
     * The binding must exist before setupDescription and the click bindings use it, and the
     * receiver object must exist before onAttachedToWindow registers it.
     */
    private void init(Context context) {
        viewBinding = NeuroOwlViewBinding.inflate(LayoutInflater.from(context),
                this,
                true);
        contactsManager = ReportPresenter.getInstance();
        contactsManager.setView(contactsListener);
        setupDescription();
        bindListeners();
        initMessages();
        initReceiver();
    }

    private void bindListeners() {
        bindEvents();

        viewBinding.requestButton.setOnClickListener(this::onRequestClick);
    }

    /**
     * INVISIBLE hides the new-report row but keeps its space. With free requests left the row
     * shows the free count as n/5; with none it shows paidRequests in the price field instead. The
     * label text is the same in both cases.
     */
    private void showReportOptions(boolean needToShow) {
        if (!needToShow) {
            reportBinding.layoutGetReport.setVisibility(INVISIBLE);
            return;
        }
        reportBinding.layoutGetReport.setVisibility(VISIBLE);
        if (freeRequests > 0) {
            reportBinding.tvGetCount.setVisibility(VISIBLE);
            reportBinding.tvGetNumcy.setVisibility(GONE);
            reportBinding.tvGetText.setText(R.string.neurowl_report_new);
            setFreeRequests(reportBinding.tvGetCount);
        } else {
            reportBinding.tvGetCount.setVisibility(GONE);
            reportBinding.tvGetNumcy.setVisibility(VISIBLE);
            reportBinding.tvGetText.setText(R.string.neurowl_report_new);
            setBuyReport(reportBinding.tvGetNumcy);
        }
    }

    /**
     * Payloads that are not ReportsState are ignored. The counts are updated even when the report
     * is null, but the view switches to the report layout only when a report exists.
     */
    private void showReports(Object payload) {
        if (payload instanceof ReportsState) {
            ReportsState reports = (ReportsState) payload;
            freeRequests = reports.getFreeRequests();
            paidRequests = reports.getPaidRequests();

            if (reports.getReport() == null) {
                return;
            }
            showReportsView();
            showReportState(reports);
        }
    }

    /**
     * Points actionButton at report generation; showFirstRequest calls this again to undo the
     * purchase handler that showWithoutSub sets.
     */
    private void bindEvents() {
        viewBinding.actionButton.setOnClickListener(this::onReportClick);
    }

    /**
     * The null checks keep the lists from being rebuilt or filled twice when startPolling calls
     * this again.
     */
    private void initMessages() {
        if (loaderMessages == null) {
            loaderMessages = new ArrayList<>();
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_1));
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_2));
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_3));
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_4));
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_5));
            loaderMessages.add(getContext().getString(R.string.neurowl_loader_6));
        }
        if (loremMessages == null) {
            loremMessages = new ArrayList<>();
            loremMessages.add(getContext().getString(R.string.lorem_ipsum_2));
            loremMessages.add(getContext().getString(R.string.lorem_ipsum_3));
            loremMessages.add(getContext().getString(R.string.lorem_ipsum_4));
            loremMessages.add(getContext().getString(R.string.lorem_ipsum_5));
        }
    }

    /**
     * Stops polling and animation, then shows the report layout if it was ever inflated, otherwise
     * the intro card; every error state runs this first.
     */
    private void hideLoading() {
        stopLoader();
        if (loaderBinding != null) {
            loaderBinding.getRoot().setVisibility(GONE);
        }
        if (reportBinding != null) {
            reportBinding.getRoot().setVisibility(VISIBLE);
            return;
        } else {
            viewBinding.mainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Expects reports.getReport() to be non-null, as checked in showReports. Vote styling is
     * applied only to a report that was liked or disliked; otherwise the neutral look from
     * resetButtons in showReportsView stays.
     */
    private void showReportState(ReportsState reports) {
        showReportOptions(reports.isShowOptions());
        showMessage(reports.getReport().getText(), reports.isAnimated(), reports.isSlideRight());
        updatePager(reports.getPagesCount(), reports.getCurrentPage());
        bindShareButtons(reports.getReport().getId(), reports.getReport().getText());
        if (reports.getReport().isLiked() || reports.getReport().isDisliked()) {
            setTabStyles(reports.getReport().isLiked());
        }
    }

    /**
     * A missing or empty text is replaced by a random fallback text; nextInt excludes its upper
     * bound, so with four texts the index runs 0 to 3. isRight uses animateMessage (out to the
     * left, in from the right), otherwise animateMessageLeft runs the mirror slide.
     */
    private void showMessage(String text, boolean isAnimated, boolean isRight) {
        if (text == null || text.isEmpty()) {
            int index = ThreadLocalRandom.current().nextInt(0, loremMessages.size());
            text = loremMessages.get(index);
        }
        reportBinding.tvResultText.setVisibility(VISIBLE);
        if (!isAnimated) {
            reportBinding.tvResultText.setText(text);
        } else {
            if (isRight) {
                animateMessage(reportBinding.tvResultText, text);
            } else {
                animateMessageLeft(text);
            }
        }
    }

    /**
     * currentPage is zero-based. Example: with 3 pages, page 0 shows 1/3 with prev disabled and
     * next enabled, and page 2 shows 3/3 with next disabled. With one page or fewer, the counter
     * and both arrows are hidden.
     */
    private void updatePager(int pagesCount, int currentPage) {
        if (pagesCount > 1) {
            reportBinding.tvCounter.setVisibility(VISIBLE);
            reportBinding.actionPrev.setVisibility(VISIBLE);
            reportBinding.actionNext.setVisibility(VISIBLE);
            reportBinding.tvCounter.setText(String.format(Locale.getDefault(), "%d/%d", currentPage + 1, pagesCount));
            styleNavButton(reportBinding.actionPrev, currentPage != 0);
            styleNavButton(reportBinding.actionNext, currentPage != pagesCount - 1);
        } else {
            reportBinding.tvCounter.setVisibility(GONE);
            reportBinding.actionPrev.setVisibility(GONE);
            reportBinding.actionNext.setVisibility(GONE);
        }
    }

    /**
     * Bound once, right after the report layout is inflated in showReportsView; none of these
     * handlers depend on the shown report.
     */
    private void bindButtons() {
        reportBinding.actionNext.setOnClickListener(this::onNextPageClick);
        reportBinding.actionPrev.setOnClickListener(this::onPrevPageClick);
        reportBinding.ivFaq.setOnClickListener(this::onCloseClick);
        reportBinding.actionUseful.setOnClickListener(this::onFirstTabClick);
        reportBinding.actionUseless.setOnClickListener(this::onSecondTabClick);
        reportBinding.layoutGetReport.setOnClickListener(this::onPaidClick);
        reportBinding.tvRemove.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Rebound for each shown report so the lambdas capture that report's id and text; the contact
     * dialog gets the id and the share action gets the text.
     */
    private void bindShareButtons(String number, String report) {
        reportBinding.actionReview.setOnClickListener((v) -> onContactClick(number, v));
        reportBinding.actionShare.setOnClickListener((v) -> onShareClick(report, v));
    }

    /**
     * Neutral look for both vote buttons, applied each time the report view is shown and before
     * showReportState may highlight one.
     */
    private void resetButtons() {
        reportBinding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
        reportBinding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);

        reportBinding.actionUseful.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));
        reportBinding.actionUseless.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));

        TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseful, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));
        TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));
    }

    /**
     * Stops the loader, inflates and binds the report layout on first use, then hides the intro
     * card.
     */
    private void showReportsView() {
        if (loaderBinding != null) {
            loaderBinding.getRoot().setVisibility(GONE);
            stopLoader();
        }
        if (reportBinding == null) {
            inflateReport();
            bindButtons();
        }
        reportBinding.layout.setVisibility(VISIBLE);
        viewBinding.mainLayout.setVisibility(GONE);
        resetButtons();
    }

    /**
     * The description comes from an HTML string resource; the paid badge starts hidden until a
     * state shows it.
     */
    private void setupDescription() {
        viewBinding.descriptionText.setText(HtmlCompat.fromHtml(getContext().getString(R.string.neurowl_main_description), 63));
        viewBinding.paidBadge.setVisibility(GONE);
    }

    /**
     * NO_NUMCY asks the host for numcy through onNumcyRequired; any other entry retries generation
     * through the presenter.
     */
    private CallItem.ErrorListener getErrorDialogListener() {
        return entry -> {
            if (entry == CallItem.CallEntry.NO_NUMCY) {
                if (listener != null) {
                    listener.onNumcyRequired();
                }
            } else {
                contactsManager.generateReport();
            }
        };
    }

    /**
     * Action from the request sheet: without a subscription it starts a purchase, otherwise it
     * generates a report.
     */
    private void onSubscriptionResult() {
        if (state != null && state.getKind() == ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB) {
            onPurchaseRequested();
        } else {
            contactsManager.generateReport();
        }
    }

    private void onRequestClick(View view) {
        showRequestDialog();
    }

    private void onBuyClick(View view) {
        onPurchaseRequested();
    }

    /**
     * onReportClick and onPaidClick both call generateReport; they differ only in the analytics
     * event they log.
     */
    private void onReportClick(View view) {
        contactsManager.generateReport();
        NeuroOwlEvents.trackFirstReport();
    }

    /**
     * Styles the button at once, before the presenter handles the vote.
     */
    private void onFirstTabClick(View view) {
        setTabStyles(true);
        NeuroOwlEvents.trackLikeReport(true);
        contactsManager.vote(true);
    }

    private void onSecondTabClick(View view) {
        setTabStyles(false);
        NeuroOwlEvents.trackLikeReport(false);
        contactsManager.vote(false);
    }

    private void onPaidClick(View view) {
        contactsManager.generateReport();
        NeuroOwlEvents.trackGenerateReport();
    }

    private void onDeleteClick(View view) {
        showRemoveDialog();
    }

    private void onContactClick(String payload, View view) {
        showContactDialog(payload);
    }

    private void onShareClick(String payload, View view) {
        shareReport(payload);
    }

    /**
     * trackPageReport gets true for previous and false for next.
     */
    private void onPrevPageClick(View view) {
        contactsManager.previous();
        NeuroOwlEvents.trackPageReport(true);
    }

    private void onNextPageClick(View view) {
        contactsManager.next();
        NeuroOwlEvents.trackPageReport(false);
    }

    /**
     * The ivFaq button opens the request sheet.
     */
    private void onCloseClick(View view) {
        showRequestDialog();
    }

    /**
     * Maps interval ticks to list indexes; ticks already in range pass unchanged. Example with
     * count 6: tick 4 stays 4, tick 6 gives 0, and tick 13 gives 1.
     */
    private static Long wrapIndex(int count, Long index) {
        if (index > count - 1) {
            return (long) (index % count);
        }
        return index;
    }

    /**
     * Unboxes the Long tick to an int index into loaderMessages.
     */
    private void showLoaderMessage(Long index) {
        String message = loaderMessages.get((int) (long) index);
        animateMessage(loaderBinding.messageText, message);
    }

    /**
     * interval emits its first tick after zero delay, so the first message shows at once and a new
     * one follows every pollPeriod. Ticks are produced on the computation scheduler and delivered
     * on the main thread, where views may be touched.
     */
    private void startPolling() {
        if (loaderMessages == null) {
            initMessages();
        }
        int count = loaderMessages.size();
        pollSubscription = Observable.interval(0, pollPeriod, TimeUnit.MILLISECONDS)
                .map(f -> wrapIndex(count, f))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLoaderMessage);
    }

    /**
     * Nulling the subscription lets a later showLoading start a fresh interval.
     */
    private void stopLoader() {
        if (loaderBinding != null) {
            loaderBinding.messageText.clearAnimation();
        }
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * Hides the intro card and the report layout, shows the loader (inflated on first use), starts
     * message rotation and resets the bar to 0 without animation.
     */
    private void showLoading() {
        viewBinding.mainLayout.setVisibility(GONE);
        if (reportBinding != null) {
            reportBinding.getRoot().setVisibility(GONE);
        }

        if (loaderBinding == null) {
            inflateLoader();
        }
        loaderBinding.getRoot().setVisibility(VISIBLE);
        startPolling();
        loaderBinding.progressBar.setProgressCompat(0, false);
    }

    /**
     * Ignored before the loader exists or when the payload is not an Integer; otherwise the bar
     * animates to the new value.
     */
    private void setProgress(Object payload) {
        if (loaderBinding == null) {
            return;
        }
        if (payload instanceof Integer) {
            loaderBinding.progressBar.setProgressCompat((Integer) payload, true);
        }
    }

    private void hideView() {
        viewBinding.getRoot().setVisibility(GONE);
    }

    /**
     * At the free limit no badge is shown, and the label keeps the free text.
     */
    private void showFreeLimitReached() {
        viewBinding.freeBadge.setVisibility(GONE);
        viewBinding.paidBadge.setVisibility(GONE);
        viewBinding.labelText.setText(getContext().getString(R.string.neurowl_report_free));
    }

    private void showFreeState() {
        viewBinding.freeBadge.setVisibility(VISIBLE);
        viewBinding.paidBadge.setVisibility(GONE);
        viewBinding.labelText.setText(getContext().getString(R.string.neurowl_report_free));
        setFreeRequests(viewBinding.freeBadge);
    }

    private void showPaidState() {
        viewBinding.freeBadge.setVisibility(GONE);
        viewBinding.paidBadge.setVisibility(VISIBLE);
        viewBinding.labelText.setText(getContext().getString(R.string.neurowl_report_paid));
        setBuyReport(viewBinding.paidBadge);
    }

    private void onPurchaseRequested() {
        if (listener != null)
            listener.onPurchase();
        NeuroOwlEvents.trackNoSubsReport();
    }

    /**
     * Prints paidRequests with the default locale.
     */
    private void setBuyReport(TextView summary) {
        summary.setText(String.format(Locale.getDefault(), "%d", paidRequests));
    }

    /**
     * The denominator is fixed at 5, the same limit showFirstRequest checks. Example: 3 free
     * requests left gives 3/5.
     */
    private void setFreeRequests(TextView tvPaid) {
        String text = String.format(Locale.getDefault(), "%d/%d", freeRequests, 5);
        tvPaid.setText(text);
    }

    /**
     * Shows the intro card and hides the report layout. With 5 or more free requests it shows the
     * limit state, with 1 to 4 the free badge, and with 0 or fewer the paid badge. Example: 2
     * gives the free badge reading 2/5.
     */
    private void showFirstRequest(Object payload) {
        if (payload instanceof NeuroOwlModel) {
            NeuroOwlModel data = (NeuroOwlModel) payload;
            freeRequests = data.getLeftFreeRequests();
            paidRequests = data.getPriceNewReport();
            viewBinding.mainLayout.setVisibility(VISIBLE);
            if (reportBinding != null) {
                if (reportBinding.layout.getVisibility() == VISIBLE) {
                    reportBinding.layout.setVisibility(GONE);
                }
            }
            bindEvents();
            if (freeRequests >= 5) {
                showFreeLimitReached();
                return;
            }
            if (freeRequests > 0) {
                showFreeState();
                return;
            }
            showPaidState();
        }
    }

    /**
     * The counts change only for a NeuroOwlModel payload, but the UI changes apply regardless: the
     * free badge is hidden, the paid label is set and actionButton is switched to the purchase
     * flow. The visibility of mainLayout and the paid badge is left as it was.
     */
    private void showWithoutSub(Object payload) {
        if (payload instanceof NeuroOwlModel) {
            NeuroOwlModel data = (NeuroOwlModel) payload;
            freeRequests = data.getLeftFreeRequests();
            paidRequests = data.getPriceNewReport();
        }
        viewBinding.descriptionText.setText(HtmlCompat.fromHtml(
                getContext().getString(R.string.neurowl_main_description),
                63));
        viewBinding.freeBadge.setVisibility(GONE);
        viewBinding.labelText.setText(R.string.neurowl_report_paid);
        viewBinding.actionButton.setOnClickListener(v -> onBuyClick(v));

        if (reportBinding != null) {
            if (reportBinding.layout.getVisibility() == VISIBLE) {
                reportBinding.layout.setVisibility(GONE);
            }
        }
    }

    /**
     * A view stub can be inflated only once, so the null check prevents a second inflate.
     */
    private void inflateLoader() {
        if (loaderBinding == null) {
            loaderBinding = ProgressBinding.bind(viewBinding.loaderStub.inflate());
        }
    }

    /**
     * There is no guard here; showReportsView calls this only while reportBinding is null.
     */
    private void inflateReport() {
        reportBinding = ReportResultBinding.bind(viewBinding.reportStub.inflate());
    }

    /**
     * Each error kind hides the loader before reporting. An ERROR payload reaches the host only
     * when it is a String.
     */
    private void handleState(ProgressState state) {
        switch (state.getKind()) {
            case HIDE:
                hideView();
                break;
            case HIDE_LOADING:
                hideLoading();
                break;
            case LOADING:
                showLoading();
                break;
            case PROGRESS:
                setProgress(state.getPayload());
                break;
            case SHOW_WITHOUT_SUB:
                showWithoutSub(state.getPayload());
                break;
            case SHOW_FIRST:
                showFirstRequest(state.getPayload());
                break;
            case SHOW_REPORTS:
                showReports(state.getPayload());
                break;
            case ERROR:
                hideLoading();
                if (listener != null && state.getPayload() instanceof String) {
                    listener.onErrorMessage(((String) state.getPayload()));
                }
                break;
            case ERROR_NUMCY:
                hideLoading();
                showErrorDialog(CallItem.CallEntry.NO_NUMCY);
                break;
            case ERROR_GENERATE:
                hideLoading();
                showErrorDialog(CallItem.CallEntry.ERROR);
                break;
        }
    }

    /**
     * Only the report_generated action is handled. The report and error extras, either of which
     * may be null when absent, go to the presenter's requestReport.
     */
    private void initReceiver() {
        reportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("NeuroOwlNewView.report_generated")) {
                    String report = intent.getStringExtra("NeuroOwlNewView.report_generated_data");
                    String error = intent.getStringExtra("NeuroOwlNewView.report_generated_error");
                    contactsManager.requestReport(report, error);
                }
            }
        };
    }

    /**
     * Styles the chosen vote and resets the other one. The event is tracked only by the vote
     * clicks.
     */
    private void setTabStyles(boolean first) {
        if (first) {
            reportBinding.actionUseful.setBackgroundResource(R.drawable.ripple_red_30dp);
            reportBinding.actionUseless.setBackgroundResource(R.drawable.ripple_blue_16dp);

            reportBinding.actionUseful.setTextColor(ContextCompat.getColor(getContext(), R.color.main_screen_red));
            reportBinding.actionUseless.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));

            TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseful, null);
            TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));

        } else {
            reportBinding.actionUseful.setBackgroundResource(R.drawable.ripple_blue_16dp);
            reportBinding.actionUseless.setBackgroundResource(R.drawable.ripple_purple_30dp);

            reportBinding.actionUseful.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon));
            reportBinding.actionUseless.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_violet_electric));

            TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseful, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_blue_ribbon)));
            TextViewCompat.setCompoundDrawableTintList(reportBinding.actionUseless, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_violet_electric)));
        }
    }

    /**
     * Requires the context to be a FragmentActivity. The tag lookup stops a second error dialog
     * from opening while one is shown, and the dialog's listener comes from
     * getErrorDialogListener.
     */
    private void showErrorDialog(CallItem.CallEntry error) {

        Fragment info = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(CallItem.ERROR_TAG);
        if (info == null) {
            CallItem dialog = CallItem.newInstance(error);
            dialog.setOnErrorListener(getErrorDialogListener());
            if (!dialog.isAdded()) {
                dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), CallItem.ERROR_TAG);
            }
        }
    }

    /**
     * The sheet gets the cached counts and a flag for the no-subscription state, and its action
     * goes to onSubscriptionResult. An IllegalStateException from show, as when the activity state
     * is already saved, is swallowed and the sheet is not shown.
     */
    private void showRequestDialog() {
        Fragment fragment = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag(NeurowlReportSheet.TAG);
        if (fragment == null) {
            NeurowlReportSheet dialog = NeurowlReportSheet.newInstance(freeRequests,
                    paidRequests, state != null && state.getKind() == ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB);
            dialog.setOnAction(this::onSubscriptionResult);
            try {

                if (!dialog.isAdded()) {
                    dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), NeurowlReportSheet.TAG);
                }

            } catch (IllegalStateException ignored) {
            }
        }
    }

    private void showContactDialog(String number) {
        contactDialog = ViewDialog2.forTextInput(getContext(), number, this::dismissContactDialog);
        contactDialog.show();
    }

    /**
     * Runs only when the remove dialog is confirmed, and hands off to the presenter's checkSpam.
     */
    private void onRemoveConfirmed(AppDialog fragment, DialogCallback result) {
        contactsManager.checkSpam();
    }

    /**
     * The title and the confirm button share the remove string.
     */
    private void showRemoveDialog() {
        MessageDialog.showOptions(getContext(),
                getContext().getString(R.string.remove),
                getContext().getString(R.string.text_operation_undone),
                getContext().getString(R.string.remove),
                this::onRemoveConfirmed).show();
    }

    /**
     * Clears the reference even when it was already null.
     */
    private void dismissContactDialog() {
        if (contactDialog != null) {
            contactDialog.dismiss();
        }
        contactDialog = null;
    }

    /**
     * Puts the header and link on one line, then a blank line, then the report; for example,
     * header H, link L and report R give "H L\n\nR". The header is also passed as the share title.
     */
    private void shareReport(String report) {
        String header = getContext().getString(R.string.neurowl_report);
        String site = getContext().getString(R.string.share_contact_link_2);
        String content = String.format(Locale.getDefault(), "%s %s\n\n%s", header, site, report);
        ShareUtils.share(getContext(), content, header);
        NeuroOwlEvents.trackShareReport();
    }

    /**
     * Mirror of animateMessage for the report text only: it slides out to the right and in from
     * the left. The end listener is set again on each call and carries that call's text.
     */
    private void animateMessageLeft(String text) {

        if (slideInLeftAnim == null) {
            slideInLeftAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
            slideInLeftAnim.setDuration(animDuration);
        }

        if (slideOutRightAnim == null) {
            slideOutRightAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
            slideOutRightAnim.setDuration(animDuration);
        }

        slideOutRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // set new Text and start slide_in animation
                reportBinding.tvResultText.setText(text);
                reportBinding.tvResultText.setAnimation(slideInLeftAnim);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

        });

        // and this will start slide_out animation
        reportBinding.tvResultText.startAnimation(slideOutRightAnim);
    }

    /**
     * Slides tvMessage out to the left, and only when that ends does it swap in msg and attach the
     * slide-in from the right. Loader messages are parsed as HTML, and the animation objects are
     * shared with the report text.
     */
    private void animateMessage(TextView tvMessage, String msg) {

        if (slideInRightAnim == null) {
            slideInRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            slideInRightAnim.setDuration(animDuration);
        }

        if (slideOutLeftAnim == null) {
            slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
            slideOutLeftAnim.setDuration(animDuration);
        }

        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // set new Text and start slide_in animation
                // The report text stays plain, as in the other showMessage paths.
                tvMessage.setText(tvMessage == reportBinding.tvResultText ? msg : HtmlCompat.fromHtml(msg, 63));
                tvMessage.setAnimation(slideInRightAnim);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

        });

        // and this will start slide_out animation
        tvMessage.startAnimation(slideOutLeftAnim);
    }

    /**
     * Replaces any earlier host listener; null turns the host callbacks off.
     */
    public void setListener(NeuroOwlListener listener) {
        this.listener = listener;
    }

    /**
     * Re-registers with the presenter because onDetachedFromWindow clears it, then listens for the
     * report_generated local broadcast.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        contactsManager.setView(contactsListener);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reportReceiver,
                new IntentFilter("NeuroOwlNewView.report_generated"));
    }

    /**
     * Unregisters first so no broadcast reaches a detached view, then clears the presenter's view
     * so states stop arriving.
     */
    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reportReceiver);
        contactsManager.setView(null);
        super.onDetachedFromWindow();
    }

    /**
     * Host-side hooks: an error text to show, a purchase request and a request for numcy.
     */
    public interface NeuroOwlListener {
        void onErrorMessage(String message);

        void onPurchase();

        void onNumcyRequired();
    }
}
