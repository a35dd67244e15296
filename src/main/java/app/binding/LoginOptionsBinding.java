/*
 * Wraps an existing view tree for the login options screen; only bind is offered, so the caller
 * supplies a root inflated elsewhere. bind looks up each required child by id in a fixed order,
 * throws naming the first absent id, and returns a holder whose fields are fixed at construction.
 * Four of the children are included sub-layouts: for each, the found view is passed to the bind
 * method of its own binding class and that nested binding is stored instead of the raw view.
 * rootView and rootLayout refer to the same ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class LoginOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the clContainer id beneath the root, so unlike rootLayout it is a separate view
   * inside the tree.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView vpnIcon;

  @NonNull
  public final AppCompatImageView owlImage;

  /**
   * The root itself, cast in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nested binding built from the view with id phoneLoginView rather than the view itself.
   */
  @NonNull
  public final IconCardBinding phoneLoginView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TgLoginViewBinding tgLoginView;

  @NonNull
  public final AppCompatTextView loginMessengersSafeText;

  @NonNull
  public final AppCompatTextView loginProblemConnectText;

  @NonNull
  public final AppCompatTextView txt3;

  @NonNull
  public final AppCompatTextView txt4;

  @NonNull
  public final ViberLoginViewBinding viberLoginView;

  @NonNull
  public final View bottomIconOwlHeightPadding;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final View topPadding;

  @NonNull
  public final IconTextCardBinding whatsappLoginView;

  private LoginOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView vpnIcon,
      @NonNull AppCompatImageView owlImage, @NonNull ConstraintLayout rootLayout,
      @NonNull IconCardBinding phoneLoginView, @NonNull ScrollView scrollView,
      @NonNull TgLoginViewBinding tgLoginView, @NonNull AppCompatTextView loginMessengersSafeText,
      @NonNull AppCompatTextView loginProblemConnectText, @NonNull AppCompatTextView txt3,
      @NonNull AppCompatTextView txt4, @NonNull ViberLoginViewBinding viberLoginView,
      @NonNull View bottomIconOwlHeightPadding, @NonNull View bottomPadding,
      @NonNull View topPadding, @NonNull IconTextCardBinding whatsappLoginView) {
    this.rootView = rootView;
    this.container = container;
    this.vpnIcon = vpnIcon;
    this.owlImage = owlImage;
    this.rootLayout = rootLayout;
    this.phoneLoginView = phoneLoginView;
    this.scrollView = scrollView;
    this.tgLoginView = tgLoginView;
    this.loginMessengersSafeText = loginMessengersSafeText;
    this.loginProblemConnectText = loginProblemConnectText;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.viberLoginView = viberLoginView;
    this.bottomIconOwlHeightPadding = bottomIconOwlHeightPadding;
    this.bottomPadding = bottomPadding;
    this.topPadding = topPadding;
    this.whatsappLoginView = whatsappLoginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOptionsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labelled block it still
    // holds the failing id; if icVpn is absent, for instance, the message names the icVpn resource
    // even though clContainer was found.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icVpn;
      AppCompatImageView vpnIcon = ViewBindings.findChildViewById(rootView, id);
      if (vpnIcon == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView owlImage = ViewBindings.findChildViewById(rootView, id);
      if (owlImage == null) {
        break missingId;
      }

      // Taken by cast of the root rather than by lookup; a root that is not a ConstraintLayout
      // fails here with ClassCastException before any later child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.phoneLoginView;
      View phoneLoginView = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing phoneLoginView is reported by
      // this method's own message; the nested binding is what gets stored.
      IconCardBinding binding_phoneLoginView = IconCardBinding.bind(phoneLoginView);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tgLoginView;
      View tgLoginView = ViewBindings.findChildViewById(rootView, id);
      if (tgLoginView == null) {
        break missingId;
      }
      TgLoginViewBinding binding_tgLoginView = TgLoginViewBinding.bind(tgLoginView);

      id = R.id.tvLoginMessengersSafe;
      AppCompatTextView loginMessengersSafeText = ViewBindings.findChildViewById(rootView, id);
      if (loginMessengersSafeText == null) {
        break missingId;
      }

      id = R.id.tvLoginProblemConnect;
      AppCompatTextView loginProblemConnectText = ViewBindings.findChildViewById(rootView, id);
      if (loginProblemConnectText == null) {
        break missingId;
      }

      id = R.id.txt3;
      AppCompatTextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      AppCompatTextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.viberLoginView;
      View viberLoginView = ViewBindings.findChildViewById(rootView, id);
      if (viberLoginView == null) {
        break missingId;
      }
      ViberLoginViewBinding binding_viberLoginView = ViberLoginViewBinding.bind(viberLoginView);

      id = R.id.viewBottomIconOwlHeightPadding;
      View bottomIconOwlHeightPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconOwlHeightPadding == null) {
        break missingId;
      }

      id = R.id.viewBottomPadding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.viewTopPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.whLoginView;
      View whatsappLoginView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLoginView == null) {
        break missingId;
      }
      // The view found under id whLoginView is wrapped by IconTextCardBinding and stored in the
      // last field; field and id names differ, so search by whLoginView when editing the layout.
      IconTextCardBinding binding_whatsappLoginView = IconTextCardBinding.bind(whatsappLoginView);

      // Argument order must match the constructor's parameter order; several parameters share a
      // type, so a swap would compile and silently bind the wrong view.
      return new LoginOptionsBinding((ConstraintLayout) rootView, container, vpnIcon, owlImage,
          rootLayout, binding_phoneLoginView, scrollView, binding_tgLoginView, loginMessengersSafeText,
          loginProblemConnectText, txt3, txt4, binding_viberLoginView, bottomIconOwlHeightPadding,
          bottomPadding, topPadding, binding_whatsappLoginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
