package app.list;

public class RatingEvent implements DisplayOption {
    private final boolean shown;
    private final boolean skipped;
    private final int position;
    private final int count;

    public RatingEvent(boolean shown, boolean skipped, int position, int count) {
        this.shown = shown;
        this.skipped = skipped;
        this.position = position;
        this.count = count;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
