package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Type;

import analytics.JsonMapper;
import db.AppDatabase;

/**
 * Server data the stores keep as JSON, by store and key.
 */
final class KeyValueCache {

    private KeyValueCache() {
    }

    private static SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores the value's JSON; true when it differs from what was stored.
     */
    static boolean put(String store, String key, Object value) {
        String json = JsonMapper.getInstance().toJson(value);
        if (json.equals(getJson(store, key))) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("store", store);
        cv.put("cache_key", key);
        cv.put("json", json);
        db().insertWithOnConflict("cache", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    static String getJson(String store, String key) {
        try (Cursor c = db().query("cache", new String[]{"json"}, "store = ? AND cache_key = ?", new String[]{store, key},
                null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static <T> T get(String store, String key, Class<T> cls) {
        String json = getJson(store, key);
        return json == null ? null : JsonMapper.getInstance().fromJson(json, cls);
    }

    static <T> T get(String store, String key, Type type) {
        String json = getJson(store, key);
        return json == null ? null : JsonMapper.getInstance().<T>fromJson(json, type);
    }

    static void remove(String store, String key) {
        db().delete("cache", "store = ? AND cache_key = ?", new String[]{store, key});
    }

    static void clear(String store) {
        db().delete("cache", "store = ?", new String[]{store});
    }
}
