// Stand-in for material-dialogs 0.9.6.0's MaterialDialog: the served library is built on the old android.support library, which is not served.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.internal.MDButton;
import com.torvevex.android.apk.R;

/**
 * Dialog with an optional title (with icon), content text, custom view, item list and a button bar,
 * laid out from a Builder. The view is set up in the constructor, so subclasses can find its views
 * there. Buttons and items call their callbacks and then, unless autoDismiss is off, dismiss.
 */
public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Receives the positive and negative button presses; override the ones needed.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);

        if (builder.title != null || builder.iconRes != 0) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(pad, pad, pad, dp(16));
            if (builder.titleColorRes != 0) {
                title.setTextColor(ContextCompat.getColorStateList(context, builder.titleColorRes));
            }
            if (builder.iconRes != 0) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(builder.iconRes, 0, 0, 0);
                title.setCompoundDrawablePadding(dp(16));
            }
            root.addView(title, matchWidth());
        }

        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(pad, root.getChildCount() == 0 ? pad : 0, pad, dp(16));
            root.addView(content, matchWidth());
        }

        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom, matchWidth());
                custom = scroll;
            }
            root.addView(custom, matchWidth());
        }

        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) {
                    builder.listCallback.onSelection(this, view, position, builder.items[position]);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            });
            if (builder.dividerColorRes != 0) {
                list.setDivider(new ColorDrawable(ContextCompat.getColor(context, builder.dividerColorRes)));
                list.setDividerHeight(1);
            }
            root.addView(list, matchWidth());
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), 0, dp(8), dp(8));
        if (TextUtils.isEmpty(builder.positiveText) && TextUtils.isEmpty(builder.negativeText)) {
            buttons.setVisibility(View.GONE);
        }
        addButton(buttons, R.id.md_buttonDefaultNeutral, null, 0, null);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1f));
        addButton(buttons, R.id.md_buttonDefaultNegative, builder.negativeText, builder.negativeColorRes, DialogAction.NEGATIVE);
        addButton(buttons, R.id.md_buttonDefaultPositive, builder.positiveText, builder.positiveColorRes, DialogAction.POSITIVE);
        root.addView(buttons, matchWidth());

        setContentView(root);
        if (builder.backgroundColorRes != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, builder.backgroundColorRes)));
        }
        setCancelable(builder.cancelable);
        setOnCancelListener(builder.cancelListener);
        setOnDismissListener(builder.dismissListener);
    }

    /**
     * A button without text stays hidden.
     */
    private void addButton(LinearLayout bar, int id, CharSequence text, int colorRes, DialogAction action) {
        MDButton button = new MDButton(getContext());
        button.setId(id);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColorStateList(getContext(), colorRes));
        }
        if (action != null) {
            button.setOnClickListener(v -> onButtonClick(action));
        }
        bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onButtonClick(DialogAction action) {
        SingleButtonCallback single;
        if (action == DialogAction.POSITIVE) {
            if (builder.callback != null) {
                builder.callback.onPositive(this);
            }
            single = builder.onPositive;
        } else {
            if (builder.callback != null) {
                builder.callback.onNegative(this);
            }
            single = builder.onNegative;
        }
        if (single != null) {
            single.onClick(this, action);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        int titleColorRes;
        int iconRes;
        CharSequence content;
        View customView;
        boolean wrapInScrollView;
        CharSequence[] items;
        ListCallback listCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColorRes;
        int negativeColorRes;
        int backgroundColorRes;
        int dividerColorRes;
        boolean cancelable = true;
        boolean autoDismiss = true;
        DialogInterface.OnCancelListener cancelListener;
        DialogInterface.OnDismissListener dismissListener;
        ButtonCallback callback;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColorRes = colorRes;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder dividerColorRes(int colorRes) {
            this.dividerColorRes = colorRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
