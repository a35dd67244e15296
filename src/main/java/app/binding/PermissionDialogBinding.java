/*
 * Gives typed access to the six child views of the dialog_perm_new layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes it to bind. bind looks up each child in
 * order and builds the binding only when all are found; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.torvevex.android.apk.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionDialogBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Fields are named differently from their ids: allowAction is actionAllow, refuseAction is
     * actionRefuse, buttonLayout is btnLayout, and the two texts are permissionSubtitle and
     * permissionTitle.
     */
    public final AppCompatTextView allowAction;
    public final AppCompatTextView refuseAction;
    public final LinearLayoutCompat buttonLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final NestedScrollView scrollView;

    private PermissionDialogBinding(ConstraintLayout root, AppCompatTextView allowAction, AppCompatTextView refuseAction, LinearLayoutCompat buttonLayout, AppCompatTextView subtitleText, AppCompatTextView titleText, NestedScrollView scrollView) {
        this.root = root;
        this.allowAction = allowAction;
        this.refuseAction = refuseAction;
        this.buttonLayout = buttonLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView is a ConstraintLayout containing all six ids with the declared view
     * types.
     */
    public static PermissionDialogBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // Example: if actionAllow and actionRefuse resolve but btnLayout does not, the break
            // leaves id equal to R.id.btnLayout. The message then names btnLayout, and the
            // remaining three ids are never searched.
            id = R.id.actionAllow;
            AppCompatTextView allowAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (allowAction == null) {
                break missingId;
            }

            id = R.id.actionRefuse;
            AppCompatTextView refuseAction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (refuseAction == null) {
                break missingId;
            }

            id = R.id.btnLayout;
            LinearLayoutCompat buttonLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.permissionSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.permissionTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast happens only after every lookup succeeds, so a wrong root type
            // surfaces as ClassCastException only when no child is missing.
            return new PermissionDialogBinding((ConstraintLayout) rootView, allowAction,
                    refuseAction, buttonLayout, subtitleText, titleText, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static PermissionDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false means parent only supplies layout params. The explicit
        // addView below does any attaching.
        View root = inflater.inflate(R.layout.dialog_perm_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
