/*
 * Display option that carries a single day count, set by the constructor.
 */
package app.list;

public class DaysState implements DisplayOption {
    int days;

    public DaysState(int i) {
        this.days = i;
    }

    public int getDays() {
        return this.days;
    }
}
