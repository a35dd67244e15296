/*
 * Holds typed references to every view in the check-by-number widget layout, so callers reach them
 * without repeating ID lookups. There are two entry points. inflate builds the layout and passes
 * the new view to bind. bind walks a fixed sequence of ID lookups over an existing view tree and
 * builds an instance only when every lookup succeeds. All fields are final and set once in the
 * private constructor, so a built instance never holds a null view. The private root and the
 * public rootLayout point to the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.rey.material.widget.Switch;

/**
 * Instances come only from bind or inflate, because the constructor is private. Either a fully
 * populated binding is returned or an exception is thrown, so no half-built binding escapes.
 */
public final class CheckByNumcyWidgetBinding implements ViewBinding {
    public final CircleAppCompatImage actionAddToContacts;
    public final CircleAppCompatImage actionBack;
    public final CircleAppCompatImage actionBan;
    public final CircleAppCompatImage actionCall;
    public final LinearLayoutCompat actionCheckByNumcy;
    public final CircleAppCompatImage actionWriteSms;
    public final ConstraintLayout actionsLayout;
    public final CircleAppCompatImage avatar;
    public final LinearLayoutCompat balanceButton;
    public final AppCompatImageView balanceButtonImage;
    public final AppCompatTextView balanceButtonStaticText;
    public final AppCompatTextView balanceButtonText;
    public final View bottomBackground;
    public final AppCompatTextView explanationText1;
    public final AppCompatTextView explanationText2;
    /**
     * rootLayout is the same object as the private root: bind passes the cast root view into both
     * constructor slots. Layout changes made through either reference are visible through the
     * other.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView name;
    public final CircleAppCompatImage numcyImage;
    public final AppCompatTextView openByNumcyDefaultValueText;
    public final AppCompatTextView openByNumcyPrice;
    public final AppCompatTextView openByNumcyStaticText;
    public final Switch openByNumcySwitch;
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than
     * a plain View.
     */
    private final ConstraintLayout root;
    /**
     * This field is filled from R.id.phone, not from an ID matching its own name. Likewise,
     * vTopBackground, vTopGuideLine and vTopLayout come from R.id.topBackground, R.id.topGuideLine
     * and R.id.topLayout. Keep this in mind when renaming IDs in the layout.
     */
    public final AppCompatTextView tvPhone;
    public final View vTopBackground;
    public final Guideline vTopGuideLine;
    public final LinearLayoutCompat vTopLayout;

    /**
     * Parameters are positional and must match the argument order in bind. Many neighbours share a
     * type, such as seven CircleAppCompatImage and nine AppCompatTextView parameters. Swapping two
     * of them still compiles, but it silently wires each field to the wrong view.
     */
    private CheckByNumcyWidgetBinding(ConstraintLayout constraintLayout, CircleAppCompatImage circleAppCompatImage, CircleAppCompatImage circleAppCompatImage2, CircleAppCompatImage circleAppCompatImage3, CircleAppCompatImage circleAppCompatImage4, LinearLayoutCompat linearLayoutCompat, CircleAppCompatImage circleAppCompatImage5, ConstraintLayout constraintLayout2, CircleAppCompatImage circleAppCompatImage6, LinearLayoutCompat linearLayoutCompat2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, View view, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView5, CircleAppCompatImage circleAppCompatImage7, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, Switch switchView, AppCompatTextView appCompatTextView9, View view2, Guideline guideline, LinearLayoutCompat linearLayoutCompat3) {
        this.root = constraintLayout;
        this.actionAddToContacts = circleAppCompatImage;
        this.actionBack = circleAppCompatImage2;
        this.actionBan = circleAppCompatImage3;
        this.actionCall = circleAppCompatImage4;
        this.actionCheckByNumcy = linearLayoutCompat;
        this.actionWriteSms = circleAppCompatImage5;
        this.actionsLayout = constraintLayout2;
        this.avatar = circleAppCompatImage6;
        this.balanceButton = linearLayoutCompat2;
        this.balanceButtonImage = appCompatImageView;
        this.balanceButtonStaticText = appCompatTextView;
        this.balanceButtonText = appCompatTextView2;
        this.bottomBackground = view;
        this.explanationText1 = appCompatTextView3;
        this.explanationText2 = appCompatTextView4;
        this.rootLayout = constraintLayout3;
        this.name = appCompatTextView5;
        this.numcyImage = circleAppCompatImage7;
        this.openByNumcyDefaultValueText = appCompatTextView6;
        this.openByNumcyPrice = appCompatTextView7;
        this.openByNumcyStaticText = appCompatTextView8;
        this.openByNumcySwitch = switchView;
        this.tvPhone = appCompatTextView9;
        this.vTopBackground = view2;
        this.vTopGuideLine = guideline;
        this.vTopLayout = linearLayoutCompat3;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
     * constraint-specific APIs on the root without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Precondition: the view must be a ConstraintLayout whose descendants include every listed ID,
     * each with the expected widget class. Lookups run one after another, and each nested block is
     * entered only if the previous lookup returned non-null. The first miss skips all remaining
     * lookups and falls through to the throw at the end. For example, if balanceButtonText is
     * absent, the lookups for bottomBackground and later views never run.
     */
    public static CheckByNumcyWidgetBinding bind(View view) {
        // i is overwritten with each ID just before its lookup. After a null result it still holds
        // the ID that failed, and the closing throw uses it to name that view.
        int i = R.id.actionAddToContacts;
        // If a view with this ID exists but has a different class, the cast throws
        // ClassCastException right here rather than the missing-view NullPointerException.
        CircleAppCompatImage circleAppCompatImage = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.actionAddToContacts);
        if (circleAppCompatImage != null) {
            i = R.id.actionBack;
            CircleAppCompatImage circleAppCompatImage2 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.actionBack);
            if (circleAppCompatImage2 != null) {
                i = R.id.actionBan;
                CircleAppCompatImage circleAppCompatImage3 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.actionBan);
                if (circleAppCompatImage3 != null) {
                    i = R.id.actionCall;
                    CircleAppCompatImage circleAppCompatImage4 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.actionCall);
                    if (circleAppCompatImage4 != null) {
                        i = R.id.actionCheckByNumcy;
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.actionCheckByNumcy);
                        if (linearLayoutCompat != null) {
                            i = R.id.actionWriteSms;
                            CircleAppCompatImage circleAppCompatImage5 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.actionWriteSms);
                            if (circleAppCompatImage5 != null) {
                                i = R.id.actionsLayout;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.actionsLayout);
                                if (constraintLayout != null) {
                                    i = R.id.avatar;
                                    CircleAppCompatImage circleAppCompatImage6 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.avatar);
                                    if (circleAppCompatImage6 != null) {
                                        i = R.id.balanceButton;
                                        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.balanceButton);
                                        if (linearLayoutCompat2 != null) {
                                            i = R.id.balanceButtonImage;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.balanceButtonImage);
                                            if (appCompatImageView != null) {
                                                i = R.id.balanceButtonStaticText;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.balanceButtonStaticText);
                                                if (appCompatTextView != null) {
                                                    i = R.id.balanceButtonText;
                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.balanceButtonText);
                                                    if (appCompatTextView2 != null) {
                                                        i = R.id.bottomBackground;
                                                        // bottomBackground is stored as a plain View, so any
                                                        // widget class with this ID is accepted and no cast
                                                        // can fail.
                                                        View bottomBackgroundView = ViewBindings.findChildViewById(view, R.id.bottomBackground);
                                                        if (bottomBackgroundView != null) {
                                                            i = R.id.explanationText1;
                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.explanationText1);
                                                            if (appCompatTextView3 != null) {
                                                                i = R.id.explanationText2;
                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.explanationText2);
                                                                if (appCompatTextView4 != null) {
                                                                    // The root is cast only after both explanation texts
                                                                    // are found. A root that is not a ConstraintLayout
                                                                    // therefore fails with ClassCastException at this
                                                                    // point, and only once the earlier lookups have
                                                                    // passed.
                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                                                    i = R.id.name;
                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.name);
                                                                    if (appCompatTextView5 != null) {
                                                                        i = R.id.numcyImage;
                                                                        CircleAppCompatImage circleAppCompatImage7 = (CircleAppCompatImage) ViewBindings.findChildViewById(view, R.id.numcyImage);
                                                                        if (circleAppCompatImage7 != null) {
                                                                            i = R.id.openByNumcyDefaultValueText;
                                                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.openByNumcyDefaultValueText);
                                                                            if (appCompatTextView6 != null) {
                                                                                i = R.id.openByNumcyPrice;
                                                                                AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.openByNumcyPrice);
                                                                                if (appCompatTextView7 != null) {
                                                                                    i = R.id.openByNumcyStaticText;
                                                                                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.openByNumcyStaticText);
                                                                                    if (appCompatTextView8 != null) {
                                                                                        i = R.id.openByNumcySwitch;
                                                                                        Switch switchView = (Switch) ViewBindings.findChildViewById(view, R.id.openByNumcySwitch);
                                                                                        if (switchView != null) {
                                                                                            // The lookup uses R.id.phone, while the value ends
                                                                                            // up in the tvPhone field.
                                                                                            i = R.id.phone;
                                                                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.phone);
                                                                                            if (appCompatTextView9 != null) {
                                                                                                i = R.id.topBackground;
                                                                                                View topBackgroundView = ViewBindings.findChildViewById(view, R.id.topBackground);
                                                                                                if (topBackgroundView != null) {
                                                                                                    i = R.id.topGuideLine;
                                                                                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.topGuideLine);
                                                                                                    if (guideline != null) {
                                                                                                        i = R.id.topLayout;
                                                                                                        LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.topLayout);
                                                                                                        if (linearLayoutCompat3 != null) {
                                                                                                            // constraintLayout2 appears twice in this call, in
                                                                                                            // the first slot (root) and in the rootLayout slot.
                                                                                                            // That is why the two fields share one object.
                                                                                                            return new CheckByNumcyWidgetBinding(constraintLayout2, circleAppCompatImage, circleAppCompatImage2, circleAppCompatImage3, circleAppCompatImage4, linearLayoutCompat, circleAppCompatImage5, constraintLayout, circleAppCompatImage6, linearLayoutCompat2, appCompatImageView, appCompatTextView, appCompatTextView2, bottomBackgroundView, appCompatTextView3, appCompatTextView4, constraintLayout2, appCompatTextView5, circleAppCompatImage7, appCompatTextView6, appCompatTextView7, appCompatTextView8, switchView, appCompatTextView9, topBackgroundView, guideline, linearLayoutCompat3);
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
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID in i into
        // its "package:type/entry" form, so the message names the layout ID rather than a number.
        // Only the first missing view is reported, because the remaining lookups never ran.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The third argument decides whether the new view is added to viewGroup. When it is true,
     * viewGroup must be non-null, or addView fails. Passing the parent even when not attaching
     * lets the inflater produce layout params for it.
     */
    public static CheckByNumcyWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root
        // instead of the parent. bind needs that view, and it is attached by hand below only when
        // requested.
        View inflate = layoutInflater.inflate(R.layout.widget_check_by_numcy, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
