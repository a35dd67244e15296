/*
 * Binds the profile widget layout to typed view references so callers can reach its children
 * without repeated lookups. inflate builds the layout from R.layout.widget_person_profile,
 * optionally attaches it to a parent, and then hands the new root to bind. bind walks a fixed
 * chain of id lookups beneath the root and casts each result to its field's type. It stops at the
 * first absent id by throwing a NullPointerException that names that id. When every lookup
 * succeeds, the private constructor stores all references in final fields, so a binding always
 * points at the same views, and getRoot returns the root.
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
import com.torvevex.android.ui.views.AvatarRatingLineView;
import com.torvevex.android.ui.widgets.AvatarView;
import com.rey.material.widget.RelativeLayout;

/**
 * Holds one reference per required view of the profile layout, plus the root. The constructor is
 * private, so instances come only from bind or inflate, and a binding exists only when every
 * looked-up view was found with the expected type.
 */
public final class PersonProfileBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to the imported RelativeLayout type; it is the same object as
     * outerRoot and is what getRoot returns. The binding never removes or detaches it.
     */
    private final RelativeLayout rootView;

    /**
     * Every public field below is final and non-null once construction finishes, because bind
     * passes only references that passed a null check, or the root itself for outerRoot. Callers
     * can read them without null checks. The views are the live ones in the hierarchy, so changes
     * made through a field show on screen.
     */
    public final RelativeLayout actionSuggestName;
    public final AvatarView autoAvatar;
    public final RelativeLayout avatarEmptyView;
    public final RelativeLayout avatarLayout;
    /**
     * Declared as plain View, so bind uses the lookup result without a cast; any view class with
     * this id is accepted, unlike the neighbouring fields, where a class mismatch raises
     * ClassCastException.
     */
    public final View avatarRatingBackgroundView;
    public final AvatarRatingLineView avatarRatingView;
    public final AvatarView avatarView;
    public final AppCompatImageView branding;
    public final AppCompatImageView brandingCrop;
    public final RelativeLayout brandingGradient;
    public final RelativeLayout brandingLayout;
    public final LinearLayoutCompat companyVerification;
    /**
     * The two Guideline fields are ConstraintLayout guideline objects; bind requires them like any
     * other view, so removing a guideline from the layout makes bind throw.
     */
    public final Guideline gEnd;
    public final Guideline gStart;
    public final AppCompatTextView hiddenRatingAboutText;
    /**
     * The hidden rating group (container, about, status and text views) has the same four kinds of
     * views as the rating group further down; both groups are looked up unconditionally, so the
     * layout must contain both.
     */
    public final RelativeLayout hiddenRatingContainer;
    public final AppCompatTextView hiddenRatingStatusText;
    public final AppCompatTextView hiddenRatingText;
    public final AppCompatImageView image1;
    public final AppCompatImageView image2;
    public final AppCompatImageView imageWarning;
    /**
     * locationContainer, locationLayout and locationText are three independent lookups; finding
     * the text does not depend on either layout being its direct parent, because each search
     * covers the whole subtree under the root.
     */
    public final RelativeLayout locationContainer;
    public final RelativeLayout locationLayout;
    public final AppCompatTextView locationText;
    public final ConstraintLayout nameContainer;
    public final AppCompatTextView nameText;
    public final RelativeLayout operatorContainer;
    public final AppCompatTextView operatorText;
    /**
     * Not looked up by id: bind casts the root view itself into this field, so outerRoot and
     * getRoot() refer to the same instance.
     */
    public final RelativeLayout outerRoot;
    public final LinearLayoutCompat phoneContainer;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView ratingAboutText;
    public final RelativeLayout ratingContainer;
    public final AppCompatTextView ratingStatusText;
    public final AppCompatTextView ratingText;
    public final RelativeLayout topView;
    public final AppCompatImageView verification;

    /**
     * Private and purely assigning; it does no checks and relies on bind to have verified each
     * argument. Parameters are positional and many neighbours share a type, such as consecutive
     * RelativeLayout or AppCompatTextView arguments, so a reordered argument in bind would still
     * compile but bind the wrong view to a field. The call in bind lists the arguments in the same
     * order as these parameters.
     */
    private PersonProfileBinding(RelativeLayout rootView, RelativeLayout actionSuggestName, AvatarView autoAvatar, RelativeLayout avatarEmptyView, RelativeLayout avatarLayout, View avatarRatingBackgroundView, AvatarRatingLineView avatarRatingView, AvatarView avatarView, AppCompatImageView branding, AppCompatImageView brandingCrop, RelativeLayout brandingGradient, RelativeLayout brandingLayout, LinearLayoutCompat companyVerification, Guideline gEnd, Guideline gStart, AppCompatTextView hiddenRatingAboutText, RelativeLayout hiddenRatingContainer, AppCompatTextView hiddenRatingStatusText, AppCompatTextView hiddenRatingText, AppCompatImageView image1, AppCompatImageView image2, AppCompatImageView imageWarning, RelativeLayout locationContainer, RelativeLayout locationLayout, AppCompatTextView locationText, ConstraintLayout nameContainer, AppCompatTextView nameText, RelativeLayout operatorContainer, AppCompatTextView operatorText, RelativeLayout outerRoot, LinearLayoutCompat phoneContainer, AppCompatTextView phoneText, AppCompatTextView ratingAboutText, RelativeLayout ratingContainer, AppCompatTextView ratingStatusText, AppCompatTextView ratingText, RelativeLayout topView, AppCompatImageView verification) {
        // Assignments only copy references; no view is measured, styled or otherwise changed here.
        this.rootView = rootView;
        this.actionSuggestName = actionSuggestName;
        this.autoAvatar = autoAvatar;
        this.avatarEmptyView = avatarEmptyView;
        this.avatarLayout = avatarLayout;
        this.avatarRatingBackgroundView = avatarRatingBackgroundView;
        this.avatarRatingView = avatarRatingView;
        this.avatarView = avatarView;
        this.branding = branding;
        this.brandingCrop = brandingCrop;
        this.brandingGradient = brandingGradient;
        this.brandingLayout = brandingLayout;
        this.companyVerification = companyVerification;
        this.gEnd = gEnd;
        this.gStart = gStart;
        this.hiddenRatingAboutText = hiddenRatingAboutText;
        this.hiddenRatingContainer = hiddenRatingContainer;
        this.hiddenRatingStatusText = hiddenRatingStatusText;
        this.hiddenRatingText = hiddenRatingText;
        this.image1 = image1;
        this.image2 = image2;
        this.imageWarning = imageWarning;
        this.locationContainer = locationContainer;
        this.locationLayout = locationLayout;
        this.locationText = locationText;
        this.nameContainer = nameContainer;
        this.nameText = nameText;
        this.operatorContainer = operatorContainer;
        this.operatorText = operatorText;
        this.outerRoot = outerRoot;
        this.phoneContainer = phoneContainer;
        this.phoneText = phoneText;
        this.ratingAboutText = ratingAboutText;
        this.ratingContainer = ratingContainer;
        this.ratingStatusText = ratingStatusText;
        this.ratingText = ratingText;
        this.topView = topView;
        this.verification = verification;
    }

    /**
     * Looks up each required id among the descendants of view, in the order the fields are
     * declared, nesting every next step inside the previous null check. The first null ends the
     * chain, and control falls through to the throw at the end; there is no partial binding and no
     * null return. A found view of the wrong class fails its cast with ClassCastException instead.
     * The root must itself be the layout's RelativeLayout, because it is cast rather than
     * searched.
     */
    public static PersonProfileBinding bind(View view) {
        // id holds the id of the lookup about to run and is set before each call, so when the
        // chain breaks it names the missing view rather than the last one found. Example: if
        // actionSuggestName and autoAvatar resolve but avatarEmptyView does not, id is
        // R.id.avatarEmptyView when the throw runs.
        int id = R.id.actionSuggestName;
        // ViewBindings.findChildViewById searches the children of view and their subtrees, not
        // view itself, and returns the first match or null; if an id appears twice in the layout,
        // whichever match that search reaches first is bound.
        RelativeLayout actionSuggestName = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.actionSuggestName);
        if (actionSuggestName != null) {
            id = R.id.autoAvatar;
            AvatarView autoAvatar = (AvatarView) ViewBindings.findChildViewById(view, R.id.autoAvatar);
            if (autoAvatar != null) {
                id = R.id.avatarEmptyView;
                RelativeLayout avatarEmptyView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.avatarEmptyView);
                if (avatarEmptyView != null) {
                    id = R.id.avatarLayout;
                    RelativeLayout avatarLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.avatarLayout);
                    if (avatarLayout != null) {
                        id = R.id.avatarRatingBackgroundView;
                        View avatarRatingBackgroundView = ViewBindings.findChildViewById(view, R.id.avatarRatingBackgroundView);
                        if (avatarRatingBackgroundView != null) {
                            id = R.id.avatarRatingView;
                            // Custom view classes such as AvatarRatingLineView and AvatarView are
                            // cast the same way; the layout must declare exactly these classes or
                            // subclasses of them for the casts to pass.
                            AvatarRatingLineView avatarRatingView = (AvatarRatingLineView) ViewBindings.findChildViewById(view, R.id.avatarRatingView);
                            if (avatarRatingView != null) {
                                id = R.id.avatarView;
                                AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, R.id.avatarView);
                                if (avatarView != null) {
                                    id = R.id.branding;
                                    AppCompatImageView branding = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.branding);
                                    if (branding != null) {
                                        id = R.id.brandingCrop;
                                        AppCompatImageView brandingCrop = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.brandingCrop);
                                        if (brandingCrop != null) {
                                            id = R.id.brandingGradient;
                                            RelativeLayout brandingGradient = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.brandingGradient);
                                            if (brandingGradient != null) {
                                                id = R.id.brandingLayout;
                                                RelativeLayout brandingLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.brandingLayout);
                                                if (brandingLayout != null) {
                                                    id = R.id.companyVerification;
                                                    LinearLayoutCompat companyVerification = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.companyVerification);
                                                    if (companyVerification != null) {
                                                        id = R.id.gEnd;
                                                        // gEnd is looked up before gStart because the
                                                        // lookups follow the field declaration order. When
                                                        // two views are missing, this order, not their
                                                        // position in the layout XML, decides which one the
                                                        // exception reports.
                                                        Guideline gEnd = (Guideline) ViewBindings.findChildViewById(view, R.id.gEnd);
                                                        if (gEnd != null) {
                                                            id = R.id.gStart;
                                                            Guideline gStart = (Guideline) ViewBindings.findChildViewById(view, R.id.gStart);
                                                            if (gStart != null) {
                                                                id = R.id.hiddenRatingAboutText;
                                                                AppCompatTextView hiddenRatingAboutText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.hiddenRatingAboutText);
                                                                if (hiddenRatingAboutText != null) {
                                                                    id = R.id.hiddenRatingContainer;
                                                                    RelativeLayout hiddenRatingContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.hiddenRatingContainer);
                                                                    if (hiddenRatingContainer != null) {
                                                                        id = R.id.hiddenRatingStatusText;
                                                                        AppCompatTextView hiddenRatingStatusText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.hiddenRatingStatusText);
                                                                        if (hiddenRatingStatusText != null) {
                                                                            id = R.id.hiddenRatingText;
                                                                            AppCompatTextView hiddenRatingText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.hiddenRatingText);
                                                                            if (hiddenRatingText != null) {
                                                                                id = R.id.image1;
                                                                                AppCompatImageView image1 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image1);
                                                                                if (image1 != null) {
                                                                                    id = R.id.image2;
                                                                                    AppCompatImageView image2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image2);
                                                                                    if (image2 != null) {
                                                                                        id = R.id.imageWarning;
                                                                                        AppCompatImageView imageWarning = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageWarning);
                                                                                        if (imageWarning != null) {
                                                                                            id = R.id.locationContainer;
                                                                                            RelativeLayout locationContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.locationContainer);
                                                                                            if (locationContainer != null) {
                                                                                                id = R.id.locationLayout;
                                                                                                RelativeLayout locationLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.locationLayout);
                                                                                                if (locationLayout != null) {
                                                                                                    id = R.id.locationText;
                                                                                                    AppCompatTextView locationText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.locationText);
                                                                                                    if (locationText != null) {
                                                                                                        id = R.id.nameContainer;
                                                                                                        ConstraintLayout nameContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.nameContainer);
                                                                                                        if (nameContainer != null) {
                                                                                                            id = R.id.nameText;
                                                                                                            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.nameText);
                                                                                                            if (nameText != null) {
                                                                                                                id = R.id.operatorContainer;
                                                                                                                RelativeLayout operatorContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.operatorContainer);
                                                                                                                if (operatorContainer != null) {
                                                                                                                    id = R.id.operatorText;
                                                                                                                    AppCompatTextView operatorText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.operatorText);
                                                                                                                    if (operatorText != null) {
                                                                                                                        // The root is cast here rather than looked up, after
                                                                                                                        // operatorText is found and before phoneContainer is
                                                                                                                        // searched. A root of another type therefore raises
                                                                                                                        // ClassCastException only once the first 28 lookups
                                                                                                                        // have succeeded; a view missing earlier in the
                                                                                                                        // chain is still reported through the
                                                                                                                        // NullPointerException path.
                                                                                                                        RelativeLayout outerRoot = (RelativeLayout) view;
                                                                                                                        // The cast above never touches id; it is set again
                                                                                                                        // here for phoneContainer, so the throw message
                                                                                                                        // keeps naming the pending lookup.
                                                                                                                        id = R.id.phoneContainer;
                                                                                                                        LinearLayoutCompat phoneContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.phoneContainer);
                                                                                                                        if (phoneContainer != null) {
                                                                                                                            id = R.id.phoneText;
                                                                                                                            AppCompatTextView phoneText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.phoneText);
                                                                                                                            if (phoneText != null) {
                                                                                                                                id = R.id.ratingAboutText;
                                                                                                                                AppCompatTextView ratingAboutText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ratingAboutText);
                                                                                                                                if (ratingAboutText != null) {
                                                                                                                                    id = R.id.ratingContainer;
                                                                                                                                    RelativeLayout ratingContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.ratingContainer);
                                                                                                                                    if (ratingContainer != null) {
                                                                                                                                        id = R.id.ratingStatusText;
                                                                                                                                        AppCompatTextView ratingStatusText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ratingStatusText);
                                                                                                                                        if (ratingStatusText != null) {
                                                                                                                                            id = R.id.ratingText;
                                                                                                                                            AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ratingText);
                                                                                                                                            if (ratingText != null) {
                                                                                                                                                id = R.id.topView;
                                                                                                                                                RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.topView);
                                                                                                                                                if (topView != null) {
                                                                                                                                                    id = R.id.verification;
                                                                                                                                                    // The last required view; reaching the return below
                                                                                                                                                    // means all 36 lookups returned non-null views.
                                                                                                                                                    AppCompatImageView verification = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.verification);
                                                                                                                                                    if (verification != null) {
                                                                                                                                                        // outerRoot is passed twice, first as the rootView
                                                                                                                                                        // argument and again for the outerRoot field,
                                                                                                                                                        // matching the constructor's parameter order.
                                                                                                                                                        return new PersonProfileBinding(outerRoot, actionSuggestName, autoAvatar, avatarEmptyView, avatarLayout, avatarRatingBackgroundView, avatarRatingView, avatarView, branding, brandingCrop, brandingGradient, brandingLayout, companyVerification, gEnd, gStart, hiddenRatingAboutText, hiddenRatingContainer, hiddenRatingStatusText, hiddenRatingText, image1, image2, imageWarning, locationContainer, locationLayout, locationText, nameContainer, nameText, operatorContainer, operatorText, outerRoot, phoneContainer, phoneText, ratingAboutText, ratingContainer, ratingStatusText, ratingText, topView, verification);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its "package:type/entry" form, so the message reads like "Missing required view with ID:
        // …:id/nameText" and points straight at the absent layout entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the profile layout and binds it in one step. parent may be null only when
     * attachToParent is false, because the attach branch calls parent.addView.
     */
    public static PersonProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when the caller wants the view attached, so inflate
        // returns the layout's own root instead of parent, which bind needs. A non-null parent
        // still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.widget_person_profile, parent, false);
        // Adding the view by hand after inflation gives the same result as inflating with
        // attachToRoot true, while root keeps pointing at the new view. The add happens before
        // bind, so if bind throws, the view is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view surfaces here as bind's NullPointerException; this method never returns
        // null.
        return bind(root);
    }

    /**
     * Satisfies ViewBinding with the layout's root. The return type is narrowed to the imported
     * RelativeLayout class, which Java allows as a covariant override, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
