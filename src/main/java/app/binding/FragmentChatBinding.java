/*
 * Binds the fragment_chat layout, whose root is a RelativeLayout, to thirteen public fields, among
 * them an AppBarLayout, a RecyclerView, a Spinner, a SwipeRefreshLayout, a Toolbar and a
 * SendMessageView. inflate builds the tree and passes its root to bind. bind resolves each child
 * in a fixed sequence and either constructs the binding or throws NullPointerException naming the
 * first missing id. Every child is required, so an absent view causes that exception and never
 * leaves a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.SendMessageView;
import com.rey.material.widget.Button;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout blockUser;

  /**
   * Button here is the com.rey.material widget imported above, not android.widget.Button. A view
   * with this id of a class that does not extend it fails the cast in bind.
   */
  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listEmpty;

  @NonNull
  public final RelativeLayout listProgress;

  @NonNull
  public final Spinner numbersSpinner;

  @NonNull
  public final ImageView sendMessageShadow;

  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances exist only through bind. Every argument has passed a null check there.
   */
  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout blockUser, @NonNull Button btnBlock, @NonNull Button btnNo,
      @NonNull ImageView image, @NonNull RecyclerView list, @NonNull RelativeLayout listEmpty,
      @NonNull RelativeLayout listProgress, @NonNull Spinner numbersSpinner,
      @NonNull ImageView sendMessageShadow, @NonNull SendMessageView sendMessageView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.blockUser = blockUser;
    this.btnBlock = btnBlock;
    this.btnNo = btnNo;
    this.image = image;
    this.list = list;
    this.listEmpty = listEmpty;
    this.listProgress = listProgress;
    this.numbersSpinner = numbersSpinner;
    this.sendMessageShadow = sendMessageShadow;
    this.sendMessageView = sendMessageView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding.getRoot to RelativeLayout, so callers can use RelativeLayout methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done afterwards by addView.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom. Whichever one first returns null breaks out with its id kept for
    // the message.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blockUser;
      LinearLayout blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      // The lookup returns an unchecked generic type. A btnBlock view that is not the imported
      // Button class passes the null check but throws ClassCastException at this assignment.
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      RelativeLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.listProgress;
      RelativeLayout listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.numbersSpinner;
      Spinner numbersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (numbersSpinner == null) {
        break missingId;
      }

      id = R.id.sendMessageShadow;
      ImageView sendMessageShadow = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageShadow == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      // SendMessageView is matched here only by id and class. None of its own children are bound
      // by this class.
      SendMessageView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Runs after all thirteen children are found. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new FragmentChatBinding((RelativeLayout) rootView, appBar, blockUser, btnBlock, btnNo,
          image, list, listEmpty, listProgress, numbersSpinner, sendMessageShadow, sendMessageView,
          swipeRefreshLayout, toolBar);
    }
    // Example: if appBar through listProgress resolve but numbersSpinner is absent, the ninth
    // lookup breaks out and the message names R.id.numbersSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
