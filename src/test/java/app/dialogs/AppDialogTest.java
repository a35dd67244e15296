package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The material-dialogs stand-in under the project's AppDialog code: texts shown, buttons and items
 * reach their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void choiceDialogShowsTextsAndRunsPositiveCallback() {
        List<String> calls = new ArrayList<>();
        // The same builder chain as MessageDialog.showChoice.
        AppDialog dialog = new AppDialog.DialogBuilder(activity)
                .title("Remove?")
                .titleColorRes(R.color.dn_small_transparent)
                .positiveText("Remove")
                .negativeTextRes(android.R.string.cancel)
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog d) {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegative(MaterialDialog d) {
                        calls.add("negative");
                    }
                })
                .content(Html.fromHtml("It <b>can't</b> be undone"))
                .show();
        idle();
        assertTrue(dialog.isShowing());

        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Remove?"));
        assertTrue(texts.toString(), texts.contains("It can't be undone"));

        TextView positive = dialog.findViewById(R.id.md_buttonDefaultPositive);
        TextView negative = dialog.findViewById(R.id.md_buttonDefaultNegative);
        assertEquals("Remove", positive.getText().toString());
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals(activity.getString(android.R.string.cancel), negative.getText().toString());

        positive.performClick();
        idle();
        assertEquals(List.of("positive"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logOffDialogConfirmsThroughOnPositive() {
        List<String> calls = new ArrayList<>();
        LogOffDialog dialog = LogOffDialog.create(activity, () -> calls.add("confirmed"));
        dialog.show();
        idle();

        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.btn_log_off)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.logout_dialog_description)));

        ((View) dialog.findViewById(R.id.md_buttonDefaultNegative)).performClick();
        idle();
        assertEquals(List.of(), calls);
        assertFalse(dialog.isShowing());

        dialog.show();
        ((View) dialog.findViewById(R.id.md_buttonDefaultPositive)).performClick();
        idle();
        assertEquals(List.of("confirmed"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemClickRunsListCallbackAndDismisses() {
        List<String> picked = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("Pick")
                .items(new CharSequence[]{"one", "two"})
                .itemsCallback((d, itemView, position, text) -> picked.add(position + ":" + text))
                .build();
        dialog.show();
        idle();

        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        idle();

        assertEquals(List.of("1:two"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void banDialogFindsItsButtonsWhenBuilt() {
        BanDialog dialog = BanDialog.createBanDialog(activity, () -> { });
        dialog.show();
        idle();
        TextView neutral = dialog.findViewById(R.id.md_buttonDefaultNeutral);
        assertFalse(neutral.isEnabled());
        assertEquals(View.GONE, ((View) dialog.findViewById(R.id.md_buttonDefaultNegative)).getVisibility());
        dialog.dismiss();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
