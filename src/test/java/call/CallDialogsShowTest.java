package call;

import static app.dialogs.SheetsShowTest.check;
import static app.dialogs.SheetsShowTest.idle;
import static app.dialogs.SheetsShowTest.noop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.net.Uri;
import android.telecom.Call;
import android.widget.TextView;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PrefsCallsWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.call.dialogs.ActionPickerSheet;
import app.call.dialogs.ContactDetailsSheet;
import app.call.dialogs.DialpadDialog;
import app.call.dialogs.NumberInputDialog;
import app.call.dialogs.SimChooserDialog;
import app.call.dialogs.TextInputDialog;
import app.call.dialogs.WidgetStyleDialog;
import styles.DialogStyles;

/**
 * The in-call dialogs of app.call.dialogs, shown the way InCallActivity (and SettingsFragment for
 * the widget style) shows them, in the light and a dark call theme, come up with their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallDialogsShowTest {

    /** A ringing incoming call from +15551234567, as Telecom hands it to the in-call service. */
    private static CallInfo incomingCall() throws Exception {
        Call call = (Call) newWithDefaults(Call.class);
        Call.Details details = (Call.Details) newWithDefaults(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.parse("tel:+15551234567"));
        ReflectionHelpers.setField(details, "mHandlePresentation", 1);
        ReflectionHelpers.setField(details, "mCallDirection", Call.Details.DIRECTION_INCOMING);
        ReflectionHelpers.setField(call, "mDetails", details);
        ReflectionHelpers.setField(call, "mState", Call.STATE_RINGING);
        return new CallInfo(call);
    }

    private static Object newWithDefaults(Class<?> type) throws Exception {
        Constructor<?> constructor = Arrays.stream(type.getDeclaredConstructors())
                .max(Comparator.comparingInt(Constructor::getParameterCount)).get();
        constructor.setAccessible(true);
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == int.class ? (Object) 0 : p == long.class ? (Object) 0L : p == boolean.class ? false : null)
                .toArray();
        return constructor.newInstance(args);
    }

    @Test
    public void everyCallDialogShowsItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        for (int themeId : new int[]{1, 2}) {
            DialogStyles theme = new DialogStyles(themeId);
            int host = R.style.AppTheme_InCall;
            String in = " (theme " + themeId + ")";
            CallInfo call = incomingCall();
            check(failures, host, "ActionPickerSheet" + in, "tag:SmsVariantsDialog", R.id.firstOption, a ->
                    ActionPickerSheet.newInstance(theme, noop(ActionPickerSheet.PickerListener.class))
                            .showNow(a.getSupportFragmentManager(), "tag:SmsVariantsDialog"));
            check(failures, host, "ContactDetailsSheet" + in, "tag:SecondIncomingDialog", R.id.nameText, a -> {
                ContactDetailsSheet sheet = ContactDetailsSheet.newInstance(theme,
                        noop(ContactDetailsSheet.ContactActionListener.class), call);
                sheet.setCancelable(false);
                sheet.showNow(a.getSupportFragmentManager(), "tag:SecondIncomingDialog");
            });
            check(failures, host, "DialpadDialog" + in, "tag:dialerKeypadDialog", R.id.keypad, a -> {
                DialpadDialog dialog = DialpadDialog.newInstance();
                dialog.setup(theme, noop(DialpadDialog.DialpadListener.class), "12");
                dialog.showNow(a.getSupportFragmentManager(), "tag:dialerKeypadDialog");
            });
            check(failures, host, "NumberInputDialog" + in, "tag:smsWriteDialog", R.id.submitButton, a ->
                    NumberInputDialog.newInstance(theme, noop(NumberInputDialog.InputListener.class))
                            .show(a.getSupportFragmentManager(), "tag:smsWriteDialog"));
            check(failures, host, "SimChooserDialog" + in, "tag:accountPickerDialog", R.id.sim1Name, a ->
                    SimChooserDialog.newInstance(theme, noop(SimChooserDialog.SimChooserListener.class))
                            .showNow(a.getSupportFragmentManager(), "tag:accountPickerDialog"));
            check(failures, host, "TextInputDialog" + in, "tag:noteDialog", R.id.okButton, a -> {
                TextInputDialog dialog = TextInputDialog.newInstance(theme, text -> { });
                dialog.setInitialText("Call back later");
                dialog.show(a.getSupportFragmentManager(), "tag:noteDialog");
            });
        }
        check(failures, R.style.AppTheme, "WidgetStyleDialog", "tag:DialerOptionsAnswerWidgetDialog", R.id.actionOneButton, a ->
                WidgetStyleDialog.newInstance(noop(PrefsCallsWidgets.ThemeListener.class))
                        .show(a.getSupportFragmentManager(), "tag:DialerOptionsAnswerWidgetDialog"));
        if (!failures.isEmpty()) {
            fail(failures.size() + " dialogs failed:\n" + String.join("\n", failures));
        }
    }

    @Test
    public void quickReplyRejectsWithTheChosenText() {
        List<String> failures = new ArrayList<>();
        List<String> replies = new ArrayList<>();
        ActionPickerSheet.PickerListener listener = new ActionPickerSheet.PickerListener() {
            @Override
            public void onTextSelected(String text) {
                replies.add(text);
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onCancel() {
            }
        };
        Dialog dialog = check(failures, R.style.AppTheme_InCall, "ActionPickerSheet", "tag:SmsVariantsDialog", R.id.firstOption, a ->
                ActionPickerSheet.newInstance(new DialogStyles(1), listener).showNow(a.getSupportFragmentManager(), "tag:SmsVariantsDialog"));
        if (dialog == null) {
            fail(String.join("\n", failures));
        }
        TextView first = dialog.findViewById(R.id.firstOption);
        String text = first.getText().toString();
        first.performClick();
        idle();
        assertEquals(List.of(text), replies);
        assertFalse(dialog.isShowing());
    }
}
