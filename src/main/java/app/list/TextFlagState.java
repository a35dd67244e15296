/*
 * Display option that holds a text and a boolean flag, set together by the constructor.
 */
package app.list;

public class TextFlagState implements DisplayOption {
    boolean flag;
    String text;

    public TextFlagState(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

}
