/*
 * Wraps a layout whose root view is itself a SmsQuickResponseView. It exposes that one view
 * through both getRoot and quickResponseView, so bind needs no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.SmsQuickResponseView;
import androidx.viewbinding.ViewBinding;

public final class SmsQuickResponseBinding implements ViewBinding {
    private final SmsQuickResponseView root;

    public final SmsQuickResponseView quickResponseView;

    private SmsQuickResponseBinding(SmsQuickResponseView root, SmsQuickResponseView quickResponseView) {
        this.root = root;
        this.quickResponseView = quickResponseView;
    }

    @Override
    public SmsQuickResponseView getRoot() {
        return root;
    }

    public static SmsQuickResponseBinding bind(View rootView) {
        // With no child lookups, nothing else would touch rootView. Casting null succeeds
        // silently, so without this check bind would return a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is another view type. Both fields then receive
        // this same object.
        SmsQuickResponseView quickResponseView = (SmsQuickResponseView) rootView;

        return new SmsQuickResponseBinding((SmsQuickResponseView) rootView, quickResponseView);
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    public static SmsQuickResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SmsQuickResponseBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sms_quick_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
