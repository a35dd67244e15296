package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.apk.R;

/**
 * Error dialog of the NeuroOwl report: not enough NumCy, or a failed request that can be retried.
 * Its button hands the error back to the listener.
 */
public class CallItem extends DialogFragment {
    public static final String TAG = CallItem.class.getSimpleName();
    public static final String ERROR_TAG = TAG + ".ERROR";
    private static final String ARG_ENTRY = "entry";

    public enum CallEntry {
        NO_NUMCY, ERROR
    }

    public interface ErrorListener {
        void onErrorAction(CallEntry entry);
    }

    private ErrorListener errorListener;

    public static CallItem newInstance(CallEntry entry) {
        CallItem dialog = new CallItem();
        Bundle args = new Bundle();
        args.putString(ARG_ENTRY, entry.name());
        dialog.setArguments(args);
        return dialog;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CallEntry entry = CallEntry.valueOf(requireArguments().getString(ARG_ENTRY, CallEntry.ERROR.name()));
        int message = entry == CallEntry.NO_NUMCY ? R.string.neurowl_error_no_numcy : R.string.error_unknown;
        int button = entry == CallEntry.NO_NUMCY ? R.string.ok : R.string.neuro_action_fail;
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(button, (d, which) -> {
                    if (errorListener != null) errorListener.onErrorAction(entry);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
