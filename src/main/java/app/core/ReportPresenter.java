/*
 * A singleton that drives a view of generated reports for one phone number, turning model data and
 * server replies into ProgressState values for a ReportView. setModel picks the number and model
 * and sends the first state. generateReport submits a job and starts a timed progress bar.
 * requestReport takes the resulting report id or error, fills the bar to 100 and puts the report
 * at the front of the list. vote, checkSpam, next and previous act on the report at position. All
 * subscriptions go into one CompositeSubscription, and results are handled on the main thread.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NumcyBalanceModel;

import analytics.TextHelper;

import app.api.ApiClient;
import app.jobs.NeuroOwlJob;
import app.model.NeuroOwlModel;
import app.model.NeuroOwlReport;
import app.model.ProgressState;
import app.model.ReportsState;
import app.person.query.NeuroOwlReportStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportPresenter {
    /**
     * Percent added per tick. The first tick comes after 2 seconds and the rest every 5 seconds,
     * so 100 is reached on tick 20, at about 97 seconds.
     */
    private final int progressStep = 5;
    private boolean firstShown = false;
    /**
     * Index into the model's report list of the report on screen; setModel and onReportReady reset
     * it to 0.
     */
    private int position = 0;
    /**
     * Percent shown by the timer; generateReport resets it to 0, and ticks only raise it.
     */
    private int progress = 0;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private final Scheduler ioScheduler = Schedulers.io();
    private final Scheduler mainScheduler = AndroidSchedulers.mainThread();
    private final RemoteConfig remoteConfig = RemoteConfig.getInstance();
    private final ApiClient apiClient = ApiClient.getInstance();
    private final ImageRequestClient imageClient = ImageRequestClient.getInstance();
    private final NeuroOwlReportStore reportCache = NeuroOwlReportStore.getInstance();
    private final AppPrefs prefs = App.getPrefs();

    private static volatile ReportPresenter instance;
    private ReportView listener;
    private NeuroOwlModel model;

    /**
     * Jobs in flight, keyed by jobKey. generateReport adds an entry, and a completed or failed
     * report load in requestReport removes it.
     */
    private final Map<String, NeuroOwlJob> jobs = new HashMap<>();
    /**
     * The phone number given to setModel; it is the id of new jobs and the key into jobs.
     */
    private String jobKey;
    private Subscription pollSubscription;

    public interface ReportView {
        void onStateChanged(ProgressState state);

        void onShowReview(String phoneNumber);

        void onShowInfo();
    }

    private ReportPresenter() {
    }

    /**
     * Errors without a message are shown as a plain error, and the job is removed either way. A
     * cache miss in loadReportItem raises a bare Throwable, so it ends here.
     */
    private void onReportError(Throwable error) {
        removeJob();
        if (error.getMessage() == null) {
            showError("");
            return;
        }
        showError(error.getMessage());
    }

    private void onSpamError(Throwable throwable) {
        showError(throwable.getMessage());
    }

    private void onSpamChecked(Boolean result) {
        removeCurrentReport();
    }

    private void onReportReady(NeuroOwlReportItem reportItem) {
        // The new report goes to the front and becomes current, and one free request is used. It
        // is sent with needUpdate false and forward true.
        NeuroOwlReport report = new NeuroOwlReport(reportItem.getAnswer(), reportItem.getId());
        model.getReports().add(0, report);
        position = 0;
        model.useFreeRequest();

        ReportsState state = new ReportsState(model.isCanGenerateNewReport(),
                model.getLeftFreeRequests(),
                model.getPriceNewReport(),
                model.getPriceOldReport(),
                position,
                model.getReports().size(),
                false,
                true,
                report);
        notifyListener(new ProgressState(ProgressState.ProgressStateKind.SHOW_REPORTS, state));
    }

    private void removeCurrentReport() {
        // Example: with three reports and position 2, removal leaves two, so position drops to 1,
        // the new last report. When none are left, updateState sends the no-reports state.
        model.getReports().remove(position);
        if (model.getReports().isEmpty()) {
            updateState();
            position = 0;
            return;
        }
        if (position >= model.getReports().size()) {
            position--;
        }

        showReport(true, true);
    }

    private void removeReport(NeuroOwlReport report) {
        // Matches by equality, so a report that is already gone leaves everything unchanged.
        int index = model.getReports().indexOf(report);
        if (index < 0) return;
        if (index == position) {
            removeCurrentReport();
            return;
        }
        model.getReports().remove(index);
        // Example: with position 2, removing index 0 moves position to 1, so the same report stays
        // on screen.
        if (index < position) position--;
        showReport(true, true);
    }

    private void notifyListener(ProgressState state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void showReport(boolean needUpdate, boolean forward) {
        ReportsState state = new ReportsState(model.isCanGenerateNewReport(),
                model.getLeftFreeRequests(),
                model.getPriceNewReport(),
                model.getPriceOldReport(),
                position,
                model.getReports().size(),
                needUpdate,
                forward,
                model.getReports().get(position));
        notifyListener(new ProgressState(ProgressState.ProgressStateKind.SHOW_REPORTS, state));
    }

    private void startProgressTimer() {
        // A bar already past 0 is shown at once, so a restart resumes from the last value.
        if (progress != 0) {
            notifyListener(new ProgressState(ProgressState.ProgressStateKind.PROGRESS, progress));
        }

        // Stops the old timer first, so ticks never come from two timers at once.
        stopProgressTimer();
        pollSubscription = Observable.interval(2L, 5L, TimeUnit.SECONDS)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(i -> onProgressTick(i));
        subscriptions.add(pollSubscription);
    }

    private void stopProgressTimer() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    private void onProgressTick(Long tick) {
        // Steps of 5 from 0 land on exactly 100, and the tick after that stops the timer.
        if (progress < 100) {
            progress += progressStep;
            notifyListener(new ProgressState(ProgressState.ProgressStateKind.PROGRESS, progress));
        } else {
            stopProgressTimer();
        }
    }

    private void checkSubscription() {
        // checkInfoShown reads and sets the shown flag on an io thread, so onInfoChecked calls
        // onShowInfo only while the flag was still unset.
        subscriptions.add(Observable.<Boolean>create(this::checkInfoShown)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(this::onInfoChecked));
    }

    private void showError(String message) {
        ProgressState.ProgressStateKind kind = ProgressState.ProgressStateKind.ERROR;

        try {
            // Parses the part after the first "{", or the whole message if there is none. Example:
            // code 10024 with third value X gives ERROR_NUMCY and the message "10024. X". A null
            // message throws inside the try and is sent as a plain ERROR.
            String[] split = message.split("\\{");
            String error = split.length > 1 ? split[1] : message;
            String code = TextHelper.parseFirstValue(error);

            if (!code.isEmpty()) {
                if (code.equals("10024")) {
                    kind = ProgressState.ProgressStateKind.ERROR_NUMCY;
                }
                if (code.equals("10043")) {
                    kind = ProgressState.ProgressStateKind.ERROR_GENERATE;
                }
                message = code + ". ";
            }
            String msg = TextHelper.parseThirdValue(error);
            if (!msg.isEmpty()) {
                message = message + msg;
            }
        } catch (Exception e) {
            kind = ProgressState.ProgressStateKind.ERROR;
        }
        notifyListener(new ProgressState(kind, message));
    }

    public static ReportPresenter getInstance() {
        if (instance == null) {
            synchronized (ReportPresenter.class) {
                if (instance == null) {
                    instance = new ReportPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * The view that gets the states; null once it is gone, and notifyListener skips it then.
     */
    public void setView(ReportView view) {
        listener = view;
    }

    /**
     * The model of the number on screen, shown from its first report. generateReport orders the
     * next report for this number.
     */
    public void setModel(String number, NeuroOwlModel model) {
        jobKey = number;
        this.model = model;
        position = 0;
        updateState();
    }

    private void updateState() {
        // With no model set, no state is sent.
        if (model == null) return;

        boolean isNeuroEnabled = isNeuroEnabled(model.isShow());
        boolean isSubscribe = SubscriptionStatusManager.isShowStatusEnabled();
        boolean hasReports = model.getReports() != null && model.getReports().size() > 0;

        if (!isNeuroEnabled) {
            notifyListener(new ProgressState(ProgressState.ProgressStateKind.HIDE));
        } else if (isSubscribe) {
            if (hasReports) {
                showReport(false, false);
                checkSubscription();
            } else if (firstShown) {
                notifyListener(new ProgressState(ProgressState.ProgressStateKind.SHOW_FIRST, model));
                checkSubscription();
            } else {
                notifyListener(new ProgressState(ProgressState.ProgressStateKind.HIDE));
            }
        } else {
            notifyListener(new ProgressState(ProgressState.ProgressStateKind.SHOW_WITHOUT_SUB, model));
            checkSubscription();
        }
    }

    private boolean isNeuroEnabled(boolean isNeuroShow) {
        return isNeuroShow && remoteConfig.getNeurowlShow();
    }

    private void checkInfoShown(Subscriber<? super Boolean> subscriber) {
        try {
            boolean isShowed = prefs.isNeuroInfoShowed();
            // Emits the old value before setting the flag, so the first call emits false and later
            // calls emit true.
            subscriber.onNext(isShowed);
            if (!isShowed) {
                prefs.setIsNeuroInfoShowed(true);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    private void onInfoChecked(Boolean aBoolean) {
        if (!aBoolean && listener != null) {
            listener.onShowInfo();
        }
    }

    /**
     * Requires a current report. The review prompt is flagged before the listener call, so it
     * shows at most once. markAllVotes runs on the main thread before delivery and marks every
     * report with that id, not only the current one.
     */
    public void vote(boolean flag) {
        String phoneNumber = model.getReports().get(position).getId();

        if (!prefs.isNeuroReviewShowed()) {
            prefs.setIsNeuroReviewShowed(true);
            if (listener != null) {
                listener.onShowReview(phoneNumber);
            }
        }

        subscriptions.add(
                apiClient.postContactInfo(phoneNumber, flag ? 1 : 0)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .doOnNext(resp -> markAllVotes(phoneNumber, flag, resp))
                        .subscribe(ReportPresenter::onVoteResult, this::onVoteError, ReportPresenter::onVoteCompleted));
    }

    private void onVoteError(Throwable error) {
        showError(error.getMessage());
    }

    private void markAllVotes(String phoneNumber, boolean isGood, Object v) {
        model.getReports().forEach(r -> markVote(phoneNumber, isGood, r));
    }

    private static void markVote(String phoneNumber, boolean isGood, NeuroOwlReport r) {
        if (r.getId().equals(phoneNumber)) {
            if (isGood) {
                r.setLiked(true);
            } else {
                r.setDisliked(true);
            }
        }
    }

    private static void onVoteCompleted() {
    }

    private static void onVoteResult(Object v) {
    }

    public void next() {
        // Stops at the last report; forward is true so the view knows the direction.
        if ((position + 1) >= model.getReports().size()) {
            return;
        }
        position++;
        showReport(true, true);
    }

    public void previous() {
        // Stops at the first report; forward is false when moving back.
        if (position <= 0) {
            return;
        }
        position--;
        showReport(true, false);
    }

    /**
     * On success the report that was checked is removed, wherever it now is.
     */
    public void checkSpam() {
        NeuroOwlReport report = model.getReports().get(position);
        String phoneNumber = report.getId();
        subscriptions.add(apiClient.checkSpam(phoneNumber).subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(result -> removeReport(report), this::onSpamError));
    }

    /**
     * A non-empty error message wins over the id. An empty id only stops the timer. Progress is
     * forced to 100 before the timer stops. The report waits for the balance to load and be
     * stored, and its value is discarded by combine. The job is removed when the report load
     * completes or fails.
     */
    public void requestReport(String reportId, String errorMessage) {
        if (errorMessage != null && !errorMessage.isEmpty()) {
            showError(errorMessage);
            stopProgressTimer();
            return;
        }

        if (reportId == null || reportId.isEmpty()) {
            stopProgressTimer();
            return;
        }

        notifyListener(new ProgressState(ProgressState.ProgressStateKind.PROGRESS, 100));
        stopProgressTimer();

        Observable<NumcyBalanceModel> balance = apiClient.getNumcyBalance()
                .doOnNext(this::onBalanceLoaded);

        // zipWith emits only after both the cached report and the balance have emitted. The
        // one-second delay keeps the full bar on screen before the report replaces it.
        subscriptions.add(Observable.<NeuroOwlReportItem>create(subs -> loadReportItem(reportId, subs))
                .zipWith(balance, ReportPresenter::combine)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(this::onReportReady, this::onReportError, this::removeJob));
    }

    public void generateReport() {
        // Needs setModel first, since the job id and the map key come from jobKey. A second call
        // for the same number replaces the map entry.
        progress = 0;
        notifyListener(new ProgressState(ProgressState.ProgressStateKind.LOADING));
        NeuroOwlJob job = new NeuroOwlJob(jobKey, "NeuroOwlNewView.report_generated");
        imageClient.submitRequest(job);
        jobs.put(jobKey, job);
        startProgressTimer();
    }

    /**
     * The balance is dropped here because onBalanceLoaded has already stored it.
     */
    private static NeuroOwlReportItem combine(NeuroOwlReportItem item, NumcyBalanceModel balance) {
        return item;
    }

    private void onBalanceLoaded(NumcyBalanceModel balance) {
        prefs.setNumcyBalance(balance.getBalance());
    }

    private void loadReportItem(String reportId, Subscriber e) {
        // Builds the item from the locally cached report with the same id, and emits one item or
        // one error.
        NeuroOwlReport report = reportCache.getReport(reportId);
        if (report == null) {
            e.onError(new Throwable());
            e.onCompleted();
            return;
        }
        NeuroOwlReportItem item = new NeuroOwlReportItem(report.getAnswer(), report.getId());
        e.onNext(item);
        e.onCompleted();
    }

    private void removeJob() {
        jobs.remove(jobKey);
    }
}
