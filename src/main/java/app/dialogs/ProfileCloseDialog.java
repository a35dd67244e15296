package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.apk.R;

/**
 * Tells that the profile is closed and offers to open the privacy settings.
 */
public class ProfileCloseDialog extends DialogFragment {

    public interface PrivacyListener {
        void onOpenPrivacy();
    }

    private PrivacyListener listener;

    public static ProfileCloseDialog newInstance() {
        return new ProfileCloseDialog();
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.profile_closed_text)
                .setPositiveButton(R.string.privacy_management, (d, which) -> {
                    if (listener != null) listener.onOpenPrivacy();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
