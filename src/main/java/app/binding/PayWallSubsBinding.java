/*
 * Holds typed references to the views of the fragment_pay_wall_subs layout so callers can reach
 * them without doing their own id lookups. inflate builds the view tree and hands its root to
 * bind. bind can also wrap a root that was inflated elsewhere. bind resolves nineteen child ids in
 * a fixed order and constructs the binding only after every one is found, so no child field is
 * ever null. The root must be a LinearLayoutCompat and each child must have the type its field
 * declares, or a cast throws ClassCastException. Every field is final and set once in the private
 * constructor, so a binding never changes after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.apk.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that accepts any binding take getRoot() as the view to
 * display.
 */
public final class PayWallSubsBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot. It is the same object that was passed to
     * bind.
     */
    private final LinearLayoutCompat root;

    /**
     * Field names differ from the layout ids they come from: continueButton is btnContinue,
     * payErrorButton is btnPayError, skipButton is btnSkip, and the text fields drop a tv prefix.
     * Search the layout by the id used in bind, not by the field name.
     */
    public final AppCompatTextView continueButton;
    public final AppCompatTextView payErrorButton;
    public final AppCompatTextView skipButton;
    public final AppCompatImageView option1PriceLoader;
    public final AppCompatImageView option2PriceLoader;
    /**
     * Bound from id option1MonthLayout even though the field is typed and named as a card.
     * option2MonthCard likewise comes from option2MonthLayout.
     */
    public final MaterialCardView option1MonthCard;
    public final MaterialCardView option2MonthCard;
    public final LinearLayoutCompat optionMonthsLayout;
    public final MaterialCardView subscriptionActiveCard;
    public final AppCompatTextView desc1Text;
    public final AppCompatTextView desc2Text;
    public final AppCompatTextView errorText;
    public final AppCompatTextView option1MonthLabel;
    public final AppCompatTextView option1MonthPrice;
    public final AppCompatTextView option2MonthLabel;
    public final AppCompatTextView option2MonthPrice;
    public final AppCompatTextView smallDescText;
    public final AppCompatTextView smallDesc2Text;
    public final AppCompatTextView titleText;

    /**
     * Private, so instances come only from bind, which passes only views it has found. The
     * argument order must match the call in bind. Most parameters share the AppCompatTextView
     * type, so swapping two of them still compiles but wires fields to the wrong views.
     */
    private PayWallSubsBinding(LinearLayoutCompat root, AppCompatTextView continueButton, AppCompatTextView payErrorButton, AppCompatTextView skipButton, AppCompatImageView option1PriceLoader, AppCompatImageView option2PriceLoader, MaterialCardView option1MonthCard, MaterialCardView option2MonthCard, LinearLayoutCompat optionMonthsLayout, MaterialCardView subscriptionActiveCard, AppCompatTextView desc1Text, AppCompatTextView desc2Text, AppCompatTextView errorText, AppCompatTextView option1MonthLabel, AppCompatTextView option1MonthPrice, AppCompatTextView option2MonthLabel, AppCompatTextView option2MonthPrice, AppCompatTextView smallDescText, AppCompatTextView smallDesc2Text, AppCompatTextView titleText) {
        this.root = root;
        this.continueButton = continueButton;
        this.payErrorButton = payErrorButton;
        this.skipButton = skipButton;
        this.option1PriceLoader = option1PriceLoader;
        this.option2PriceLoader = option2PriceLoader;
        this.option1MonthCard = option1MonthCard;
        this.option2MonthCard = option2MonthCard;
        this.optionMonthsLayout = optionMonthsLayout;
        this.subscriptionActiveCard = subscriptionActiveCard;
        this.desc1Text = desc1Text;
        this.desc2Text = desc2Text;
        this.errorText = errorText;
        this.option1MonthLabel = option1MonthLabel;
        this.option1MonthPrice = option1MonthPrice;
        this.option2MonthLabel = option2MonthLabel;
        this.option2MonthPrice = option2MonthPrice;
        this.smallDescText = smallDescText;
        this.smallDesc2Text = smallDesc2Text;
        this.titleText = titleText;
    }

    /**
     * Narrows the interface's View return type to LinearLayoutCompat, so callers get layout
     * methods without casting.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Precondition: rootView is the root of fragment_pay_wall_subs or of a layout with the same
     * ids and view types. Each id is searched for inside rootView through
     * ViewBindings.findChildViewById.
     */
    public static PayWallSubsBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break from this labeled block skips the return and lands on the error path below, with
        // id still holding the id that failed. Reaching the return means all nineteen lookups
        // succeeded.
        missingId: {
            // id is assigned before each lookup so that on failure the message names exactly that
            // id. Example: if btnContinue is found but btnPayError is not, id equals
            // R.id.btnPayError when the break fires, and the exception reports that id's resource
            // name. No later ids are searched.
            id = R.id.btnContinue;
            AppCompatTextView continueButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.btnPayError;
            AppCompatTextView payErrorButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (payErrorButton == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            AppCompatTextView skipButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.ivOption1PriceLoader;
            AppCompatImageView option1PriceLoader = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (option1PriceLoader == null) {
                break missingId;
            }

            id = R.id.ivOption2PriceLoader;
            AppCompatImageView option2PriceLoader = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (option2PriceLoader == null) {
                break missingId;
            }

            id = R.id.option1MonthLayout;
            MaterialCardView option1MonthCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (option1MonthCard == null) {
                break missingId;
            }

            id = R.id.option2MonthLayout;
            MaterialCardView option2MonthCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (option2MonthCard == null) {
                break missingId;
            }

            id = R.id.optionMonthsLayout;
            LinearLayoutCompat optionMonthsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (optionMonthsLayout == null) {
                break missingId;
            }

            id = R.id.subscriptionActiveCard;
            MaterialCardView subscriptionActiveCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (subscriptionActiveCard == null) {
                break missingId;
            }

            id = R.id.tvDesc1;
            AppCompatTextView desc1Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (desc1Text == null) {
                break missingId;
            }

            id = R.id.tvDesc2;
            AppCompatTextView desc2Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (desc2Text == null) {
                break missingId;
            }

            id = R.id.tvError;
            AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.tvOption1MonthLabel;
            AppCompatTextView option1MonthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (option1MonthLabel == null) {
                break missingId;
            }

            id = R.id.tvOption1MonthPrice;
            AppCompatTextView option1MonthPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (option1MonthPrice == null) {
                break missingId;
            }

            id = R.id.tvOption2MonthLabel;
            AppCompatTextView option2MonthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (option2MonthLabel == null) {
                break missingId;
            }

            id = R.id.tvOption2MonthPrice;
            AppCompatTextView option2MonthPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (option2MonthPrice == null) {
                break missingId;
            }

            id = R.id.tvSmallDesc;
            AppCompatTextView smallDescText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (smallDescText == null) {
                break missingId;
            }

            id = R.id.tvSmallDesc2;
            AppCompatTextView smallDesc2Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (smallDesc2Text == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only here, after all children are found. So a missing child is
            // reported as NullPointerException even when the root has the wrong type. A root of
            // the wrong type with all children present raises ClassCastException instead.
            return new PayWallSubsBinding((LinearLayoutCompat) rootView, continueButton,
                    payErrorButton, skipButton, option1PriceLoader, option2PriceLoader,
                    option1MonthCard, option2MonthCard, optionMonthsLayout, subscriptionActiveCard,
                    desc1Text, desc2Text, errorText, option1MonthLabel, option1MonthPrice,
                    option2MonthLabel, option2MonthPrice, smallDescText, smallDesc2Text, titleText);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller can never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Creates a fresh view tree for each call and returns its binding. When attachToParent is
     * true, parent must be non-null, or addView throws NullPointerException.
     */
    public static PayWallSubsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; it only uses parent, when
        // present, to build layout params. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_pay_wall_subs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a required view is missing, the exception is
        // thrown after root has already been added to parent.
        return bind(root);
    }
}
