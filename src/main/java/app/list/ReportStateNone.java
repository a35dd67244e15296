package app.list;

/**
 * ProfileOption with no fields; only its type carries meaning.
 */
public class ReportStateNone implements ProfileOption {

}
