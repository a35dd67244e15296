/*
 * Holds typed references to the views of the widget_comments layout, so callers can reach them
 * without doing their own lookups. inflate builds the view tree from that layout, adds it to a
 * parent only on request, and hands the root to bind. bind finds nine required descendants by id
 * in a fixed order. It then either builds the binding or throws, naming the first id it could not
 * find. Every field is set once in the private constructor, so an instance holds views that all
 * come from one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class CommentsWidgetBinding implements ViewBinding {

  /**
   * The layout's top view, returned by getRoot. bind casts the passed root to LinearLayout, so the
   * layout must have that type as its root.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView actionShowInfo;

  public final RelativeLayout commentsRegContainer;

  public final TextView commentsTitle;

  public final RelativeLayout emptyImageComments;

  public final RecyclerView list;

  public final RelativeLayout listEmptyComments;

  public final AppCompatImageView loaderGif;

  public final ConstraintLayout moreContainer;

  /**
   * Bound from the id tvMore, not moreText, so a change to that id must be matched in bind rather
   * than in this field's name.
   */
  public final AppCompatTextView moreText;

  private CommentsWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView actionShowInfo, @NonNull RelativeLayout commentsRegContainer,
      @NonNull TextView commentsTitle, @NonNull RelativeLayout emptyImageComments,
      @NonNull RecyclerView list, @NonNull RelativeLayout listEmptyComments,
      @NonNull AppCompatImageView loaderGif, @NonNull ConstraintLayout moreContainer,
      @NonNull AppCompatTextView moreText) {
    this.rootView = rootView;
    this.actionShowInfo = actionShowInfo;
    this.commentsRegContainer = commentsRegContainer;
    this.commentsTitle = commentsTitle;
    this.emptyImageComments = emptyImageComments;
    this.list = list;
    this.listEmptyComments = listEmptyComments;
    this.loaderGif = loaderGif;
    this.moreContainer = moreContainer;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is the
    // view bind needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.widget_comments, parent, false);
    // When attachToParent is true, parent must be non-null for the addView below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label and the later String share the name missingId, but labels live in a separate
    // namespace. Every break leaves id at the value just tried.
    missingId: {
      id = R.id.actionShowInfo;
      AppCompatImageView actionShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionShowInfo == null) {
        break missingId;
      }

      id = R.id.commentsRegContainer;
      RelativeLayout commentsRegContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsRegContainer == null) {
        break missingId;
      }

      id = R.id.commentsTitle;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.emptyImageComments;
      RelativeLayout emptyImageComments = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageComments == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listEmptyComments;
      RelativeLayout listEmptyComments = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyComments == null) {
        break missingId;
      }

      id = R.id.loaderGif;
      AppCompatImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      ConstraintLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.tvMore;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CommentsWidgetBinding((LinearLayout) rootView, actionShowInfo, commentsRegContainer,
          commentsTitle, emptyImageComments, list, listEmptyComments, loaderGif, moreContainer,
          moreText);
    }
    // Example: if list and moreContainer are both absent, the check for list runs first and
    // breaks. The message then names list as a full resource name of the form package:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
