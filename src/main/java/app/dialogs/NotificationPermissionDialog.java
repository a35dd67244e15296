package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.apk.R;

import app.binding.PermissionDialogBinding;

/**
 * Explains why notifications are needed before the system permission is requested; "allow" runs
 * the listener that requests it.
 */
public class NotificationPermissionDialog extends DialogFragment {
    private Runnable allowListener;

    public static NotificationPermissionDialog newInstance() {
        return new NotificationPermissionDialog();
    }

    public void setOnAllowClickListener(Runnable listener) {
        this.allowListener = listener;
    }

    public void setReadyListener(Runnable listener) {
        this.allowListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PermissionDialogBinding binding = PermissionDialogBinding.inflate(inflater, container, false);
        binding.subtitleText.setText(R.string.notification_permission_text);
        binding.allowAction.setOnClickListener(v -> {
            dismiss();
            if (allowListener != null) allowListener.run();
        });
        binding.refuseAction.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
