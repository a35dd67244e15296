package db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import analytics.TextHelper;
import app.core.DefaultSmsManager;
import db.AppDatabase;
import db.model.DbEntity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Абстрактный класс с описанием функций работы с таблицами БД.
 *
 * @param <T> модель.
 */
public abstract class BaseDao<T extends DbEntity> {

    /**
     * инстанс контекста приложения.
     */
    protected Context context;

    /**
     * экземпляр объекта базы данных.
     */
    protected SQLiteDatabase database;

    /**
     * Класс модели.
     */
    private final Class<T> modelClass;

    /**
     * Конструктор класса.
     *
     * @param modelClass - класс модели.
     */
    protected BaseDao(final Class<T> modelClass) {
        // Context and database are fetched once here from the app singletons; every later call
        // reuses these fields.
        this.modelClass = modelClass;

        context = DefaultSmsManager.getInstance().getContext();
        database = AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * создание таблицы.
     */
    public void createTable() {
        database.execSQL(getCreateSql());
    }

    /**
     * Удаление таблицы.
     */
    public void dropTable() {
        // Locale.ENGLISH keeps the SQL text independent of the device locale; IF EXISTS makes a
        // repeated drop harmless.
        database.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", getTableName()));
    }

    /**
     * Интент события изменения БД.
     *
     * @return интент.
     */
    protected abstract String getChangeAction();

    /**
     * Экстрактор ключа.
     * @return объект экстрактора.
     */
    protected abstract KeyExtractor<T> getKeyExtractor();

    /**
     * Имена колонок.
     *
     * @return строковые названия колонок таблицы.
     */
    protected abstract String[] getColumns();

    /**
     * код создания таблицы.
     *
     * @return строка с SQL инструкцией.
     */
    protected abstract String getCreateSql();

    /**
     * Название таблицы.
     *
     * @return строка с названием таблицы.
     */
    protected abstract String getTableName();

    /**
     * Очистка таблицы.
     */
    public synchronized void deleteAll() {
        // A null where clause deletes every row but keeps the table.
        database.delete(getTableName(), null, null);
    }

    /**
     * конвертация результата запроса в объект.
     *
     * @param cursor    - объект-курсор с результатом запроса.
     * @param extractor - экстрактор ключа.
     * @return HashMap.
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, T> cursorToMap(final Cursor cursor, final KeyExtractor<T> extractor) {
        // Starts empty, so a null or empty cursor yields an empty map, never null.
        HashMap<String, T> map = new HashMap<>(0);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                map = new HashMap<>(cursor.getCount());

                do {
                    // Each row becomes a fresh model instance, so the model class needs an
                    // accessible no-argument constructor.
                    final T t = (T) modelClass.newInstance().fromCursor(cursor, modelClass);
                    // A duplicate key replaces the row stored earlier.
                    map.put(extractor.keyOf(t), t);
                } while (cursor.moveToNext());
            }
        } catch (final Exception ignored) {
        }

        // Any exception ends reading quietly and the rows read so far are returned; the cursor is
        // closed here, so callers must not reuse it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return map;
    }

    /**
     * находит по значению столбца.
     *
     * @param name  - название столбца.
     * @param value - значение столбца.
     * @return HashMap.
     */
    public HashMap<String, T> findByColumn(final String name, final String value) {
        // One value gives a single query with one placeholder.
        return (findByColumnIn(name, Collections.singletonList(value)));
    }

    /**
     * Поиск строк по списку значений столбца, запросами по 50 значений.
     *
     * @param column     - название столбца.
     * @param column_ids - список значений.
     * @return HashMap.
     */
    public HashMap<String, T> findByColumnIn(final String column, final Collection<String> column_ids) {
        // An empty collection runs no query and returns an empty map.
        HashMap<String, T> map = new HashMap<>(column_ids.size() * 1);

        // Ceiling of size / 50: e.g. 120 values give 2 full batches and one of 20, so 3 queries.
        int queries = (column_ids.size() / 50);

        if (queries * 50 < column_ids.size()) {
            queries += 1;
        }

        // Copied to a list so batches can be cut by index; the collection's iteration order
        // decides which values share a batch.
        final List<String> ids = new ArrayList<>(column_ids);

        for (int i = 0; i < queries; i++) {
            final int from = i * 50;
            // The last batch stops at the list end, e.g. for 120 values it runs from 100 to 120.
            final int toOf = Math.min(ids.size(), (i + 1) * 50);

            final List<String> subSet = ids.subList(from, toOf);

            // Only the values are bound as arguments; the table and column names go into the SQL
            // text as given.
            final String q = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s IN (%s)",
                    getTableName(),
                    column,
                    TextHelper.placeholders(subSet.size())
            );

            final String[] args = subSet.toArray(new String[subSet.size()]);

            final Cursor cursor = database.rawQuery(q, args);

            // Batches merge into one map, so a key found in several batches keeps the later row.
            map.putAll(cursorToMap(cursor, getKeyExtractor()));
        }
        return map;
    }

    /**
     * метод проверяет, что в таблице есть все нужные колонки.
     * SELECT выбирает одну строку, чтобы получить набор столбцов таблицы.
     *
     * @throws Exception - выбрасывает исключение, когда таблицы или колонки не существует.
     */
    public synchronized void validateSchema() throws Exception {
        // LIMIT 1 is enough because the column names come from the result set even when it has no
        // rows.
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s LIMIT 1", getTableName());
        final Cursor cursor = database.rawQuery(sql, new String[]{});

        final String[] columns = getColumns();

        try {
            for (final String column : columns) {
                // Throws for the first missing column; extra columns in the table are allowed.
                cursor.getColumnIndexOrThrow(column);
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Оповещение всех компонентов приложения об изменении в БД.
     */
    public final void notifyChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(getChangeAction()));
    }

    /**
     * Обновление таблицы внутри БД.
     *
     * @param changed      - объект-образец на основе модеди.
     * @param notifyChange - флаг оповещения всех компонентов приложения об изменении в БД.
     * @return long.
     */
    public synchronized long update(final T changed, final boolean notifyChange) {
        final long id;

        // Only rows already stored, with a positive id, can be updated; anything else throws
        // IllegalArgumentException.
        if ((id = changed.getId()) > 0) {
            final ContentValues cv = changed.toContentValues();
            // updated_at is always set to the current epoch milliseconds, replacing any value from
            // the model.
            cv.put("updated_at", System.currentTimeMillis());

            // A match of zero rows is not reported; the given id is returned anyway.
            database.update(getTableName(), cv, "_id = ?", new String[]{String.valueOf(id)});

            if (notifyChange) {
                notifyChanged();
            }

            return id;
        }

        throw new IllegalArgumentException(String.format("%s <= 0", "_id"));
    }

    /**
     * Вставка новой строки в таблицу.
     *
     * @param source       - объект-образец на основе модели БД.
     * @param notifyChange - флаг оповещения всех компонентов приложения об изменении в БД.
     * @return long.
     */
    public synchronized long insert(final T source, final boolean notifyChange) {
        final ContentValues cv = source.toContentValues();

        // created_at is stamped only when the model leaves it at 0.
        if (source.getCreatedAt() == 0) {
            cv.put("created_at", System.currentTimeMillis());
        }

        long id = database.insert(getTableName(), null, cv);

        // SQLiteDatabase.insert returns -1 on failure, and that value is stored in the model as
        // its id.
        source.setId(id);

        if (notifyChange) {
            notifyChanged();
        }

        return id;
    }
}
