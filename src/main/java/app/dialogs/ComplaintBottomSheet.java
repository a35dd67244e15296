/*
 * Lets the user report a contact by picking one of nine fixed causes, or by typing a reason for
 * the ninth. Choosing causes 1 to 8 submits that cause's title at once. Choosing cause 9 swaps the
 * list for a message field with back and send buttons, animating the swap. Back returns to the
 * list, and send submits the typed text. A submission passes the name and number from the fragment
 * arguments, which newInstance fills, to SettingsNavigator.submitComplaint and then closes the
 * sheet.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ComplaintBinding;

import analytics.KeyboardUtils;
import analytics.SettingsNavigator;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import motion.SlideTransition;
import adapters.CauseAdapter;
import transition.TransitionUtils;
import decorations.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ComplaintBottomSheet
        extends BottomSheetDialogFragment {

    public static final String TAG = ComplaintBottomSheet.class.getSimpleName();

    private ComplaintBinding binding;
    /**
     * Both transitions are built once and reused: showTransition runs when switching to typing
     * mode and hideTransition when returning to the list.
     */
    private final SlideTransition showTransition = new SlideTransition(0, true);
    private final SlideTransition hideTransition = new SlideTransition(0, false);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        binding = ComplaintBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view,
                   final Bundle savedInstanceState) {
        binding.causesList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the nine causes built below and reports a tapped item back through
        // onItemSelected.
        final CauseAdapter adapter = new CauseAdapter(buildComplaintItems(), this::onItemSelected);
        binding.causesList.setAdapter(adapter);

        final DividerDecoration decoration = new DividerDecoration(ContextCompat.getDrawable(getActivity(), com.torvevex.android.apk.R.drawable.proxy_divider));
        binding.causesList.addItemDecoration(decoration);

        binding.backButton.setOnClickListener(this::onSkipClick);
        binding.sendButton.setOnClickListener(this::onSendClick);

        // The watcher only restyles the send button as text appears or disappears; it does not
        // gate sending.
        binding.messageLayout.getEditText().addTextChangedListener(messageWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The id tested here must match the ninth item from buildComplaintItems; renumbering the list
     * without changing this check would break typing mode.
     */
    private void onItemSelected(final CauseAdapter.CauseItem item) {
        // The last cause lets the user type a custom message
        if (item.getId() == 9) {
            setInputMode(true);
        } else {
            sendComplaint(item.getTitle());
        }
    }

    private void onSkipClick(View v) {
        setInputMode(false);
    }

    private void onSendClick(View v) {
        // With an empty field the button reads as skip, yet a tap still submits the empty string
        // as the reason.
        sendComplaint(binding.messageLayout.getEditText().getText().toString());
    }

    private void sendComplaint(final String reason) {
        // Arguments exist only when the fragment comes from newInstance; a missing key falls back
        // to "".
        final Bundle args = getArguments();
        final String name = args.getString("name", "");
        final String number = args.getString("number", "");
        SettingsNavigator.submitComplaint(requireContext(), name, number, reason, true);
        // The state-loss variant lets the sheet close even when the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * The header visibility and keyboard change happen before the delayed transition starts, so
     * they are part of its start state; only the later changes are animated.
     */
    private void setInputMode(boolean showInput) {
        if (showInput) {
            binding.selectionHeader.setVisibility(View.INVISIBLE);
        } else {
            binding.selectionHeader.setVisibility(View.VISIBLE);
            // The keyboard is hidden only when leaving typing mode; entering it does not open the
            // keyboard.
            KeyboardUtils.hide(binding.messageLayout);
        }
        TransitionUtils.beginDelayedTransition(binding.getRoot(), showInput ? showTransition : hideTransition);

        if (showInput) {
            binding.causesList.setVisibility(View.GONE);
            binding.messageLayout.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.titleText.setText(com.torvevex.android.apk.R.string.complaint_title_write);
        } else {
            binding.causesList.setVisibility(View.VISIBLE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.sendButton.setVisibility(View.GONE);
            binding.titleText.setText(com.torvevex.android.apk.R.string.complaint_title_select);
        }
    }

    private void updateSendButton(final Editable s) {
        // Any text, even one character, gives white text on the continue background with a send
        // label; an empty field switches back to the skip label and gray style.
        if (s.length() > 0) {
            binding.sendButton.setTextColor(ContextCompat.getColor(requireContext(), com.torvevex.android.apk.R.color.white));
            binding.sendButton.setBackgroundResource(com.torvevex.android.apk.R.drawable.agreement_btn_continue);
            binding.sendButton.setText(com.torvevex.android.apk.R.string.hide_report_send);
        } else {
            binding.sendButton.setTextColor(ContextCompat.getColor(requireContext(), com.torvevex.android.apk.R.color.widget_option_selected));
            binding.sendButton.setBackgroundResource(com.torvevex.android.apk.R.drawable.ripple_gray_10dp);
            binding.sendButton.setText(com.torvevex.android.apk.R.string.skip);
        }
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface and
     * left empty.
     */
    private final TextWatcher messageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton(s);
        }
    };

    /**
     * Items are listed in display order with ids 1 to 9; id 9 is the one that opens typing mode.
     */
    private List<CauseAdapter.CauseItem> buildComplaintItems() {
        final List<CauseAdapter.CauseItem> causes = new ArrayList<>();
        causes.add(new CauseAdapter.CauseItem(1, getString(com.torvevex.android.apk.R.string.cause_complaint_1)));
        causes.add(new CauseAdapter.CauseItem(2, getString(com.torvevex.android.apk.R.string.cause_complaint_2)));
        causes.add(new CauseAdapter.CauseItem(3, getString(com.torvevex.android.apk.R.string.cause_complaint_3)));
        causes.add(new CauseAdapter.CauseItem(4, getString(com.torvevex.android.apk.R.string.cause_complaint_4)));
        causes.add(new CauseAdapter.CauseItem(5, getString(com.torvevex.android.apk.R.string.cause_complaint_5)));
        causes.add(new CauseAdapter.CauseItem(6, getString(com.torvevex.android.apk.R.string.cause_complaint_6)));
        causes.add(new CauseAdapter.CauseItem(7, getString(com.torvevex.android.apk.R.string.cause_complaint_7)));
        causes.add(new CauseAdapter.CauseItem(8, getString(com.torvevex.android.apk.R.string.cause_complaint_8)));
        causes.add(new CauseAdapter.CauseItem(9, getString(com.torvevex.android.apk.R.string.cause_complaint_9)));
        return causes;
    }

    /**
     * Name and number go into the arguments bundle, so they remain readable in sendComplaint after
     * the fragment is recreated.
     */
    public static ComplaintBottomSheet newInstance(
            final String name,
            final String number) {
        final ComplaintBottomSheet fragment = new ComplaintBottomSheet();
        final Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("number", number);
        fragment.setArguments(args);
        return fragment;
    }

}
