/*
 * Observable state of a text input: plain text, a title, a list of items, several flags, and a
 * TextHelper that holds further content. The text, starred and muted setters notify listeners with
 * codes 1, 2 and 4. reset notifies with code 3 after clearing the helper. The archived, visible,
 * items and title setters change state without notifying. copyFrom does nothing, so copying from
 * another notifier leaves this state unchanged.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import text.TextHelper;

public class InputState extends ChangeNotifier {
    private String title = "";
    private String text = "";
    private boolean visible = false;
    private boolean muted = false;
    private boolean archived = false;
    private boolean starred = false;
    private TextHelper helper = new TextHelper();

    private List<String> items = new ArrayList<>();

    public InputState() {
    }

    /**
     * Clears only the helper. Text, title, items and flags keep their values.
     */
    public void reset() {
        if (this.helper != null) {
            this.helper.clear();
        }
        notifyChangedCode(this, 3);
    }

    public String getTrimmedText() {
        return text.trim();
    }

    public boolean isStarred() {
        return starred;
    }

    public List<String> getItems() {
        return items;
    }

    public String getTitle() {
        return this.title;
    }

    // Blank when the text is empty or whitespace and the helper holds nothing either.
    public boolean isBlank() {
        return (TextUtils.isEmpty(this.text) || TextUtils.isEmpty(this.text.trim())) && this.helper.isEmpty();
    }

    public boolean isArchived() {
        return this.archived;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void copyFrom(ChangeNotifier other) {

    }

    /**
     * A null argument becomes the empty string, so the trim calls in getTrimmedText and isBlank do
     * not meet null from this setter.
     */
    public void setTextAndNotify(String text, boolean notify) {
        this.text = text == null ? "" : text;
        if (notify) {
            notifyChangedCode(this, 1);
        }
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
        notifyChangedCode(this, 2);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyChangedCode(this, 4);
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * Stores the given list itself, not a copy. Unlike the setters, it does not turn a null title
     * or text into an empty string.
     */
    public InputState(String title, List<String> items, String text, boolean visible) {
        this.items = new ArrayList<>();
        this.title = title;
        this.items = items;
        this.text = text;
        this.visible = visible;
    }
}
