/*
 * Inflates the server-connection error layout into this LinearLayout and reports taps on its
 * accept button to an optional ServerErrorListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvevex.android.apk.R;

public class ServerErrorView extends LinearLayout {

    public interface ServerErrorListener {
        void onAccept();
    }

    public ImageView errorImage;
    public View acceptButton;
    private ServerErrorListener listener;

    public ServerErrorView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_server_connection_error, this, true);
        errorImage = view.findViewById(R.id.errorImage);
        acceptButton = view.findViewById(R.id.actionAccept);
        // Clipping to the outline makes the image take the shape of its background's outline.
        errorImage.setClipToOutline(true);
        acceptButton.setOnClickListener(v -> onAcceptClick(v));
    }

    /**
     * Does nothing until setListener supplies a listener; the tapped view is not used.
     */
    private void onAcceptClick(View view) {
        if (listener != null) {
            listener.onAccept();
        }
    }

    public void setListener(ServerErrorListener listener) {
        this.listener = listener;
    }
}
