/*
 * Bottom sheet that shows the progress of a download reported through local broadcasts. A receiver
 * created in onCreate is registered in onResume for a progress action and an error action, and
 * unregistered in onPause. Updates therefore reach the sheet only while it is resumed and its
 * views exist. Progress broadcasts drive the progress bar, and an error broadcast switches the
 * sheet to its error layout. The two buttons report cancel or later to an optional listener.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.apk.R;

import app.binding.DownloadBinding;

public class DownloadDialog extends BaseSheet {

    /**
     * Callbacks for the two buttons: onCancel also closes the sheet, while onLater leaves it open.
     */
    public interface DownloadListener {
        void onCancel();
        void onLater();
    }

    private DownloadBinding binding;

    private BroadcastReceiver receiver;

    private DownloadListener listener;

    private void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onCancelClicked);
        binding.actionButton.setOnClickListener(this::onLaterClicked);
    }

    /**
     * The listener is told before the sheet is dismissed.
     */
    private void onCancelClicked(View v) {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    /**
     * Does not dismiss; keeping or closing the sheet is left to the listener.
     */
    private void onLaterClicked(View v) {
        if (listener != null) listener.onLater();
    }

    public static DownloadDialog newInstance() {
        Bundle args = new Bundle();

        DownloadDialog fragment = new DownloadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both values are narrowed to int. The max is reset only when it differs: a broadcast with
     * size 2048 and progress 512 sets the max to 2048 once, and later broadcasts of the same size
     * only move the bar.
     */
    private void updateProgress(long max, long progress) {
        binding.progressBar.setProgress((int) progress);
        if (binding.progressBar.getMax() != max) {
            binding.progressBar.setMax((int) max);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same receiver is registered under two filters; the single unregister call in onPause
        // removes it from both.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.utils.MediaStoreUtils.ACTION_DOWNLOAD_APK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // The error action is checked first, and a broadcast with any other action is
                // ignored.
                if (action.equals("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR")) {
                    showErrorState();
                } else if (action.equals("com.torvevex.android.utils.MediaStoreUtils.ACTION_DOWNLOAD_APK")) {
                    // Missing extras default to 0, so a progress broadcast without a size sets the
                    // bar's max to 0.
                    long progress = intent.getLongExtra("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_PROGRESS", 0);
                    long size = intent.getLongExtra("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_SIZE", 0);
                    updateProgress(size, progress);
                }
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DownloadBinding.inflate(inflater, container, false);

        bindClickListeners();

        return binding.getRoot();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the bar to 0 out of 100 so it starts empty until the first broadcast brings the real
     * size.
     */
    public void showDownloadState() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressText.setVisibility(View.VISIBLE);
        binding.downloadIcon.setVisibility(View.VISIBLE);
        binding.downloadHint.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.GONE);
        binding.statusImage.setVisibility(View.GONE);

        binding.progressBar.setProgress(0);
        binding.progressBar.setMax(100);

        binding.titleText.setText(R.string.nb_toasts_update);
    }

    /**
     * Mirror of showDownloadState: each view hidden there is shown here and each view shown there
     * is hidden. The action button is what leads to onLater.
     */
    public void showErrorState() {
        binding.progressBar.setVisibility(View.GONE);
        binding.progressText.setVisibility(View.GONE);
        binding.downloadIcon.setVisibility(View.GONE);
        binding.downloadHint.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.errorText.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.statusImage.setVisibility(View.VISIBLE);

        binding.statusImage.setImageResource(R.drawable.numcy_new_error);
        binding.titleText.setText(R.string.startview_2_continue_button_error_title);
    }
}
