/*
 * Binds a thread list item: an avatar, a reply icon, a text, and a thread-size label inside its
 * own ConstraintLayout, all under a LinearLayoutCompat root. This holder offers only bind, so
 * callers must supply an already inflated view. bind checks each child ID in order and returns a
 * complete holder, or throws naming the first ID not found.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;

public final class ThreadItemBinding implements ViewBinding {
    public final CircleAppCompatImage avatar;
    public final AppCompatImageView ivReply;
    /**
     * root and rootLayout receive the same object from bind. Either field reaches the item's
     * top-level LinearLayoutCompat.
     */
    private final LinearLayoutCompat root;
    public final LinearLayoutCompat rootLayout;
    public final AppCompatTextView text;
    public final ConstraintLayout threadSizeLayout;
    public final AppCompatTextView tvThreadSize;

    /**
     * The seven arguments are positional. The first and fourth are both LinearLayoutCompat, and
     * bind passes the same view to both.
     */
    private ThreadItemBinding(LinearLayoutCompat linearLayoutCompat, CircleAppCompatImage circleAppCompatImage, AppCompatImageView appCompatImageView, LinearLayoutCompat linearLayoutCompat2, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView2) {
        this.root = linearLayoutCompat;
        this.avatar = circleAppCompatImage;
        this.ivReply = appCompatImageView;
        this.rootLayout = linearLayoutCompat2;
        this.text = appCompatTextView;
        this.threadSizeLayout = constraintLayout;
        this.tvThreadSize = appCompatTextView2;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.root;
    }

    /**
     * Precondition: the view is a LinearLayoutCompat containing the five child IDs with matching
     * classes. A null lookup stops the chain and falls through to the throw. A found view of
     * another class throws ClassCastException at its cast.
     */
    public static ThreadItemBinding bind(View view) {
        // i carries the ID being looked up, so the final exception names the first one that came
        // back null.
        int i = R.id.avatar;
        CircleAppCompatImage circleAppCompatImage = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.avatar);
        if (circleAppCompatImage != null) {
            i = R.id.ivReply;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivReply);
            if (appCompatImageView != null) {
                // The root is cast after the avatar and reply icon are found. A root of another
                // class fails here with ClassCastException, even though those two children were
                // present.
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
                i = R.id.text;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text);
                if (appCompatTextView != null) {
                    i = R.id.threadSizeLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.threadSizeLayout);
                    if (constraintLayout != null) {
                        i = R.id.tvThreadSize;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvThreadSize);
                        if (appCompatTextView2 != null) {
                            // linearLayoutCompat is passed twice, which sets both root and
                            // rootLayout to the same view.
                            return new ThreadItemBinding(linearLayoutCompat, circleAppCompatImage, appCompatImageView, linearLayoutCompat, appCompatTextView, constraintLayout, appCompatTextView2);
                        }
                    }
                }
            }
        }
        // Converts the failing ID to its resource name for the message. For example, a missing
        // tvThreadSize leaves i equal to R.id.tvThreadSize.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
