/*
 * Checks and requests the runtime permissions, overlay access and call-screening role the app
 * needs. It also manages one reusable SMS permission sheet. Check methods compare
 * checkSelfPermission with PERMISSION_GRANTED and gate by API level: ANSWER_PHONE_CALLS from O,
 * POST_NOTIFICATIONS from TIRAMISU, roles from Q. Request methods open system UI under the
 * REQUEST_CODE constants, and the answer arrives later in the activity's result callbacks.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.torvevex.android.apk.R;

import app.dialogs.MessageDialog;
import app.dialogs.PermissionSheet;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static volatile PermissionManager INSTANCE;

    /**
     * The values are distinct so result callbacks can tell the requests apart. The fields are not
     * final, so any code can reassign them.
     */
    public static int REQUEST_CODE_OVERLAY = 10035;
    public static int REQUEST_CODE_PERMISSIONS = 10036;
    public static int REQUEST_CODE_SMS_ROLE = 10037;
    public static int REQUEST_CODE_CALL_SCREENING = 10038;
    public static int REQUEST_CODE_ROLE = 10039;
    public static int REQUEST_CODE_WRITE_CONTACTS = 10040;

    private PermissionSheet smsDialog;

    private PermissionManager() {
    }

    public static boolean hasCallLogPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCallPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks in order and returns false at the first missing permission. On API 25, phone state,
     * contacts and call log are enough. On O and above, ANSWER_PHONE_CALLS is also required.
     */
    public static boolean hasPhoneCallPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        boolean answerPermissionsGranted = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            answerPermissionsGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
        }
        return answerPermissionsGranted;
    }

    public static boolean hasNotificationPermission(Context context) {
        // Below TIRAMISU there is no runtime notification permission, so it counts as granted.
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when nothing was requested and false once a request dialog was started.
     * CALL_PHONE is added only together with a missing READ_PHONE_STATE, so a missing CALL_PHONE
     * alone is not requested. READ_SMS is asked only when allowBg is set. Example: only
     * POST_NOTIFICATIONS missing gives true with no request. POST_NOTIFICATIONS plus READ_CONTACTS
     * missing requests both and gives false.
     */
    public static boolean requestMissingPermissions(Activity activity, boolean allowBg) {
        List<String> permissions = new ArrayList<>();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        if (allowBg && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_SMS);
        }

        // a lone notification permission is not requested here
        if (!permissions.isEmpty() &&
                !(permissions.size() == 1 && permissions.get(0).equals(Manifest.permission.POST_NOTIFICATIONS))
        ) {
            String[] permArray = new String[permissions.size()];
            // toArray fills the presized array and returns it.
            permArray = permissions.toArray(permArray);
            ActivityCompat.requestPermissions(activity, permArray, REQUEST_CODE_PERMISSIONS);
            return false;
        }

        return true;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false below Q, where the role does not exist.
     */
    public static boolean isCallScreeningRoleHeld(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
            return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
        }

        return false;
    }

    /**
     * Returns null below Q, so callers must check before starting the intent.
     */
    public static Intent createCallScreeningRoleIntent(Activity context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
            return roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
        }

        return null;
    }

    public static void requestOverlayPermission(Activity context) {
        // Opens the system overlay settings page for this package; the outcome comes back under
        // REQUEST_CODE_OVERLAY.
        context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), REQUEST_CODE_OVERLAY);
    }

    /**
     * READ_PHONE_STATE is always asked together with CALL_PHONE, matching
     * requestMissingPermissions. An IllegalStateException is swallowed, and then no request is
     * made.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        try {
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                activity.requestPermissions(new String[]{permission, Manifest.permission.CALL_PHONE}, requestCode);
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Passes REQUEST_CODE_OVERLAY, so the permission result arrives under that code.
     */
    public static boolean ensurePermission(Activity context, String permission, String rationalMessage) {
        return ensurePermissionWithRationale(context, permission, rationalMessage, REQUEST_CODE_OVERLAY);
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it returns false at once
     * while the request continues asynchronously, so the caller must re-check in its result
     * callback. When a rationale is due, the request is made only from the dialog's positive
     * button; closing the dialog another way requests nothing.
     */
    public static boolean ensurePermissionWithRationale(final Activity context, final String permission, String rationalMessage, final int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (context.shouldShowRequestPermissionRationale(permission)) {
                final Activity activity = context;
                MessageDialog.showChoice(
                        context,
                        context.getString(R.string.permission_dialog_title),
                        rationalMessage,
                        context.getString(android.R.string.ok),
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                requestPermission(activity, permission, requestCode);
                            }
                        }
                ).show();
            } else {
                requestPermission(context, permission, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Does nothing below Q. The result arrives under REQUEST_CODE_ROLE, not
     * REQUEST_CODE_CALL_SCREENING.
     */
    public static void requestCallScreeningRole(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
            activity.startActivityForResult(roleRequestIntent, REQUEST_CODE_ROLE);
        }
    }

    /**
     * Double-checked locking; volatile makes the finished instance visible across threads.
     */
    public static PermissionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PermissionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PermissionManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * One sheet object is reused across calls. If isVisible() is true, the call returns before the
     * listener and mode are touched. Otherwise the last caller's listener replaces the previous
     * one.
     */
    public void showSmsPermissionDialog(FragmentManager fm, boolean registration, PermissionSheet.ContinueListener l) {
        // Created lazily on the first call and then kept on this singleton.
        if (smsDialog == null) {
            smsDialog = PermissionSheet.newInstance();
        }

        if (smsDialog.isVisible()) {
            return;
        }

        // Listener and mode are set before showNow, so the sheet has them when it first draws.
        smsDialog.setListener(l);
        smsDialog.setContactsMode(registration);

        if (!smsDialog.isAdded()) {
            // Shown under a fixed tag, and only when isAdded() is false.
            smsDialog.showNow(fm, "permission_sms_dialog_fragment");
        }
    }
}
