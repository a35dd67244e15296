package items;

import ui.adapter.CommentListItems;

/**
 * Profile list row for one name of the number, with its votes and its place in the names block.
 */
public class NameItem implements CommentListItems.ListItem {
    private long id;
    private int priority;
    private String firstName;
    private String lastName;
    private String displayText;
    private int likes;
    private int dislikes;
    private boolean liked;
    private boolean disliked;
    private int count;
    private int type;
    private int status;
    private boolean first;
    private boolean last;
    private boolean single;

    public NameItem(int priority, String firstName, String lastName, int count, int type) {
        this.priority = priority;
        this.firstName = firstName;
        this.lastName = lastName;
        this.count = count;
        this.type = type;
    }

    public NameItem(long id, String firstName, String lastName, int likes, int dislikes, int likeState,
                    int dislikeState, int count, int priority, int type) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.likes = likes;
        this.dislikes = dislikes;
        this.liked = likeState == 1;
        this.disliked = dislikeState == 1;
        this.count = count;
        this.priority = priority;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * The display text when one was set, else first and last name joined by a space.
     */
    public String getName() {
        if (displayText != null) return displayText;
        if (lastName == null || lastName.isEmpty()) return firstName;
        return firstName + " " + lastName;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void toggleLiked() {
        liked = !liked;
    }

    public void toggleDisliked() {
        disliked = !disliked;
    }

    /**
     * Counts the own like in or out after toggleLiked.
     */
    public void updateLikeCount() {
        likes += liked ? 1 : -1;
    }

    /**
     * Counts the own dislike in or out after toggleDisliked.
     */
    public void updateDislikeCount() {
        dislikes += disliked ? 1 : -1;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isOnly() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    public NameItem copy() {
        NameItem item = new NameItem(id, firstName, lastName, likes, dislikes, liked ? 1 : 0, disliked ? 1 : 0, count, priority, type);
        item.displayText = displayText;
        item.status = status;
        item.first = first;
        item.last = last;
        item.single = single;
        return item;
    }
}
