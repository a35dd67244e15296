/*
 * DisplayOption implementation with no fields or methods of its own.
 */
package app.list;

public class EmptyOption implements DisplayOption {

}
