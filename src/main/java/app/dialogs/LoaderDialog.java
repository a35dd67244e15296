/*
 * A full-screen AlertDialog with a transparent window that shows an animated loader image and
 * closes on a tap on its content. The animation is started through ImageLoader and held as an rx
 * Subscription. The constructor starts it, dismiss unsubscribes and clears it, and show starts it
 * again only when it was cleared, so one dialog can be shown and dismissed repeatedly.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torvevex.android.apk.R;

import analytics.ImageLoader;

import app.binding.LoaderDialogBinding;

import rx.Subscription;

public class LoaderDialog extends AlertDialog {

    /**
     * Null after dismiss; show relies on that to know the animation has to be restarted.
     */
    private Subscription loadingSubscription;
    public LoaderDialogBinding binding;

    @SuppressLint("UseCompatLoadingForDrawables")
    public LoaderDialog(Context context) {
        super(context);

        binding = LoaderDialogBinding.inflate(LayoutInflater.from(context));
        setView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // A tap on the loader content dismisses the dialog, and dismissing also stops the
        // animation.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoaderDialog.this.dismiss();
            }
        });

        loadingSubscription = ImageLoader.getInstance().loadAnimated(getContext(), binding.loader, R.drawable.loader_dots_white);
    }

    @Override
    public void show() {
        super.show();
        if (loadingSubscription == null) {
            loadingSubscription = ImageLoader.getInstance().loadAnimated(getContext(), binding.loader, R.drawable.loader_dots_white);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingSubscription != null) {
            loadingSubscription.unsubscribe();
        }
        // Cleared in every case so that the next show reloads the animation.
        loadingSubscription = null;
    }
}
