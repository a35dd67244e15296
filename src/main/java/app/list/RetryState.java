/*
 * Display option that carries a retry count, set by the constructor.
 */
package app.list;

public class RetryState implements DisplayOption {
    int retries;

    public RetryState(int i) {
        this.retries = i;
    }

    public int getRetries() {
        return this.retries;
    }
}
