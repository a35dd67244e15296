package ui.adapters;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;

import app.model.LogEntry;
import app.model.PersonInfo;
import app.person.query.PersonQuery;
import model.CallItem;

/**
 * Turns rows of CallHistoryDb.query (calls joined with their persons) into call history items.
 */
public class CallLogAdapter {

    /**
     * One item per call, in the cursor's order; the cursor is closed.
     */
    public static ArrayList<CallItem> toCallItems(Cursor cursor) {
        ArrayList<CallItem> items = new ArrayList<>();
        if (cursor == null) return items;
        try {
            while (cursor.moveToNext()) {
                LogEntry entry = new LogEntry();
                entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                entry.number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                entry.name = name == null ? "" : name;
                entry.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                entry.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                entry.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                PersonInfo person = PersonQuery.readPerson(cursor);
                person.setNumber(entry.number);
                entry.person = person;
                items.add(new CallItem(entry));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * The entry of each number once, from its first (newest) call.
     */
    public static ArrayList<LogEntry> toLogEntries(ArrayList<CallItem> items) {
        ArrayList<LogEntry> entries = new ArrayList<>();
        HashSet<String> numbers = new HashSet<>();
        for (CallItem item : items) {
            if (numbers.add(item.call.getNumber())) {
                entries.add(item.call);
            }
        }
        return entries;
    }
}
