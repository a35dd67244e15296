package dialogbase;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base of the app's material dialogs. Subclasses are built from a DialogBuilder; button callbacks
 * receive the AppDialog and the pressed button.
 */
public class AppDialog extends MaterialDialog {

    public interface OptionsCallback {
        void onClick(AppDialog dialog, DialogCallback which);
    }

    public interface OnItemClickListener {
        void onItemClick(AppDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Callback for the positive and negative buttons; override the ones needed.
     */
    public abstract static class ButtonCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            onPositive((AppDialog) dialog);
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            onNegative((AppDialog) dialog);
        }

        public void onPositive(AppDialog dialog) {
        }

        public void onNegative(AppDialog dialog) {
        }
    }

    protected AppDialog(DialogBuilder builder) {
        super(builder.builder);
    }

    private static DialogCallback toCallback(DialogAction action) {
        switch (action) {
            case POSITIVE:
                return DialogCallback.POSITIVE;
            case NEUTRAL:
                return DialogCallback.NEUTRAL;
            default:
                return DialogCallback.NEGATIVE;
        }
    }

    /**
     * Builder of an AppDialog; wraps a MaterialDialog.Builder and returns itself from each setter.
     */
    public static class DialogBuilder {
        final MaterialDialog.Builder builder;

        public DialogBuilder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public AppDialog build() {
            return new AppDialog(this);
        }

        public AppDialog show() {
            AppDialog shown = build();
            shown.show();
            return shown;
        }

        public DialogBuilder onPositive(OptionsCallback callback) {
            builder.onPositive((d, which) -> callback.onClick((AppDialog) d, toCallback(which)));
            return this;
        }

        public DialogBuilder onNegative(OptionsCallback callback) {
            builder.onNegative((d, which) -> callback.onClick((AppDialog) d, toCallback(which)));
            return this;
        }

        public DialogBuilder callback(MaterialDialog.ButtonCallback callback) {
            builder.callback(callback);
            return this;
        }
        public DialogBuilder optionsCallback(OptionsCallback callback) {
            onPositive(callback);
            return onNegative(callback);
        }

        public DialogBuilder setPositiveCallback(ButtonCallback callback) {
            return callback(callback);
        }

        public DialogBuilder title(CharSequence title) {
            builder.title(title);
            return this;
        }

        public DialogBuilder titleRes(int title) {
            builder.title(title);
            return this;
        }

        public DialogBuilder setTitle(int title) {
            return titleRes(title);
        }

        public DialogBuilder titleColorRes(int color) {
            builder.titleColorRes(color);
            return this;
        }

        public DialogBuilder content(CharSequence content) {
            builder.content(content);
            return this;
        }

        public DialogBuilder contentRes(int content) {
            builder.content(content);
            return this;
        }

        public DialogBuilder setMessage(CharSequence content) {
            return content(content);
        }

        public DialogBuilder iconRes(int icon) {
            builder.iconRes(icon);
            return this;
        }

        public DialogBuilder customView(View view, boolean wrapInScrollView) {
            builder.customView(view, wrapInScrollView);
            return this;
        }

        public DialogBuilder setCustomView(View view, boolean wrapInScrollView) {
            return customView(view, wrapInScrollView);
        }

        public DialogBuilder items(CharSequence... items) {
            builder.items(items);
            return this;
        }

        public DialogBuilder setItems(CharSequence[] items) {
            return items(items);
        }

        public DialogBuilder itemsCallback(OnItemClickListener listener) {
            builder.itemsCallback((d, itemView, position, text) -> listener.onItemClick((AppDialog) d, itemView, position, text));
            return this;
        }

        public DialogBuilder setItemCallback(OnItemClickListener listener) {
            return itemsCallback(listener);
        }

        public DialogBuilder positiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public DialogBuilder positiveText(int text) {
            builder.positiveText(text);
            return this;
        }

        public DialogBuilder positiveTextRes(int text) {
            return positiveText(text);
        }

        public DialogBuilder setPositiveText(int text) {
            return positiveText(text);
        }

        public DialogBuilder negativeText(CharSequence text) {
            builder.negativeText(text);
            return this;
        }

        public DialogBuilder negativeText(int text) {
            builder.negativeText(text);
            return this;
        }

        public DialogBuilder negativeTextRes(int text) {
            return negativeText(text);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            return negativeText(text);
        }

        public DialogBuilder positiveColorRes(int color) {
            builder.positiveColorRes(color);
            return this;
        }

        public DialogBuilder negativeColorRes(int color) {
            builder.negativeColorRes(color);
            return this;
        }

        /**
         * Colour of both buttons.
         */
        public DialogBuilder setButtonTextColor(int color) {
            builder.positiveColorRes(color);
            builder.negativeColorRes(color);
            return this;
        }

        public DialogBuilder backgroundColorRes(int color) {
            builder.backgroundColorRes(color);
            return this;
        }

        public DialogBuilder setBackgroundColor(int color) {
            return backgroundColorRes(color);
        }

        public DialogBuilder borderColorRes(int color) {
            return setButtonTextColor(color);
        }

        public DialogBuilder dimColorRes(int color) {
            builder.dividerColorRes(color);
            return this;
        }

        public DialogBuilder setDividerColor(int color) {
            return dimColorRes(color);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public DialogBuilder setAutoDismiss(boolean autoDismiss) {
            builder.autoDismiss(autoDismiss);
            return this;
        }

        public DialogBuilder onCancel(DialogInterface.OnCancelListener listener) {
            builder.cancelListener(listener);
            return this;
        }

        public DialogBuilder cancelListener(DialogInterface.OnCancelListener listener) {
            return onCancel(listener);
        }

        public DialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
            return onCancel(listener);
        }
    }
}
