package app.list;

/**
 * DisplayOption with no data; only its type is the message.
 */
public class ReportStateClose implements DisplayOption {
}
