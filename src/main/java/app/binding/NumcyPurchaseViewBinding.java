/*
 * Binds the purchase view layout, which offers four purchase slots, each a LinearLayout paired
 * with a TextView showing its price. The layout also has a balance text, apply and cancel buttons,
 * and a title block. It uses plain framework widgets, with a RelativeLayout root. inflate creates
 * the layout and passes it to bind. bind checks each of the eighteen child IDs in turn, and either
 * returns a complete holder or throws naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * Built only by bind or inflate, and every field is final. A returned instance therefore always
 * has all nineteen views set, root included.
 */
public final class NumcyPurchaseViewBinding implements ViewBinding {
    public final LinearLayout applyButton;
    public final TextView balanceText;
    /**
     * The cancel button is a RelativeLayout while the apply button is a LinearLayout. bind casts
     * to exactly these classes, so changing either widget type in the layout requires changing the
     * field type too.
     */
    public final RelativeLayout cancelButton;
    public final TextView cancelText;
    public final LinearLayout numcyCategoryPlay;
    public final LinearLayout numcyTitle;
    /**
     * Purchase slots come in numbered pairs, purchaseNPrice and purchaseNView for N from 1 to 4.
     * Adding a fifth slot needs new fields, a new constructor pair and new lookups in bind.
     */
    public final TextView purchase1Price;
    public final LinearLayout purchase1View;
    public final TextView purchase2Price;
    public final LinearLayout purchase2View;
    public final TextView purchase3Price;
    public final LinearLayout purchase3View;
    public final TextView purchase4Price;
    public final LinearLayout purchase4View;
    /**
     * Private root returned by getRoot with the RelativeLayout type.
     */
    private final RelativeLayout root;
    public final TextView smallTitle;
    public final ImageView titleImage1;
    public final TextView titleMainText1;
    public final TextView titleText1;

    /**
     * The nineteen arguments are positional. Among the many TextView and LinearLayout parameters,
     * only the order distinguishes, for example, purchase2Price from purchase3Price. The call in
     * bind must keep exactly this sequence.
     */
    private NumcyPurchaseViewBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView, RelativeLayout relativeLayout2, TextView textView2, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView3, LinearLayout linearLayout4, TextView textView4, LinearLayout linearLayout5, TextView textView5, LinearLayout linearLayout6, TextView textView6, LinearLayout linearLayout7, TextView textView7, ImageView imageView, TextView textView8, TextView textView9) {
        this.root = relativeLayout;
        this.applyButton = linearLayout;
        this.balanceText = textView;
        this.cancelButton = relativeLayout2;
        this.cancelText = textView2;
        this.numcyCategoryPlay = linearLayout2;
        this.numcyTitle = linearLayout3;
        this.purchase1Price = textView3;
        this.purchase1View = linearLayout4;
        this.purchase2Price = textView4;
        this.purchase2View = linearLayout5;
        this.purchase3Price = textView5;
        this.purchase3View = linearLayout6;
        this.purchase4Price = textView6;
        this.purchase4View = linearLayout7;
        this.smallTitle = textView7;
        this.titleImage1 = imageView;
        this.titleMainText1 = textView8;
        this.titleText1 = textView9;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Precondition: the view is a RelativeLayout whose descendants carry all eighteen IDs with the
     * expected classes. Lookups nest, so a null result stops the chain at once and control drops
     * to the throw. A found view of the wrong class throws ClassCastException at its cast instead.
     */
    public static NumcyPurchaseViewBinding bind(View view) {
        // i is set to each ID before its lookup. Whichever lookup first returns null leaves its ID
        // in i for the error message.
        int i = R.id.applyButton;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.applyButton);
        if (linearLayout != null) {
            i = R.id.balanceText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.balanceText);
            if (textView != null) {
                i = R.id.cancelButton;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.cancelButton);
                if (relativeLayout != null) {
                    i = R.id.cancelText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.cancelText);
                    if (textView2 != null) {
                        i = R.id.numcyCategoryPlay;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.numcyCategoryPlay);
                        if (linearLayout2 != null) {
                            i = R.id.numcyTitle;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.numcyTitle);
                            if (linearLayout3 != null) {
                                i = R.id.purchase1Price;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.purchase1Price);
                                if (textView3 != null) {
                                    i = R.id.purchase1View;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purchase1View);
                                    if (linearLayout4 != null) {
                                        i = R.id.purchase2Price;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.purchase2Price);
                                        if (textView4 != null) {
                                            i = R.id.purchase2View;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purchase2View);
                                            if (linearLayout5 != null) {
                                                i = R.id.purchase3Price;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.purchase3Price);
                                                if (textView5 != null) {
                                                    i = R.id.purchase3View;
                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purchase3View);
                                                    if (linearLayout6 != null) {
                                                        i = R.id.purchase4Price;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.purchase4Price);
                                                        if (textView6 != null) {
                                                            i = R.id.purchase4View;
                                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purchase4View);
                                                            if (linearLayout7 != null) {
                                                                i = R.id.smallTitle;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.smallTitle);
                                                                if (textView7 != null) {
                                                                    i = R.id.titleImage1;
                                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.titleImage1);
                                                                    if (imageView != null) {
                                                                        i = R.id.titleMainText1;
                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.titleMainText1);
                                                                        if (textView8 != null) {
                                                                            i = R.id.titleText1;
                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.titleText1);
                                                                            if (textView9 != null) {
                                                                                // The root cast happens only after all children are
                                                                                // found. If the root is not a RelativeLayout,
                                                                                // ClassCastException is raised here.
                                                                                return new NumcyPurchaseViewBinding((RelativeLayout) view, linearLayout, textView, relativeLayout, textView2, linearLayout2, linearLayout3, textView3, linearLayout4, textView4, linearLayout5, textView5, linearLayout6, textView6, linearLayout7, textView7, imageView, textView8, textView9);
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
        // Reports only the first missing ID, turned into its resource name by getResourceName. For
        // example, if both purchase3Price and titleText1 are absent, only purchase3Price is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so that bind gets the layout root. It adds that root to viewGroup
     * afterwards only when z is true, which then requires a non-null viewGroup.
     */
    public static NumcyPurchaseViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.layout_numcy_purchase_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
