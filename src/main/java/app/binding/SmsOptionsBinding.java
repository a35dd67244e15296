/*
 * Binds the layout_dialer_sms_options layout, which has a LinearLayoutCompat root, to three
 * TextInputLayout fields and three TextInputEditText fields. inflate creates the layout detached,
 * can add it to a parent, and passes the root to bind. bind checks six IDs in a fixed order, the
 * input layouts first and then the edit fields. It throws NullPointerException naming the first
 * missing ID. Callers read and write the fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvevex.android.apk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SmsOptionsBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, which is also the return type of getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The three input layout fields are filled from the IDs input1, input2 and input3.
   */
  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  /**
   * The three edit fields are filled from the IDs variant1Text, variant2Text and variant3Text.
   */
  @NonNull
  public final TextInputEditText variant1Edit;

  @NonNull
  public final TextInputEditText variant2Edit;

  @NonNull
  public final TextInputEditText variant3Edit;

  private SmsOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout, @NonNull TextInputEditText variant1Edit,
      @NonNull TextInputEditText variant2Edit, @NonNull TextInputEditText variant3Edit) {
    this.rootView = rootView;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.variant1Edit = variant1Edit;
    this.variant2Edit = variant2Edit;
    this.variant3Edit = variant3Edit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets bind receive this layout's root instead of the parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_dialer_sms_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing view. If input2 and
    // variant3Text are both absent, input2 is reported, because the input layouts are checked
    // first.
    missingId: {
      id = R.id.input1;
      // A view with this ID but a different class makes the cast throw ClassCastException, not the
      // missing-view exception.
      TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.input2;
      TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.input3;
      TextInputLayout thirdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.variant1Text;
      TextInputEditText variant1Edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (variant1Edit == null) {
        break missingId;
      }

      id = R.id.variant2Text;
      TextInputEditText variant2Edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (variant2Edit == null) {
        break missingId;
      }

      id = R.id.variant3Text;
      TextInputEditText variant3Edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (variant3Edit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new SmsOptionsBinding((LinearLayoutCompat) rootView, firstInputLayout,
          secondInputLayout, thirdInputLayout, variant1Edit, variant2Edit, variant3Edit);
    }
    // Converts the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
