package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SubscriptionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.App;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.HideNamesAlertView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.PersonInfo;
import app.person.query.Messages;
import countrypicker.CountryPickerDialog;
import dialogs.NotesListInfoBottomDialog;

/**
 * Each app dialog, made and shown from an activity the way its caller does, shows its layout's key
 * view (an id) or text (a string resource or literal); where a button calls back, one click reaches it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DialogsShowTest {

    private interface Make {
        Object make(AppCompatActivity activity, List<String> calls);
    }

    private interface Click {
        void click(Dialog dialog, List<String> calls);
    }

    private static final String PHONE = "+79001112233";

    private final Make make;
    private final Object key;
    private final Click click;
    private final String expected;

    public DialogsShowTest(String name, Make make, Object key, Click click, String expected) {
        this.make = make;
        this.key = key;
        this.click = click;
        this.expected = expected;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> cases() {
        return Arrays.asList(
                row("AddNumberDialog", (a, c) -> AddNumberDialog.create(a, a.getString(R.string.blacklist_new), c::add), R.id.hintText,
                        (d, c) -> {
                            ((EditText) d.findViewById(R.id.editText)).setText(PHONE);
                            d.findViewById(R.id.btnOk).performClick();
                        }, PHONE),
                row("BanDialogs.ban", (a, c) -> BanDialogs.createBanDialog(PHONE, "", a, null), R.string.dialog_ban_text),
                row("BanDialogs.toggle", (a, c) -> BanDialogs.createBlockToggleDialog(false, person(), "changed", a), R.string.dialog_unban_title),
                row("ChoseSimCallDialog", (a, c) -> ChoseSimCallDialog.create(a, sims(), new ChoseSimCallDialog.SimChoiceListener() {
                            @Override
                            public void onSimSelected(int slotIndex) {
                                c.add("slot" + slotIndex + " saved" + App.getPrefs().getDialerDefaultSim());
                            }

                            @Override
                            public void onCancel() {
                                c.add("cancel");
                            }
                        }), R.id.checkSaveChosedSlot,
                        (d, c) -> {
                            d.findViewById(R.id.checkSaveChosedSlot).performClick();
                            d.findViewById(R.id.choseSim2).performClick();
                        }, "slot1 saved1"),
                row("ChoseSimSmsDialog", (a, c) -> ChoseSimSmsDialog.create(a, sims(), id -> c.add("sub" + id)), R.id.choseSim2,
                        (d, c) -> d.findViewById(R.id.choseSim2).performClick(), "sub12"),
                row("CustomViewDialog", (a, c) -> CustomViewDialog.create(a, 1, null), R.string.lite_buy_by_numcy),
                row("InvalidGrantDialog", (a, c) -> InvalidGrantDialog.create(a, PHONE, "+79990000000"), R.string.invalid_grant_dialog_title),
                row("LoaderDialog", (a, c) -> new LoaderDialog(a), R.id.loader),
                row("MaskEditDialog", (a, c) -> MaskEditDialog.create(a, c::add), R.id.editMask,
                        (d, c) -> {
                            ((EditText) d.findViewById(R.id.editMask)).setText("+7800*");
                            d.findViewById(R.id.md_buttonDefaultPositive).performClick();
                        }, "+7800*"),
                row("MessageDialog.showMessage", (a, c) -> MessageDialog.showMessage(a, "News", "<b>Hello</b>"), "Hello"),
                row("MessageDialog.showNotInstalledError", (a, c) -> MessageDialog.showNotInstalledError(a), R.string.error_app_not_installed),
                row("MessageDialog.showConfirm", (a, c) -> MessageDialog.showConfirm(a, "Call?", "Sure", "Call", new MessageDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                c.add("confirm");
                            }

                            @Override
                            public void onCancel() {
                                c.add("cancel");
                            }
                        }), "Sure",
                        (d, c) -> d.findViewById(R.id.md_buttonDefaultNegative).performClick(), "cancel"),
                row("MultiActionDialog", (a, c) -> MultiActionDialog.create(Arrays.asList(PHONE, "+79005556677"), 1, a, "hi"), "555"),
                row("QuestDialog", (a, c) -> QuestDialog.newInstance(a, null, new QuestModel(), calendar()), R.id.eggImage1),
                row("SimPickerDialog", (a, c) -> SimPickerDialog.create(a, sims()), R.id.choseAlways,
                        (d, c) -> {
                            d.findViewById(R.id.choseSim2).performClick();
                            c.add("saved" + App.getPrefs().getDialerDefaultSim());
                        }, "saved1"),
                row("SmsActionsDialog", (a, c) -> SmsActionsDialog.create(storedIncoming(), a), "Delete"),
                row("SmsInfoDialog", (a, c) -> SmsInfoDialog.create(storedIncoming(), a), "From:"),
                row("SuggestNameDialog", (a, c) -> SuggestNameDialog.create(a, PHONE, "Unknown", person(), null), "Maria"),
                row("ViewDialog", (a, c) -> ViewDialog.create(a, () -> c.add("accept")), R.id.errorImage,
                        (d, c) -> d.findViewById(R.id.actionAccept).performClick(), "accept"),
                row("ViewDialog2.forPurchase", (a, c) -> ViewDialog2.forPurchase(a, 5L, null, false), R.id.actionHideComment),
                row("ViewDialog2.forCalendar", (a, c) -> ViewDialog2.forCalendar(a, null, false, 0), R.id.actionSendReportLayout),
                row("ViewDialog2.forTextInput", (a, c) -> ViewDialog2.forTextInput(a, PHONE, null), PHONE),
                row("ViewDialog3", (a, c) -> ViewDialog3.create(a, new HideNamesAlertView.HideNamesAlertListener() {
                            @Override
                            public void onClose() {
                                c.add("close");
                            }

                            @Override
                            public void onShowRules() {
                                c.add("rules");
                            }
                        }), R.id.scrollView,
                        (d, c) -> d.findViewById(R.id.actionClose).performClick(), "close"),
                row("CountryPickerDialog", (a, c) -> {
                    CountryPickerDialog picker = CountryPickerDialog.newInstance(a.getString(R.string.blacklist_country4));
                    picker.show(a.getSupportFragmentManager(), "COUNTRY_PICKER");
                    a.getSupportFragmentManager().executePendingTransactions();
                    return picker;
                }, R.string.blacklist_country4),
                row("NotesListInfoBottomDialog", (a, c) -> {
                    NotesListInfoBottomDialog sheet = NotesListInfoBottomDialog.newInstance();
                    sheet.showNow(a.getSupportFragmentManager(), "NotesListInfoBottomDialog");
                    return sheet;
                }, R.id.tvTitle));
    }

    @Test
    public void showsWithItsLayout() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        Object made = make.make(activity, calls);
        Dialog dialog = made instanceof DialogFragment ? ((DialogFragment) made).getDialog() : (Dialog) made;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        idle();
        assertTrue(dialog.isShowing());

        boolean isId = key instanceof Integer && "id".equals(activity.getResources().getResourceTypeName((Integer) key));
        if (isId) {
            View view = dialog.findViewById((Integer) key);
            assertNotNull(view);
            assertTrue(view.isShown());
        } else {
            String text = key instanceof Integer ? activity.getString((Integer) key) : (String) key;
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            assertTrue(text + " not in " + texts, texts.stream().anyMatch(t -> t.contains(text)));
        }

        if (click != null) {
            click.click(dialog, calls);
            idle();
            assertEquals(List.of(expected), calls);
        }
    }

    private static Object[] row(String name, Make make, Object key) {
        return row(name, make, key, null, null);
    }

    private static Object[] row(String name, Make make, Object key, Click click, String expected) {
        return new Object[]{name, make, key, click, expected};
    }

    private static PersonInfo person() {
        PersonInfo person = new PersonInfo();
        person.setNumber(PHONE);
        person.setProfileName("Anna");
        person.setSuggestionName("Maria");
        return person;
    }

    private static ArrayList<SubscriptionInfo> sims() {
        return new ArrayList<>(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).setCarrierName("Beeline").setNumber(PHONE).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).setCarrierName("MTS").buildSubscriptionInfo()));
    }

    private static QuestCalendarModel[] calendar() {
        QuestCalendarModel[] days = new QuestCalendarModel[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = new QuestCalendarModel();
            days[i].reward = i + 1;
        }
        return days;
    }

    private static long storedIncoming() {
        Messages.Message message = new Messages.Message();
        message.setAddress(PHONE);
        message.setBody("hi");
        message.setType(Telephony.Sms.MESSAGE_TYPE_INBOX);
        return Messages.getInstance().storeMessage(message, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the shown text views, and the items of shown lists. */
    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
                out.add(String.valueOf(((AdapterView<?>) view).getAdapter().getItem(i)));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
