package utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.core.DefaultSmsManager;

public class ClipboardUtils {

    public static void copy(String label, String text) {
        Context context = DefaultSmsManager.getInstance().getContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
