/*
 * Display option that holds a comment text style, a title and a count. The constructor sets all
 * three, while getters expose only the style and the title.
 */
package app.list;

import app.person.query.CommentText;

public class ItemTitleState implements DisplayOption {
    int count;
    CommentText.CommentTextStyle item;
    String title;

    public ItemTitleState(CommentText.CommentTextStyle commentTextStyle, String title, int count) {
        this.item = commentTextStyle;
        this.title = title;
        this.count = count;
    }

    public CommentText.CommentTextStyle getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

}
