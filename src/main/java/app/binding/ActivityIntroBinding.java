/*
 * Gives typed access to the views of the activity_intro layout, so callers need not look each one
 * up by id. Either inflate overload builds that layout and hands its root to bind. bind finds
 * every required child by id in a fixed order, wraps the nested widget view in its own
 * ViewWidgetBinding, and passes all results to the private constructor. If a required view is
 * absent, bind stops at the first one and throws a NullPointerException naming its resource, so an
 * instance exists only when every field can be filled. The instance only holds references; it
 * keeps no other state and runs no code after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * The root of the layout, reached from outside only through getRoot. bind casts the view it is
   * given to ConstraintLayout only after every child is found, so a root of another type whose
   * children are all present fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allowView;

  @NonNull
  public final LinearLayoutCompat btnLayout;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img11;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img22;

  @NonNull
  public final AppCompatImageView img3;

  @NonNull
  public final AppCompatImageView img33;

  @NonNull
  public final AppCompatImageView img4;

  @NonNull
  public final AppCompatImageView img44;

  @NonNull
  public final AppCompatImageView img5;

  @NonNull
  public final AppCompatImageView img55;

  @NonNull
  public final AppCompatImageView img6;

  @NonNull
  public final AppCompatImageView img66;

  @NonNull
  public final ConstraintLayout introControl;

  @NonNull
  public final ConstraintLayout introData;

  @NonNull
  public final ConstraintLayout introOrder;

  @NonNull
  public final ConstraintLayout introPermissions;

  @NonNull
  public final ConstraintLayout introRule;

  @NonNull
  public final ConstraintLayout introSharing;

  @NonNull
  public final AppCompatTextView linksView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final AppCompatTextView ttl1;

  @NonNull
  public final AppCompatTextView ttl2;

  @NonNull
  public final AppCompatTextView ttl3;

  @NonNull
  public final AppCompatTextView ttl4;

  @NonNull
  public final AppCompatTextView ttl5;

  @NonNull
  public final AppCompatTextView ttl6;

  /**
   * The binding for the nested layout found under the widgetView id. Only this binding is kept;
   * the widgetView reference that bind finds gets no field of its own.
   */
  @NonNull
  public final ViewWidgetBinding widgetBinding;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only copies references and does no checks of its own.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allowView, @NonNull LinearLayoutCompat btnLayout,
      @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img11,
      @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img22,
      @NonNull AppCompatImageView img3, @NonNull AppCompatImageView img33,
      @NonNull AppCompatImageView img4, @NonNull AppCompatImageView img44,
      @NonNull AppCompatImageView img5, @NonNull AppCompatImageView img55,
      @NonNull AppCompatImageView img6, @NonNull AppCompatImageView img66,
      @NonNull ConstraintLayout introControl, @NonNull ConstraintLayout introData,
      @NonNull ConstraintLayout introOrder, @NonNull ConstraintLayout introPermissions,
      @NonNull ConstraintLayout introRule, @NonNull ConstraintLayout introSharing,
      @NonNull AppCompatTextView linksView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
      @NonNull AppCompatTextView text5, @NonNull AppCompatTextView text6,
      @NonNull AppCompatTextView ttl1, @NonNull AppCompatTextView ttl2,
      @NonNull AppCompatTextView ttl3, @NonNull AppCompatTextView ttl4,
      @NonNull AppCompatTextView ttl5, @NonNull AppCompatTextView ttl6,
      @NonNull ViewWidgetBinding widgetBinding) {
    this.rootView = rootView;
    this.allowView = allowView;
    this.btnLayout = btnLayout;
    this.img1 = img1;
    this.img11 = img11;
    this.img2 = img2;
    this.img22 = img22;
    this.img3 = img3;
    this.img33 = img33;
    this.img4 = img4;
    this.img44 = img44;
    this.img5 = img5;
    this.img55 = img55;
    this.img6 = img6;
    this.img66 = img66;
    this.introControl = introControl;
    this.introData = introData;
    this.introOrder = introOrder;
    this.introPermissions = introPermissions;
    this.introRule = introRule;
    this.introSharing = introSharing;
    this.linksView = linksView;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.ttl1 = ttl1;
    this.ttl2 = ttl2;
    this.ttl3 = ttl3;
    this.ttl4 = ttl4;
    this.ttl5 = ttl5;
    this.ttl6 = ttl6;
    this.widgetBinding = widgetBinding;
  }

  /**
   * Returns the very view that bind received, after its one cast to ConstraintLayout, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, for a root that is placed in a hierarchy later. With
   * a null parent, the inflater has no container from which to build layout parameters for the
   * root.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only as a source of layout parameters, because the inflater is always told
   * not to attach. The root is added by hand when attachToParent is true. Passing true with a null
   * parent ends in a NullPointerException from parent.addView, so a parent is required in that
   * case.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. bind needs
    // that, because it casts the returned view and searches its children.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // addView keeps the layout parameters that the inflater already set on root from parent.
      parent.addView(root);
    }
    // A missing required child surfaces here as bind's NullPointerException, possibly after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well as on one from inflate. The lookup order decides
   * which id is reported when several are missing: a layout lacking both img2 and text1 reports
   * only img2, because its check runs first.
   */
  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so on any break it still holds the id that just failed.
    // A full pass never falls out of the block, because the block ends in a return.
    missingId: {
      id = R.id.allowView;
      AppCompatTextView allowView = ViewBindings.findChildViewById(rootView, id);
      if (allowView == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img11;
      AppCompatImageView img11 = ViewBindings.findChildViewById(rootView, id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img22;
      AppCompatImageView img22 = ViewBindings.findChildViewById(rootView, id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img3;
      AppCompatImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img33;
      AppCompatImageView img33 = ViewBindings.findChildViewById(rootView, id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img4;
      AppCompatImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img44;
      AppCompatImageView img44 = ViewBindings.findChildViewById(rootView, id);
      if (img44 == null) {
        break missingId;
      }

      id = R.id.img5;
      AppCompatImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img55;
      AppCompatImageView img55 = ViewBindings.findChildViewById(rootView, id);
      if (img55 == null) {
        break missingId;
      }

      id = R.id.img6;
      AppCompatImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img66;
      AppCompatImageView img66 = ViewBindings.findChildViewById(rootView, id);
      if (img66 == null) {
        break missingId;
      }

      id = R.id.introControl;
      ConstraintLayout introControl = ViewBindings.findChildViewById(rootView, id);
      if (introControl == null) {
        break missingId;
      }

      id = R.id.introData;
      ConstraintLayout introData = ViewBindings.findChildViewById(rootView, id);
      if (introData == null) {
        break missingId;
      }

      id = R.id.introOrder;
      ConstraintLayout introOrder = ViewBindings.findChildViewById(rootView, id);
      if (introOrder == null) {
        break missingId;
      }

      id = R.id.introPermissions;
      ConstraintLayout introPermissions = ViewBindings.findChildViewById(rootView, id);
      if (introPermissions == null) {
        break missingId;
      }

      id = R.id.introRule;
      ConstraintLayout introRule = ViewBindings.findChildViewById(rootView, id);
      if (introRule == null) {
        break missingId;
      }

      id = R.id.introSharing;
      ConstraintLayout introSharing = ViewBindings.findChildViewById(rootView, id);
      if (introSharing == null) {
        break missingId;
      }

      id = R.id.linksView;
      AppCompatTextView linksView = ViewBindings.findChildViewById(rootView, id);
      if (linksView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.ttl1;
      AppCompatTextView ttl1 = ViewBindings.findChildViewById(rootView, id);
      if (ttl1 == null) {
        break missingId;
      }

      id = R.id.ttl2;
      AppCompatTextView ttl2 = ViewBindings.findChildViewById(rootView, id);
      if (ttl2 == null) {
        break missingId;
      }

      id = R.id.ttl3;
      AppCompatTextView ttl3 = ViewBindings.findChildViewById(rootView, id);
      if (ttl3 == null) {
        break missingId;
      }

      id = R.id.ttl4;
      AppCompatTextView ttl4 = ViewBindings.findChildViewById(rootView, id);
      if (ttl4 == null) {
        break missingId;
      }

      id = R.id.ttl5;
      AppCompatTextView ttl5 = ViewBindings.findChildViewById(rootView, id);
      if (ttl5 == null) {
        break missingId;
      }

      id = R.id.ttl6;
      AppCompatTextView ttl6 = ViewBindings.findChildViewById(rootView, id);
      if (ttl6 == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence matters here. The views inside it are
      // checked by ViewWidgetBinding.bind below, not in this block.
      id = R.id.widgetView;
      View widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }
      // Runs inside the labelled block, but its failures are not turned into a break. Anything it
      // throws leaves this method as is, and id is not updated for views inside the nested layout.
      ViewWidgetBinding widgetBinding = ViewWidgetBinding.bind(widgetView);

      // All lookups have succeeded, so only the cast of rootView to ConstraintLayout can still
      // fail. The argument order must match the constructor's parameter list. Many neighbouring
      // parameters share a type, such as twelve AppCompatImageView in a row, so a swap would still
      // compile.
      return new ActivityIntroBinding((ConstraintLayout) rootView, allowView, btnLayout, img1,
          img11, img2, img22, img3, img33, img4, img44, img5, img55, img6, img66, introControl,
          introData, introOrder, introPermissions, introRule, introSharing, linksView, scrollView,
          text1, text2, text3, text4, text5, text6, ttl1, ttl2, ttl3, ttl4, ttl5, ttl6,
          widgetBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing ttl3, for example, gives a message ending in id/ttl3.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException rather than a dedicated type, so callers that want to catch
    // bind failures must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
