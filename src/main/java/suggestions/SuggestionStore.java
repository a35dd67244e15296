/*
 * Lazily created singleton that stores suggested names per phone number through SuggestedDao,
 * keyed on the suggested_number column. API suggestions become PersonStats and are inserted or
 * updated, and lookups return one match for any of several numbers. The table is created when the
 * database is upgraded across version 30701.
 */
package suggestions;

import android.database.sqlite.SQLiteDatabase;

import db.dao.SuggestedDao;

import com.torvevex.android.api.models.SuggestedModel;

import db.model.PersonStats;

import dates.DateHelper;

import java.util.Collection;
import java.util.HashMap;

import app.core.DefaultSmsManager;

public class SuggestionStore extends SuggestionRepository<PersonStats, SuggestedDao> {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SuggestionStore instance;

    protected SuggestionStore() {
        model = SuggestedDao.getInstance();
        context = DefaultSmsManager.getInstance().getContext();
    }

    public static SuggestionStore getInstance() {
        if (instance == null) {
            synchronized (SuggestionStore.class) {
                if (instance == null)
                    instance = new SuggestionStore();
            }
        }
        return instance;
    }

    /**
     * Returns an empty PersonStats rather than null when nothing matches; with several matches,
     * HashMap iteration order decides which one is returned.
     */
    public PersonStats findSuggestion(Collection<String> phones) {
        HashMap<String, PersonStats> map = model.findByColumnIn("suggested_number", phones);
        if (map.isEmpty()) {
            return new PersonStats();
        }
        return map.values().iterator().next();
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 30701 && newVersion > 30701) {
            model.createTable();
        }
    }

    /**
     * Inserts unknown numbers. For a known number it updates only when isChanged reports a
     * difference, carrying over the stored timestamp. The argument is returned in every case.
     */
    public PersonStats saveSuggestion(PersonStats ps) {
        HashMap<String, PersonStats> map = model.findByColumn("suggested_number", ps.getNumber());
        if (map.isEmpty()) {
            model.insert(ps, false);
        } else {
            PersonStats old = map.get(ps.getNumber());
            if (old.isChanged(ps)) {
                ps.setTimestamp(old.getTimestamp());
                model.update(ps, false);
            }
        }

        return ps;
    }

    public void saveFromModel(SuggestedModel sug, String number) {
        if (sug == null || sug.isEmpty()) {
            return;
        }

        PersonStats stats = new PersonStats();
        stats.setNumber(number);
        stats.setFirstName(sug.firstName);
        stats.setLastName(sug.lastName);
        stats.setModerated(sug.isModerated);

        // updatedAt stays unset when the suggestion has no date.
        if (sug.updatedAt != null && !sug.updatedAt.isEmpty()) {
            stats.setUpdatedAt(DateHelper.parse(sug.updatedAt).toMillis());
        }

        saveSuggestion(stats);
    }
}
