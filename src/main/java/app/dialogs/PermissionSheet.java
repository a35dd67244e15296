/*
 * A bottom sheet that explains one of two permission sets and reports a press of its continue
 * button to an optional listener. A static flag picks the text: true binds the SMS content and
 * false binds the contacts-and-calls content. bindContent fills the icon, title and text lines for
 * the chosen set. onResume rebinds whenever pendingUpdate is set, which happens at creation and
 * whenever setContactsMode changes the flag, and onCreateView binds early only for the false case.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.PermissionSheetBinding;

public class PermissionSheet extends BottomSheetDialogFragment {

    /**
     * Static, so a value set through any instance carries over to every sheet created later.
     */
    private static boolean contactsMode = true;
    /**
     * Starts true, so the first onResume always binds; after that, only a change of the flag
     * through setContactsMode triggers a rebind.
     */
    private boolean pendingUpdate = true;
    private ContinueListener listener;
    private PermissionSheetBinding binding;

    public static PermissionSheet newInstance() {
        return new PermissionSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandSheet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding here picks up a mode change made before this resume; the flag is cleared so
        // later resumes do not rebind needlessly.
        if (pendingUpdate) {
            bindContent(contactsMode);
            pendingUpdate = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout root = (binding = PermissionSheetBinding.inflate(inflater, container, false)).getRoot();
        // With the flag false, the contacts text is bound at once; the first onResume binds it
        // again because pendingUpdate starts true.
        if (!contactsMode) {
            bindContent(contactsMode);
        }
        binding.continueButton.setOnClickListener(this::onContinueClicked);
        return root;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void bindContent(boolean sms) {
        // The argument is the static flag. False shows the contacts-and-calls set with four lines
        // and the extra section. True shows the SMS set with three lines and hides the extra
        // section.
        if (!sms) {
            binding.icon.setImageResource(com.torvevex.android.apk.R.drawable.permissions_contacts_and_calls);
            binding.title.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_title));

            binding.text1.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_1));
            binding.text2.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_2));
            binding.text3.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_3));
            binding.text4.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_4));

            binding.grayText.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_сontacts_and_calls_gray));

            binding.extraSection.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setImageResource(com.torvevex.android.apk.R.drawable.permissions_sms);
            binding.title.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_sms_title));

            binding.text1.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_sms_1));
            binding.text2.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_sms_2));
            binding.text3.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_sms_3));

            binding.grayText.setText(getContext().getText(com.torvevex.android.apk.R.string.text_permissions_sms_gray));

            binding.extraSection.setVisibility(View.GONE);
        }
    }

    private void onContinueClicked(View v) {
        // The sheet is dismissed first, so it is already closing when the listener runs.
        dismiss();
        ContinueListener continueListener = listener;
        if (continueListener != null) {
            continueListener.onContinue();
        }
    }

    private void expandSheet() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // Opens fully expanded instead of at the peek height.
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The listener may stay null; continue then only closes the sheet.
     */
    public void setListener(ContinueListener listener) {
        this.listener = listener;
    }

    public void setContactsMode(boolean contacts) {
        // Only a real change marks the sheet for a rebind; setting the same value keeps the
        // current text.
        if (PermissionSheet.contactsMode != contacts) {
            pendingUpdate = true;
        }

        PermissionSheet.contactsMode = contacts;
    }

    public interface ContinueListener {
        void onContinue();
    }
}
