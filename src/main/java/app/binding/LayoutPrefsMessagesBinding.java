/*
 * Binds the layout_prefs_messages layout, rooted at a RelativeLayout, to fifteen required
 * children: four RelativeLayouts, four ImageViews, five TextViews and two Switches. inflate
 * creates the tree. bind resolves the children in a fixed order and either builds the binding or
 * throws NullPointerException with the resource name of the first absent id. Several fields are
 * named differently from the ids they come from, so bind is the place that ties layout names to
 * field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

public final class LayoutPrefsMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionNotificationSound;

  @NonNull
  public final RelativeLayout actionSmsApp;

  @NonNull
  public final RelativeLayout actionSmsProtection;

  @NonNull
  public final RelativeLayout actionTextSpeech;

  /**
   * Filled from R.id.messagesNotificationSoundImageView. The image and text fields drop the
   * ImageView or TextView suffix their ids carry, so an id rename must be mirrored in bind.
   */
  @NonNull
  public final ImageView messagesNotificationSoundImage;

  @NonNull
  public final TextView messagesNotificationSoundText;

  @NonNull
  public final ImageView messagesSmsHandlerImage;

  @NonNull
  public final TextView messagesSmsHandlerText;

  @NonNull
  public final ImageView messagesSmsProtectionImage;

  /**
   * Switch is the com.rey.material widget imported above, not android.widget.Switch. The layout
   * must therefore declare that class, or a subclass of it, under this id.
   */
  @NonNull
  public final Switch messagesSmsProtectionSwitch;

  @NonNull
  public final TextView messagesSmsProtectionText;

  @NonNull
  public final ImageView messagesTextSpeechImage;

  @NonNull
  public final Switch messagesTextSpeechSwitch;

  @NonNull
  public final TextView messagesTextSpeechText;

  @NonNull
  public final TextView smsAppText;

  /**
   * Private, so instances come only from bind. It receives all fifteen children plus the root,
   * each already checked for null.
   */
  private LayoutPrefsMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionNotificationSound, @NonNull RelativeLayout actionSmsApp,
      @NonNull RelativeLayout actionSmsProtection, @NonNull RelativeLayout actionTextSpeech,
      @NonNull ImageView messagesNotificationSoundImage,
      @NonNull TextView messagesNotificationSoundText, @NonNull ImageView messagesSmsHandlerImage,
      @NonNull TextView messagesSmsHandlerText, @NonNull ImageView messagesSmsProtectionImage,
      @NonNull Switch messagesSmsProtectionSwitch, @NonNull TextView messagesSmsProtectionText,
      @NonNull ImageView messagesTextSpeechImage, @NonNull Switch messagesTextSpeechSwitch,
      @NonNull TextView messagesTextSpeechText, @NonNull TextView smsAppText) {
    this.rootView = rootView;
    this.actionNotificationSound = actionNotificationSound;
    this.actionSmsApp = actionSmsApp;
    this.actionSmsProtection = actionSmsProtection;
    this.actionTextSpeech = actionTextSpeech;
    this.messagesNotificationSoundImage = messagesNotificationSoundImage;
    this.messagesNotificationSoundText = messagesNotificationSoundText;
    this.messagesSmsHandlerImage = messagesSmsHandlerImage;
    this.messagesSmsHandlerText = messagesSmsHandlerText;
    this.messagesSmsProtectionImage = messagesSmsProtectionImage;
    this.messagesSmsProtectionSwitch = messagesSmsProtectionSwitch;
    this.messagesSmsProtectionText = messagesSmsProtectionText;
    this.messagesTextSpeechImage = messagesTextSpeechImage;
    this.messagesTextSpeechSwitch = messagesTextSpeechSwitch;
    this.messagesTextSpeechText = messagesTextSpeechText;
    this.smsAppText = smsAppText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind. It is the only view held here that was not found
    // by id.
    return rootView;
  }

  @NonNull
  public static LayoutPrefsMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root takes layout params from parent. If attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_prefs_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrefsMessagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup returning null breaks to the error path, carrying that lookup's id.
    missingId: {
      id = R.id.actionNotificationSound;
      RelativeLayout actionNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (actionNotificationSound == null) {
        break missingId;
      }

      id = R.id.actionSmsApp;
      RelativeLayout actionSmsApp = ViewBindings.findChildViewById(rootView, id);
      if (actionSmsApp == null) {
        break missingId;
      }

      id = R.id.actionSmsProtection;
      RelativeLayout actionSmsProtection = ViewBindings.findChildViewById(rootView, id);
      if (actionSmsProtection == null) {
        break missingId;
      }

      id = R.id.actionTextSpeech;
      RelativeLayout actionTextSpeech = ViewBindings.findChildViewById(rootView, id);
      if (actionTextSpeech == null) {
        break missingId;
      }

      id = R.id.messagesNotificationSoundImageView;
      ImageView messagesNotificationSoundImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesNotificationSoundImage == null) {
        break missingId;
      }

      id = R.id.messagesNotificationSoundTextView;
      TextView messagesNotificationSoundText = ViewBindings.findChildViewById(rootView, id);
      if (messagesNotificationSoundText == null) {
        break missingId;
      }

      id = R.id.messagesSmsHandlerImageView;
      ImageView messagesSmsHandlerImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesSmsHandlerImage == null) {
        break missingId;
      }

      id = R.id.messagesSmsHandlerTextView;
      TextView messagesSmsHandlerText = ViewBindings.findChildViewById(rootView, id);
      if (messagesSmsHandlerText == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionImageView;
      ImageView messagesSmsProtectionImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesSmsProtectionImage == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionSwitch;
      // A view with this id that is not the imported Switch class passes the null check but fails
      // the implicit cast on assignment with ClassCastException.
      Switch messagesSmsProtectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messagesSmsProtectionSwitch == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionTextView;
      TextView messagesSmsProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (messagesSmsProtectionText == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechImageView;
      ImageView messagesTextSpeechImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesTextSpeechImage == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechSwitch;
      Switch messagesTextSpeechSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messagesTextSpeechSwitch == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechTextView;
      TextView messagesTextSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (messagesTextSpeechText == null) {
        break missingId;
      }

      // Unlike the TextView-suffixed ids above, this id has the same name as its field.
      id = R.id.smsAppText;
      TextView smsAppText = ViewBindings.findChildViewById(rootView, id);
      if (smsAppText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LayoutPrefsMessagesBinding((RelativeLayout) rootView, actionNotificationSound,
          actionSmsApp, actionSmsProtection, actionTextSpeech, messagesNotificationSoundImage,
          messagesNotificationSoundText, messagesSmsHandlerImage, messagesSmsHandlerText,
          messagesSmsProtectionImage, messagesSmsProtectionSwitch, messagesSmsProtectionText,
          messagesTextSpeechImage, messagesTextSpeechSwitch, messagesTextSpeechText, smsAppText);
    }
    // Example: if only messagesTextSpeechSwitch is absent, the first twelve lookups succeed and
    // the thirteenth breaks out. id then holds R.id.messagesTextSpeechSwitch, whose resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
