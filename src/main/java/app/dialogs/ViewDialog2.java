/*
 * Creates AppDialog instances that each hold one custom view: a balance view for a purchase price,
 * a name-report view, or a text input view. Every factory goes through buildDialog, which hands
 * the view to a DialogBuilder with the same false flag.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torvevex.android.ui.views.NumcyBalanceView;
import com.torvevex.android.ui.views.ReportNameView;
import com.torvevex.android.ui.views.TextInputView;

import dialogbase.AppDialog;

public class ViewDialog2 extends AppDialog {
    protected ViewDialog2(DialogBuilder builder) {
        super(builder);
    }

    private static DialogBuilder buildDialog(Context context, View view) {
        return new DialogBuilder(context).setCustomView(view, false);
    }

    public static ViewDialog2 forPurchase(Activity context, long purchasePrice, NumcyBalanceView.NumcyBalanceListener listener, boolean showDiscount) {
        return new ViewDialog2(buildDialog(context, new NumcyBalanceView(context, purchasePrice, listener, showDiscount)));
    }

    public static ViewDialog2 forCalendar(Activity context, ReportNameView.ReportNameListener listener, boolean visitedDetails, int hintId) {
        return new ViewDialog2(buildDialog(context, new ReportNameView(context, listener, visitedDetails, hintId)));
    }

    public static ViewDialog2 forTextInput(Context context, String value, TextInputView.TextInputListener listener) {
        TextInputView view = new TextInputView(context, value);
        // The listener is set on the view before the dialog is built around it.
        view.setListener(listener);
        ViewDialog2 dialog = new ViewDialog2(buildDialog(context, view));
        // Only the text-input dialog gets a transparent window background, set after construction
        // through getWindow.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
