package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NumcyGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView eggImage1;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final AppCompatImageView eggImage2;

    @NonNull
    public final AppCompatImageView eggImage3;

    @NonNull
    public final AppCompatTextView giveawayText;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final AppCompatTextView wonAmountText;

    @NonNull
    public final AppCompatImageView wonIcon;

    @NonNull
    public final AppCompatTextView messageText1;

    @NonNull
    public final AppCompatTextView messageText2;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final LinearLayout gameButtonsLayout;

    @NonNull
    public final LinearLayout gameLayout;

    @NonNull
    public final LinearLayout catOffLayout;

    @NonNull
    public final LinearLayout winBonusLayout;

    @NonNull
    public final AppCompatTextView winBonusHint;

    @NonNull
    public final FrameLayout eggFrame1;

    @NonNull
    public final FrameLayout eggFrame2;

    @NonNull
    public final FrameLayout eggFrame3;

    @NonNull
    public final LinearLayout calendarLayout;

    @NonNull
    public final AppCompatImageView checkIcon1;

    @NonNull
    public final AppCompatImageView checkIcon2;

    @NonNull
    public final AppCompatImageView checkIcon3;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView skipText;

    @NonNull
    public final AppCompatTextView skipButton;

    @NonNull
    public final AppCompatTextView applyButton;

    @NonNull
    public final AppCompatTextView catOffApplyButton;

    @NonNull
    public final AppCompatTextView catOffCancelButton;

    @NonNull
    public final AppCompatTextView descriptionButton;

    @NonNull
    public final AppCompatTextView calendarTitle;

    private NumcyGameBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView eggImage1,
            @NonNull AppCompatTextView balanceText,
            @NonNull AppCompatImageView eggImage2,
            @NonNull AppCompatImageView eggImage3,
            @NonNull AppCompatTextView giveawayText,
            @NonNull AppCompatImageView playIcon,
            @NonNull AppCompatTextView wonAmountText,
            @NonNull AppCompatImageView wonIcon,
            @NonNull AppCompatTextView messageText1,
            @NonNull AppCompatTextView messageText2,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView cancelText,
            @NonNull LinearLayout gameButtonsLayout,
            @NonNull LinearLayout gameLayout,
            @NonNull LinearLayout catOffLayout,
            @NonNull LinearLayout winBonusLayout,
            @NonNull AppCompatTextView winBonusHint,
            @NonNull FrameLayout eggFrame1,
            @NonNull FrameLayout eggFrame2,
            @NonNull FrameLayout eggFrame3,
            @NonNull LinearLayout calendarLayout,
            @NonNull AppCompatImageView checkIcon1,
            @NonNull AppCompatImageView checkIcon2,
            @NonNull AppCompatImageView checkIcon3,
            @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView skipText,
            @NonNull AppCompatTextView skipButton,
            @NonNull AppCompatTextView applyButton,
            @NonNull AppCompatTextView catOffApplyButton,
            @NonNull AppCompatTextView catOffCancelButton,
            @NonNull AppCompatTextView descriptionButton,
            @NonNull AppCompatTextView calendarTitle) {
        this.rootView = rootView;
        this.eggImage1 = eggImage1;
        this.balanceText = balanceText;
        this.eggImage2 = eggImage2;
        this.eggImage3 = eggImage3;
        this.giveawayText = giveawayText;
        this.playIcon = playIcon;
        this.wonAmountText = wonAmountText;
        this.wonIcon = wonIcon;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.gameButtonsLayout = gameButtonsLayout;
        this.gameLayout = gameLayout;
        this.catOffLayout = catOffLayout;
        this.winBonusLayout = winBonusLayout;
        this.winBonusHint = winBonusHint;
        this.eggFrame1 = eggFrame1;
        this.eggFrame2 = eggFrame2;
        this.eggFrame3 = eggFrame3;
        this.calendarLayout = calendarLayout;
        this.checkIcon1 = checkIcon1;
        this.checkIcon2 = checkIcon2;
        this.checkIcon3 = checkIcon3;
        this.cancelButton = cancelButton;
        this.skipText = skipText;
        this.skipButton = skipButton;
        this.applyButton = applyButton;
        this.catOffApplyButton = catOffApplyButton;
        this.catOffCancelButton = catOffCancelButton;
        this.descriptionButton = descriptionButton;
        this.calendarTitle = calendarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumcyGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumcyGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.numcy_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumcyGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.eggImage1;
            AppCompatImageView eggImage1 = ViewBindings.findChildViewById(rootView, id);
            if (eggImage1 == null) {
                break missingId;
            }

            id = R.id.balanceText;
            AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.eggImage2;
            AppCompatImageView eggImage2 = ViewBindings.findChildViewById(rootView, id);
            if (eggImage2 == null) {
                break missingId;
            }

            id = R.id.eggImage3;
            AppCompatImageView eggImage3 = ViewBindings.findChildViewById(rootView, id);
            if (eggImage3 == null) {
                break missingId;
            }

            id = R.id.giveawayText;
            AppCompatTextView giveawayText = ViewBindings.findChildViewById(rootView, id);
            if (giveawayText == null) {
                break missingId;
            }

            id = R.id.playIcon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.wonAmountText;
            AppCompatTextView wonAmountText = ViewBindings.findChildViewById(rootView, id);
            if (wonAmountText == null) {
                break missingId;
            }

            id = R.id.wonIcon;
            AppCompatImageView wonIcon = ViewBindings.findChildViewById(rootView, id);
            if (wonIcon == null) {
                break missingId;
            }

            id = R.id.messageText1;
            AppCompatTextView messageText1 = ViewBindings.findChildViewById(rootView, id);
            if (messageText1 == null) {
                break missingId;
            }

            id = R.id.messageText2;
            AppCompatTextView messageText2 = ViewBindings.findChildViewById(rootView, id);
            if (messageText2 == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cancelText;
            AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.gameButtonsLayout;
            LinearLayout gameButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameButtonsLayout == null) {
                break missingId;
            }

            id = R.id.gameLayout;
            LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameLayout == null) {
                break missingId;
            }

            id = R.id.catOffLayout;
            LinearLayout catOffLayout = ViewBindings.findChildViewById(rootView, id);
            if (catOffLayout == null) {
                break missingId;
            }

            id = R.id.winBonusLayout;
            LinearLayout winBonusLayout = ViewBindings.findChildViewById(rootView, id);
            if (winBonusLayout == null) {
                break missingId;
            }

            id = R.id.winBonusHint;
            AppCompatTextView winBonusHint = ViewBindings.findChildViewById(rootView, id);
            if (winBonusHint == null) {
                break missingId;
            }

            id = R.id.numcyChoseVar1;
            FrameLayout eggFrame1 = ViewBindings.findChildViewById(rootView, id);
            if (eggFrame1 == null) {
                break missingId;
            }

            id = R.id.numcyChoseVar2;
            FrameLayout eggFrame2 = ViewBindings.findChildViewById(rootView, id);
            if (eggFrame2 == null) {
                break missingId;
            }

            id = R.id.numcyChoseVar3;
            FrameLayout eggFrame3 = ViewBindings.findChildViewById(rootView, id);
            if (eggFrame3 == null) {
                break missingId;
            }

            id = R.id.calendarLayout;
            LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
            if (calendarLayout == null) {
                break missingId;
            }

            id = R.id.checkIcon1;
            AppCompatImageView checkIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon1 == null) {
                break missingId;
            }

            id = R.id.checkIcon2;
            AppCompatImageView checkIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon2 == null) {
                break missingId;
            }

            id = R.id.checkIcon3;
            AppCompatImageView checkIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon3 == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.skipText;
            AppCompatTextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = R.id.skipButton;
            AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.applyButton;
            AppCompatTextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.catOffApply;
            AppCompatTextView catOffApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (catOffApplyButton == null) {
                break missingId;
            }

            id = R.id.catOffCancel;
            AppCompatTextView catOffCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (catOffCancelButton == null) {
                break missingId;
            }

            id = R.id.numcyDescription;
            AppCompatTextView descriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (descriptionButton == null) {
                break missingId;
            }

            id = R.id.calendarTitle;
            AppCompatTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarTitle == null) {
                break missingId;
            }

            return new NumcyGameBinding((LinearLayout) rootView, eggImage1, balanceText, eggImage2, eggImage3, giveawayText, playIcon, wonAmountText, wonIcon, messageText1, messageText2, titleText, cancelText, gameButtonsLayout, gameLayout, catOffLayout, winBonusLayout, winBonusHint, eggFrame1, eggFrame2, eggFrame3, calendarLayout, checkIcon1, checkIcon2, checkIcon3, cancelButton, skipText, skipButton, applyButton, catOffApplyButton, catOffCancelButton, descriptionButton, calendarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
