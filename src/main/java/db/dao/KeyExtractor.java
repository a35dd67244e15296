package db.dao;

/**
 * Извлекает ключ сущности.
 *
 * @param <T> тип модели данных.
 */
public interface KeyExtractor<T> {

    /**
     * Key for the result map; rows that share a key keep only the last one read.
     */
    String keyOf(final T t);
}
