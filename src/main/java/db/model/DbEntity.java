package db.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base of a row model: the row id and its creation and update times.
 */
public abstract class DbEntity {

    protected long id;
    protected long createdAt;
    protected long updatedAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Values of the model's own columns, plus created_at and updated_at when set.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (createdAt != 0) {
            cv.put("created_at", createdAt);
        }
        if (updatedAt != 0) {
            cv.put("updated_at", updatedAt);
        }
        putValues(cv);
        return cv;
    }

    /**
     * Fills this model from the cursor's current row and returns it.
     */
    public DbEntity fromCursor(Cursor cursor, Class<?> modelClass) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        int idx = cursor.getColumnIndex("created_at");
        createdAt = idx >= 0 && !cursor.isNull(idx) ? cursor.getLong(idx) : 0L;
        idx = cursor.getColumnIndex("updated_at");
        updatedAt = idx >= 0 && !cursor.isNull(idx) ? cursor.getLong(idx) : 0L;
        readValues(cursor);
        return this;
    }

    protected abstract void putValues(ContentValues cv);

    protected abstract void readValues(Cursor cursor);
}
