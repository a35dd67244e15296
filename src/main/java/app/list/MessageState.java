/*
 * Display option that carries a single message string, set by the constructor.
 */
package app.list;

public class MessageState implements DisplayOption {
    String message;

    public MessageState(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
