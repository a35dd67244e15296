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

public final class DialpadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout keypad;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView key1Label;

    @NonNull
    public final AppCompatTextView key2Label;

    @NonNull
    public final AppCompatTextView key3Label;

    @NonNull
    public final AppCompatTextView key4Label;

    @NonNull
    public final AppCompatTextView key5Label;

    @NonNull
    public final AppCompatTextView key6Label;

    @NonNull
    public final AppCompatTextView key7Label;

    @NonNull
    public final AppCompatTextView key8Label;

    @NonNull
    public final AppCompatTextView key9Label;

    @NonNull
    public final AppCompatTextView key0Label;

    @NonNull
    public final AppCompatTextView keyStarLabel;

    @NonNull
    public final AppCompatTextView keyPoundLabel;

    @NonNull
    public final AppCompatTextView key1SubLabel;

    @NonNull
    public final AppCompatTextView key2SubLabel;

    @NonNull
    public final AppCompatTextView key3SubLabel;

    @NonNull
    public final AppCompatTextView key4SubLabel;

    @NonNull
    public final AppCompatTextView key5SubLabel;

    @NonNull
    public final AppCompatTextView key6SubLabel;

    @NonNull
    public final AppCompatTextView key7SubLabel;

    @NonNull
    public final AppCompatTextView key8SubLabel;

    @NonNull
    public final AppCompatTextView key9SubLabel;

    @NonNull
    public final AppCompatTextView key0SubLabel;

    @NonNull
    public final AppCompatTextView keyStarSubLabel;

    @NonNull
    public final AppCompatTextView keyPoundSubLabel;

    @NonNull
    public final LinearLayout key1;

    @NonNull
    public final LinearLayout key2;

    @NonNull
    public final LinearLayout key3;

    @NonNull
    public final LinearLayout key4;

    @NonNull
    public final LinearLayout key5;

    @NonNull
    public final LinearLayout key6;

    @NonNull
    public final LinearLayout key7;

    @NonNull
    public final LinearLayout key8;

    @NonNull
    public final LinearLayout key9;

    @NonNull
    public final LinearLayout key0;

    @NonNull
    public final LinearLayout keyStar;

    @NonNull
    public final LinearLayout keyPound;

    private DialpadBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout keypad,
            @NonNull AppCompatEditText input,
            @NonNull AppCompatTextView key1Label,
            @NonNull AppCompatTextView key2Label,
            @NonNull AppCompatTextView key3Label,
            @NonNull AppCompatTextView key4Label,
            @NonNull AppCompatTextView key5Label,
            @NonNull AppCompatTextView key6Label,
            @NonNull AppCompatTextView key7Label,
            @NonNull AppCompatTextView key8Label,
            @NonNull AppCompatTextView key9Label,
            @NonNull AppCompatTextView key0Label,
            @NonNull AppCompatTextView keyStarLabel,
            @NonNull AppCompatTextView keyPoundLabel,
            @NonNull AppCompatTextView key1SubLabel,
            @NonNull AppCompatTextView key2SubLabel,
            @NonNull AppCompatTextView key3SubLabel,
            @NonNull AppCompatTextView key4SubLabel,
            @NonNull AppCompatTextView key5SubLabel,
            @NonNull AppCompatTextView key6SubLabel,
            @NonNull AppCompatTextView key7SubLabel,
            @NonNull AppCompatTextView key8SubLabel,
            @NonNull AppCompatTextView key9SubLabel,
            @NonNull AppCompatTextView key0SubLabel,
            @NonNull AppCompatTextView keyStarSubLabel,
            @NonNull AppCompatTextView keyPoundSubLabel,
            @NonNull LinearLayout key1,
            @NonNull LinearLayout key2,
            @NonNull LinearLayout key3,
            @NonNull LinearLayout key4,
            @NonNull LinearLayout key5,
            @NonNull LinearLayout key6,
            @NonNull LinearLayout key7,
            @NonNull LinearLayout key8,
            @NonNull LinearLayout key9,
            @NonNull LinearLayout key0,
            @NonNull LinearLayout keyStar,
            @NonNull LinearLayout keyPound) {
        this.rootView = rootView;
        this.keypad = keypad;
        this.input = input;
        this.key1Label = key1Label;
        this.key2Label = key2Label;
        this.key3Label = key3Label;
        this.key4Label = key4Label;
        this.key5Label = key5Label;
        this.key6Label = key6Label;
        this.key7Label = key7Label;
        this.key8Label = key8Label;
        this.key9Label = key9Label;
        this.key0Label = key0Label;
        this.keyStarLabel = keyStarLabel;
        this.keyPoundLabel = keyPoundLabel;
        this.key1SubLabel = key1SubLabel;
        this.key2SubLabel = key2SubLabel;
        this.key3SubLabel = key3SubLabel;
        this.key4SubLabel = key4SubLabel;
        this.key5SubLabel = key5SubLabel;
        this.key6SubLabel = key6SubLabel;
        this.key7SubLabel = key7SubLabel;
        this.key8SubLabel = key8SubLabel;
        this.key9SubLabel = key9SubLabel;
        this.key0SubLabel = key0SubLabel;
        this.keyStarSubLabel = keyStarSubLabel;
        this.keyPoundSubLabel = keyPoundSubLabel;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.key0 = key0;
        this.keyStar = keyStar;
        this.keyPound = keyPound;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialpadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialpad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialpadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.keypad;
            LinearLayout keypad = ViewBindings.findChildViewById(rootView, id);
            if (keypad == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.key1Label;
            AppCompatTextView key1Label = ViewBindings.findChildViewById(rootView, id);
            if (key1Label == null) {
                break missingId;
            }

            id = R.id.key2Label;
            AppCompatTextView key2Label = ViewBindings.findChildViewById(rootView, id);
            if (key2Label == null) {
                break missingId;
            }

            id = R.id.key3Label;
            AppCompatTextView key3Label = ViewBindings.findChildViewById(rootView, id);
            if (key3Label == null) {
                break missingId;
            }

            id = R.id.key4Label;
            AppCompatTextView key4Label = ViewBindings.findChildViewById(rootView, id);
            if (key4Label == null) {
                break missingId;
            }

            id = R.id.key5Label;
            AppCompatTextView key5Label = ViewBindings.findChildViewById(rootView, id);
            if (key5Label == null) {
                break missingId;
            }

            id = R.id.key6Label;
            AppCompatTextView key6Label = ViewBindings.findChildViewById(rootView, id);
            if (key6Label == null) {
                break missingId;
            }

            id = R.id.key7Label;
            AppCompatTextView key7Label = ViewBindings.findChildViewById(rootView, id);
            if (key7Label == null) {
                break missingId;
            }

            id = R.id.key8Label;
            AppCompatTextView key8Label = ViewBindings.findChildViewById(rootView, id);
            if (key8Label == null) {
                break missingId;
            }

            id = R.id.key9Label;
            AppCompatTextView key9Label = ViewBindings.findChildViewById(rootView, id);
            if (key9Label == null) {
                break missingId;
            }

            id = R.id.key0Label;
            AppCompatTextView key0Label = ViewBindings.findChildViewById(rootView, id);
            if (key0Label == null) {
                break missingId;
            }

            id = R.id.keyStarLabel;
            AppCompatTextView keyStarLabel = ViewBindings.findChildViewById(rootView, id);
            if (keyStarLabel == null) {
                break missingId;
            }

            id = R.id.keyPoundLabel;
            AppCompatTextView keyPoundLabel = ViewBindings.findChildViewById(rootView, id);
            if (keyPoundLabel == null) {
                break missingId;
            }

            id = R.id.key1SubLabel;
            AppCompatTextView key1SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key1SubLabel == null) {
                break missingId;
            }

            id = R.id.key2SubLabel;
            AppCompatTextView key2SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key2SubLabel == null) {
                break missingId;
            }

            id = R.id.key3SubLabel;
            AppCompatTextView key3SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key3SubLabel == null) {
                break missingId;
            }

            id = R.id.key4SubLabel;
            AppCompatTextView key4SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key4SubLabel == null) {
                break missingId;
            }

            id = R.id.key5SubLabel;
            AppCompatTextView key5SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key5SubLabel == null) {
                break missingId;
            }

            id = R.id.key6SubLabel;
            AppCompatTextView key6SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key6SubLabel == null) {
                break missingId;
            }

            id = R.id.key7SubLabel;
            AppCompatTextView key7SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key7SubLabel == null) {
                break missingId;
            }

            id = R.id.key8SubLabel;
            AppCompatTextView key8SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key8SubLabel == null) {
                break missingId;
            }

            id = R.id.key9SubLabel;
            AppCompatTextView key9SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key9SubLabel == null) {
                break missingId;
            }

            id = R.id.key0SubLabel;
            AppCompatTextView key0SubLabel = ViewBindings.findChildViewById(rootView, id);
            if (key0SubLabel == null) {
                break missingId;
            }

            id = R.id.keyStarSubLabel;
            AppCompatTextView keyStarSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (keyStarSubLabel == null) {
                break missingId;
            }

            id = R.id.keyPoundSubLabel;
            AppCompatTextView keyPoundSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (keyPoundSubLabel == null) {
                break missingId;
            }

            id = R.id.key1;
            LinearLayout key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }

            id = R.id.key2;
            LinearLayout key2 = ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key3;
            LinearLayout key3 = ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key4;
            LinearLayout key4 = ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key5;
            LinearLayout key5 = ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key6;
            LinearLayout key6 = ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key7;
            LinearLayout key7 = ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key8;
            LinearLayout key8 = ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }

            id = R.id.key9;
            LinearLayout key9 = ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }

            id = R.id.key0;
            LinearLayout key0 = ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }

            id = R.id.keyStar;
            LinearLayout keyStar = ViewBindings.findChildViewById(rootView, id);
            if (keyStar == null) {
                break missingId;
            }

            id = R.id.keyPound;
            LinearLayout keyPound = ViewBindings.findChildViewById(rootView, id);
            if (keyPound == null) {
                break missingId;
            }

            return new DialpadBinding((LinearLayout) rootView, keypad, input, key1Label, key2Label, key3Label, key4Label, key5Label, key6Label, key7Label, key8Label, key9Label, key0Label, keyStarLabel, keyPoundLabel, key1SubLabel, key2SubLabel, key3SubLabel, key4SubLabel, key5SubLabel, key6SubLabel, key7SubLabel, key8SubLabel, key9SubLabel, key0SubLabel, keyStarSubLabel, keyPoundSubLabel, key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, keyStar, keyPound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
