/*
 * Inflates the in-call screen layout, or binds one that was inflated elsewhere, and gathers a
 * fixed set of its descendant views into one object of typed, final references. Control always
 * ends in bind. inflate delegates to inflateAndAttach, which inflates the layout resource and
 * passes the new root to bind. bind can also be called directly on a root view. bind looks up each
 * required view by id in a fixed order, stops at the first one it cannot find and throws, and
 * otherwise hands every reference to the private constructor. The object holds no mutable state,
 * and getRoot returns the ConstraintLayout that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.view.ActionsOneButtonView;
import com.torvevex.android.dialer.ui.view.ActionsTwoButtonView;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.torvevex.android.dialer.ui.view.SliderView;
import com.torvevex.android.ui.views.RedirectForAuthorizationView;
import com.torvevex.android.ui.widgets.CallImageView;

/**
 * Each public field points at a view in the tree under the root rather than at a copy, so changes
 * made through a field show in that tree. Instances come only from the static factory methods
 * because the constructor is private.
 */
@SuppressWarnings("all")
public final class ActivityInCallBinding implements ViewBinding {
  /**
   * Inflates with no parent and returns a detached root. With no parent, the inflater cannot build
   * layout params for the root, so the root's own layout width, height and margin attributes are
   * not applied at this point.
   */
  @UiThread
  @NonNull
  public static ActivityInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflates the in-call layout, optionally adds it to parent, and returns the bound result. It is
   * marked for the UI thread because it creates and attaches views. When attachToParent is true,
   * parent must be non-null because addView is called on it. When attachToParent is false, parent
   * may be null and only helps the inflater.
   */
  @UiThread
  @NonNull
  public static ActivityInCallBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params for the root suited to that parent's type, and the
    // explicit addView below does the attaching. With attach set to true, inflate would return
    // parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_in_call, parent, false);
    // Attaching happens before bind runs. If a required view is missing, the root has already been
    // added to parent when bind throws, and it stays there because nothing here removes it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, not parent. Every lookup therefore stays inside
    // this layout, even when parent holds other views that use the same ids.
    return bind(root);
  }

  /**
   * Resolves every required view below rootView and builds the binding, or throws
   * NullPointerException naming the first id it could not find. rootView must be a
   * ConstraintLayout. It is cast only after all lookups pass, so a root of another class fails
   * with ClassCastException at the very end.
   */
  @NonNull
  public static ActivityInCallBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up. When a lookup fails and control breaks out
    // of the block, id therefore still names the missing view. The message built after the block
    // depends on id being assigned before each lookup.
    int id;
    // The labeled block gives every failed lookup a single exit. Each null check breaks to the
    // code after the block, while the success path returns from inside it, so the statements after
    // the block run only when a view is absent.
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several
      // views are missing. For example, if neither actionBlock nor avatar is present, the very
      // first check fails and the message names actionBlock. avatar is then never looked up.
      id = R.id.actionBlock;
      // findChildViewById searches the subtrees under rootView's children and skips rootView
      // itself. Its return type is generic, so the declared local type acts as an unchecked cast.
      // A view that has this id but belongs to an unrelated class fails here with
      // ClassCastException instead of reaching the missing-view message.
      LinearLayoutCompat actionBlock = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists below rootView. Breaking out leaves id set
      // to R.id.actionBlock for the error message.
      if (actionBlock == null) {
        break missingId;
      }

      id = R.id.actionBlockImage;
      AppCompatImageView actionBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockImage == null) {
        break missingId;
      }

      id = R.id.actionBlockText;
      AppCompatTextView actionBlockText = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockText == null) {
        break missingId;
      }

      // From here the same three steps repeat for each required view: assign id, look the view up
      // with its declared type, and break on null. A new required view needs all three steps, with
      // id assigned before the lookup; otherwise a failure would report the previous view's id.
      id = R.id.actionBluetooth;
      AppCompatImageView actionBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (actionBluetooth == null) {
        break missingId;
      }

      id = R.id.actionCloseOptions;
      AppCompatImageView actionCloseOptions = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseOptions == null) {
        break missingId;
      }

      id = R.id.actionDisconnectOutgoing;
      AppCompatImageView actionDisconnectOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (actionDisconnectOutgoing == null) {
        break missingId;
      }

      // Ids need not be unique within a view tree, and the search returns the first match it meets
      // going depth first. If the layout held two views with this id, the one earlier in the tree
      // would be bound and the other ignored.
      id = R.id.actionIncallBlock;
      LinearLayoutCompat actionIncallBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlock == null) {
        break missingId;
      }

      id = R.id.actionIncallBlockImage;
      AppCompatImageView actionIncallBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlockImage == null) {
        break missingId;
      }

      id = R.id.actionIncallBlockText;
      AppCompatTextView actionIncallBlockText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBlockText == null) {
        break missingId;
      }

      // actionIncallBluetooth is held as a LinearLayoutCompat container, while actionBluetooth
      // above is an image view. Each local's type must match the class the layout uses for that
      // id, because the lookup casts to that type.
      id = R.id.actionIncallBluetooth;
      LinearLayoutCompat actionIncallBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetooth == null) {
        break missingId;
      }

      id = R.id.actionIncallBluetoothImage;
      AppCompatImageView actionIncallBluetoothImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetoothImage == null) {
        break missingId;
      }

      id = R.id.actionIncallBluetoothText;
      AppCompatTextView actionIncallBluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallBluetoothText == null) {
        break missingId;
      }

      id = R.id.actionIncallDisconnect;
      LinearLayoutCompat actionIncallDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallDisconnect == null) {
        break missingId;
      }

      id = R.id.actionIncallHold;
      LinearLayoutCompat actionIncallHold = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHold == null) {
        break missingId;
      }

      id = R.id.actionIncallHoldImage;
      AppCompatImageView actionIncallHoldImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHoldImage == null) {
        break missingId;
      }

      id = R.id.actionIncallHoldText;
      AppCompatTextView actionIncallHoldText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallHoldText == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboard;
      LinearLayoutCompat actionIncallKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboard == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboardImage;
      AppCompatImageView actionIncallKeyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboardImage == null) {
        break missingId;
      }

      id = R.id.actionIncallKeyboardText;
      AppCompatTextView actionIncallKeyboardText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallKeyboardText == null) {
        break missingId;
      }

      id = R.id.actionIncallSound;
      LinearLayoutCompat actionIncallSound = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSound == null) {
        break missingId;
      }

      id = R.id.actionIncallSoundImage;
      AppCompatImageView actionIncallSoundImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSoundImage == null) {
        break missingId;
      }

      id = R.id.actionIncallSoundText;
      AppCompatTextView actionIncallSoundText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSoundText == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeaker;
      LinearLayoutCompat actionIncallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeaker == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeakerImage;
      AppCompatImageView actionIncallSpeakerImage = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeakerImage == null) {
        break missingId;
      }

      id = R.id.actionIncallSpeakerText;
      AppCompatTextView actionIncallSpeakerText = ViewBindings.findChildViewById(rootView, id);
      if (actionIncallSpeakerText == null) {
        break missingId;
      }

      id = R.id.actionKeyboard;
      AppCompatImageView actionKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (actionKeyboard == null) {
        break missingId;
      }

      id = R.id.actionMessage;
      AppCompatImageView actionMessage = ViewBindings.findChildViewById(rootView, id);
      if (actionMessage == null) {
        break missingId;
      }

      id = R.id.actionNote;
      AppCompatImageView actionNote = ViewBindings.findChildViewById(rootView, id);
      if (actionNote == null) {
        break missingId;
      }

      id = R.id.actionRecord;
      AppCompatImageView actionRecord = ViewBindings.findChildViewById(rootView, id);
      if (actionRecord == null) {
        break missingId;
      }

      id = R.id.actionRefetch;
      LinearLayoutCompat actionRefetch = ViewBindings.findChildViewById(rootView, id);
      if (actionRefetch == null) {
        break missingId;
      }

      id = R.id.actionRemind;
      AppCompatImageView actionRemind = ViewBindings.findChildViewById(rootView, id);
      if (actionRemind == null) {
        break missingId;
      }

      id = R.id.actionSettings;
      AppCompatImageView actionSettings = ViewBindings.findChildViewById(rootView, id);
      if (actionSettings == null) {
        break missingId;
      }

      id = R.id.actionSpeaker;
      AppCompatImageView actionSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (actionSpeaker == null) {
        break missingId;
      }

      // avatar, and the lookups typed as CircleAppCompatImage, CallImageView, SliderView,
      // ActionsOneButtonView, ActionsTwoButtonView and RedirectForAuthorizationView, use app view
      // classes. For the cast to pass, the layout must declare that exact class, or a subclass,
      // under each of these ids.
      id = R.id.avatar;
      CircleAppCompatImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarAuthError;
      CircleAppCompatImage avatarAuthError = ViewBindings.findChildViewById(rootView, id);
      if (avatarAuthError == null) {
        break missingId;
      }

      id = R.id.avatarRatingView;
      AppCompatImageView avatarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingView == null) {
        break missingId;
      }

      id = R.id.avatarRatingViewAuthError;
      AppCompatImageView avatarRatingViewAuthError = ViewBindings.findChildViewById(rootView, id);
      if (avatarRatingViewAuthError == null) {
        break missingId;
      }

      // Locals typed as plain View, such as bottomEdge, accept any view class with the id. They
      // fail only when the id is absent, never on a type mismatch.
      id = R.id.bottomEdge;
      View bottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdge == null) {
        break missingId;
      }

      id = R.id.branding;
      CallImageView branding = ViewBindings.findChildViewById(rootView, id);
      if (branding == null) {
        break missingId;
      }

      id = R.id.buttonsPicker;
      LinearLayoutCompat buttonsPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPicker == null) {
        break missingId;
      }

      id = R.id.buttonsSwitch;
      SwitchCompat buttonsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSwitch == null) {
        break missingId;
      }

      id = R.id.buttonsSwitchText;
      AppCompatTextView buttonsSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSwitchText == null) {
        break missingId;
      }

      id = R.id.buttonsVariantIcon;
      AppCompatImageView buttonsVariantIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVariantIcon == null) {
        break missingId;
      }

      id = R.id.buttonsVariantText;
      AppCompatTextView buttonsVariantText = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVariantText == null) {
        break missingId;
      }

      id = R.id.carrierImage;
      AppCompatImageView carrierImage = ViewBindings.findChildViewById(rootView, id);
      if (carrierImage == null) {
        break missingId;
      }

      id = R.id.carrierLayout;
      ConstraintLayout carrierLayout = ViewBindings.findChildViewById(rootView, id);
      if (carrierLayout == null) {
        break missingId;
      }

      id = R.id.carrierText;
      AppCompatTextView carrierText = ViewBindings.findChildViewById(rootView, id);
      if (carrierText == null) {
        break missingId;
      }

      // Chronometer is the platform class, so the view under this id must be a Chronometer or a
      // subclass of it.
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // cllv1 and cllv2 are typed as plain View, as are lcllv1, lcllv2, rllv1 to rllv3 and tr1l1
      // to tr2l2 further down. Callers therefore get only View methods on these fields unless they
      // cast.
      id = R.id.cllv1;
      View cllv1 = ViewBindings.findChildViewById(rootView, id);
      if (cllv1 == null) {
        break missingId;
      }

      id = R.id.cllv2;
      View cllv2 = ViewBindings.findChildViewById(rootView, id);
      if (cllv2 == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      LinearLayoutCompat colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorPickerIcon;
      AppCompatImageView colorPickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerIcon == null) {
        break missingId;
      }

      id = R.id.colorPickerImage;
      AppCompatImageView colorPickerImage = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerImage == null) {
        break missingId;
      }

      // commentList is only located here. Nothing in this class sets an adapter or layout manager
      // on it, so the caller has to do that.
      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.commentsListLoading;
      LinearLayoutCompat commentsListLoading = ViewBindings.findChildViewById(rootView, id);
      if (commentsListLoading == null) {
        break missingId;
      }

      id = R.id.footerEdge;
      View footerEdge = ViewBindings.findChildViewById(rootView, id);
      if (footerEdge == null) {
        break missingId;
      }

      // footerGroup is a ConstraintLayout Group, a helper that applies its visibility to the views
      // it references. It is still looked up like any other view and is required in the same way.
      id = R.id.footerGroup;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      // The included thread item is first looked up as a plain View because it is wrapped in a
      // nested binding rather than stored directly.
      View heightHolderView;
      // The id resource here is height_holder while the field is heightHolder. Code that looks up
      // this view directly needs the underscored id.
      id = R.id.height_holder;
      heightHolderView = ViewBindings.findChildViewById(rootView, id);
      if (heightHolderView == null) {
        break missingId;
      }
      // ThreadItemBinding.bind runs only once the included view exists. Nothing here catches what
      // it throws, so a failure inside it leaves this method directly without going through the
      // missing-view message below. The nested binding, not the raw View, is what reaches the
      // constructor.
      ThreadItemBinding heightHolder = ThreadItemBinding.bind(heightHolderView);

      id = R.id.incallTypeText;
      AppCompatTextView incallTypeText = ViewBindings.findChildViewById(rootView, id);
      if (incallTypeText == null) {
        break missingId;
      }

      // All three incoming views are required lookups. A layout lacking any one of them fails
      // here, even if the other two are present.
      id = R.id.incomingOneButtonView;
      ActionsOneButtonView incomingOneButtonView = ViewBindings.findChildViewById(rootView, id);
      if (incomingOneButtonView == null) {
        break missingId;
      }

      id = R.id.incomingSliderView;
      SliderView incomingSliderView = ViewBindings.findChildViewById(rootView, id);
      if (incomingSliderView == null) {
        break missingId;
      }

      id = R.id.incomingTwoButtonView;
      ActionsTwoButtonView incomingTwoButtonView = ViewBindings.findChildViewById(rootView, id);
      if (incomingTwoButtonView == null) {
        break missingId;
      }

      // Every lookup is required, so each alternative version of this layout resource, selected by
      // configuration qualifiers, must also contain every id listed here, with a compatible class
      // for each.
      id = R.id.lastCallLayout;
      LinearLayoutCompat lastCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastCallLayout == null) {
        break missingId;
      }

      id = R.id.lastCallLayoutLoading;
      ConstraintLayout lastCallLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (lastCallLayoutLoading == null) {
        break missingId;
      }

      id = R.id.lastCallTimeText;
      AppCompatTextView lastCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastCallTimeText == null) {
        break missingId;
      }

      id = R.id.lastCallTitleText;
      AppCompatTextView lastCallTitleText = ViewBindings.findChildViewById(rootView, id);
      if (lastCallTitleText == null) {
        break missingId;
      }

      id = R.id.lcllv1;
      View lcllv1 = ViewBindings.findChildViewById(rootView, id);
      if (lcllv1 == null) {
        break missingId;
      }

      id = R.id.lcllv2;
      View lcllv2 = ViewBindings.findChildViewById(rootView, id);
      if (lcllv2 == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.logoIncall;
      AppCompatImageView logoIncall = ViewBindings.findChildViewById(rootView, id);
      if (logoIncall == null) {
        break missingId;
      }

      id = R.id.logoNotInCall;
      AppCompatImageView logoNotInCall = ViewBindings.findChildViewById(rootView, id);
      if (logoNotInCall == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameBlurred;
      LinearLayoutCompat nameBlurred = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurred == null) {
        break missingId;
      }

      id = R.id.nameBlurredIcon;
      AppCompatImageView nameBlurredIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurredIcon == null) {
        break missingId;
      }

      id = R.id.nameBlurredText;
      AppCompatTextView nameBlurredText = ViewBindings.findChildViewById(rootView, id);
      if (nameBlurredText == null) {
        break missingId;
      }

      // Lookups succeed for views whose visibility is GONE or INVISIBLE, because those views stay
      // in the tree. Only absence from the tree makes a lookup fail.
      id = R.id.nameLoading;
      View nameLoading = ViewBindings.findChildViewById(rootView, id);
      if (nameLoading == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberDesc;
      AppCompatTextView phoneNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDesc == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurred;
      LinearLayoutCompat phoneNumberDescBlurred = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurred == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurredIcon;
      AppCompatImageView phoneNumberDescBlurredIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurredIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescBlurredText;
      AppCompatTextView phoneNumberDescBlurredText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescBlurredText == null) {
        break missingId;
      }

      id = R.id.phoneNumberDescLoading;
      View phoneNumberDescLoading = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDescLoading == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayoutCompat ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingLayoutLoading;
      LinearLayoutCompat ratingLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayoutLoading == null) {
        break missingId;
      }

      id = R.id.ratingTextDesc;
      AppCompatTextView ratingTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextDesc == null) {
        break missingId;
      }

      id = R.id.ratingTextValue;
      AppCompatTextView ratingTextValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextValue == null) {
        break missingId;
      }

      // The id resource here is redirect_for_authorization_view while the field is
      // redirectForAuthorizationView. Code that looks up this view directly needs the underscored
      // id.
      id = R.id.redirect_for_authorization_view;
      RedirectForAuthorizationView redirectForAuthorizationView = ViewBindings.findChildViewById(rootView, id);
      if (redirectForAuthorizationView == null) {
        break missingId;
      }

      id = R.id.refetchImage;
      AppCompatImageView refetchImage = ViewBindings.findChildViewById(rootView, id);
      if (refetchImage == null) {
        break missingId;
      }

      id = R.id.refetchText;
      AppCompatTextView refetchText = ViewBindings.findChildViewById(rootView, id);
      if (refetchText == null) {
        break missingId;
      }

      id = R.id.rllv1;
      View rllv1 = ViewBindings.findChildViewById(rootView, id);
      if (rllv1 == null) {
        break missingId;
      }

      id = R.id.rllv2;
      View rllv2 = ViewBindings.findChildViewById(rootView, id);
      if (rllv2 == null) {
        break missingId;
      }

      id = R.id.rllv3;
      View rllv3 = ViewBindings.findChildViewById(rootView, id);
      if (rllv3 == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchAvatar;
      CircleAppCompatImage secondCallSwitchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchAvatar == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchBack;
      AppCompatImageView secondCallSwitchBack = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchBack == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchDesc;
      AppCompatTextView secondCallSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchDesc == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchLayout;
      View secondCallSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchLayout == null) {
        break missingId;
      }

      id = R.id.secondCallSwitchTitle;
      AppCompatTextView secondCallSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondCallSwitchTitle == null) {
        break missingId;
      }

      // secondLineSwitch is a ConstraintLayout Group like footerGroup. Setting its visibility
      // affects the views it references, not a drawn view of its own.
      id = R.id.secondLineSwitch;
      Group secondLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondLineSwitch == null) {
        break missingId;
      }

      id = R.id.simImage;
      AppCompatImageView simImage = ViewBindings.findChildViewById(rootView, id);
      if (simImage == null) {
        break missingId;
      }

      id = R.id.simText;
      AppCompatTextView simText = ViewBindings.findChildViewById(rootView, id);
      if (simText == null) {
        break missingId;
      }

      id = R.id.tagRow1;
      LinearLayoutCompat tagRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tagRow1 == null) {
        break missingId;
      }

      id = R.id.tagRow1Loading;
      LinearLayoutCompat tagRow1Loading = ViewBindings.findChildViewById(rootView, id);
      if (tagRow1Loading == null) {
        break missingId;
      }

      id = R.id.tagRow2;
      LinearLayoutCompat tagRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tagRow2 == null) {
        break missingId;
      }

      id = R.id.tagRow2Loading;
      LinearLayoutCompat tagRow2Loading = ViewBindings.findChildViewById(rootView, id);
      if (tagRow2Loading == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayoutCompat timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tr1l1;
      View tr1l1 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l1 == null) {
        break missingId;
      }

      id = R.id.tr1l2;
      View tr1l2 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l2 == null) {
        break missingId;
      }

      id = R.id.tr1l3;
      View tr1l3 = ViewBindings.findChildViewById(rootView, id);
      if (tr1l3 == null) {
        break missingId;
      }

      id = R.id.tr2l1;
      View tr2l1 = ViewBindings.findChildViewById(rootView, id);
      if (tr2l1 == null) {
        break missingId;
      }

      id = R.id.tr2l2;
      View tr2l2 = ViewBindings.findChildViewById(rootView, id);
      if (tr2l2 == null) {
        break missingId;
      }

      id = R.id.trustLevelText;
      AppCompatTextView trustLevelText = ViewBindings.findChildViewById(rootView, id);
      if (trustLevelText == null) {
        break missingId;
      }

      id = R.id.verifiedImage;
      AppCompatImageView verifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedImage == null) {
        break missingId;
      }

      id = R.id.verifiedLayout;
      LinearLayoutCompat verifiedLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLayout == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, execution falls through to the return inside the
      // block, and the code after the block is skipped.
      id = R.id.verifiedText;
      AppCompatTextView verifiedText = ViewBindings.findChildViewById(rootView, id);
      if (verifiedText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument is non-null. Arguments are
      // matched by position, and many share a type such as View or AppCompatTextView. Swapping two
      // of them here, or in the constructor's parameter list, still compiles but wires fields to
      // the wrong views, so both lists must stay in the same order.
      return new ActivityInCallBinding((ConstraintLayout) rootView, actionBlock, actionBlockImage,
          actionBlockText, actionBluetooth, actionCloseOptions, actionDisconnectOutgoing,
          actionIncallBlock, actionIncallBlockImage, actionIncallBlockText, actionIncallBluetooth,
          actionIncallBluetoothImage, actionIncallBluetoothText, actionIncallDisconnect,
          actionIncallHold, actionIncallHoldImage, actionIncallHoldText, actionIncallKeyboard,
          actionIncallKeyboardImage, actionIncallKeyboardText, actionIncallSound,
          actionIncallSoundImage, actionIncallSoundText, actionIncallSpeaker,
          actionIncallSpeakerImage, actionIncallSpeakerText, actionKeyboard, actionMessage,
          actionNote, actionRecord, actionRefetch, actionRemind, actionSettings, actionSpeaker,
          avatar, avatarAuthError, avatarRatingView, avatarRatingViewAuthError, bottomEdge,
          branding, buttonsPicker, buttonsSwitch, buttonsSwitchText, buttonsVariantIcon,
          buttonsVariantText, carrierImage, carrierLayout, carrierText, chronometer, cllv1, cllv2,
          colorPicker, colorPickerIcon, colorPickerImage, commentList, commentsListLoading,
          footerEdge, footerGroup, heightHolder, incallTypeText, incomingOneButtonView,
          incomingSliderView, incomingTwoButtonView, lastCallLayout, lastCallLayoutLoading,
          lastCallTimeText, lastCallTitleText, lcllv1, lcllv2, location, logoIncall, logoNotInCall,
          name, nameBlurred, nameBlurredIcon, nameBlurredText, nameLoading, optionsLayout,
          phoneNumberDesc, phoneNumberDescBlurred, phoneNumberDescBlurredIcon,
          phoneNumberDescBlurredText, phoneNumberDescLoading, ratingLayout, ratingLayoutLoading,
          ratingTextDesc, ratingTextValue, redirectForAuthorizationView, refetchImage, refetchText,
          rllv1, rllv2, rllv3, secondCallSwitchAvatar, secondCallSwitchBack, secondCallSwitchDesc,
          secondCallSwitchLayout, secondCallSwitchTitle, secondLineSwitch, simImage, simText,
          tagRow1, tagRow1Loading, tagRow2, tagRow2Loading, timerLayout, tr1l1, tr1l2, tr1l3, tr2l1,
          tr2l2, trustLevelText, verifiedImage, verifiedLayout, verifiedText);
    }
    // Runs only after a break from the block, with id set to the missing view's id.
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String resourceName = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resolved name. For example, a missing name view yields
    // the prefix followed by a resource name ending in id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The root of the bound tree. It is private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  private final ConstraintLayout rootLayout;

  /**
   * The public fields below are final and set once in the constructor. Each refers to the view
   * that had the same-named id when bind ran, and none is null, because bind throws before
   * construction if any view is missing.
   */
  public final LinearLayoutCompat actionBlock;

  public final AppCompatImageView actionBlockImage;

  public final AppCompatTextView actionBlockText;

  public final AppCompatImageView actionBluetooth;

  public final AppCompatImageView actionCloseOptions;

  public final AppCompatImageView actionDisconnectOutgoing;

  public final LinearLayoutCompat actionIncallBlock;

  public final AppCompatImageView actionIncallBlockImage;

  public final AppCompatTextView actionIncallBlockText;

  public final LinearLayoutCompat actionIncallBluetooth;

  public final AppCompatImageView actionIncallBluetoothImage;

  public final AppCompatTextView actionIncallBluetoothText;

  public final LinearLayoutCompat actionIncallDisconnect;

  public final LinearLayoutCompat actionIncallHold;

  public final AppCompatImageView actionIncallHoldImage;

  public final AppCompatTextView actionIncallHoldText;

  public final LinearLayoutCompat actionIncallKeyboard;

  public final AppCompatImageView actionIncallKeyboardImage;

  public final AppCompatTextView actionIncallKeyboardText;

  public final LinearLayoutCompat actionIncallSound;

  public final AppCompatImageView actionIncallSoundImage;

  public final AppCompatTextView actionIncallSoundText;

  public final LinearLayoutCompat actionIncallSpeaker;

  public final AppCompatImageView actionIncallSpeakerImage;

  public final AppCompatTextView actionIncallSpeakerText;

  public final AppCompatImageView actionKeyboard;

  public final AppCompatImageView actionMessage;

  public final AppCompatImageView actionNote;

  public final AppCompatImageView actionRecord;

  public final LinearLayoutCompat actionRefetch;

  public final AppCompatImageView actionRemind;

  public final AppCompatImageView actionSettings;

  public final AppCompatImageView actionSpeaker;

  /**
   * avatar and avatarAuthError are separate required views of the same class, and the binding does
   * not choose between them. Callers decide which one to use or show.
   */
  public final CircleAppCompatImage avatar;

  public final CircleAppCompatImage avatarAuthError;

  public final AppCompatImageView avatarRatingView;

  public final AppCompatImageView avatarRatingViewAuthError;

  public final View bottomEdge;

  public final CallImageView branding;

  public final LinearLayoutCompat buttonsPicker;

  public final SwitchCompat buttonsSwitch;

  public final AppCompatTextView buttonsSwitchText;

  public final AppCompatImageView buttonsVariantIcon;

  public final AppCompatTextView buttonsVariantText;

  public final AppCompatImageView carrierImage;

  public final ConstraintLayout carrierLayout;

  public final AppCompatTextView carrierText;

  /**
   * The binding only holds this Chronometer. Nothing here starts, stops or sets its base time, so
   * that is left to callers.
   */
  public final Chronometer chronometer;

  public final View cllv1;

  public final View cllv2;

  public final LinearLayoutCompat colorPicker;

  public final AppCompatImageView colorPickerIcon;

  public final AppCompatImageView colorPickerImage;

  public final RecyclerView commentList;

  public final LinearLayoutCompat commentsListLoading;

  public final View footerEdge;

  public final Group footerGroup;

  /**
   * Holds the result of ThreadItemBinding.bind for the included view rather than the included View
   * itself.
   */
  public final ThreadItemBinding heightHolder;

  public final AppCompatTextView incallTypeText;

  public final ActionsOneButtonView incomingOneButtonView;

  public final SliderView incomingSliderView;

  public final ActionsTwoButtonView incomingTwoButtonView;

  public final LinearLayoutCompat lastCallLayout;

  public final ConstraintLayout lastCallLayoutLoading;

  public final AppCompatTextView lastCallTimeText;

  public final AppCompatTextView lastCallTitleText;

  public final View lcllv1;

  public final View lcllv2;

  public final AppCompatTextView location;

  public final AppCompatImageView logoIncall;

  public final AppCompatImageView logoNotInCall;

  public final AppCompatTextView name;

  public final LinearLayoutCompat nameBlurred;

  public final AppCompatImageView nameBlurredIcon;

  public final AppCompatTextView nameBlurredText;

  public final View nameLoading;

  public final ConstraintLayout optionsLayout;

  public final AppCompatTextView phoneNumberDesc;

  public final LinearLayoutCompat phoneNumberDescBlurred;

  public final AppCompatImageView phoneNumberDescBlurredIcon;

  public final AppCompatTextView phoneNumberDescBlurredText;

  public final View phoneNumberDescLoading;

  public final LinearLayoutCompat ratingLayout;

  public final LinearLayoutCompat ratingLayoutLoading;

  public final AppCompatTextView ratingTextDesc;

  public final AppCompatTextView ratingTextValue;

  public final RedirectForAuthorizationView redirectForAuthorizationView;

  public final AppCompatImageView refetchImage;

  public final AppCompatTextView refetchText;

  public final View rllv1;

  public final View rllv2;

  public final View rllv3;

  public final CircleAppCompatImage secondCallSwitchAvatar;

  public final AppCompatImageView secondCallSwitchBack;

  public final AppCompatTextView secondCallSwitchDesc;

  public final View secondCallSwitchLayout;

  public final AppCompatTextView secondCallSwitchTitle;

  public final Group secondLineSwitch;

  public final AppCompatImageView simImage;

  public final AppCompatTextView simText;

  public final LinearLayoutCompat tagRow1;

  public final LinearLayoutCompat tagRow1Loading;

  public final LinearLayoutCompat tagRow2;

  public final LinearLayoutCompat tagRow2Loading;

  public final LinearLayoutCompat timerLayout;

  public final View tr1l1;

  public final View tr1l2;

  public final View tr1l3;

  public final View tr2l1;

  public final View tr2l2;

  public final AppCompatTextView trustLevelText;

  public final AppCompatImageView verifiedImage;

  public final LinearLayoutCompat verifiedLayout;

  public final AppCompatTextView verifiedText;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. The
   * NonNull annotations record that guarantee for tools; they are not checked at runtime.
   */
  private ActivityInCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionBlock, @NonNull AppCompatImageView actionBlockImage,
      @NonNull AppCompatTextView actionBlockText, @NonNull AppCompatImageView actionBluetooth,
      @NonNull AppCompatImageView actionCloseOptions,
      @NonNull AppCompatImageView actionDisconnectOutgoing,
      @NonNull LinearLayoutCompat actionIncallBlock,
      @NonNull AppCompatImageView actionIncallBlockImage,
      @NonNull AppCompatTextView actionIncallBlockText,
      @NonNull LinearLayoutCompat actionIncallBluetooth,
      @NonNull AppCompatImageView actionIncallBluetoothImage,
      @NonNull AppCompatTextView actionIncallBluetoothText,
      @NonNull LinearLayoutCompat actionIncallDisconnect,
      @NonNull LinearLayoutCompat actionIncallHold,
      @NonNull AppCompatImageView actionIncallHoldImage,
      @NonNull AppCompatTextView actionIncallHoldText,
      @NonNull LinearLayoutCompat actionIncallKeyboard,
      @NonNull AppCompatImageView actionIncallKeyboardImage,
      @NonNull AppCompatTextView actionIncallKeyboardText,
      @NonNull LinearLayoutCompat actionIncallSound,
      @NonNull AppCompatImageView actionIncallSoundImage,
      @NonNull AppCompatTextView actionIncallSoundText,
      @NonNull LinearLayoutCompat actionIncallSpeaker,
      @NonNull AppCompatImageView actionIncallSpeakerImage,
      @NonNull AppCompatTextView actionIncallSpeakerText,
      @NonNull AppCompatImageView actionKeyboard, @NonNull AppCompatImageView actionMessage,
      @NonNull AppCompatImageView actionNote, @NonNull AppCompatImageView actionRecord,
      @NonNull LinearLayoutCompat actionRefetch, @NonNull AppCompatImageView actionRemind,
      @NonNull AppCompatImageView actionSettings, @NonNull AppCompatImageView actionSpeaker,
      @NonNull CircleAppCompatImage avatar, @NonNull CircleAppCompatImage avatarAuthError,
      @NonNull AppCompatImageView avatarRatingView,
      @NonNull AppCompatImageView avatarRatingViewAuthError, @NonNull View bottomEdge,
      @NonNull CallImageView branding, @NonNull LinearLayoutCompat buttonsPicker,
      @NonNull SwitchCompat buttonsSwitch, @NonNull AppCompatTextView buttonsSwitchText,
      @NonNull AppCompatImageView buttonsVariantIcon,
      @NonNull AppCompatTextView buttonsVariantText, @NonNull AppCompatImageView carrierImage,
      @NonNull ConstraintLayout carrierLayout, @NonNull AppCompatTextView carrierText,
      @NonNull Chronometer chronometer, @NonNull View cllv1, @NonNull View cllv2,
      @NonNull LinearLayoutCompat colorPicker, @NonNull AppCompatImageView colorPickerIcon,
      @NonNull AppCompatImageView colorPickerImage, @NonNull RecyclerView commentList,
      @NonNull LinearLayoutCompat commentsListLoading, @NonNull View footerEdge,
      @NonNull Group footerGroup, @NonNull ThreadItemBinding heightHolder,
      @NonNull AppCompatTextView incallTypeText,
      @NonNull ActionsOneButtonView incomingOneButtonView, @NonNull SliderView incomingSliderView,
      @NonNull ActionsTwoButtonView incomingTwoButtonView,
      @NonNull LinearLayoutCompat lastCallLayout,
      @NonNull ConstraintLayout lastCallLayoutLoading,
      @NonNull AppCompatTextView lastCallTimeText, @NonNull AppCompatTextView lastCallTitleText,
      @NonNull View lcllv1, @NonNull View lcllv2, @NonNull AppCompatTextView location,
      @NonNull AppCompatImageView logoIncall, @NonNull AppCompatImageView logoNotInCall,
      @NonNull AppCompatTextView name, @NonNull LinearLayoutCompat nameBlurred,
      @NonNull AppCompatImageView nameBlurredIcon, @NonNull AppCompatTextView nameBlurredText,
      @NonNull View nameLoading, @NonNull ConstraintLayout optionsLayout,
      @NonNull AppCompatTextView phoneNumberDesc,
      @NonNull LinearLayoutCompat phoneNumberDescBlurred,
      @NonNull AppCompatImageView phoneNumberDescBlurredIcon,
      @NonNull AppCompatTextView phoneNumberDescBlurredText,
      @NonNull View phoneNumberDescLoading, @NonNull LinearLayoutCompat ratingLayout,
      @NonNull LinearLayoutCompat ratingLayoutLoading, @NonNull AppCompatTextView ratingTextDesc,
      @NonNull AppCompatTextView ratingTextValue,
      @NonNull RedirectForAuthorizationView redirectForAuthorizationView,
      @NonNull AppCompatImageView refetchImage, @NonNull AppCompatTextView refetchText,
      @NonNull View rllv1, @NonNull View rllv2, @NonNull View rllv3,
      @NonNull CircleAppCompatImage secondCallSwitchAvatar,
      @NonNull AppCompatImageView secondCallSwitchBack,
      @NonNull AppCompatTextView secondCallSwitchDesc, @NonNull View secondCallSwitchLayout,
      @NonNull AppCompatTextView secondCallSwitchTitle, @NonNull Group secondLineSwitch,
      @NonNull AppCompatImageView simImage, @NonNull AppCompatTextView simText,
      @NonNull LinearLayoutCompat tagRow1, @NonNull LinearLayoutCompat tagRow1Loading,
      @NonNull LinearLayoutCompat tagRow2, @NonNull LinearLayoutCompat tagRow2Loading,
      @NonNull LinearLayoutCompat timerLayout, @NonNull View tr1l1, @NonNull View tr1l2,
      @NonNull View tr1l3, @NonNull View tr2l1, @NonNull View tr2l2,
      @NonNull AppCompatTextView trustLevelText, @NonNull AppCompatImageView verifiedImage,
      @NonNull LinearLayoutCompat verifiedLayout, @NonNull AppCompatTextView verifiedText) {
    // The rootView parameter is stored as rootLayout. The remaining assignments copy each
    // parameter into the field of the same name. Leaving any field unassigned would fail
    // compilation, because every field is final.
    this.rootLayout = rootView;
    this.actionBlock = actionBlock;
    this.actionBlockImage = actionBlockImage;
    this.actionBlockText = actionBlockText;
    this.actionBluetooth = actionBluetooth;
    this.actionCloseOptions = actionCloseOptions;
    this.actionDisconnectOutgoing = actionDisconnectOutgoing;
    this.actionIncallBlock = actionIncallBlock;
    this.actionIncallBlockImage = actionIncallBlockImage;
    this.actionIncallBlockText = actionIncallBlockText;
    this.actionIncallBluetooth = actionIncallBluetooth;
    this.actionIncallBluetoothImage = actionIncallBluetoothImage;
    this.actionIncallBluetoothText = actionIncallBluetoothText;
    this.actionIncallDisconnect = actionIncallDisconnect;
    this.actionIncallHold = actionIncallHold;
    this.actionIncallHoldImage = actionIncallHoldImage;
    this.actionIncallHoldText = actionIncallHoldText;
    this.actionIncallKeyboard = actionIncallKeyboard;
    this.actionIncallKeyboardImage = actionIncallKeyboardImage;
    this.actionIncallKeyboardText = actionIncallKeyboardText;
    this.actionIncallSound = actionIncallSound;
    this.actionIncallSoundImage = actionIncallSoundImage;
    this.actionIncallSoundText = actionIncallSoundText;
    this.actionIncallSpeaker = actionIncallSpeaker;
    this.actionIncallSpeakerImage = actionIncallSpeakerImage;
    this.actionIncallSpeakerText = actionIncallSpeakerText;
    this.actionKeyboard = actionKeyboard;
    this.actionMessage = actionMessage;
    this.actionNote = actionNote;
    this.actionRecord = actionRecord;
    this.actionRefetch = actionRefetch;
    this.actionRemind = actionRemind;
    this.actionSettings = actionSettings;
    this.actionSpeaker = actionSpeaker;
    this.avatar = avatar;
    this.avatarAuthError = avatarAuthError;
    this.avatarRatingView = avatarRatingView;
    this.avatarRatingViewAuthError = avatarRatingViewAuthError;
    this.bottomEdge = bottomEdge;
    this.branding = branding;
    this.buttonsPicker = buttonsPicker;
    this.buttonsSwitch = buttonsSwitch;
    this.buttonsSwitchText = buttonsSwitchText;
    this.buttonsVariantIcon = buttonsVariantIcon;
    this.buttonsVariantText = buttonsVariantText;
    this.carrierImage = carrierImage;
    this.carrierLayout = carrierLayout;
    this.carrierText = carrierText;
    this.chronometer = chronometer;
    this.cllv1 = cllv1;
    this.cllv2 = cllv2;
    this.colorPicker = colorPicker;
    this.colorPickerIcon = colorPickerIcon;
    this.colorPickerImage = colorPickerImage;
    this.commentList = commentList;
    this.commentsListLoading = commentsListLoading;
    this.footerEdge = footerEdge;
    this.footerGroup = footerGroup;
    // Stores the nested binding object as passed in, so the thread item's views stay one level
    // down behind heightHolder.
    this.heightHolder = heightHolder;
    this.incallTypeText = incallTypeText;
    this.incomingOneButtonView = incomingOneButtonView;
    this.incomingSliderView = incomingSliderView;
    this.incomingTwoButtonView = incomingTwoButtonView;
    this.lastCallLayout = lastCallLayout;
    this.lastCallLayoutLoading = lastCallLayoutLoading;
    this.lastCallTimeText = lastCallTimeText;
    this.lastCallTitleText = lastCallTitleText;
    this.lcllv1 = lcllv1;
    this.lcllv2 = lcllv2;
    this.location = location;
    this.logoIncall = logoIncall;
    this.logoNotInCall = logoNotInCall;
    this.name = name;
    this.nameBlurred = nameBlurred;
    this.nameBlurredIcon = nameBlurredIcon;
    this.nameBlurredText = nameBlurredText;
    this.nameLoading = nameLoading;
    this.optionsLayout = optionsLayout;
    this.phoneNumberDesc = phoneNumberDesc;
    this.phoneNumberDescBlurred = phoneNumberDescBlurred;
    this.phoneNumberDescBlurredIcon = phoneNumberDescBlurredIcon;
    this.phoneNumberDescBlurredText = phoneNumberDescBlurredText;
    this.phoneNumberDescLoading = phoneNumberDescLoading;
    this.ratingLayout = ratingLayout;
    this.ratingLayoutLoading = ratingLayoutLoading;
    this.ratingTextDesc = ratingTextDesc;
    this.ratingTextValue = ratingTextValue;
    this.redirectForAuthorizationView = redirectForAuthorizationView;
    this.refetchImage = refetchImage;
    this.refetchText = refetchText;
    this.rllv1 = rllv1;
    this.rllv2 = rllv2;
    this.rllv3 = rllv3;
    this.secondCallSwitchAvatar = secondCallSwitchAvatar;
    this.secondCallSwitchBack = secondCallSwitchBack;
    this.secondCallSwitchDesc = secondCallSwitchDesc;
    this.secondCallSwitchLayout = secondCallSwitchLayout;
    this.secondCallSwitchTitle = secondCallSwitchTitle;
    this.secondLineSwitch = secondLineSwitch;
    this.simImage = simImage;
    this.simText = simText;
    this.tagRow1 = tagRow1;
    this.tagRow1Loading = tagRow1Loading;
    this.tagRow2 = tagRow2;
    this.tagRow2Loading = tagRow2Loading;
    this.timerLayout = timerLayout;
    this.tr1l1 = tr1l1;
    this.tr1l2 = tr1l2;
    this.tr1l3 = tr1l3;
    this.tr2l1 = tr2l1;
    this.tr2l2 = tr2l2;
    this.trustLevelText = trustLevelText;
    this.verifiedImage = verifiedImage;
    this.verifiedLayout = verifiedLayout;
    this.verifiedText = verifiedText;
  }

  /**
   * Implements ViewBinding.getRoot by returning the stored root. Every call returns the same
   * instance: the view passed to bind, or the one inflated by inflateAndAttach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Nothing is inflated or looked up again here; the field is simply returned.
    return rootLayout;
  }
}
