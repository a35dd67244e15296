/*
 * Display option whose only members are a title field and its getter.
 */
package app.list;

public class TitleState implements DisplayOption {
    String title;

    public String getTitle() {
        return this.title;
    }
}
