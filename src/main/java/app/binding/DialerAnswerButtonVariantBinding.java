/*
 * Binds the views of the answer-button variant dialog layout: two action image buttons, a slider
 * image, a switch with its state text, a close image, a picture, and plain container and separator
 * views. inflate creates the layout and delegates to bind. bind looks each ID up in order and
 * builds the holder only if all of them are present. Otherwise it throws naming the first ID not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

/**
 * The private constructor and final fields mean every instance comes from bind, with all twelve
 * views set.
 */
public final class DialerAnswerButtonVariantBinding implements ViewBinding {
    public final AppCompatImageView actionOneButton;
    public final AppCompatImageView actionSlider;
    public final AppCompatImageView actionTwoButton;
    public final LinearLayoutCompat actionsLayout;
    private final ConstraintLayout root;
    public final Switch buttonsSwitch;
    public final LinearLayoutCompat buttonsSwitchLayout;
    public final AppCompatImageView closeDialog;
    /**
     * container and separator are typed as plain View, so bind does not restrict their widget
     * class.
     */
    public final View container;
    public final AppCompatImageView image;
    public final View separator;
    public final AppCompatTextView switchButtonsStateText;

    /**
     * The argument order must match the call in bind. The five AppCompatImageView parameters are
     * distinguishable only by position.
     */
    private DialerAnswerButtonVariantBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, LinearLayoutCompat linearLayoutCompat, Switch switchView, LinearLayoutCompat linearLayoutCompat2, AppCompatImageView appCompatImageView4, View view, AppCompatImageView appCompatImageView5, View view2, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.actionOneButton = appCompatImageView;
        this.actionSlider = appCompatImageView2;
        this.actionTwoButton = appCompatImageView3;
        this.actionsLayout = linearLayoutCompat;
        this.buttonsSwitch = switchView;
        this.buttonsSwitchLayout = linearLayoutCompat2;
        this.closeDialog = appCompatImageView4;
        this.container = view;
        this.image = appCompatImageView5;
        this.separator = view2;
        this.switchButtonsStateText = appCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Expects a ConstraintLayout root containing all eleven child IDs with matching classes. Each
     * lookup runs only if the previous one succeeded. A wrong class for a found ID raises
     * ClassCastException at its cast, and a missing ID leads to the final NullPointerException.
     */
    public static DialerAnswerButtonVariantBinding bind(View view) {
        // i tracks the ID currently being looked up, so the throw at the end reports the one that
        // came back null.
        int i = R.id.actionOneButton;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.actionOneButton);
        if (appCompatImageView != null) {
            i = R.id.actionSlider;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.actionSlider);
            if (appCompatImageView2 != null) {
                i = R.id.actionTwoButton;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.actionTwoButton);
                if (appCompatImageView3 != null) {
                    i = R.id.actionsLayout;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.actionsLayout);
                    if (linearLayoutCompat != null) {
                        i = R.id.buttonsSwitch;
                        Switch switchView = (Switch) ViewBindings.findChildViewById(view, R.id.buttonsSwitch);
                        if (switchView != null) {
                            i = R.id.buttonsSwitchLayout;
                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.buttonsSwitchLayout);
                            if (linearLayoutCompat2 != null) {
                                i = R.id.closeDialog;
                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.closeDialog);
                                if (appCompatImageView4 != null) {
                                    i = R.id.container;
                                    View containerView = ViewBindings.findChildViewById(view, R.id.container);
                                    if (containerView != null) {
                                        i = R.id.image;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
                                        if (appCompatImageView5 != null) {
                                            i = R.id.separator;
                                            View separatorView = ViewBindings.findChildViewById(view, R.id.separator);
                                            if (separatorView != null) {
                                                i = R.id.switchButtonsStateText;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.switchButtonsStateText);
                                                if (appCompatTextView != null) {
                                                    // The root is cast here, after every child lookup
                                                    // has succeeded. A root of another class therefore
                                                    // fails only at this point, with ClassCastException.
                                                    return new DialerAnswerButtonVariantBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayoutCompat, switchView, linearLayoutCompat2, appCompatImageView4, containerView, appCompatImageView5, separatorView, appCompatTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored ID into its readable resource name for the message.
        // For example, a missing separator leaves i equal to R.id.separator.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so that bind receives the layout's root. It then adds that root
     * to viewGroup only when z is true, in which case viewGroup must not be null.
     */
    public static DialerAnswerButtonVariantBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_dialer_answer_button_variant, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
