package app.list;

/**
 * DisplayOption with no data; only its type is the message.
 */
public class ReportStateEmpty implements DisplayOption {
}
