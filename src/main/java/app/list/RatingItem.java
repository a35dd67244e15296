/*
 * Carries three integers and a ProgressState.ProgressStateKind action for one rating row. Each
 * value is fixed at construction and returned unchanged by its getter. The class gives no meaning
 * to the three numbers.
 */
package app.list;

import app.model.ProgressState;

public class RatingItem implements DisplayOption {

    int first;
    int second;
    int third;
    ProgressState.ProgressStateKind action;

    public RatingItem(int first, int second, int third, ProgressState.ProgressStateKind action) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    public ProgressState.ProgressStateKind getAction() {
        return action;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public int getThird() {
        return third;
    }
}
