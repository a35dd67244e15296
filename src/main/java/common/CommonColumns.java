package common;

/**
 * Column names every table of the local database has.
 */
public final class CommonColumns {

    public static final String ID = "_id";

    private CommonColumns() {
    }
}
