/*
 * A data-less option whose type alone marks an empty footer in a list.
 */
package app.list;

public class EmptyFooter implements DisplayOption {
}
