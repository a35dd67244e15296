package app.person.query;

import java.util.Locale;

/**
 * Builds the LEFT JOIN clauses of the persons query.
 */
public final class JoinClauseBuilder {

    private JoinClauseBuilder() {
    }

    public static String buildJoin(String table, String leftColumn, String rightColumn) {
        return String.format(Locale.ENGLISH, " LEFT JOIN %s ON %s = %s ", table, leftColumn, rightColumn);
    }
}
