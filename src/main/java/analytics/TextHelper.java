/*
 * Static string utilities: CRC32 and SHA-256 hex hashing, shortened counts for display, SQL
 * bind-placeholder lists, values pulled out of brace-wrapped comma lists, clipboard reading and
 * whitespace cleanup. Each method stands alone, with no shared state.
 */
package analytics;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.zip.CRC32;

public class TextHelper {

    @NonNull
    public static String crc32Hex(String str) {
        try {
            CRC32 crc = new CRC32();
            // getBytes uses the platform default charset, so the checksum of non-ASCII text
            // depends on it; %08x pads to eight hex digits. A null str throws, and the catch
            // returns "".
            crc.update(str.getBytes());
            return String.format(Locale.US, "%08x", crc.getValue());
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public static String shortCount(long count) {
        String result;
        // Counts of 1000 and up are divided by 1000 and truncated to one decimal. For example,
        // 1999 gives 1.999, shown as "1.9K", and 2000 gives "2K" because #.# drops a zero
        // fraction. A comma decimal separator from the default locale becomes a dot.
        if (count >= 1000) {
            DecimalFormat myFormatter = new DecimalFormat("#.#");
            myFormatter.setRoundingMode(RoundingMode.DOWN);
            result = myFormatter.format(count / 1000.0).replace(',', '.') + "K";
        } else {
            result = String.valueOf(count);
        }

        return result;
    }

    public static String compactCount(long count) {
        String result = String.valueOf(count);
        // From 1000 to 9999, two significant digits are kept with HALF_DOWN; 1250 gives 1.25,
        // rounded to 1.2, shown as "1.2 k". From 10000 up, whole thousands are floored, so 15999
        // gives "15 k". Below 1000, negatives included, the number is unchanged.
        if(count > 999 && count < 10000) {
            MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
            BigDecimal d = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(1000), mc);
            result = d + " k";
        } else if(count >= 10000) {
            result = ((int)Math.floor(count / 1000d)) + " k";
        }

        return result;
    }

    /**
     * Needs the TextView already laid out with at least maxLines lines. Rebuilds the text line by
     * line and replaces the last three characters of the final line with "...".
     */
    public static String ellipsizeLines(TextView textView, int maxLines) {
        StringBuilder tmpStr = new StringBuilder();
        for(int i = 0;i < maxLines; i++) {
            int lineStart = textView.getLayout().getLineStart(i);
            int lineEnd = textView.getLayout().getLineEnd(i);
            String lineString = (i == (maxLines - 1)) ? textView.getText().subSequence(lineStart, lineEnd - 3).toString() + "..." : textView.getText().subSequence(lineStart, lineEnd).toString();

            tmpStr.append(lineString);
        }

        return tmpStr.toString();
    }

    /**
     * The empty before/after callbacks leave subclasses to implement only onTextChanged.
     */
    public static abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public static boolean isHex32(@NonNull String str) {
        return str.matches("[a-fA-F0-9]{32}");
    }

    /**
     * Joins len question marks with commas; 3 gives "?,?,?", whose length 2*3-1 = 5 matches the
     * builder's capacity. A len below one throws.
     */
    @NonNull
    public static String placeholders(int len)  {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");

            for (int i = 1; i < len; ++i) {
                sb.append(",?");
            }

            return sb.toString();
        }
    }

    /**
     * Strips all braces, splits on commas and returns the trimmed text between the first and
     * second colon of the first field. For example, "{a:1,b:2}" gives "1".
     */
    @NonNull
    public static String parseFirstValue(@NonNull String str) {
        str = str.replace("{", "").
                replace("}", "");
        String[] privatFields = str.split(",");

        String res = "";
        if (privatFields.length > 0) {
            res = privatFields[0].split(":")[1];
        }

        return res.trim();
    }

    /**
     * Parses the same way but takes the third field and removes double quotes instead of trimming.
     * "{a:1,b:2,c:\"x\"}" gives "x", and fewer than three fields give "".
     */
    public static String parseThirdValue(String str) {
        str = str.replace("{", "").
                replace("}", "");
        String[] privatFields = str.split(",");

        String res = "";
        if (privatFields.length > 2) {
            res = privatFields[2].split(":")[1].replaceAll("\"", "");
        }

        return res;
    }

    /**
     * Prefers the first item of the primary clip, coerced to text, and falls back to getText. A
     * missing service or a null along the way hits the NullPointerException catch and returns "".
     */
    @NonNull
    public static String clipboardText(Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemCount() > 0)
                return cm.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
            if(cm.getText() != null && !TextUtils.isEmpty(cm.getText())) {
                return cm.getText().toString();
            }
        } catch(NullPointerException e) {
        }

        return "";
    }

    @NonNull
    public static String collapseWhitespace(@NonNull String s) {
        // Empty input is returned unchanged. Otherwise every whitespace run, newlines included,
        // becomes one space and the ends are trimmed, so " a\n\n b " gives "a b".
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.replaceAll("\n", " ").replaceAll("\\s+", " ").trim();
    }

    @NonNull
    public static String sha256Hex(@NonNull String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(str.getBytes("UTF-8"));
            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0..255 and left-pads single digits so every byte becomes two
                // hex characters, 64 in all.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            // Rethrows checked failures from MessageDigest or the UTF-8 encoding as unchecked.
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public static String emptyIfNull(@Nullable String string) {
        // TextUtils.isEmpty treats null and "" alike, so both return "".
        return TextUtils.isEmpty(string) ? "" : string;
    }

    @NonNull
    public static String trimOrEmpty(String str) {
        // Null or empty input gives ""; otherwise the result is trimmed, so whitespace-only input
        // also ends up as "".
        return TextUtils.isEmpty(str) ? "" : str.trim();
    }
}
