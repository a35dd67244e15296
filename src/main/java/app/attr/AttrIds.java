package app.attr;

import com.torvevex.android.apk.R;

/**
 * Styleable attribute sets of the app's custom views (declared in res/values/attrs_views.xml).
 */
public class AttrIds {

    /** Index 0: the tile type. */
    public static final int[] prefsBlockView = R.styleable.PrefsBlockView;

    /** Index 0: big, 1: emptyImage, 2: showRating. */
    public static final int[] avatarViewAttrs = R.styleable.AvatarView;
}
