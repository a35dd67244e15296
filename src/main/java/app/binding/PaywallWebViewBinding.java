/*
 * Binds the dialog_paywall_webview layout, which has a RelativeLayout root, to its close button,
 * an AdvancedWebView and a progress layout. inflate creates the layout detached, can add it to a
 * parent, and hands the root to bind. bind checks the three IDs in order and throws
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.torvevex.android.apk.R;

import im.delight.android.webview.AdvancedWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaywallWebViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type, which is narrower than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AdvancedWebView webView;

  @NonNull
  public final RelativeLayout progressLayout;

  private PaywallWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AdvancedWebView webView,
      @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webView = webView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets bind receive this layout's root instead of the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_paywall_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after a break it identifies the missing view.
    missingId: {
      id = R.id.closeWebView;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.payWebView;
      // The view with ID payWebView must be an AdvancedWebView, or this cast throws
      // ClassCastException.
      AdvancedWebView webView = (AdvancedWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout.
      return new PaywallWebViewBinding((RelativeLayout) rootView, closeButton, webView,
          progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
