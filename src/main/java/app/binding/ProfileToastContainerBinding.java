/*
 * Wraps a layout whose only bound view is its LinearLayoutCompat root. bind performs no child
 * lookups, and the public layout field and the private root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import com.torvevex.android.apk.R;

public final class ProfileToastContainerBinding implements ViewBinding {
    public final LinearLayoutCompat layout;
    private final LinearLayoutCompat root;

    private ProfileToastContainerBinding(LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2) {
        this.root = linearLayoutCompat;
        this.layout = linearLayoutCompat2;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.root;
    }

    public static ProfileToastContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.widget_profile_toast_container, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Needs no IDs: any non-null view is accepted, as long as it casts to LinearLayoutCompat.
     * Otherwise the cast throws ClassCastException.
     */
    public static ProfileToastContainerBinding bind(View view) {
        if (view != null) {
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
            // The same instance fills both slots, so layout and getRoot() return one object.
            return new ProfileToastContainerBinding(linearLayoutCompat, linearLayoutCompat);
        }
        // Only a null view reaches here. The message names the parameter role rather than a
        // resource ID.
        throw new NullPointerException("rootView");
    }
}
