/*
 * Display option with no fields, so only its type carries meaning.
 */
package app.list;

public class LoadingState implements DisplayOption {

}
