/*
 * Display option that carries one name string, set by the constructor.
 */
package app.list;

public class NameState implements DisplayOption {
    String name;

    public NameState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
