package app.person.query;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.model.ReportOption;

/**
 * The app icon choices with their purchase state, by icon code.
 */
public class PersonStore {

    private static final String STORE = "app_icons";
    private static final String KEY = "all";

    private static volatile PersonStore instance;

    public static PersonStore getInstance() {
        if (instance == null) {
            synchronized (PersonStore.class) {
                if (instance == null) {
                    instance = new PersonStore();
                }
            }
        }
        return instance;
    }

    public List<ReportOption> getAll() {
        List<ReportOption> list = KeyValueCache.get(STORE, KEY, new TypeToken<ArrayList<ReportOption>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveAll(List<ReportOption> icons) {
        KeyValueCache.put(STORE, KEY, icons);
    }

    /**
     * Replaces the stored icon with the same code, or adds it.
     */
    public void save(ReportOption icon) {
        List<ReportOption> all = getAll();
        boolean replaced = false;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getCode() != null && all.get(i).getCode().equals(icon.getCode())) {
                all.set(i, icon);
                replaced = true;
            }
        }
        if (!replaced) {
            all.add(icon);
        }
        saveAll(all);
    }
}
