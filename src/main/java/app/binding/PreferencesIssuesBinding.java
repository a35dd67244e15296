/*
 * Holds typed references to every required view of the preferences issues layout: a FrameLayout
 * root, a ScrollView, an exceptions TextView and seventeen header, body and sign groups, each made
 * of a RelativeLayout header and two TextViews. inflate builds the tree and passes its root to
 * bind, which looks up each view by ID in a fixed order and stops at the first one that is absent.
 * Only when all 53 lookups succeed does bind call the private constructor, whose parameter order
 * must match bind's argument list exactly. The resulting fields are final and do not change after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

/**
 * Instances come only from bind, because the constructor is private; a caller keeps one per
 * inflated layout and reads its public fields instead of calling findViewById.
 */
public final class PreferencesIssuesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.exceptionsBtn, an ID not spelled like the field, so renaming either one means
   * updating bind's lookup to match.
   */
  @NonNull
  public final TextView exceptionsButton;

  /**
   * Like every body and sign field, this is a TextView, while the matching header field is a
   * RelativeLayout.
   */
  @NonNull
  public final TextView issueAsusBody;

  /**
   * Header containers are typed as RelativeLayout; if the layout changes a header's element type,
   * the cast in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout issueAsusHeader;

  @NonNull
  public final TextView issueAsusSign;

  /**
   * Each group is stored as body, header and sign, in the alphabetical order of the IDs; the
   * constructor parameters and bind's lookups follow the same sequence.
   */
  @NonNull
  public final TextView issueCommonBody;

  @NonNull
  public final RelativeLayout issueCommonHeader;

  @NonNull
  public final TextView issueCommonSign;

  @NonNull
  public final TextView issueComplaintBody;

  @NonNull
  public final RelativeLayout issueComplaintHeader;

  @NonNull
  public final TextView issueComplaintSign;

  @NonNull
  public final TextView issueConflictBody;

  @NonNull
  public final RelativeLayout issueConflictHeader;

  @NonNull
  public final TextView issueConflictSign;

  @NonNull
  public final TextView issueConnectionBody;

  @NonNull
  public final RelativeLayout issueConnectionHeader;

  @NonNull
  public final TextView issueConnectionSign;

  @NonNull
  public final TextView issueFlyBody;

  @NonNull
  public final RelativeLayout issueFlyHeader;

  @NonNull
  public final TextView issueFlySign;

  @NonNull
  public final TextView issueFunctionsBody;

  @NonNull
  public final RelativeLayout issueFunctionsHeader;

  @NonNull
  public final TextView issueFunctionsSign;

  @NonNull
  public final TextView issueHighscreenBody;

  @NonNull
  public final RelativeLayout issueHighscreenHeader;

  @NonNull
  public final TextView issueHighscreenSign;

  /**
   * The alphabetical order interleaves two groups here: issueHuaweiBody comes before the
   * issueHuaweiEmui trio, and issueHuaweiHeader and issueHuaweiSign come after it, so the three
   * issueHuawei fields are not adjacent.
   */
  @NonNull
  public final TextView issueHuaweiBody;

  @NonNull
  public final TextView issueHuaweiEmuiBody;

  @NonNull
  public final RelativeLayout issueHuaweiEmuiHeader;

  @NonNull
  public final TextView issueHuaweiEmuiSign;

  @NonNull
  public final RelativeLayout issueHuaweiHeader;

  @NonNull
  public final TextView issueHuaweiSign;

  @NonNull
  public final TextView issueIconsBody;

  @NonNull
  public final RelativeLayout issueIconsHeader;

  @NonNull
  public final TextView issueIconsSign;

  @NonNull
  public final TextView issueLenovoBody;

  @NonNull
  public final RelativeLayout issueLenovoHeader;

  @NonNull
  public final TextView issueLenovoSign;

  @NonNull
  public final TextView issueMeizuBody;

  @NonNull
  public final RelativeLayout issueMeizuHeader;

  @NonNull
  public final TextView issueMeizuSign;

  @NonNull
  public final TextView issueMiuiBody;

  @NonNull
  public final RelativeLayout issueMiuiHeader;

  @NonNull
  public final TextView issueMiuiSign;

  /**
   * The same interleaving happens here: the issueXiaomiRedmi trio sits between issueXiaomiHeader
   * and issueXiaomiSign.
   */
  @NonNull
  public final TextView issueXiaomiBody;

  @NonNull
  public final RelativeLayout issueXiaomiHeader;

  @NonNull
  public final TextView issueXiaomiRedmiBody;

  @NonNull
  public final RelativeLayout issueXiaomiRedmiHeader;

  @NonNull
  public final TextView issueXiaomiRedmiSign;

  @NonNull
  public final TextView issueXiaomiSign;

  @NonNull
  public final TextView issueZenfoneBody;

  @NonNull
  public final RelativeLayout issueZenfoneHeader;

  @NonNull
  public final TextView issueZenfoneSign;

  /**
   * The scroll container is the last view bind checks, so its absence is reported only after the
   * 52 other lookups have succeeded.
   */
  @NonNull
  public final ScrollView scrollLayout;

  /**
   * Takes the root plus 53 views in one positional list. Many neighbouring parameters share the
   * TextView type, so swapping two arguments in bind still compiles but wires fields to the wrong
   * views; edits must keep both lists aligned.
   */
  private PreferencesIssuesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exceptionsButton, @NonNull TextView issueAsusBody,
      @NonNull RelativeLayout issueAsusHeader, @NonNull TextView issueAsusSign,
      @NonNull TextView issueCommonBody, @NonNull RelativeLayout issueCommonHeader,
      @NonNull TextView issueCommonSign, @NonNull TextView issueComplaintBody,
      @NonNull RelativeLayout issueComplaintHeader, @NonNull TextView issueComplaintSign,
      @NonNull TextView issueConflictBody, @NonNull RelativeLayout issueConflictHeader,
      @NonNull TextView issueConflictSign, @NonNull TextView issueConnectionBody,
      @NonNull RelativeLayout issueConnectionHeader, @NonNull TextView issueConnectionSign,
      @NonNull TextView issueFlyBody, @NonNull RelativeLayout issueFlyHeader,
      @NonNull TextView issueFlySign, @NonNull TextView issueFunctionsBody,
      @NonNull RelativeLayout issueFunctionsHeader, @NonNull TextView issueFunctionsSign,
      @NonNull TextView issueHighscreenBody, @NonNull RelativeLayout issueHighscreenHeader,
      @NonNull TextView issueHighscreenSign, @NonNull TextView issueHuaweiBody,
      @NonNull TextView issueHuaweiEmuiBody, @NonNull RelativeLayout issueHuaweiEmuiHeader,
      @NonNull TextView issueHuaweiEmuiSign, @NonNull RelativeLayout issueHuaweiHeader,
      @NonNull TextView issueHuaweiSign, @NonNull TextView issueIconsBody,
      @NonNull RelativeLayout issueIconsHeader, @NonNull TextView issueIconsSign,
      @NonNull TextView issueLenovoBody, @NonNull RelativeLayout issueLenovoHeader,
      @NonNull TextView issueLenovoSign, @NonNull TextView issueMeizuBody,
      @NonNull RelativeLayout issueMeizuHeader, @NonNull TextView issueMeizuSign,
      @NonNull TextView issueMiuiBody, @NonNull RelativeLayout issueMiuiHeader,
      @NonNull TextView issueMiuiSign, @NonNull TextView issueXiaomiBody,
      @NonNull RelativeLayout issueXiaomiHeader, @NonNull TextView issueXiaomiRedmiBody,
      @NonNull RelativeLayout issueXiaomiRedmiHeader, @NonNull TextView issueXiaomiRedmiSign,
      @NonNull TextView issueXiaomiSign, @NonNull TextView issueZenfoneBody,
      @NonNull RelativeLayout issueZenfoneHeader, @NonNull TextView issueZenfoneSign,
      @NonNull ScrollView scrollLayout) {
    // Stores each argument as given, with no null checks; the @NonNull guarantee depends on bind
    // having already rejected every null lookup.
    this.rootView = rootView;
    this.exceptionsButton = exceptionsButton;
    this.issueAsusBody = issueAsusBody;
    this.issueAsusHeader = issueAsusHeader;
    this.issueAsusSign = issueAsusSign;
    this.issueCommonBody = issueCommonBody;
    this.issueCommonHeader = issueCommonHeader;
    this.issueCommonSign = issueCommonSign;
    this.issueComplaintBody = issueComplaintBody;
    this.issueComplaintHeader = issueComplaintHeader;
    this.issueComplaintSign = issueComplaintSign;
    this.issueConflictBody = issueConflictBody;
    this.issueConflictHeader = issueConflictHeader;
    this.issueConflictSign = issueConflictSign;
    this.issueConnectionBody = issueConnectionBody;
    this.issueConnectionHeader = issueConnectionHeader;
    this.issueConnectionSign = issueConnectionSign;
    this.issueFlyBody = issueFlyBody;
    this.issueFlyHeader = issueFlyHeader;
    this.issueFlySign = issueFlySign;
    this.issueFunctionsBody = issueFunctionsBody;
    this.issueFunctionsHeader = issueFunctionsHeader;
    this.issueFunctionsSign = issueFunctionsSign;
    this.issueHighscreenBody = issueHighscreenBody;
    this.issueHighscreenHeader = issueHighscreenHeader;
    this.issueHighscreenSign = issueHighscreenSign;
    this.issueHuaweiBody = issueHuaweiBody;
    this.issueHuaweiEmuiBody = issueHuaweiEmuiBody;
    this.issueHuaweiEmuiHeader = issueHuaweiEmuiHeader;
    this.issueHuaweiEmuiSign = issueHuaweiEmuiSign;
    this.issueHuaweiHeader = issueHuaweiHeader;
    this.issueHuaweiSign = issueHuaweiSign;
    this.issueIconsBody = issueIconsBody;
    this.issueIconsHeader = issueIconsHeader;
    this.issueIconsSign = issueIconsSign;
    this.issueLenovoBody = issueLenovoBody;
    this.issueLenovoHeader = issueLenovoHeader;
    this.issueLenovoSign = issueLenovoSign;
    this.issueMeizuBody = issueMeizuBody;
    this.issueMeizuHeader = issueMeizuHeader;
    this.issueMeizuSign = issueMeizuSign;
    this.issueMiuiBody = issueMiuiBody;
    this.issueMiuiHeader = issueMiuiHeader;
    this.issueMiuiSign = issueMiuiSign;
    this.issueXiaomiBody = issueXiaomiBody;
    this.issueXiaomiHeader = issueXiaomiHeader;
    this.issueXiaomiRedmiBody = issueXiaomiRedmiBody;
    this.issueXiaomiRedmiHeader = issueXiaomiRedmiHeader;
    this.issueXiaomiRedmiSign = issueXiaomiRedmiSign;
    this.issueXiaomiSign = issueXiaomiSign;
    this.issueZenfoneBody = issueZenfoneBody;
    this.issueZenfoneHeader = issueZenfoneHeader;
    this.issueZenfoneSign = issueZenfoneSign;
    this.scrollLayout = scrollLayout;
  }

  /**
   * The covariant FrameLayout return type, narrower than ViewBinding's View, lets callers use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new view tree and a new binding on every call; when attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static PreferencesIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own FrameLayout rather than parent, while a
    // non-null parent still supplies layout parameters; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.widget_preferences_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the same root whether or not it was attached, so the lookups behave the same in
    // both cases.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one from inflate.
   * ViewBindings.findChildViewById searches only beneath rootView's children, so rootView itself
   * is never matched against an ID.
   */
  @NonNull
  public static PreferencesIssuesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // The labeled block gives every failure a single exit: each null result breaks out, which
    // skips all later lookups and the constructor call.
    missingId: {
      // If exceptionsBtn is absent, no other view is searched and the exception names this ID.
      id = R.id.exceptionsBtn;
      TextView exceptionsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exceptionsButton == null) {
        break missingId;
      }

      id = R.id.issueAsusBody;
      TextView issueAsusBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueAsusBody == null) {
        break missingId;
      }

      id = R.id.issueAsusHeader;
      // The cast applies to the found view before the null test. A view with this ID but another
      // class throws ClassCastException here, while a null result passes through the cast and
      // reaches the check.
      RelativeLayout issueAsusHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueAsusHeader == null) {
        break missingId;
      }

      id = R.id.issueAsusSign;
      TextView issueAsusSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueAsusSign == null) {
        break missingId;
      }

      id = R.id.issueCommonBody;
      TextView issueCommonBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueCommonBody == null) {
        break missingId;
      }

      id = R.id.issueCommonHeader;
      // If an ID appears more than once in the tree, findChildViewById returns the first match it
      // finds while scanning rootView's children in order, so later views that reuse the ID are
      // never bound.
      RelativeLayout issueCommonHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueCommonHeader == null) {
        break missingId;
      }

      id = R.id.issueCommonSign;
      TextView issueCommonSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueCommonSign == null) {
        break missingId;
      }

      id = R.id.issueComplaintBody;
      TextView issueComplaintBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueComplaintBody == null) {
        break missingId;
      }

      id = R.id.issueComplaintHeader;
      RelativeLayout issueComplaintHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueComplaintHeader == null) {
        break missingId;
      }

      id = R.id.issueComplaintSign;
      TextView issueComplaintSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueComplaintSign == null) {
        break missingId;
      }

      id = R.id.issueConflictBody;
      TextView issueConflictBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueConflictBody == null) {
        break missingId;
      }

      // Worked case: if only this header is missing, the lookups from exceptionsBtn through
      // issueConflictBody succeed, id is left as R.id.issueConflictHeader at the break, and the
      // message names it even though all later views exist.
      id = R.id.issueConflictHeader;
      RelativeLayout issueConflictHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueConflictHeader == null) {
        break missingId;
      }

      id = R.id.issueConflictSign;
      TextView issueConflictSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueConflictSign == null) {
        break missingId;
      }

      id = R.id.issueConnectionBody;
      TextView issueConnectionBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueConnectionBody == null) {
        break missingId;
      }

      id = R.id.issueConnectionHeader;
      RelativeLayout issueConnectionHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueConnectionHeader == null) {
        break missingId;
      }

      id = R.id.issueConnectionSign;
      TextView issueConnectionSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueConnectionSign == null) {
        break missingId;
      }

      id = R.id.issueFlyBody;
      TextView issueFlyBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueFlyBody == null) {
        break missingId;
      }

      id = R.id.issueFlyHeader;
      RelativeLayout issueFlyHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueFlyHeader == null) {
        break missingId;
      }

      id = R.id.issueFlySign;
      TextView issueFlySign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueFlySign == null) {
        break missingId;
      }

      // The checks run strictly in sequence, so a layout missing several views produces one
      // exception that names only the earliest missing ID in this order.
      id = R.id.issueFunctionsBody;
      TextView issueFunctionsBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueFunctionsBody == null) {
        break missingId;
      }

      id = R.id.issueFunctionsHeader;
      RelativeLayout issueFunctionsHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueFunctionsHeader == null) {
        break missingId;
      }

      id = R.id.issueFunctionsSign;
      TextView issueFunctionsSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueFunctionsSign == null) {
        break missingId;
      }

      id = R.id.issueHighscreenBody;
      TextView issueHighscreenBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHighscreenBody == null) {
        break missingId;
      }

      id = R.id.issueHighscreenHeader;
      RelativeLayout issueHighscreenHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueHighscreenHeader == null) {
        break missingId;
      }

      id = R.id.issueHighscreenSign;
      TextView issueHighscreenSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHighscreenSign == null) {
        break missingId;
      }

      id = R.id.issueHuaweiBody;
      TextView issueHuaweiBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiBody == null) {
        break missingId;
      }

      id = R.id.issueHuaweiEmuiBody;
      TextView issueHuaweiEmuiBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiEmuiBody == null) {
        break missingId;
      }

      id = R.id.issueHuaweiEmuiHeader;
      RelativeLayout issueHuaweiEmuiHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiEmuiHeader == null) {
        break missingId;
      }

      id = R.id.issueHuaweiEmuiSign;
      TextView issueHuaweiEmuiSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiEmuiSign == null) {
        break missingId;
      }

      id = R.id.issueHuaweiHeader;
      RelativeLayout issueHuaweiHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiHeader == null) {
        break missingId;
      }

      id = R.id.issueHuaweiSign;
      TextView issueHuaweiSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueHuaweiSign == null) {
        break missingId;
      }

      id = R.id.issueIconsBody;
      TextView issueIconsBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueIconsBody == null) {
        break missingId;
      }

      id = R.id.issueIconsHeader;
      RelativeLayout issueIconsHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueIconsHeader == null) {
        break missingId;
      }

      id = R.id.issueIconsSign;
      TextView issueIconsSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueIconsSign == null) {
        break missingId;
      }

      id = R.id.issueLenovoBody;
      TextView issueLenovoBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueLenovoBody == null) {
        break missingId;
      }

      id = R.id.issueLenovoHeader;
      RelativeLayout issueLenovoHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueLenovoHeader == null) {
        break missingId;
      }

      id = R.id.issueLenovoSign;
      TextView issueLenovoSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueLenovoSign == null) {
        break missingId;
      }

      id = R.id.issueMeizuBody;
      TextView issueMeizuBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueMeizuBody == null) {
        break missingId;
      }

      id = R.id.issueMeizuHeader;
      RelativeLayout issueMeizuHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueMeizuHeader == null) {
        break missingId;
      }

      id = R.id.issueMeizuSign;
      TextView issueMeizuSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueMeizuSign == null) {
        break missingId;
      }

      id = R.id.issueMiuiBody;
      TextView issueMiuiBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueMiuiBody == null) {
        break missingId;
      }

      id = R.id.issueMiuiHeader;
      RelativeLayout issueMiuiHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueMiuiHeader == null) {
        break missingId;
      }

      id = R.id.issueMiuiSign;
      TextView issueMiuiSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueMiuiSign == null) {
        break missingId;
      }

      id = R.id.issueXiaomiBody;
      TextView issueXiaomiBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiBody == null) {
        break missingId;
      }

      id = R.id.issueXiaomiHeader;
      RelativeLayout issueXiaomiHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiHeader == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiBody;
      TextView issueXiaomiRedmiBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiRedmiBody == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiHeader;
      RelativeLayout issueXiaomiRedmiHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiRedmiHeader == null) {
        break missingId;
      }

      id = R.id.issueXiaomiRedmiSign;
      TextView issueXiaomiRedmiSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiRedmiSign == null) {
        break missingId;
      }

      // issueXiaomiSign is looked up after the issueXiaomiRedmi trio. Each lookup is independent,
      // so the order only affects which ID is reported first, but its position in the constructor
      // call must stay fixed.
      id = R.id.issueXiaomiSign;
      TextView issueXiaomiSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueXiaomiSign == null) {
        break missingId;
      }

      // From here to the end, a failed lookup leads to the same shared throw after the block; no
      // binding is created, so no partly filled instance exists.
      id = R.id.issueZenfoneBody;
      TextView issueZenfoneBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueZenfoneBody == null) {
        break missingId;
      }

      id = R.id.issueZenfoneHeader;
      RelativeLayout issueZenfoneHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueZenfoneHeader == null) {
        break missingId;
      }

      id = R.id.issueZenfoneSign;
      TextView issueZenfoneSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issueZenfoneSign == null) {
        break missingId;
      }

      // Reaching the constructor call below means none of the 53 searches returned null.
      id = R.id.scrollLayout;
      ScrollView scrollLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after every lookup, so a root of the wrong type
      // surfaces as ClassCastException only once all child views were found.
      return new PreferencesIssuesBinding((FrameLayout) rootView, exceptionsButton, issueAsusBody,
          issueAsusHeader, issueAsusSign, issueCommonBody, issueCommonHeader, issueCommonSign,
          issueComplaintBody, issueComplaintHeader, issueComplaintSign, issueConflictBody,
          issueConflictHeader, issueConflictSign, issueConnectionBody, issueConnectionHeader,
          issueConnectionSign, issueFlyBody, issueFlyHeader, issueFlySign, issueFunctionsBody,
          issueFunctionsHeader, issueFunctionsSign, issueHighscreenBody, issueHighscreenHeader,
          issueHighscreenSign, issueHuaweiBody, issueHuaweiEmuiBody, issueHuaweiEmuiHeader,
          issueHuaweiEmuiSign, issueHuaweiHeader, issueHuaweiSign, issueIconsBody,
          issueIconsHeader, issueIconsSign, issueLenovoBody, issueLenovoHeader, issueLenovoSign,
          issueMeizuBody, issueMeizuHeader, issueMeizuSign, issueMiuiBody, issueMiuiHeader,
          issueMiuiSign, issueXiaomiBody, issueXiaomiHeader, issueXiaomiRedmiBody,
          issueXiaomiRedmiHeader, issueXiaomiRedmiSign, issueXiaomiSign, issueZenfoneBody,
          issueZenfoneHeader, issueZenfoneSign, scrollLayout);
    }
    // getResourceName turns the integer ID into its full package, type and entry name, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need not declare or catch it;
    // inflate passes it on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
