/*
 * Display option that carries one integer count, set by the constructor.
 */
package app.list;

public class CountState implements DisplayOption {
    int count;

    public CountState(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
