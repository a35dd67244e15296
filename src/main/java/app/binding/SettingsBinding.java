/*
 * Wraps a settings screen's already inflated view tree. It looks up each named child by its
 * resource id once and keeps the results in final public fields. The static bind method walks the
 * tree in a fixed order and stops at the first id with no matching child. If every id is found, it
 * hands all the views to the private constructor; otherwise it throws with that id's resource
 * name. Callers then reach the root through getRoot and the children through the fields, so no
 * further id lookups are needed.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MyToolbar;

/**
 * Implements ViewBinding so code written against that interface can ask this binding for its root
 * view. Instances come only from bind, because the constructor is private.
 */
public final class SettingsBinding implements ViewBinding {

  /**
   * The same object bind received, kept at its concrete RelativeLayout type after the cast in
   * bind. It is not a public field and is reached only through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field is final, so the reference is fixed once bind succeeds, but the view it
   * points to stays mutable: text, visibility and listeners are changed through these references
   * directly. None is null on a constructed instance, because bind refuses to construct one if any
   * lookup returned null.
   */
  public final AppBarLayout appBar;

  public final ImageView logoutImageView;

  public final TextView logoutTextView;

  public final RelativeLayout numLogout;

  public final ImageView numbAdvFunctionsImageView;

  public final TextView numbAdvFunctionsTextView;

  public final ImageView numbBlocksImageView;

  public final TextView numbBlocksTextView;

  public final ImageView numbCallWidgetImageView;

  public final TextView numbCallWidgetTextView;

  public final ImageView numbIconsImageView;

  public final TextView numbIconsTextView;

  public final ImageView numbIssuesImageView;

  public final TextView numbIssuesTextView;

  public final ImageView numbNumcyImageView;

  public final TextView numbNumcyTextView;

  public final ImageView numbPrivacyImageView;

  public final TextView numbPrivacyTextView;

  public final ImageView numbPushImageView;

  public final TextView numbPushTextView;

  public final ImageView numbRobocallImageView;

  public final TextView numbRobocallTextView;

  /**
   * The containers are typed as RelativeLayout, so bind needs the child with each of these ids to
   * be a RelativeLayout or a subclass, or the lookup fails with a ClassCastException at
   * assignment.
   */
  public final RelativeLayout numbSettingAdvancedFunctions;

  public final RelativeLayout numbSettingBlocks;

  public final RelativeLayout numbSettingCallWidgetContainer;

  public final RelativeLayout numbSettingIcons;

  public final RelativeLayout numbSettingIssuesContainer;

  public final RelativeLayout numbSettingNumcyContainer;

  public final RelativeLayout numbSettingPrivacy;

  public final RelativeLayout numbSettingPush;

  public final RelativeLayout numbSettingRobocall;

  public final RelativeLayout numbSettingSms;

  public final RelativeLayout numbSettingTheme;

  public final RelativeLayout numbSettingVpn;

  /**
   * Typed as LinearLayout, unlike the RelativeLayout containers around it. The child under this id
   * must be a LinearLayout, or the generic lookup in bind fails with a ClassCastException.
   */
  public final LinearLayout numbSettings;

  public final ImageView numbSmsImageView;

  public final TextView numbSmsTextView;

  public final TextView numbThemeDescription;

  public final ImageView numbThemeImageView;

  public final TextView numbThemeTextView;

  public final TextView numbVpnDescription;

  public final ImageView numbVpnImageView;

  public final TextView numbVpnTextView;

  /**
   * Also a LinearLayout, while the field two below is a FrameLayout. Changing a widget's class in
   * the layout means changing its type here, in the constructor and in bind together.
   */
  public final LinearLayout numcyBalanceInfo;

  public final TextView numcyBalanceTextView;

  public final FrameLayout numcyDesc;

  /**
   * Declared as plain View, so bind accepts any widget under this id. Only View methods are
   * available on it without a cast.
   */
  public final View robocallSeparator;

  /**
   * MyToolbar is the declared type, so the view under this id must be that class or a subclass for
   * bind to succeed.
   */
  public final MyToolbar toolBar;

  public final TextView versionText;

  /**
   * Holds the ViewStub itself, not the layout it would inflate. After a caller inflates the stub,
   * the stub leaves the hierarchy but this field still points at it. The inflated view must
   * therefore be taken from the return value of inflate, not read from here.
   */
  public final ViewStub viewStubAppIconsView;

  public final ViewStub viewStubBlackListView;

  public final ViewStub viewStubCallsWidgetsView;

  public final ViewStub viewStubMessagesView;

  public final ViewStub viewStubNumcyView;

  public final ViewStub viewStubPrivacyView;

  public final ViewStub viewStubPushView;

  public final ViewStub viewStubRemovingProfileView;

  public final ViewStub viewStubThemeView;

  public final ViewStub viewStubTroubleshootView;

  /**
   * Only stores its arguments and does no checks of its own; it relies on bind having passed a
   * non-null view for every parameter. Parameter order matches the field order and the order of
   * lookups in bind, so adding a view means editing all three places in step.
   */
  private SettingsBinding(RelativeLayout rootView, AppBarLayout appBar, ImageView logoutImageView,
      TextView logoutTextView, RelativeLayout numLogout, ImageView numbAdvFunctionsImageView,
      TextView numbAdvFunctionsTextView, ImageView numbBlocksImageView,
      TextView numbBlocksTextView, ImageView numbCallWidgetImageView,
      TextView numbCallWidgetTextView, ImageView numbIconsImageView, TextView numbIconsTextView,
      ImageView numbIssuesImageView, TextView numbIssuesTextView, ImageView numbNumcyImageView,
      TextView numbNumcyTextView, ImageView numbPrivacyImageView, TextView numbPrivacyTextView,
      ImageView numbPushImageView, TextView numbPushTextView, ImageView numbRobocallImageView,
      TextView numbRobocallTextView, RelativeLayout numbSettingAdvancedFunctions,
      RelativeLayout numbSettingBlocks, RelativeLayout numbSettingCallWidgetContainer,
      RelativeLayout numbSettingIcons, RelativeLayout numbSettingIssuesContainer,
      RelativeLayout numbSettingNumcyContainer, RelativeLayout numbSettingPrivacy,
      RelativeLayout numbSettingPush, RelativeLayout numbSettingRobocall,
      RelativeLayout numbSettingSms, RelativeLayout numbSettingTheme,
      RelativeLayout numbSettingVpn, LinearLayout numbSettings, ImageView numbSmsImageView,
      TextView numbSmsTextView, TextView numbThemeDescription, ImageView numbThemeImageView,
      TextView numbThemeTextView, TextView numbVpnDescription, ImageView numbVpnImageView,
      TextView numbVpnTextView, LinearLayout numcyBalanceInfo, TextView numcyBalanceTextView,
      FrameLayout numcyDesc, View robocallSeparator, MyToolbar toolBar, TextView versionText,
      ViewStub viewStubAppIconsView, ViewStub viewStubBlackListView,
      ViewStub viewStubCallsWidgetsView, ViewStub viewStubMessagesView,
      ViewStub viewStubNumcyView, ViewStub viewStubPrivacyView, ViewStub viewStubPushView,
      ViewStub viewStubRemovingProfileView, ViewStub viewStubThemeView,
      ViewStub viewStubTroubleshootView) {
    // Assignments map one to one onto the parameters. Swapping two arguments of the same type,
    // such as two TextViews, would still compile and would bind the wrong view.
    this.rootView = rootView;
    this.appBar = appBar;
    this.logoutImageView = logoutImageView;
    this.logoutTextView = logoutTextView;
    this.numLogout = numLogout;
    this.numbAdvFunctionsImageView = numbAdvFunctionsImageView;
    this.numbAdvFunctionsTextView = numbAdvFunctionsTextView;
    this.numbBlocksImageView = numbBlocksImageView;
    this.numbBlocksTextView = numbBlocksTextView;
    this.numbCallWidgetImageView = numbCallWidgetImageView;
    this.numbCallWidgetTextView = numbCallWidgetTextView;
    this.numbIconsImageView = numbIconsImageView;
    this.numbIconsTextView = numbIconsTextView;
    this.numbIssuesImageView = numbIssuesImageView;
    this.numbIssuesTextView = numbIssuesTextView;
    this.numbNumcyImageView = numbNumcyImageView;
    this.numbNumcyTextView = numbNumcyTextView;
    this.numbPrivacyImageView = numbPrivacyImageView;
    this.numbPrivacyTextView = numbPrivacyTextView;
    this.numbPushImageView = numbPushImageView;
    this.numbPushTextView = numbPushTextView;
    this.numbRobocallImageView = numbRobocallImageView;
    this.numbRobocallTextView = numbRobocallTextView;
    this.numbSettingAdvancedFunctions = numbSettingAdvancedFunctions;
    this.numbSettingBlocks = numbSettingBlocks;
    this.numbSettingCallWidgetContainer = numbSettingCallWidgetContainer;
    this.numbSettingIcons = numbSettingIcons;
    this.numbSettingIssuesContainer = numbSettingIssuesContainer;
    this.numbSettingNumcyContainer = numbSettingNumcyContainer;
    this.numbSettingPrivacy = numbSettingPrivacy;
    this.numbSettingPush = numbSettingPush;
    this.numbSettingRobocall = numbSettingRobocall;
    this.numbSettingSms = numbSettingSms;
    this.numbSettingTheme = numbSettingTheme;
    this.numbSettingVpn = numbSettingVpn;
    this.numbSettings = numbSettings;
    this.numbSmsImageView = numbSmsImageView;
    this.numbSmsTextView = numbSmsTextView;
    this.numbThemeDescription = numbThemeDescription;
    this.numbThemeImageView = numbThemeImageView;
    this.numbThemeTextView = numbThemeTextView;
    this.numbVpnDescription = numbVpnDescription;
    this.numbVpnImageView = numbVpnImageView;
    this.numbVpnTextView = numbVpnTextView;
    this.numcyBalanceInfo = numcyBalanceInfo;
    this.numcyBalanceTextView = numcyBalanceTextView;
    this.numcyDesc = numcyDesc;
    this.robocallSeparator = robocallSeparator;
    this.toolBar = toolBar;
    this.versionText = versionText;
    this.viewStubAppIconsView = viewStubAppIconsView;
    this.viewStubBlackListView = viewStubBlackListView;
    this.viewStubCallsWidgetsView = viewStubCallsWidgetsView;
    this.viewStubMessagesView = viewStubMessagesView;
    this.viewStubNumcyView = viewStubNumcyView;
    this.viewStubPrivacyView = viewStubPrivacyView;
    this.viewStubPushView = viewStubPushView;
    this.viewStubRemovingProfileView = viewStubRemovingProfileView;
    this.viewStubThemeView = viewStubThemeView;
    this.viewStubTroubleshootView = viewStubTroubleshootView;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout as a covariant override.
   * Callers need no cast to use layout-specific methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Searches only below rootView, never rootView itself, using ViewBindings.findChildViewById,
   * which returns null when no descendant has the id. The root must be a RelativeLayout: the cast
   * before construction throws ClassCastException otherwise, but only after all lookups have
   * passed.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labelled block turns each failed lookup into a jump to the code after the block. The
    // block ends with a return, so the statements after it run only when a break fires. At that
    // moment id still holds the id that was just tried.
    missingId: {
      // id is reassigned before each lookup so it always names the view currently being sought. If
      // one assignment were dropped, a failure there would report the previous view's id instead.
      id = R.id.appBar;
      // The generic result type is inferred from the local variable. A view with this id but of an
      // unrelated class therefore throws a ClassCastException here, not the missing-view
      // exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in the fixed order below, alphabetical by field name. With two views missing,
      // say numbPushImageView and versionText, only the one checked first, numbPushImageView, is
      // reported, and no later lookups run.
      id = R.id.logoutImageView;
      ImageView logoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoutImageView == null) {
        break missingId;
      }

      id = R.id.logoutTextView;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.numLogout;
      RelativeLayout numLogout = ViewBindings.findChildViewById(rootView, id);
      if (numLogout == null) {
        break missingId;
      }

      id = R.id.numbAdvFunctionsImageView;
      ImageView numbAdvFunctionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbAdvFunctionsImageView == null) {
        break missingId;
      }

      id = R.id.numbAdvFunctionsTextView;
      TextView numbAdvFunctionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbAdvFunctionsTextView == null) {
        break missingId;
      }

      id = R.id.numbBlocksImageView;
      ImageView numbBlocksImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbBlocksImageView == null) {
        break missingId;
      }

      id = R.id.numbBlocksTextView;
      TextView numbBlocksTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbBlocksTextView == null) {
        break missingId;
      }

      id = R.id.numbCallWidgetImageView;
      ImageView numbCallWidgetImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbCallWidgetImageView == null) {
        break missingId;
      }

      id = R.id.numbCallWidgetTextView;
      TextView numbCallWidgetTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbCallWidgetTextView == null) {
        break missingId;
      }

      id = R.id.numbIconsImageView;
      ImageView numbIconsImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbIconsImageView == null) {
        break missingId;
      }

      id = R.id.numbIconsTextView;
      TextView numbIconsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbIconsTextView == null) {
        break missingId;
      }

      id = R.id.numbIssuesImageView;
      ImageView numbIssuesImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbIssuesImageView == null) {
        break missingId;
      }

      id = R.id.numbIssuesTextView;
      TextView numbIssuesTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbIssuesTextView == null) {
        break missingId;
      }

      id = R.id.numbNumcyImageView;
      ImageView numbNumcyImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbNumcyImageView == null) {
        break missingId;
      }

      id = R.id.numbNumcyTextView;
      TextView numbNumcyTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbNumcyTextView == null) {
        break missingId;
      }

      id = R.id.numbPrivacyImageView;
      ImageView numbPrivacyImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbPrivacyImageView == null) {
        break missingId;
      }

      id = R.id.numbPrivacyTextView;
      TextView numbPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.numbPushImageView;
      ImageView numbPushImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbPushImageView == null) {
        break missingId;
      }

      id = R.id.numbPushTextView;
      TextView numbPushTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbPushTextView == null) {
        break missingId;
      }

      id = R.id.numbRobocallImageView;
      ImageView numbRobocallImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbRobocallImageView == null) {
        break missingId;
      }

      id = R.id.numbRobocallTextView;
      TextView numbRobocallTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbRobocallTextView == null) {
        break missingId;
      }

      id = R.id.numbSettingAdvancedFunctions;
      RelativeLayout numbSettingAdvancedFunctions = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingAdvancedFunctions == null) {
        break missingId;
      }

      id = R.id.numbSettingBlocks;
      RelativeLayout numbSettingBlocks = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingBlocks == null) {
        break missingId;
      }

      id = R.id.numbSettingCallWidgetContainer;
      RelativeLayout numbSettingCallWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingCallWidgetContainer == null) {
        break missingId;
      }

      id = R.id.numbSettingIcons;
      RelativeLayout numbSettingIcons = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingIcons == null) {
        break missingId;
      }

      id = R.id.numbSettingIssuesContainer;
      RelativeLayout numbSettingIssuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingIssuesContainer == null) {
        break missingId;
      }

      id = R.id.numbSettingNumcyContainer;
      RelativeLayout numbSettingNumcyContainer = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingNumcyContainer == null) {
        break missingId;
      }

      id = R.id.numbSettingPrivacy;
      RelativeLayout numbSettingPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingPrivacy == null) {
        break missingId;
      }

      id = R.id.numbSettingPush;
      RelativeLayout numbSettingPush = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingPush == null) {
        break missingId;
      }

      id = R.id.numbSettingRobocall;
      RelativeLayout numbSettingRobocall = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingRobocall == null) {
        break missingId;
      }

      id = R.id.numbSettingSms;
      RelativeLayout numbSettingSms = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingSms == null) {
        break missingId;
      }

      id = R.id.numbSettingTheme;
      RelativeLayout numbSettingTheme = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingTheme == null) {
        break missingId;
      }

      id = R.id.numbSettingVpn;
      RelativeLayout numbSettingVpn = ViewBindings.findChildViewById(rootView, id);
      if (numbSettingVpn == null) {
        break missingId;
      }

      // Each id is searched from rootView, never from a container found earlier. If an id occurs
      // twice under the root, the lookup returns whichever match the search meets first.
      id = R.id.numbSettings;
      LinearLayout numbSettings = ViewBindings.findChildViewById(rootView, id);
      if (numbSettings == null) {
        break missingId;
      }

      id = R.id.numbSmsImageView;
      ImageView numbSmsImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbSmsImageView == null) {
        break missingId;
      }

      id = R.id.numbSmsTextView;
      TextView numbSmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbSmsTextView == null) {
        break missingId;
      }

      id = R.id.numbThemeDescription;
      TextView numbThemeDescription = ViewBindings.findChildViewById(rootView, id);
      if (numbThemeDescription == null) {
        break missingId;
      }

      id = R.id.numbThemeImageView;
      ImageView numbThemeImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbThemeImageView == null) {
        break missingId;
      }

      id = R.id.numbThemeTextView;
      TextView numbThemeTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbThemeTextView == null) {
        break missingId;
      }

      id = R.id.numbVpnDescription;
      TextView numbVpnDescription = ViewBindings.findChildViewById(rootView, id);
      if (numbVpnDescription == null) {
        break missingId;
      }

      id = R.id.numbVpnImageView;
      ImageView numbVpnImageView = ViewBindings.findChildViewById(rootView, id);
      if (numbVpnImageView == null) {
        break missingId;
      }

      id = R.id.numbVpnTextView;
      TextView numbVpnTextView = ViewBindings.findChildViewById(rootView, id);
      if (numbVpnTextView == null) {
        break missingId;
      }

      id = R.id.numcyBalanceInfo;
      LinearLayout numcyBalanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (numcyBalanceInfo == null) {
        break missingId;
      }

      id = R.id.numcyBalanceTextView;
      TextView numcyBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (numcyBalanceTextView == null) {
        break missingId;
      }

      id = R.id.numcyDesc;
      FrameLayout numcyDesc = ViewBindings.findChildViewById(rootView, id);
      if (numcyDesc == null) {
        break missingId;
      }

      id = R.id.robocallSeparator;
      View robocallSeparator = ViewBindings.findChildViewById(rootView, id);
      if (robocallSeparator == null) {
        break missingId;
      }

      // The cast to MyToolbar is checked at this assignment, so a plain toolbar or another view
      // under this id fails here with a ClassCastException.
      id = R.id.toolBar;
      MyToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Binding must happen while the stubs are still in the tree. An inflated stub has been
      // replaced, so this lookup would return null or a view of another class, failing with the
      // missing-view exception or a ClassCastException.
      id = R.id.viewStubAppIconsView;
      ViewStub viewStubAppIconsView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAppIconsView == null) {
        break missingId;
      }

      id = R.id.viewStubBlackListView;
      ViewStub viewStubBlackListView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubBlackListView == null) {
        break missingId;
      }

      id = R.id.viewStubCallsWidgetsView;
      ViewStub viewStubCallsWidgetsView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubCallsWidgetsView == null) {
        break missingId;
      }

      id = R.id.viewStubMessagesView;
      ViewStub viewStubMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubMessagesView == null) {
        break missingId;
      }

      id = R.id.viewStubNumcyView;
      ViewStub viewStubNumcyView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubNumcyView == null) {
        break missingId;
      }

      id = R.id.viewStubPrivacyView;
      ViewStub viewStubPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPrivacyView == null) {
        break missingId;
      }

      id = R.id.viewStubPushView;
      ViewStub viewStubPushView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPushView == null) {
        break missingId;
      }

      id = R.id.viewStubRemovingProfileView;
      ViewStub viewStubRemovingProfileView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubRemovingProfileView == null) {
        break missingId;
      }

      id = R.id.viewStubThemeView;
      ViewStub viewStubThemeView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubThemeView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every id was found, so the constructor
      // receives no nulls.
      id = R.id.viewStubTroubleshootView;
      ViewStub viewStubTroubleshootView = ViewBindings.findChildViewById(rootView, id);
      if (viewStubTroubleshootView == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups. A root of the wrong class
      // therefore fails with ClassCastException, never with the missing-view message. Argument
      // order must match the constructor's parameter list exactly.
      return new SettingsBinding((RelativeLayout) rootView, appBar, logoutImageView, logoutTextView,
          numLogout, numbAdvFunctionsImageView, numbAdvFunctionsTextView, numbBlocksImageView,
          numbBlocksTextView, numbCallWidgetImageView, numbCallWidgetTextView, numbIconsImageView,
          numbIconsTextView, numbIssuesImageView, numbIssuesTextView, numbNumcyImageView,
          numbNumcyTextView, numbPrivacyImageView, numbPrivacyTextView, numbPushImageView,
          numbPushTextView, numbRobocallImageView, numbRobocallTextView,
          numbSettingAdvancedFunctions, numbSettingBlocks, numbSettingCallWidgetContainer,
          numbSettingIcons, numbSettingIssuesContainer, numbSettingNumcyContainer,
          numbSettingPrivacy, numbSettingPush, numbSettingRobocall, numbSettingSms,
          numbSettingTheme, numbSettingVpn, numbSettings, numbSmsImageView, numbSmsTextView,
          numbThemeDescription, numbThemeImageView, numbThemeTextView, numbVpnDescription,
          numbVpnImageView, numbVpnTextView, numcyBalanceInfo, numcyBalanceTextView, numcyDesc,
          robocallSeparator, toolBar, versionText, viewStubAppIconsView, viewStubBlackListView,
          viewStubCallsWidgetsView, viewStubMessagesView, viewStubNumcyView, viewStubPrivacyView,
          viewStubPushView, viewStubRemovingProfileView, viewStubThemeView, viewStubTroubleshootView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. If the id has no resource entry, this call itself throws
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. The message is the
    // fixed prefix followed by the resource name: if the app bar is the first view absent, it ends
    // with the name of R.id.appBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
