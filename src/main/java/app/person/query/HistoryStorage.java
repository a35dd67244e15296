package app.person.query;

import com.google.gson.reflect.TypeToken;
import com.torvevex.android.api.models.HistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The last loaded page of the search history, shown before the server answers.
 */
public class HistoryStorage {

    private static final String STORE = "search_history";
    private static final String KEY = "all";

    private static volatile HistoryStorage instance;

    public static HistoryStorage getInstance() {
        if (instance == null) {
            synchronized (HistoryStorage.class) {
                if (instance == null) {
                    instance = new HistoryStorage();
                }
            }
        }
        return instance;
    }

    public ArrayList<HistoryModel> getAll() {
        ArrayList<HistoryModel> list = KeyValueCache.get(STORE, KEY, new TypeToken<ArrayList<HistoryModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveAll(List<HistoryModel> list) {
        KeyValueCache.put(STORE, KEY, list);
    }

    public void clear() {
        KeyValueCache.clear(STORE);
    }
}
