/*
 * Empty Throwable subclass that adds no fields or behaviour of its own.
 */
package app.list;

public class CancelFailure extends Throwable {

}
