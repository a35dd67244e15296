package db.dao;

import db.model.PersonStats;

/**
 * DAO класс, работа предложения.
 */
public class SuggestedDao extends BaseDao<PersonStats> {

    /**
     * обязательные поля Idiom для реализации паттерна Синглтон.
     */
    private static volatile SuggestedDao instance;

    /**
     * Экстрактор ключа записи.
     */
    private static final KeyExtractor<PersonStats> keyExtractor = new KeyExtractor<PersonStats>() {
        @Override
        public String keyOf(final PersonStats person_stats) {
            // Rows are keyed by getKey(), so rows with equal keys collapse to one in lookups.
            return person_stats.getKey();
        }
    };

    /**
     * Конструктор класса.
     */
    protected SuggestedDao(final Class<PersonStats> personStatsClass) {
        super(personStatsClass);
    }

    /**
     * обязательные методы для Idiom Синглтона.
     */
    public static SuggestedDao getInstance() {
        // Double-checked locking; because the field is volatile, other threads see a fully
        // constructed DAO.
        if (instance == null) {
            synchronized (SuggestedDao.class) {
                if (instance == null) {
                    instance = new SuggestedDao(PersonStats.class);
                }
            }
        }
        return instance;
    }

    /**
     * получение экстрактора ключа.
     *
     * @return результат.
     */
    @Override
    protected KeyExtractor<PersonStats> getKeyExtractor() {
        return keyExtractor;
    }

    /**
     * получение инстанса с массивом строк-колонок таблицы.
     *
     * @return String[].
     */
    @Override
    protected String[] getColumns() {
        // validateSchema checks only these names; suggested_search and suggested_prefer_my exist
        // in the table but are not required.
        return new String[]{
                "_id",
                "created_at",
                "updated_at",
                "suggested_first_name",
                "suggested_last_name",
                "suggested_number",
                "suggested_moderated"
        };
    }

    /**
     * SQL создания таблицы.
     *
     * @return SQL строка с параметрами создания таблицы.
     */
    @Override
    protected String getCreateSql() {
        // Must match getTableName() and getColumns(). There is no IF NOT EXISTS, so createTable
        // fails when the table already exists.
        return "CREATE TABLE suggested(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "created_at DATETIME, " +
                "updated_at DATETIME, " +
                "suggested_first_name TEXT, " +
                "suggested_last_name TEXT, " +
                "suggested_search TEXT, " +
                "suggested_number TEXT, " +
                "suggested_prefer_my TINYINT, " +
                "suggested_moderated TINYINT)";
    }

    /**
     * оповещение об изменении в БД.
     *
     * @return интент в виде строки.
     */
    @Override
    protected String getChangeAction() {
        // Change notifications carry this action; receivers must match the string exactly.
        return "com.torvevex.android.db.dao.dao.SuggestedNameDao.INTENT_DATA_CHANGED";
    }

    /**
     * получение названия таблицы.
     *
     * @return название таблицы для запросов.
     */
    @Override
    protected String getTableName() {
        return "suggested";
    }
}
