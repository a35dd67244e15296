package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Switch;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PrefsBlockView;

public final class PrefsBlackListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Switch blocksUnfamiliarNumbersSwitch;

    @NonNull
    public final Switch blocksHiddenNumbersSwitch;

    @NonNull
    public final Switch blocksNotificationsSwitch;

    @NonNull
    public final Switch blocksForeignSwitch;

    @NonNull
    public final LinearLayout actionOpenBlackList;

    @NonNull
    public final PrefsBlockView foreignMainButton;

    @NonNull
    public final AppCompatTextView templateMainButton;

    @NonNull
    public final Switch blocksSmsSwitch;

    @NonNull
    public final LinearLayout foreignContainer;

    @NonNull
    public final LinearLayout templateContainer;

    @NonNull
    public final AppCompatTextView hiddenNumbersInfo;

    @NonNull
    public final AppCompatTextView hiddenNumbersHeader;

    @NonNull
    public final LinearLayout foreignBlock;

    private PrefsBlackListBinding(@NonNull LinearLayout rootView,
            @NonNull Switch blocksUnfamiliarNumbersSwitch,
            @NonNull Switch blocksHiddenNumbersSwitch,
            @NonNull Switch blocksNotificationsSwitch,
            @NonNull Switch blocksForeignSwitch,
            @NonNull LinearLayout actionOpenBlackList,
            @NonNull PrefsBlockView foreignMainButton,
            @NonNull AppCompatTextView templateMainButton,
            @NonNull Switch blocksSmsSwitch,
            @NonNull LinearLayout foreignContainer,
            @NonNull LinearLayout templateContainer,
            @NonNull AppCompatTextView hiddenNumbersInfo,
            @NonNull AppCompatTextView hiddenNumbersHeader,
            @NonNull LinearLayout foreignBlock) {
        this.rootView = rootView;
        this.blocksUnfamiliarNumbersSwitch = blocksUnfamiliarNumbersSwitch;
        this.blocksHiddenNumbersSwitch = blocksHiddenNumbersSwitch;
        this.blocksNotificationsSwitch = blocksNotificationsSwitch;
        this.blocksForeignSwitch = blocksForeignSwitch;
        this.actionOpenBlackList = actionOpenBlackList;
        this.foreignMainButton = foreignMainButton;
        this.templateMainButton = templateMainButton;
        this.blocksSmsSwitch = blocksSmsSwitch;
        this.foreignContainer = foreignContainer;
        this.templateContainer = templateContainer;
        this.hiddenNumbersInfo = hiddenNumbersInfo;
        this.hiddenNumbersHeader = hiddenNumbersHeader;
        this.foreignBlock = foreignBlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrefsBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrefsBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.prefs_black_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrefsBlackListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blocksUnfamiliarNumbersSwitch;
            Switch blocksUnfamiliarNumbersSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blocksUnfamiliarNumbersSwitch == null) {
                break missingId;
            }

            id = R.id.blocksHiddenNumbersSwitch;
            Switch blocksHiddenNumbersSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blocksHiddenNumbersSwitch == null) {
                break missingId;
            }

            id = R.id.blocksNotificationsSwitch;
            Switch blocksNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blocksNotificationsSwitch == null) {
                break missingId;
            }

            id = R.id.blocksForeignSwitch;
            Switch blocksForeignSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blocksForeignSwitch == null) {
                break missingId;
            }

            id = R.id.actionOpenBlackList;
            LinearLayout actionOpenBlackList = ViewBindings.findChildViewById(rootView, id);
            if (actionOpenBlackList == null) {
                break missingId;
            }

            id = R.id.foreignMainButton;
            PrefsBlockView foreignMainButton = ViewBindings.findChildViewById(rootView, id);
            if (foreignMainButton == null) {
                break missingId;
            }

            id = R.id.templateMainButton;
            AppCompatTextView templateMainButton = ViewBindings.findChildViewById(rootView, id);
            if (templateMainButton == null) {
                break missingId;
            }

            id = R.id.blocksSmsSwitch;
            Switch blocksSmsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blocksSmsSwitch == null) {
                break missingId;
            }

            id = R.id.foreignContainer;
            LinearLayout foreignContainer = ViewBindings.findChildViewById(rootView, id);
            if (foreignContainer == null) {
                break missingId;
            }

            id = R.id.templateContainer;
            LinearLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
            if (templateContainer == null) {
                break missingId;
            }

            id = R.id.hiddenNumbersInfo;
            AppCompatTextView hiddenNumbersInfo = ViewBindings.findChildViewById(rootView, id);
            if (hiddenNumbersInfo == null) {
                break missingId;
            }

            id = R.id.hiddenNumbersHeader;
            AppCompatTextView hiddenNumbersHeader = ViewBindings.findChildViewById(rootView, id);
            if (hiddenNumbersHeader == null) {
                break missingId;
            }

            id = R.id.foreignBlock;
            LinearLayout foreignBlock = ViewBindings.findChildViewById(rootView, id);
            if (foreignBlock == null) {
                break missingId;
            }

            return new PrefsBlackListBinding((LinearLayout) rootView, blocksUnfamiliarNumbersSwitch, blocksHiddenNumbersSwitch, blocksNotificationsSwitch, blocksForeignSwitch, actionOpenBlackList, foreignMainButton, templateMainButton, blocksSmsSwitch, foreignContainer, templateContainer, hiddenNumbersInfo, hiddenNumbersHeader, foreignBlock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
