/*
 * A bottom sheet describing a report offer; it opens fully expanded. Three values (requests,
 * price, withoutSub) go into the fragment's argument Bundle in newInstance. They are read back
 * into fields in onCreateView and turned into text and visibility in onViewCreated. The action
 * Runnable is set through setOnAction and kept only in a field. The action button runs it and then
 * dismisses; the later button just dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.apk.R;

import java.util.Locale;

import app.binding.NeuroOwlInfoDescBinding;

public class NeurowlReportSheet extends BaseSheet {
    public static final String TAG = CallItem.class.getSimpleName();

    /**
     * Number of free requests, shown against a fixed total of 5; updateState treats 5 and zero or
     * below as separate cases.
     */
    private int requests = 0;
    private Runnable onAction;
    private NeuroOwlInfoDescBinding binding;
    private int price = 0;
    private boolean withoutSub = false;

    private void bindClicks() {
        binding.actionLater.setOnClickListener(this::onCloseClick);
        binding.getLayout.setOnClickListener(this::onActionClick);
    }

    /**
     * withoutSub is checked first and overrides everything else. Otherwise: requests == 5 shows
     * the free text with no counter. Any other positive value shows the free text plus a counter,
     * for example 3 gives "3/5" and 7 gives "7/5". Zero or negative shows the paid text and the
     * price line, for example price 20 gives "20 " followed by the hide_comment_by_numcy_text2
     * string.
     */
    private void updateState() {
        if (withoutSub) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.GONE);

            binding.tvGetText.setText(getString(R.string.neurowl_report_paid));

            return;
        }

        if (requests == 5) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.GONE);

            binding.tvGetText.setText(getString(R.string.neurowl_report_free));
        } else if (requests > 0) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.VISIBLE);

            binding.tvGetText.setText(getString(R.string.neurowl_report_free));

            binding.tvGetCount.setText(String.format(Locale.getDefault(), "%d/%d", requests, 5));
        } else {
            binding.tvGetNumcy.setVisibility(View.VISIBLE);
            binding.tvGetCount.setVisibility(View.GONE);

            binding.tvGetText.setText(getString(R.string.neurowl_report_paid));

            binding.tvGetNumcy.setText(String.format(Locale.getDefault(), "%d %s", price, getContext().getString(R.string.hide_comment_by_numcy_text2)));
        }
    }

    private void showTitle() {
        binding.tvTitle.setText(HtmlCompat.fromHtml(getString(R.string.neurowl_what_it_is_title), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onActionClick(View v) {
        // Without an action set, the button does nothing and dismissAllowingStateLoss() is not called either.
        if (onAction != null) {
            onAction.run();
            dismissAllowingStateLoss();
        }
    }

    public NeurowlReportSheet() { }

    /**
     * These keys must match the ones read back in onCreateView.
     */
    public static NeurowlReportSheet newInstance(int requests, int price, boolean withoutSub) {
        Bundle args = new Bundle();
        args.putInt("requests", requests);
        args.putInt("price", price);
        args.putBoolean("without_sub", withoutSub);
        NeurowlReportSheet fragment = new NeurowlReportSheet();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showTitle();
        bindClicks();
        updateState();
    }

    /**
     * Skipping the collapsed state and starting expanded makes the sheet open at full height. A
     * downward drag then hides it instead of stopping at the peek height.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheet = (BottomSheetDialog) dialog;

            bottomSheet.getBehavior().setSkipCollapsed(true);
            bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NeuroOwlInfoDescBinding.inflate(inflater, container, false);

        // Without arguments, for example when the public constructor is used directly, the fields
        // keep 0, 0 and false, so updateState takes the paid branch with price 0.
        if (getArguments() != null) {
            requests = getArguments().getInt("requests", 0);
            price = getArguments().getInt("price", 0);
            withoutSub = getArguments().getBoolean("without_sub", false);
        }

        return binding.getRoot();
    }

    public void setOnAction(Runnable onAction) {
        this.onAction = onAction;
    }
}
