/*
 * Observable holder of a text value and a mode that starts at 1. setText notifies listeners with
 * code 1 only when asked to. copyFrom takes both fields from another TextState and rejects any
 * other notifier type with an IllegalArgumentException.
 */
package app.model;

public class TextState extends ChangeNotifier {

    private String text;
    private int mode = 1;

    @Override
    public void copyFrom(ChangeNotifier other) {
        if (!(other instanceof TextState)) {
            throw new IllegalArgumentException(String.format("Can't cast from%s", other.getClass().getSimpleName()));
        }
        TextState model = (TextState) other;
        this.text = model.text;
        this.mode = model.mode;
    }

    public int getMode() {
        return this.mode;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text, boolean notify) {
        this.text = text;
        if (notify) {
            notifyChangedCode(this, 1);
        }
    }
}
