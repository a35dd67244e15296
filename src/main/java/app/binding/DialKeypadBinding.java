package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class DialKeypadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView buttonOne;

    @NonNull
    public final AppCompatTextView buttonTwo;

    @NonNull
    public final AppCompatTextView buttonThree;

    @NonNull
    public final AppCompatTextView buttonFour;

    @NonNull
    public final AppCompatTextView buttonFive;

    @NonNull
    public final AppCompatTextView buttonSix;

    @NonNull
    public final AppCompatTextView buttonSeven;

    @NonNull
    public final AppCompatTextView buttonEight;

    @NonNull
    public final AppCompatTextView buttonNine;

    @NonNull
    public final AppCompatTextView buttonStar;

    @NonNull
    public final AppCompatTextView buttonZero;

    @NonNull
    public final AppCompatTextView buttonPad;

    @NonNull
    public final AppCompatTextView removeOrCloseButton;

    @NonNull
    public final AppCompatEditText inputNumberText;

    @NonNull
    public final LinearLayout marginView;

    @NonNull
    public final AppCompatEditText inputField;

    private DialKeypadBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView buttonOne,
            @NonNull AppCompatTextView buttonTwo,
            @NonNull AppCompatTextView buttonThree,
            @NonNull AppCompatTextView buttonFour,
            @NonNull AppCompatTextView buttonFive,
            @NonNull AppCompatTextView buttonSix,
            @NonNull AppCompatTextView buttonSeven,
            @NonNull AppCompatTextView buttonEight,
            @NonNull AppCompatTextView buttonNine,
            @NonNull AppCompatTextView buttonStar,
            @NonNull AppCompatTextView buttonZero,
            @NonNull AppCompatTextView buttonPad,
            @NonNull AppCompatTextView removeOrCloseButton,
            @NonNull AppCompatEditText inputNumberText,
            @NonNull LinearLayout marginView,
            @NonNull AppCompatEditText inputField) {
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonEight = buttonEight;
        this.buttonNine = buttonNine;
        this.buttonStar = buttonStar;
        this.buttonZero = buttonZero;
        this.buttonPad = buttonPad;
        this.removeOrCloseButton = removeOrCloseButton;
        this.inputNumberText = inputNumberText;
        this.marginView = marginView;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dial_keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialKeypadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonOne;
            AppCompatTextView buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.buttonTwo;
            AppCompatTextView buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = R.id.buttonThree;
            AppCompatTextView buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = R.id.buttonFour;
            AppCompatTextView buttonFour = ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) {
                break missingId;
            }

            id = R.id.buttonFive;
            AppCompatTextView buttonFive = ViewBindings.findChildViewById(rootView, id);
            if (buttonFive == null) {
                break missingId;
            }

            id = R.id.buttonSix;
            AppCompatTextView buttonSix = ViewBindings.findChildViewById(rootView, id);
            if (buttonSix == null) {
                break missingId;
            }

            id = R.id.buttonSeven;
            AppCompatTextView buttonSeven = ViewBindings.findChildViewById(rootView, id);
            if (buttonSeven == null) {
                break missingId;
            }

            id = R.id.buttonEight;
            AppCompatTextView buttonEight = ViewBindings.findChildViewById(rootView, id);
            if (buttonEight == null) {
                break missingId;
            }

            id = R.id.buttonNine;
            AppCompatTextView buttonNine = ViewBindings.findChildViewById(rootView, id);
            if (buttonNine == null) {
                break missingId;
            }

            id = R.id.buttonStar;
            AppCompatTextView buttonStar = ViewBindings.findChildViewById(rootView, id);
            if (buttonStar == null) {
                break missingId;
            }

            id = R.id.buttonZero;
            AppCompatTextView buttonZero = ViewBindings.findChildViewById(rootView, id);
            if (buttonZero == null) {
                break missingId;
            }

            id = R.id.buttonPad;
            AppCompatTextView buttonPad = ViewBindings.findChildViewById(rootView, id);
            if (buttonPad == null) {
                break missingId;
            }

            id = R.id.removeOrCloseButton;
            AppCompatTextView removeOrCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (removeOrCloseButton == null) {
                break missingId;
            }

            id = R.id.inputNumberText;
            AppCompatEditText inputNumberText = ViewBindings.findChildViewById(rootView, id);
            if (inputNumberText == null) {
                break missingId;
            }

            id = R.id.marginView;
            LinearLayout marginView = ViewBindings.findChildViewById(rootView, id);
            if (marginView == null) {
                break missingId;
            }

            // MakeCallFragment's name for the same number field that the keys type into.
            AppCompatEditText inputField = inputNumberText;

            return new DialKeypadBinding((LinearLayout) rootView, buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonStar, buttonZero, buttonPad, removeOrCloseButton, inputNumberText, marginView, inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
