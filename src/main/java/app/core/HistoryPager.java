/*
 * Keeps an in-memory copy of up to 100 history entries and hands them out in pages of 25.
 * observeHistory reads everything from HistoryStorage, refills the cache through setCache, which
 * resets paging, and emits the full list. nextPage and observeNextPage then walk the cache from
 * offset onward. The remaining methods forward to storage, the API client or the request queue.
 */
package app.core;

import com.torvevex.android.api.models.HistoryModel;

import app.person.query.HistoryStorage;
import app.api.ApiClient;
import app.jobs.PollJob;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryPager {
    private static volatile HistoryPager instance;
    private final List<HistoryModel> historyCache = new ArrayList<>();
    private boolean complete = false;
    /**
     * Index of the last item already returned; -1 means none has been returned yet.
     */
    private int offset = -1;
    private int total = 0;

    public static HistoryPager getInstance() {
        if (instance == null) {
            synchronized (HistoryPager.class) {
                if (instance == null) {
                    instance = new HistoryPager();
                }
            }
        }
        return instance;
    }

    public Observable<ArrayList<HistoryModel>> observeHistory() {
        // No scheduler is applied, so the storage read runs on the subscribing thread.
        return Observable.<ArrayList<HistoryModel>>create(HistoryPager.this::emitCachedHistory);
    }

    private void emitCachedHistory(Subscriber<? super ArrayList<HistoryModel>> subscriber) {
        ArrayList<HistoryModel> data = HistoryStorage.getInstance().getAll();
        setCache(data);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }

    public List<HistoryModel> nextPage() {
        List<HistoryModel> result = new ArrayList<>();
        int from = offset + 1;
        // Returns an empty list when the cache is empty or fully served. For example, with 30
        // items the first call returns indices 0 to 24 and sets offset to 24, the second returns
        // 25 to 29, and a third returns nothing.
        if (total > 0 && from < total) {
            try {
                // pages of up to 26 items, bounded by the last cached index
                int to = Math.min(offset + 25, total - 1);
                result.addAll(historyCache.subList(from, to + 1));
                offset = to;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Observable<List<HistoryModel>> observeNextPage() {
        return Observable.<List<HistoryModel>>create(HistoryPager.this::emitNextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void emitNextPage(Subscriber<? super List<HistoryModel>> subscriber) {
        subscriber.onNext(nextPage());
        subscriber.onCompleted();
    }

    public boolean isComplete() {
        return complete;
    }

    public void reportCall(long ts, String pollId, long duration) {
        ImageRequestClient.getInstance().submitRequest(new PollJob(pollId, duration, ts));
    }

    public Observable<Void> deleteAll() {
        // Local storage is cleared only after the logout observable completes; on error it is left
        // as it is.
        return ApiClient.getInstance().logoutObservable().doOnCompleted(HistoryPager::clearCache);
    }

    private static void clearCache() {
        HistoryStorage.getInstance().clear();
    }

    public void setCache(List<HistoryModel> history) {
        historyCache.clear();
        // Only the first 100 entries are kept, and paging restarts from the beginning.
        if (history.size() > 100) {
            historyCache.addAll(history.subList(0, 100));
        } else {
            historyCache.addAll(history);
        }
        offset = -1;
        total = historyCache.size();
    }

    /**
     * This flag is stored for callers only; paging never reads it.
     */
    public void setComplete(boolean value) {
        complete = value;
    }

    public void saveHistory(List<HistoryModel> list) {
        HistoryStorage.getInstance().saveAll(list);
    }
}
