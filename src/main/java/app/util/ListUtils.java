package app.util;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public class ListUtils {

    /** A new modifiable list holding the same items in the same order. */
    public static <T> List<T> copyList(List<? extends T> list) {
        return new ArrayList<>(list);
    }
}
