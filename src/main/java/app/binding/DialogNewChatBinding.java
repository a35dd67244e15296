/*
 * Wraps a dialog layout that has a start-chat action and a phone number field. inflate creates the
 * view, and bind checks both ids and then casts the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class DialogNewChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionStartChat;

  @NonNull
  public final EditText phoneNumber;

  private DialogNewChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionStartChat, @NonNull EditText phoneNumber) {
    this.rootView = rootView;
    this.actionStartChat = actionStartChat;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root. Attaching is done by
    // hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // actionStartChat is checked first, so when both views are absent the message names it.
    missingId: {
      id = R.id.actionStartChat;
      TextView actionStartChat = ViewBindings.findChildViewById(rootView, id);
      if (actionStartChat == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new DialogNewChatBinding((LinearLayout) rootView, actionStartChat, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
