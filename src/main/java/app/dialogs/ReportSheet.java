/*
 * A bottom sheet showing an image for a report, in one of two layouts. The contact layout shows an
 * avatar with a blurred copy as backdrop, plus contact info. The photo layout shows the full
 * photo, with the actions row pinned to the bottom and a tinted backdrop. setContent,
 * setChangeMode and setReportEnabled are read once in onCreateView, so they must be called before
 * the view is built. All three buttons share one click listener that dispatches by view id.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.apk.R;

import analytics.AvatarUtils;

import app.binding.ReportSheetBinding;

public class ReportSheet extends BaseSheet {
    public interface ReportActionListener {

        void onReport(boolean contact);

        void onChange(boolean contact);

    }

    private ReportSheetBinding binding;
    private ReportActionListener listener;
    private Bitmap bitmap;
    private boolean changeMode = false;
    private boolean contact = false;
    private boolean reportEnabled = true;

    /**
     * Report leaves the sheet open, while change dismisses it first and then notifies.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btnClose) {
                dismiss();
            } else if (viewId == R.id.btnReport) {
                if (listener != null) {
                    listener.onReport(contact);
                }
            } else if (viewId == R.id.btnChange) {
                // Change does nothing without a listener; with one, dismiss() runs before onChange.
                if (listener != null) {
                    dismiss();
                    listener.onChange(contact);
                }
            }
        }
    };

    public ReportSheet() {

    }

    public static ReportSheet newInstance() {
        return new ReportSheet();
    }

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

    /**
     * In photo mode, the view's parent container gets a translucent backdrop color; contact mode
     * keeps the default. getView() is non-null here because the view was already created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!contact) {
            View view = (View) getView().getParent();
            view.setBackgroundColor(Color.parseColor("#9004040f"));
        }
    }

    public void setContent(Bitmap bitmap, boolean contact) {
        this.bitmap = bitmap;
        this.contact = contact;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReportSheetBinding.inflate(inflater, container, false);
        RelativeLayout content = binding.getRoot();

        binding.btnClose.setOnClickListener(clickListener);
        binding.btnReport.setOnClickListener(clickListener);
        binding.btnChange.setOnClickListener(clickListener);

        // In photo mode the avatar becomes INVISIBLE and keeps its layout space. In contact mode
        // the photo becomes GONE and frees its space.
        binding.avatarImage.setVisibility(contact ? View.VISIBLE : View.INVISIBLE);
        binding.photoImage.setVisibility(!contact ? View.VISIBLE : View.GONE);

        if (contact) {
            if (bitmap != null) {
                binding.avatarImage.setImageBitmap(bitmap);
            }

            // This call is outside the bitmap null check above. Any exception from blurring or
            // building the drawable is printed and the backdrop stays unset, so the sheet still
            // opens.
            try {
                Bitmap blurred = AvatarUtils.blur(bitmap, 0.9f, 10);
                binding.avatarBackground.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blurred));
            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.contactInfo.setVisibility(View.VISIBLE);
        } else {
            if (bitmap != null) {
                binding.photoImage.setImageBitmap(bitmap);
            }

            // These new params replace the layout's own params for the actions row, keeping full
            // width and aligning it to the parent's bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            binding.actionsLayout.setLayoutParams(params);
            binding.contactInfo.setVisibility(View.GONE);
        }

        // With changeMode true, the actions row stays and only the report button is hidden. With
        // false, the whole actions row is hidden. A false reportEnabled then hides the report
        // button in either case.
        if (changeMode) {
            binding.btnReport.setVisibility(View.GONE);
        } else {
            binding.actionsLayout.setVisibility(View.GONE);
        }

        if ((!reportEnabled)) {
            binding.btnReport.setVisibility(View.GONE);
        }

        return content;
    }

    public void setListener(ReportActionListener listener) {
        this.listener = listener;
    }

    public void setChangeMode(boolean changeMode) {
        this.changeMode = changeMode;
    }

}
