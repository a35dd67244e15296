/*
 * Shows a bottom sheet that either offers a product for purchase or reports the result of a
 * purchase. The caller passes a listener to newInstance, sets the product with setProduct, and may
 * set a result with setPurchaseState before the view is built. onCreateView builds the offer
 * layout when the state is null, or the status layout for SUCCESS_STATE or ERROR_STATE. The
 * purchase button reports onPurchase in offer mode and onClose in result mode. Every dismissal
 * notifies the listener and clears the state.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.DialogIconPurchaseBinding;
import app.core.AppIconManager;

public class PurchaseDialog extends BottomSheetDialogFragment {
    private String productTitle;
    private String productPrice;
    private PurchaseListener listener;
    private int iconRes;
    private DialogIconPurchaseBinding binding;
    /**
     * Null means offer mode and non-null means result mode; onDismiss resets it to null.
     */
    private AppIconManager.IconLoadState purchaseState;

    private View.OnClickListener clickListener = this::onButtonClick;

    /**
     * With this constructor the listener stays null, and onCreateView then dismisses the sheet;
     * newInstance sets it.
     */
    public PurchaseDialog() {
    }

    private void onButtonClick(View view) {
        int id = view.getId();

        if (id == R.id.actionClose) {
            // The listener is set here, because onCreateView attaches no click listeners when it
            // is null.
            listener.onClose();
        } else if (id == R.id.actionPurchase) {
            if (purchaseState == null) {
                // productPrice must be a plain integer string such as "150", which parseInt turns
                // into 150; any other text makes parseInt throw NumberFormatException.
                listener.onPurchase(productTitle, Integer.parseInt(productPrice));
            } else {
                listener.onClose();
            }
        }
    }

    public static PurchaseDialog newInstance(PurchaseListener listener) {
        return new PurchaseDialog(listener);
    }

    public PurchaseDialog(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, R.style.DialogStyle);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The null check covers the no-argument constructor, which leaves the listener unset.
        if (listener != null) listener.onDismissed();
        // Once the state is cleared, a later showing of this same instance builds the offer layout
        // unless setPurchaseState is called again.
        purchaseState = null;
    }

    public void setProduct(String title, String formattedPrice, int imageResId) {
        this.productTitle = title;
        this.productPrice = formattedPrice;
        this.iconRes = imageResId;
    }

    public void setPurchaseState(AppIconManager.IconLoadState purchaseState) {
        this.purchaseState = purchaseState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DialogIconPurchaseBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        if (listener == null) {
            // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state has
            // already been saved.
            dismissAllowingStateLoss();
            return view;
        }

        binding.actionClose.setOnClickListener(clickListener);
        binding.actionPurchase.setOnClickListener(clickListener);
        // The button label is the confirm string lower-cased with the default locale.
        binding.actionPurchaseText.setText(getResources().getString(R.string.add_phone2_confirm).toLowerCase());

        if (purchaseState == null) {
            binding.balanceText.setText(String.valueOf(App.getInstance().getBalance()));

            // Only the exact string "0" shows the free text and hides numcyImage. Any other price,
            // "00" included, is shown as given with the image visible.
            if (productPrice.equals("0")) {
                binding.priceText.setText(getResources().getString(R.string.text_free));
                binding.numcyImage.setVisibility(View.GONE);
            } else {
                binding.priceText.setText(productPrice);
                binding.numcyImage.setVisibility(View.VISIBLE);
            }

            binding.mainImage.setImageResource(iconRes);
        } else {

            binding.topLinear.setVisibility(View.GONE);
            binding.priceView.setVisibility(View.GONE);
            binding.priceView.setVisibility(View.GONE);
            binding.statusText.setVisibility(View.VISIBLE);
            binding.actionPurchase.setBackgroundTintMode(null);

            // Re-attaches the image centred at the top with a fixed size
            ConstraintLayout layout = binding.getRoot();
            // The set is cloned while the image is still a child, so the constraints of every
            // other child are kept when it is applied.
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);

            // The size is 200 times scaledDensity in pixels; at a scaledDensity of 2.0 the image
            // becomes 400 by 400.
            binding.mainImage.getLayoutParams().width = (int) (200 * getResources().getDisplayMetrics().scaledDensity);
            binding.mainImage.getLayoutParams().height = (int) (200 * getResources().getDisplayMetrics().scaledDensity);
            layout.removeView(binding.mainImage);
            // Parent id 0 is ConstraintSet.PARENT_ID. The top margin of 32 is in raw pixels, and
            // the left and right links with margin 0 centre the image horizontally.
            set.connect(binding.mainImage.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP, 32);
            set.connect(binding.mainImage.getId(), ConstraintSet.LEFT, 0, ConstraintSet.LEFT, 0);
            set.connect(binding.mainImage.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT, 0);
            set.applyTo(layout);
            layout.addView(binding.mainImage);

            // Both cases set the image, description, button label, status text and blue gradient
            // button. A state matching neither case keeps only the layout changes above.
            switch (purchaseState) {
                case SUCCESS_STATE:
                    binding.mainImage.setImageResource(R.drawable.ic_icon_purchase_success);
                    binding.textDesc.setText(getResources().getString(R.string.payment_success));
                    binding.actionPurchaseText.setText(getResources().getString(R.string.reg2_next));
                    binding.statusText.setText(getResources().getString(R.string.title_successfully));
                    binding.actionPurchase.setBackgroundResource(R.drawable.bg_gradient_blue_16);
                    break;
                case ERROR_STATE:
                    binding.mainImage.setImageResource(R.drawable.ic_icon_purchase_error);
                    binding.textDesc.setText(getResources().getString(R.string.payment_retry, "support@service.example"));
                    binding.actionPurchaseText.setText(getResources().getString(R.string.checks_dialog_close));
                    binding.statusText.setText(getResources().getString(R.string.payment_error));
                    binding.actionPurchase.setBackgroundResource(R.drawable.bg_gradient_blue_16);
                    break;
            }
        }

        return view;
    }

    public interface PurchaseListener {
        void onClose();

        void onPurchase(String title, int price);

        void onDismissed();
    }
}
