/*
 * Display option that holds two strings in order: the constructor's first argument comes back from
 * getFirst, the second from getSecond.
 */
package app.list;

public class PairState implements DisplayOption {
    String first;
    String second;

    public PairState(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
