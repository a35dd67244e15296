package app.list;

public class HistoryEvent implements DisplayOption {
    private final boolean item;
    private final int position;

    public HistoryEvent(boolean item, int position) {
        this.item = item;
        this.position = position;
    }

    public boolean isItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
