/*
 * Binds the widget_send_message layout, rooted at a LinearLayout, to its editContainer and
 * sendContainer, the EditText message, the messageLength TextView and the sendMessage ImageView.
 * The root is exposed twice, through getRoot and as rootContainer, and both hold the same object.
 * inflate creates the tree, and bind checks five child ids in order, throwing NullPointerException
 * with the name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class WidgetSendMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView messageLength;

  @NonNull
  public final RelativeLayout sendContainer;

  @NonNull
  public final ImageView sendMessage;

  /**
   * Holds the same LinearLayout instance as rootView, but is public where rootView is private.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private WidgetSendMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout editContainer, @NonNull EditText message,
      @NonNull TextView messageLength, @NonNull RelativeLayout sendContainer,
      @NonNull ImageView sendMessage, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.editContainer = editContainer;
    this.message = message;
    this.messageLength = messageLength;
    this.sendContainer = sendContainer;
    this.sendMessage = sendMessage;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent's layout params. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSendMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break here skips construction and carries the failed id to the message.
    missingId: {
      id = R.id.editContainer;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLength;
      TextView messageLength = ViewBindings.findChildViewById(rootView, id);
      if (messageLength == null) {
        break missingId;
      }

      id = R.id.sendContainer;
      RelativeLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      ImageView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only beneath
      // rootView. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new WidgetSendMessageBinding((LinearLayout) rootView, editContainer, message,
          messageLength, sendContainer, sendMessage, rootContainer);
    }
    // Example: if editContainer, message and messageLength resolve but sendContainer does not, the
    // fourth lookup breaks out and the message names R.id.sendContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
