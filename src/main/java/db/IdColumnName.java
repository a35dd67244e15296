package db;

/**
 * Name of the row id column shared by the app's tables and cursors.
 */
public final class IdColumnName {

    public static final String ID = "_id";

    public static final String COLUMN = ID;

    private IdColumnName() {
    }
}
