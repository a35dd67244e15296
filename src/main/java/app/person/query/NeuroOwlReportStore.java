package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.NeuroOwlReportItem;

import java.util.ArrayList;
import java.util.List;

import app.model.NeuroOwlReport;
import db.AppDatabase;

/**
 * NeuroOwl reports (answers) about numbers, by report id.
 */
public class NeuroOwlReportStore {

    private static volatile NeuroOwlReportStore instance;

    public static NeuroOwlReportStore getInstance() {
        if (instance == null) {
            synchronized (NeuroOwlReportStore.class) {
                if (instance == null) {
                    instance = new NeuroOwlReportStore();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores one report of the number and returns its row id.
     */
    public long add(String number, NeuroOwlReportItem item) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("report_id", item.getId());
        cv.put("answer", item.getAnswer());
        return db().insertWithOnConflict("neuro_owl_reports", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces the number's reports with the given ones; null leaves them as they are.
     */
    public void save(String number, List<NeuroOwlReportItem> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("neuro_owl_reports", "number = ?", new String[]{number});
            for (NeuroOwlReportItem item : items) {
                add(number, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<NeuroOwlReport> getReports(String number) {
        List<NeuroOwlReport> reports = new ArrayList<>();
        try (Cursor c = db().query("neuro_owl_reports", new String[]{"answer", "report_id"}, "number = ?",
                new String[]{number}, null, null, "_id")) {
            while (c.moveToNext()) {
                reports.add(new NeuroOwlReport(c.getString(0), c.getString(1)));
            }
        }
        return reports;
    }

    /**
     * The report with this id, null when there is none.
     */
    public NeuroOwlReport getReport(String reportId) {
        try (Cursor c = db().query("neuro_owl_reports", new String[]{"answer", "report_id"}, "report_id = ?",
                new String[]{reportId}, null, null, null)) {
            return c.moveToFirst() ? new NeuroOwlReport(c.getString(0), c.getString(1)) : null;
        }
    }

    public NeuroOwlReport findReport(String reportId) {
        return getReport(reportId);
    }
}
