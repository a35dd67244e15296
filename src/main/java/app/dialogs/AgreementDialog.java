/*
 * Shows one agreement item in a bottom sheet and passes the user's answer to a listener. The item
 * has to be handed over through setAgreementData before the view is built. onCreateView binds the
 * item and attaches one shared click listener to the three buttons. That listener routes each tap
 * by view id to onAgree, onDisagree or a plain dismiss. Without an item, the sheet closes itself
 * as soon as its view is created.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DialogAgreementBinding;
import app.person.query.AgreementData;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.apk.R;

public class AgreementDialog extends BaseSheet {

    private DialogAgreementBinding binding;
    private AgreementData.AgreementItem agreementData;
    private AgreementListener listener;

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a BottomSheetDialog gets its behavior adjusted; skipping the collapsed state means
        // hiding the sheet never stops halfway.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setSkipCollapsed(true);
            ((BottomSheetDialog) dialog).getBehavior().setState(3);
        }
        return dialog;
    }

    /**
     * Must be called before onCreateView, where the data is bound. If it is never called, as in a
     * sheet recreated by the framework, onCreateView dismisses the sheet.
     */
    public void setAgreementData(AgreementData.AgreementItem agreementData) {
        this.agreementData = agreementData;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view is told apart by id. Agree and disagree do nothing while no listener
            // is set, and close dismisses without telling the listener.
            final int viewId = view.getId();
            if (viewId == R.id.btnAgree) {
                if (listener != null) {
                    listener.onAgree();
                }
            } else if (viewId == R.id.btnNotAgree) {
                if (listener != null) {
                    listener.onDisagree();
                }
            } else if (viewId == R.id.imageClose) {
                dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogAgreementBinding.inflate(inflater, container, false);

        View view = binding.getRoot();
        if (agreementData == null) {
            // With no item there is nothing to bind, so the sheet dismisses itself. The inflated
            // root is still returned and is left without click listeners.
            dismissAllowingStateLoss();
            return view;
        }

        binding.agreeButton.setOnClickListener(clickListener);
        binding.disagreeButton.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);

        binding.agreementContent.bind(agreementData, 0, 0, false);

        return view;
    }

}
