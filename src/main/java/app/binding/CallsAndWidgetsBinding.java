/*
 * Binds the views of the layout_calls_and_widgets layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which then
 * delegates to bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by resource id in a fixed order and stops at the first one that is absent, so any
 * object it returns has every field set. The object keeps no state beyond these final references,
 * and getRoot hands back the root so it can be placed on screen or attached to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvevex.android.dialer.ui.view.DialerSmsOptionsView;
import com.rey.material.widget.Switch;

public final class CallsAndWidgetsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is typed as LinearLayoutCompat because
   * bind casts the view it is given to that type before calling the constructor.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Switch here is the com.rey.material widget, not the framework one, so listener and
   * checked-state calls follow that library's API. It is one of four such switches in this
   * binding, with contactsSortSwitch, textToSpeechSwitch and widgetNotShowForContactsSwitch.
   */
  @NonNull
  public final Switch afterCallSwitch;

  @NonNull
  public final AppCompatTextView afterCallText;

  @NonNull
  public final LinearLayoutCompat answerButtonsOptions;

  @NonNull
  public final AppCompatTextView answerButtonsText;

  /**
   * Declared as a plain View because the binding needs only a reference. Any view type placed
   * under this id satisfies the lookup.
   */
  @NonNull
  public final View buttonsOptionsSeparator;

  @NonNull
  public final LinearLayoutCompat callWidgetColorThemeLabel;

  /**
   * Each row container is bound separately from the switches and texts that share its name. Code
   * that shows, hides or sets a click listener on a row works on this reference, not on its
   * children.
   */
  @NonNull
  public final LinearLayoutCompat callsWidgetsAftercall;

  @NonNull
  public final LinearLayoutCompat callsWidgetsDefaultSim;

  @NonNull
  public final LinearLayoutCompat callsWidgetsNotShowForContacts;

  @NonNull
  public final LinearLayoutCompat callsWidgetsPermCallScreening;

  /**
   * The icon and text of the call-screening row are bound apart from the row container above. Code
   * can change them directly without walking the row's children.
   */
  @NonNull
  public final AppCompatImageView callsWidgetsPermCallScreeningIcon;

  @NonNull
  public final AppCompatTextView callsWidgetsPermCallScreeningText;

  @NonNull
  public final LinearLayoutCompat callsWidgetsPermPopUpWindow;

  @NonNull
  public final AppCompatImageView callsWidgetsPermPopUpWindowIcon;

  @NonNull
  public final AppCompatTextView callsWidgetsPermPopUpWindowText;

  @NonNull
  public final LinearLayoutCompat callsWidgetsRepairWidget;

  @NonNull
  public final LinearLayoutCompat callsWidgetsTheme;

  /**
   * Auto, Dark and Light are three separate MaterialButton references. Nothing in this class
   * groups them or keeps only one checked, so callers must keep their states consistent.
   */
  @NonNull
  public final MaterialButton callsWidgetsThemeVariantAuto;

  @NonNull
  public final MaterialButton callsWidgetsThemeVariantDark;

  @NonNull
  public final MaterialButton callsWidgetsThemeVariantLight;

  @NonNull
  public final AppCompatTextView callsWidgetsThemeVariantText;

  /**
   * Bound from the id contactsSoerSwitch, not from an id that matches this field name. A search
   * for the field's name in the layout files will not find its view.
   */
  @NonNull
  public final Switch contactsSortSwitch;

  @NonNull
  public final LinearLayoutCompat contactsSort;

  @NonNull
  public final AppCompatTextView contactsSortText;

  @NonNull
  public final LinearLayout fullscreenDialerPrefsLayout;

  /**
   * Only the reference is held here. No adapter or layout manager is set, so the caller must
   * attach both before the list shows any rows.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Found by id among the root's descendants. It is a different view from the root returned by
   * getRoot.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final LinearLayoutCompat messagesQuickResponse;

  @NonNull
  public final LinearLayout otherPrefsLayout;

  /**
   * View type from the dialer UI package. The view under this id must be an instance of it, or its
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DialerSmsOptionsView smsResponsesView;

  @NonNull
  public final LinearLayoutCompat textToSpeechNumber;

  @NonNull
  public final Switch textToSpeechSwitch;

  @NonNull
  public final AppCompatTextView textToSpeechText;

  /**
   * First of nine theme image views, themeBlack through themeWhite, each bound from its own id.
   * The binding holds no mapping from view to theme, so that mapping lives with the caller.
   */
  @NonNull
  public final AppCompatImageView themeBlack;

  @NonNull
  public final AppCompatImageView themeForest;

  @NonNull
  public final AppCompatImageView themeMarshmallow;

  @NonNull
  public final AppCompatImageView themeMustard;

  @NonNull
  public final AppCompatImageView themeNight;

  @NonNull
  public final AppCompatImageView themeSpace;

  @NonNull
  public final AppCompatImageView themeSteel;

  @NonNull
  public final AppCompatImageView themeTropical;

  @NonNull
  public final AppCompatImageView themeWhite;

  @NonNull
  public final ConstraintLayout themesPickerLayout;

  @NonNull
  public final View themesSeparator;

  /**
   * Bound from widget_important_perms_prefs_layout. Several section layouts use snake_case ids
   * while their fields are camelCase, so renaming an id in the layout means changing the matching
   * reference in bind.
   */
  @NonNull
  public final LinearLayout widgetImportantPermsPrefsLayout;

  @NonNull
  public final AppCompatTextView widgetImportantPermsPrefsLayoutText;

  @NonNull
  public final Switch widgetNotShowForContactsSwitch;

  @NonNull
  public final AppCompatTextView widgetNotShowForContactsText;

  @NonNull
  public final LinearLayout widgetPermsPrefsLayout;

  @NonNull
  public final LinearLayout widgetPrefsLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The constructor itself only stores the references and validates nothing.
   */
  private CallsAndWidgetsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Switch afterCallSwitch,
      @NonNull AppCompatTextView afterCallText, @NonNull LinearLayoutCompat answerButtonsOptions,
      @NonNull AppCompatTextView answerButtonsText, @NonNull View buttonsOptionsSeparator,
      @NonNull LinearLayoutCompat callWidgetColorThemeLabel,
      @NonNull LinearLayoutCompat callsWidgetsAftercall,
      @NonNull LinearLayoutCompat callsWidgetsDefaultSim,
      @NonNull LinearLayoutCompat callsWidgetsNotShowForContacts,
      @NonNull LinearLayoutCompat callsWidgetsPermCallScreening,
      @NonNull AppCompatImageView callsWidgetsPermCallScreeningIcon,
      @NonNull AppCompatTextView callsWidgetsPermCallScreeningText,
      @NonNull LinearLayoutCompat callsWidgetsPermPopUpWindow,
      @NonNull AppCompatImageView callsWidgetsPermPopUpWindowIcon,
      @NonNull AppCompatTextView callsWidgetsPermPopUpWindowText,
      @NonNull LinearLayoutCompat callsWidgetsRepairWidget,
      @NonNull LinearLayoutCompat callsWidgetsTheme,
      @NonNull MaterialButton callsWidgetsThemeVariantAuto,
      @NonNull MaterialButton callsWidgetsThemeVariantDark,
      @NonNull MaterialButton callsWidgetsThemeVariantLight,
      @NonNull AppCompatTextView callsWidgetsThemeVariantText, @NonNull Switch contactsSortSwitch,
      @NonNull LinearLayoutCompat contactsSort, @NonNull AppCompatTextView contactsSortText,
      @NonNull LinearLayout fullscreenDialerPrefsLayout, @NonNull RecyclerView list,
      @NonNull ScrollView main, @NonNull LinearLayoutCompat messagesQuickResponse,
      @NonNull LinearLayout otherPrefsLayout, @NonNull DialerSmsOptionsView smsResponsesView,
      @NonNull LinearLayoutCompat textToSpeechNumber, @NonNull Switch textToSpeechSwitch,
      @NonNull AppCompatTextView textToSpeechText, @NonNull AppCompatImageView themeBlack,
      @NonNull AppCompatImageView themeForest, @NonNull AppCompatImageView themeMarshmallow,
      @NonNull AppCompatImageView themeMustard, @NonNull AppCompatImageView themeNight,
      @NonNull AppCompatImageView themeSpace, @NonNull AppCompatImageView themeSteel,
      @NonNull AppCompatImageView themeTropical, @NonNull AppCompatImageView themeWhite,
      @NonNull ConstraintLayout themesPickerLayout, @NonNull View themesSeparator,
      @NonNull LinearLayout widgetImportantPermsPrefsLayout,
      @NonNull AppCompatTextView widgetImportantPermsPrefsLayoutText,
      @NonNull Switch widgetNotShowForContactsSwitch,
      @NonNull AppCompatTextView widgetNotShowForContactsText,
      @NonNull LinearLayout widgetPermsPrefsLayout, @NonNull LinearLayout widgetPrefsLayout) {
    this.rootView = rootView;
    this.afterCallSwitch = afterCallSwitch;
    this.afterCallText = afterCallText;
    this.answerButtonsOptions = answerButtonsOptions;
    this.answerButtonsText = answerButtonsText;
    this.buttonsOptionsSeparator = buttonsOptionsSeparator;
    this.callWidgetColorThemeLabel = callWidgetColorThemeLabel;
    this.callsWidgetsAftercall = callsWidgetsAftercall;
    this.callsWidgetsDefaultSim = callsWidgetsDefaultSim;
    this.callsWidgetsNotShowForContacts = callsWidgetsNotShowForContacts;
    this.callsWidgetsPermCallScreening = callsWidgetsPermCallScreening;
    this.callsWidgetsPermCallScreeningIcon = callsWidgetsPermCallScreeningIcon;
    this.callsWidgetsPermCallScreeningText = callsWidgetsPermCallScreeningText;
    this.callsWidgetsPermPopUpWindow = callsWidgetsPermPopUpWindow;
    this.callsWidgetsPermPopUpWindowIcon = callsWidgetsPermPopUpWindowIcon;
    this.callsWidgetsPermPopUpWindowText = callsWidgetsPermPopUpWindowText;
    this.callsWidgetsRepairWidget = callsWidgetsRepairWidget;
    this.callsWidgetsTheme = callsWidgetsTheme;
    this.callsWidgetsThemeVariantAuto = callsWidgetsThemeVariantAuto;
    this.callsWidgetsThemeVariantDark = callsWidgetsThemeVariantDark;
    this.callsWidgetsThemeVariantLight = callsWidgetsThemeVariantLight;
    this.callsWidgetsThemeVariantText = callsWidgetsThemeVariantText;
    this.contactsSortSwitch = contactsSortSwitch;
    this.contactsSort = contactsSort;
    this.contactsSortText = contactsSortText;
    this.fullscreenDialerPrefsLayout = fullscreenDialerPrefsLayout;
    this.list = list;
    this.main = main;
    this.messagesQuickResponse = messagesQuickResponse;
    this.otherPrefsLayout = otherPrefsLayout;
    this.smsResponsesView = smsResponsesView;
    this.textToSpeechNumber = textToSpeechNumber;
    this.textToSpeechSwitch = textToSpeechSwitch;
    this.textToSpeechText = textToSpeechText;
    this.themeBlack = themeBlack;
    this.themeForest = themeForest;
    this.themeMarshmallow = themeMarshmallow;
    this.themeMustard = themeMustard;
    this.themeNight = themeNight;
    this.themeSpace = themeSpace;
    this.themeSteel = themeSteel;
    this.themeTropical = themeTropical;
    this.themeWhite = themeWhite;
    this.themesPickerLayout = themesPickerLayout;
    this.themesSeparator = themesSeparator;
    this.widgetImportantPermsPrefsLayout = widgetImportantPermsPrefsLayout;
    this.widgetImportantPermsPrefsLayoutText = widgetImportantPermsPrefsLayoutText;
    this.widgetNotShowForContactsSwitch = widgetNotShowForContactsSwitch;
    this.widgetNotShowForContactsText = widgetNotShowForContactsText;
    this.widgetPermsPrefsLayout = widgetPermsPrefsLayout;
    this.widgetPrefsLayout = widgetPrefsLayout;
  }

  /**
   * Implements ViewBinding. Each call returns the same root instance, narrowed from View to
   * LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates layout_calls_and_widgets, optionally adds it to parent, and then binds it. When
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static CallsAndWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params suited
    // to parent while leaving the attachment to the next step. If parent is null, the root gets no
    // parent-derived params.
    View root = inflater.inflate(com.torvevex.android.apk.R.layout.layout_calls_and_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added. A missing view therefore throws while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Builds a binding from a root that is already inflated, such as one from inflate or a
   * fragment's view. rootView must be a LinearLayoutCompat, and every one of the fifty ids below
   * must resolve to a descendant of the matching type, or the method throws.
   */
  @NonNull
  public static CallsAndWidgetsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup either continues or breaks out of this block. The only normal exit is the return
    // at its end, so reaching the code after the block means a view was missing.
    missingId: {
      id = com.torvevex.android.apk.R.id.afterCallSwitch;
      // findChildViewById searches the views beneath rootView for the id. Assigning its generic
      // result to a typed local throws ClassCastException if the view found has another type, so a
      // type mismatch fails here rather than at the null check.
      Switch afterCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (afterCallSwitch == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.afterCallText;
      AppCompatTextView afterCallText = ViewBindings.findChildViewById(rootView, id);
      if (afterCallText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.answerButtonsOptions;
      LinearLayoutCompat answerButtonsOptions = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonsOptions == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.answerButtonsText;
      AppCompatTextView answerButtonsText = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonsText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.buttonsOptionsSeparator;
      View buttonsOptionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsOptionsSeparator == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callWidgetColorThemeLabel;
      LinearLayoutCompat callWidgetColorThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (callWidgetColorThemeLabel == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsAftercall;
      LinearLayoutCompat callsWidgetsAftercall = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsAftercall == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsDefaultSim;
      LinearLayoutCompat callsWidgetsDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsDefaultSim == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsNotShowForContacts;
      LinearLayoutCompat callsWidgetsNotShowForContacts = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsNotShowForContacts == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsPermCallScreening;
      LinearLayoutCompat callsWidgetsPermCallScreening = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermCallScreening == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsPermCallScreeningIcon;
      AppCompatImageView callsWidgetsPermCallScreeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermCallScreeningIcon == null) {
        break missingId;
      }

      // The id is snake_case, unlike the camelCase ids of the other two parts of this row. Keep it
      // in step with the layout file if either name changes.
      id = com.torvevex.android.apk.R.id.calls_widgets_perm_call_screening_text;
      AppCompatTextView callsWidgetsPermCallScreeningText = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermCallScreeningText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsPermPopUpWindow;
      LinearLayoutCompat callsWidgetsPermPopUpWindow = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermPopUpWindow == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsPermPopUpWindowIcon;
      AppCompatImageView callsWidgetsPermPopUpWindowIcon = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermPopUpWindowIcon == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsPermPopUpWindowText;
      AppCompatTextView callsWidgetsPermPopUpWindowText = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsPermPopUpWindowText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsRepairWidget;
      LinearLayoutCompat callsWidgetsRepairWidget = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsRepairWidget == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsTheme;
      LinearLayoutCompat callsWidgetsTheme = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsTheme == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsThemeVariantAuto;
      MaterialButton callsWidgetsThemeVariantAuto = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsThemeVariantAuto == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsThemeVariantDark;
      MaterialButton callsWidgetsThemeVariantDark = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsThemeVariantDark == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsThemeVariantLight;
      MaterialButton callsWidgetsThemeVariantLight = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsThemeVariantLight == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.callsWidgetsThemeVariantText;
      AppCompatTextView callsWidgetsThemeVariantText = ViewBindings.findChildViewById(rootView, id);
      if (callsWidgetsThemeVariantText == null) {
        break missingId;
      }

      // Uses the id contactsSoerSwitch for the field contactsSortSwitch. Renaming either the id or
      // the field must leave this pairing intact.
      id = com.torvevex.android.apk.R.id.contactsSoerSwitch;
      Switch contactsSortSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contactsSortSwitch == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.contactsSort;
      LinearLayoutCompat contactsSort = ViewBindings.findChildViewById(rootView, id);
      if (contactsSort == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.contactsSortText;
      AppCompatTextView contactsSortText = ViewBindings.findChildViewById(rootView, id);
      if (contactsSortText == null) {
        break missingId;
      }

      // The section containers bound from here on use snake_case ids:
      // fullscreen_dialer_prefs_layout, other_prefs_layout, and the widget_* prefs layouts.
      id = com.torvevex.android.apk.R.id.fullscreen_dialer_prefs_layout;
      LinearLayout fullscreenDialerPrefsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenDialerPrefsLayout == null) {
        break missingId;
      }

      // The bare id "list" can also be used by other layouts. The lookup searches only beneath
      // this root, so an id of that name elsewhere cannot be matched here.
      id = com.torvevex.android.apk.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.main;
      ScrollView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.messagesQuickResponse;
      LinearLayoutCompat messagesQuickResponse = ViewBindings.findChildViewById(rootView, id);
      if (messagesQuickResponse == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.other_prefs_layout;
      LinearLayout otherPrefsLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherPrefsLayout == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.smsResponsesView;
      DialerSmsOptionsView smsResponsesView = ViewBindings.findChildViewById(rootView, id);
      if (smsResponsesView == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.textToSpeechNumber;
      LinearLayoutCompat textToSpeechNumber = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechNumber == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.textToSpeechSwitch;
      Switch textToSpeechSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechSwitch == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.textToSpeechText;
      AppCompatTextView textToSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechText == null) {
        break missingId;
      }

      // The nine theme views are looked up in the same order as their fields are declared. The
      // order matters only for which id is reported when more than one is missing.
      id = com.torvevex.android.apk.R.id.themeBlack;
      AppCompatImageView themeBlack = ViewBindings.findChildViewById(rootView, id);
      if (themeBlack == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeForest;
      AppCompatImageView themeForest = ViewBindings.findChildViewById(rootView, id);
      if (themeForest == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeMarshmallow;
      AppCompatImageView themeMarshmallow = ViewBindings.findChildViewById(rootView, id);
      if (themeMarshmallow == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeMustard;
      AppCompatImageView themeMustard = ViewBindings.findChildViewById(rootView, id);
      if (themeMustard == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeNight;
      AppCompatImageView themeNight = ViewBindings.findChildViewById(rootView, id);
      if (themeNight == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeSpace;
      AppCompatImageView themeSpace = ViewBindings.findChildViewById(rootView, id);
      if (themeSpace == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeSteel;
      AppCompatImageView themeSteel = ViewBindings.findChildViewById(rootView, id);
      if (themeSteel == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeTropical;
      AppCompatImageView themeTropical = ViewBindings.findChildViewById(rootView, id);
      if (themeTropical == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themeWhite;
      AppCompatImageView themeWhite = ViewBindings.findChildViewById(rootView, id);
      if (themeWhite == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themesPickerLayout;
      ConstraintLayout themesPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (themesPickerLayout == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.themesSeparator;
      View themesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (themesSeparator == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.widget_important_perms_prefs_layout;
      LinearLayout widgetImportantPermsPrefsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetImportantPermsPrefsLayout == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.widget_important_perms_prefs_layout_text;
      AppCompatTextView widgetImportantPermsPrefsLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (widgetImportantPermsPrefsLayoutText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.widgetNotShowForContactsSwitch;
      Switch widgetNotShowForContactsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotShowForContactsSwitch == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.widgetNotShowForContactsText;
      AppCompatTextView widgetNotShowForContactsText = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotShowForContactsText == null) {
        break missingId;
      }

      id = com.torvevex.android.apk.R.id.widget_perms_prefs_layout;
      LinearLayout widgetPermsPrefsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermsPrefsLayout == null) {
        break missingId;
      }

      // Last required lookup. If it succeeds, all fifty views have been found, and control reaches
      // the constructor call.
      id = com.torvevex.android.apk.R.id.widget_prefs_layout;
      LinearLayout widgetPrefsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetPrefsLayout == null) {
        break missingId;
      }

      // Arguments are passed by position. Several share a type, such as the nine
      // AppCompatImageView theme views, so swapping two of them would still compile but bind the
      // wrong view to a field. The cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new CallsAndWidgetsBinding((LinearLayoutCompat) rootView, afterCallSwitch,
          afterCallText, answerButtonsOptions, answerButtonsText, buttonsOptionsSeparator,
          callWidgetColorThemeLabel, callsWidgetsAftercall, callsWidgetsDefaultSim,
          callsWidgetsNotShowForContacts, callsWidgetsPermCallScreening,
          callsWidgetsPermCallScreeningIcon, callsWidgetsPermCallScreeningText,
          callsWidgetsPermPopUpWindow, callsWidgetsPermPopUpWindowIcon,
          callsWidgetsPermPopUpWindowText, callsWidgetsRepairWidget, callsWidgetsTheme,
          callsWidgetsThemeVariantAuto, callsWidgetsThemeVariantDark,
          callsWidgetsThemeVariantLight, callsWidgetsThemeVariantText, contactsSortSwitch,
          contactsSort, contactsSortText, fullscreenDialerPrefsLayout, list, main,
          messagesQuickResponse, otherPrefsLayout, smsResponsesView, textToSpeechNumber,
          textToSpeechSwitch, textToSpeechText, themeBlack, themeForest, themeMarshmallow,
          themeMustard, themeNight, themeSpace, themeSteel, themeTropical, themeWhite,
          themesPickerLayout, themesSeparator, widgetImportantPermsPrefsLayout,
          widgetImportantPermsPrefsLayoutText, widgetNotShowForContactsSwitch,
          widgetNotShowForContactsText, widgetPermsPrefsLayout, widgetPrefsLayout);
    }
    // Reached only through a break. For example, if afterCallSwitch is found but afterCallText is
    // not, id still holds R.id.afterCallText. getResourceName then yields a name of the form
    // package:id/afterCallText, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing was dereferenced. Only the first missing
    // id is reported; later lookups never run, so several missing views show up one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
