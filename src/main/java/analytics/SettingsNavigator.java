package analytics;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.DefaultSmsManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

/**
 * Opens other screens and apps (dialer, SMS, messengers, browser, settings, store, sharing) and
 * holds the process-wide flags of the call and registration flows.
 */
public class SettingsNavigator {

    public static volatile boolean afterCallShown;
    public static volatile boolean afterCallSuppressed;
    public static volatile boolean callInProgress;
    public static volatile boolean flashCallStarted;
    public static volatile boolean mainActivityActive;
    public static volatile boolean returnToSettings;
    public static volatile boolean showBlacklist;
    public static volatile long lastRequestTime;
    public static volatile long smsRequestTime;

    /**
     * Calls straight away with the call permission, otherwise opens the dialer with the number.
     */
    public static void call(Activity activity, String number) {
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        start(activity, new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    public static void openSms(Context context, String number) {
        openSms(context, number, null);
    }

    public static void openSms(Context context, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("sms_body", text);
        }
        start(context, intent);
    }

    /**
     * The in-app conversation with the number.
     */
    public static void openChat(Activity activity, String number) {
        start(activity, new Intent(activity, ChatActivity.class).setData(Uri.fromParts("smsto", number, null)));
    }

    public static void openWhatsApp(Activity activity, String number) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits(number))));
    }

    public static void openTelegram(String number) {
        start(DefaultSmsManager.getInstance().getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+" + digits(number))));
    }

    public static void openViber(Activity activity, String number) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("viber://chat?number=%2B" + digits(number))));
    }

    public static void openEmail(Activity activity, String email) {
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    /**
     * An e-mail to support, at the address the purchase dialog names.
     */
    public static void sendEmail(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@service.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    /**
     * Reports a number's avatar or photo to support by email.
     */
    public static void report(Context context, String number, boolean avatar) {
        sendEmail(context, context.getString(R.string.hide_report_send),
                (avatar ? "Avatar: " : "Photo: ") + number + getSupportInfo(context));
    }

    /**
     * Sends a complaint about a contact to support by email; withInfo appends the app and device
     * info.
     */
    public static void submitComplaint(Context context, String name, String number, String reason, boolean withInfo) {
        sendEmail(context, context.getString(R.string.hide_report_send),
                name + " " + number + "\n" + reason + (withInfo ? getSupportInfo(context) : ""));
    }

    /**
     * App version and device, appended to support emails.
     */
    public static String getSupportInfo(Context context) {
        return "\n\nApp: " + AnalyticsLogger.getVersionName(context)
                + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void openInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The rules are the terms link from remote config.
     */
    public static void showRules(Activity activity) {
        openInBrowser(activity, RemoteConfig.getInstance().getTosLink());
    }

    public static void openSubscription(Activity activity) {
        SubscriptionStatusManager.showSubsDialog(((FragmentActivity) activity).getSupportFragmentManager(), 3);
    }

    public static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            openInBrowser(activity, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /**
     * This app's page in the system settings.
     */
    public static void openSettings(Activity activity) {
        if (activity == null) return;
        start(activity, appSettingsIntent(activity));
    }

    public static void openSettingsForResult(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(appSettingsIntent(fragment.requireContext()), requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void translate(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    public static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(activity, Intent.createChooser(intent, null));
    }

    public static void shareContact(Activity activity, String number, String name) {
        share(activity, name, TextUtils.isEmpty(name) ? number : name + " " + number);
    }

    public static void addToContacts(Activity activity, String number, String name) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        start(activity, intent);
    }

    /**
     * Adds the number to an existing or a new contact.
     */
    public static void openContact(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        start(activity, intent);
    }

    /**
     * Back to the start screen in a fresh task once the profile removal is done.
     */
    public static void finishRemoval(Activity activity) {
        Intent intent = new Intent(activity, StartProxyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the app on its main screen, from the NeuroOwl notification actions.
     */
    public static void openNeuroPage() {
        Context context = DefaultSmsManager.getInstance().getContext();
        start(context, new Intent(context, MainActivity.class));
    }

    public static int getExitAdCount(Activity activity) {
        return App.getPrefs().getUnityCount();
    }

    /**
     * Label to package name of every installed app that can send an SMS.
     */
    public static Map<String, String> getSmsApps() {
        Context context = DefaultSmsManager.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        Map<String, String> apps = new LinkedHashMap<>();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.put(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName);
        }
        return apps;
    }

    private static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    /**
     * A missing handler is ignored; outside an activity the intent gets a new task.
     */
    private static void start(Context context, Intent intent) {
        if (context == null) return;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
