/*
 * Keeps the report list of one NeuroOwlModel and turns it into ProgressItem states for the view.
 * updateReportData stores the model and picks a state from remote config, the model's show flag
 * and subscription status. Navigation, rating, removal and new-report insertion read currentReport
 * and currentIndex, so a non-null model must be set first. requestReport combines a stored report
 * with a balance fetch in RxJava and puts that report at the front of the list, and every failure
 * is turned into an error item by buildErrorStatus. Generation jobs are submitted to
 * ImageRequestClient and kept by number so their status can be observed, while loadingProgress
 * adds up reported progress.
 */
package app.list;

import app.api.ApiClient;
import app.core.AppPrefs;
import app.core.ImageRequestClient;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;
import app.jobs.NeuroOwlJob;
import app.model.NeuroOwlModel;
import app.model.NeuroOwlReport;
import app.model.ProgressState.ProgressStateKind;
import app.model.ReportsState;
import app.person.query.NeuroOwlReportStore;
import analytics.TextHelper;
import com.birbit.android.jobqueue.JobStatus;
import com.torvevex.android.App;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NumcyBalanceModel;
import items.ProgressItem;
import ui.adapter.CommentListItems.ListItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class NeuroOwlReportPresenter {

    /**
     * Singleton used both to submit generation jobs and to stream a job's JobStatus by job id.
     */
    private final ImageRequestClient eventBus;
    private final int pageSize = 5;
    /**
     * Maps a cleaned number to the job started for it. startReportGeneration adds entries;
     * requestReport, removeGeneratedReport and discardGeneratedReport remove them.
     */
    private final Map<String, NeuroOwlJob> generatedReports;
    private final NeuroOwlReportStore reportStorage;
    private AppPrefs appService;
    private ApiClient numcyService;
    /**
     * Model whose reports are shown; replaced on every updateReportData call and set to null
     * whenever that call hides the block.
     */
    private NeuroOwlModel currentReport;
    /**
     * Position in currentReport.getReports() of the report on screen; 0 is the newest because
     * showNewReport inserts at the front.
     */
    private int currentIndex = 0;
    private Subscription reportSubscription;
    /**
     * Running total of addProgress amounts, set back to 0 by startReportGeneration, startLoading
     * and resetReport.
     */
    private int loadingProgress = 0;
    /**
     * Set true each time updateReportData returns a visible item; consumeShownFlag reads it and
     * clears it.
     */
    private boolean reportShown = false;


    public NeuroOwlReportPresenter() {
        this.appService = App.getAppPrefs();
        this.numcyService = ApiClient.getInstance();
        this.eventBus = ImageRequestClient.getInstance();
        this.generatedReports = new HashMap<>();
        this.reportStorage = NeuroOwlReportStore.getInstance();
    }

    /**
     * Emits exactly one item and completes; showNewReport runs here, so the list is changed only
     * when the observable is subscribed.
     */
    private void emitReport(NeuroOwlReportItem item, Subscriber subscriber) {
        subscriber.onNext(showNewReport(item));
        subscriber.onCompleted();
    }

    private Observable<ProgressItem> createReportObservable(NeuroOwlReportItem item) {
        return Observable.create(subscriber -> emitReport(item, subscriber));
    }

    private void handleReportError(Throwable throwable) {
        Observable.just(buildErrorStatus(throwable.getMessage()));
    }

    /**
     * Clears the model, index and progress so later calls start from an empty state.
     */
    private void resetReport() {
        currentReport = null;
        currentIndex = 0;
        loadingProgress = 0;
        if (reportSubscription != null && reportSubscription.isUnsubscribed()) reportSubscription.unsubscribe();
        reportSubscription = null;
    }

    /**
     * Builds a SHOW_REPORTS item for a newly received report and needs a non-null currentReport.
     * Example: with 2 reports the list grows to 3, currentIndex becomes 0, and the state reports a
     * count of 3, isFirst false and canLoadMore true.
     */
    private ProgressItem showNewReport(NeuroOwlReportItem item) {
        NeuroOwlReport newReport = new NeuroOwlReport(item.getAnswer(), item.getId());

        currentReport.getReports().add(0, newReport);
        currentIndex = 0;

        // Runs before ReportsState is built, so the free-request count copied into it is read
        // after this request is used.
        currentReport.useFreeRequest();

        ReportsState reportsState = new ReportsState(
                currentReport.isCanGenerateNewReport(),
                currentReport.getLeftFreeRequests(),
                currentReport.getPriceNewReport(),
                currentReport.getPriceOldReport(),
                currentIndex,
                currentReport.getReports().size(),
                false,
                true,
                newReport
        );

        ProgressItem progressItem = new ProgressItem(ProgressStateKind.SHOW_REPORTS);
        progressItem.setReportsState(reportsState);

        return progressItem;
    }

    private Observable<ProgressItem> removeCurrentReportObservable() {
        return Observable.create(subscriber -> removeCurrentReport(subscriber));
    }

    /**
     * Copies the model's flags, prices, list size and the report at currentIndex into a
     * SHOW_REPORTS item. currentIndex must be inside the list, or get throws
     * IndexOutOfBoundsException.
     */
    private ProgressItem buildReportState(boolean isFirst, boolean canLoadMore) {
        ReportsState state = new ReportsState(
                currentReport.isCanGenerateNewReport(),
                currentReport.getLeftFreeRequests(),
                currentReport.getPriceNewReport(),
                currentReport.getPriceOldReport(),
                currentIndex,
                currentReport.getReports().size(),
                isFirst,
                canLoadMore,
                currentReport.getReports().get(currentIndex)
        );

        ProgressItem progressItem = new ProgressItem(ProgressStateKind.SHOW_REPORTS);
        progressItem.setReportsState(state);

        return progressItem;
    }

    /**
     * Only sets the chosen flag to true on a matching id; the opposite flag is left as it was.
     */
    private static void setReportFlag(String id, boolean isLike, NeuroOwlReport report) {
        if (report.getId().equals(id))
            if (isLike) {
                report.setLiked(true);
            } else {
                report.setDisliked(true);
            }
    }

    /**
     * Applies the rating to every report whose id matches; the server response o is not read.
     */
    private void applyFlagToAll(String id, boolean isLike, Object o) {
        currentReport.getReports().forEach(report -> setReportFlag(id, isLike, report));
    }

    /**
     * Removes the report at currentIndex and emits the next state. Example: 3 reports at index 2
     * leave 2 reports, showNext false, and the index moves back to 1. At index 0 of 3 the index
     * stays 0 and now points at the former second report, with showNext true.
     */
    private void removeCurrentReport(Subscriber subscriber) {
        currentReport.getReports().remove(currentIndex);

        // With no reports left, the state is rebuilt through updateReportData for the same model;
        // that call can return null if the block is hidden.
        if (currentReport.getReports().isEmpty()) {
            currentIndex = 0;
            subscriber.onNext((ProgressItem)updateReportData(currentReport));
            subscriber.onCompleted();
            return;
        }

        // Computed before the index is adjusted, so it is true only when a report followed the
        // removed one.
        boolean showNext = currentIndex < currentReport.getReports().size();

        if (currentIndex >= currentReport.getReports().size()) {//if delete last
            currentIndex--;
        }

        subscriber.onNext(buildReportState(true, showNext));
        subscriber.onCompleted();
    }

    /**
     * The checkSpam result is not inspected; removal of the current report follows in every case.
     */
    private Observable<ProgressItem> reloadReports(Boolean result) {
        return removeCurrentReportObservable();
    }

    /**
     * Side effect of the balance fetch: stores the new balance in prefs before the zip combines
     * its inputs.
     */
    private void updateBalance(NumcyBalanceModel numcyBalanceModel) {
        appService.setNumcyBalance(numcyBalanceModel.getBalance());
    }

    /**
     * Emits the stored report as a NeuroOwlReportItem with the same answer and id. When nothing is
     * stored it signals an error whose message is null, and buildErrorStatus then produces an
     * ERROR item with a null message.
     */
    private void fetchReportItem(String contactId, Subscriber<? super NeuroOwlReportItem> subscriber) {
        NeuroOwlReport item = reportStorage.findReport(contactId);
        if (item == null) {
            subscriber.onError(new Throwable());
            subscriber.onCompleted();
        } else {
            subscriber.onNext(new NeuroOwlReportItem(item.getAnswer(), item.getId()));
            subscriber.onCompleted();
        }
    }

    /**
     * Sends 1 for like and 0 for dislike. The id is captured before the request, so the local flag
     * goes to that report even if the index changes first.
     */
    public Observable<Object> rateCurrentReport(boolean isLike) {
        String reportId = currentReport.getReports().get(currentIndex).getId();
        return numcyService.postContactInfo(reportId, isLike ? 1 : 0).doOnNext(o -> applyFlagToAll(reportId, isLike, o));
    }

    /**
     * Returns null at the last report and also on an empty list, where size minus 1 is -1.
     * Example: 3 reports at index 1 move to index 2 with canLoadMore true.
     */
    public ProgressItem nextReport() {

        if (currentIndex >= currentReport.getReports().size() - 1) return null;
        currentIndex++;
        return buildReportState(true, true);

    }

    /**
     * Returns null at index 0; otherwise it steps back and reports canLoadMore as false.
     */
    public ProgressItem previousReport() {
        if (currentIndex <= 0) return null;
        currentIndex--;
        return buildReportState(true, false);
    }

    /**
     * Returns null and resets everything when the model is null, remote config disables the block,
     * or the model's show flag is off. With status enabled, it shows the report at currentIndex if
     * reports exist, SHOW_FIRST if a new one can be generated, and null otherwise. With status
     * disabled it returns SHOW_WITHOUT_SUB. currentIndex is not reset for a new model, so it must
     * fit the new list.
     */
    public ListItem updateReportData(NeuroOwlModel report) {
        currentReport = report;

        if (currentReport == null) {
            resetReport();
            return null;
        }
        boolean showReports = RemoteConfig.getInstance().getNeurowlShow();
        boolean canShowReports = showReports && currentReport.isShow();

        if (!canShowReports) {
            resetReport();
            return null;
        }

        boolean hideButtons = SubscriptionStatusManager.isShowStatusEnabled();

        // A null report list counts as having no reports.
        boolean hasReports = currentReport.getReports() != null && currentReport.getReports().size() > 0;

        // Default item kept by the SHOW_FIRST and SHOW_WITHOUT_SUB branches and replaced in the
        // branch that shows reports.
        ProgressItem progressItem = new ProgressItem();

        if (hideButtons) {
            if (hasReports) {
                reportShown = true;
                progressItem = buildReportState(false, false);
            } else {
                if (!currentReport.isCanGenerateNewReport()) {
                    resetReport();
                    reportShown = false;
                    return null;
                } else {
                    progressItem.setState(ProgressStateKind.SHOW_FIRST);
                    progressItem.setModel(currentReport);
                    reportShown = true;
                }
            }
        } else {
            progressItem.setState(ProgressStateKind.SHOW_WITHOUT_SUB);
            progressItem.setModel(currentReport);
            reportShown = true;
        }
        return progressItem;
    }

    /**
     * After removal, isReportGenerated returns false and observeReportProgress returns null for
     * this key.
     */
    public void removeGeneratedReport(String id) {
        generatedReports.remove(id);
    }

    /**
     * Same effect as removeGeneratedReport.
     */
    public void discardGeneratedReport(String id) {
        generatedReports.remove(id);
    }


    /**
     * Sends checkSpam for the current report's id, then removes whatever report is at currentIndex
     * when the result arrives and emits the new state.
     */
    public Observable<ProgressItem> loadCurrentReportState() {
        return numcyService
                .checkSpam(currentReport.getReports().get(currentIndex).getId())
                .flatMap(result -> reloadReports(result));
    }

    /**
     * The entry for cleanNumber is cleared first. A non-empty contactName returns an error item
     * with contactName as its text. An empty or null contactId returns the current state.
     * Otherwise the stored report is emitted only after the balance also arrives, since zip waits
     * for both sides. Any error becomes an error item, and the result is delayed by 1000 ms.
     */
    public Observable<ProgressItem> requestReport(String contactId, String contactName, String cleanNumber) {

        generatedReports.remove(cleanNumber);

        if (contactName != null && !contactName.isEmpty()) {
            return Observable.just(buildErrorStatus(contactName));
        }

        if (contactId == null || contactId.isEmpty()) {
            return Observable.just((ProgressItem) updateReportData(currentReport));
        }

        Observable<NumcyBalanceModel> numcyBalanceObservable = numcyService.getNumcyBalance().doOnNext(this::updateBalance);

        return Observable.create(subscriber -> fetchReportItem(contactId, subscriber))
                .zipWith(numcyBalanceObservable, (neuroOwlReportItem, numcyBalanceModel) -> neuroOwlReportItem)
                .flatMap(item -> createReportObservable((NeuroOwlReportItem) item))
                .onErrorResumeNext(throwable -> Observable.just(buildErrorStatus(throwable.getMessage())))
                .delay(1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Read-and-clear: a second call returns false until updateReportData shows something again.
     */
    public boolean consumeShownFlag() {
        boolean value = reportShown;
        reportShown = false;
        return value;
    }

    /**
     * Returns null rather than an observable when no job is recorded for the key; otherwise the
     * status stream is looked up by the job's own id.
     */
    public Observable<JobStatus> observeReportProgress(String reportId) {
        if (generatedReports.get(reportId)==null) return null;
        return eventBus.fetchImageObservable(generatedReports.get(reportId).getId());
    }

    public boolean isReportGenerated(String cleanNumber) {
        return generatedReports.containsKey(cleanNumber);
    }

    /**
     * Starts from the current model's state, falling back to a blank item if that throws. Text
     * after the first '{' is parsed: if parseFirstValue gives "10043" and parseThirdValue gives
     * "Limit", the state is ERROR_GENERATE and the message is "10043. Limit". "10024" gives
     * ERROR_NUMCY, and other codes keep ERROR.
     */
    public ProgressItem buildErrorStatus(String text) {
        ProgressStateKind state = ProgressStateKind.ERROR;
        ProgressItem progressItem;

        try{
            progressItem = (ProgressItem)updateReportData(currentReport);
        } catch (Throwable error){
            progressItem = new ProgressItem();
        }

        String message = text;
        try {
            // Keeps only the piece between the first and second '{'. Example: "a{b{c" yields "b",
            // and text with no '{' is used whole.
            String realValue = text.split("\\{").length > 1 ? text.split("\\{")[1] : text;
            String code = TextHelper.parseFirstValue(realValue);
            if (!code.isEmpty()) {
                if (code.equals("10024"))
                    state = ProgressStateKind.ERROR_NUMCY;
                if (code.equals("10043"))
                    state = ProgressStateKind.ERROR_GENERATE;
                message = code + ". ";
            }
            String errorMessage = TextHelper.parseThirdValue(realValue);
            if (!errorMessage.isEmpty()) message += errorMessage;
        } catch (Exception exception) {
            state = ProgressStateKind.ERROR;
        }

        progressItem.setState(state);
        progressItem.setMessage(message);
        return progressItem;
    }

    /**
     * Resets progress, submits the job, and records it under cleanNumber, replacing any earlier
     * job for that number. The returned LOADING item has max 0 and progress 0.
     */
    public ProgressItem startReportGeneration(String cleanNumber) {
        loadingProgress = 0;
        NeuroOwlJob job = new NeuroOwlJob(cleanNumber, "NeuroOwlNewView.report_generated");
        eventBus.submitRequest(job);
        generatedReports.put(cleanNumber, job);
        ProgressItem progressItem = new ProgressItem(ProgressStateKind.LOADING);
        progressItem.setMax(0);
        progressItem.setProgress(0);
        return progressItem;
    }

    /**
     * Also a LOADING item, but with max -1 and no progress set, unlike startReportGeneration.
     */
    public ProgressItem startLoading() {
        loadingProgress = 0;
        ProgressItem progressItem = new ProgressItem(ProgressStateKind.LOADING);
        progressItem.setMax(-1);
        return progressItem;
    }

    public int getProgress() {
        return loadingProgress;
    }

    /**
     * Returns the model's remaining free requests; it needs a non-null model.
     */
    public int getTotalCount() {
        return currentReport.getLeftFreeRequests();
    }

    public int getLimit() {
        return currentReport.getPriceNewReport();
    }

    /**
     * Example: loadingProgress 30 with max 100 gives progress 30 of 100. A max above
     * Integer.MAX_VALUE wraps when cast to int.
     */
    public ProgressItem buildProgressStatus(long max) {
        ProgressItem progressItem = new ProgressItem(ProgressStateKind.PROGRESS);
        progressItem.setProgress(loadingProgress);
        progressItem.setMax((int)max);
        return progressItem;
    }

    /**
     * Adds without any upper bound; the sum is not checked against a max.
     */
    public void addProgress(int progress) {
        loadingProgress = loadingProgress + progress;
    }
}
