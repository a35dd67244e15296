/*
 * Static helpers that turn numeric ratings and colour resources into colours, hex strings,
 * drawables and resource ids for the UI. Several methods read resources through the app-wide
 * context from DefaultSmsManager rather than a Context argument. Rating thresholds differ between
 * methods. ratingBackground and ratingTextColor use whole-number buckets with inclusive upper
 * bounds. ratingColorHex and ratingIconRes use descending lower bounds with uneven steps such as
 * 9.3, 5.3 and 4.7. As a result, the same rating can land in different buckets depending on the
 * method.
 */
package analytics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torvevex.android.api.models.RatingInfo;
import com.torvevex.android.apk.R;

import app.core.DefaultSmsManager;

public class ColorUtils {

    /**
     * Clamps value to [0, maxValue] and maps it linearly onto an alpha from 0 to 255. For example,
     * value 5 with maxValue 10 gives (1 - 5/10) * 255 = 127.5, truncated to 127. A maxValue of 0
     * yields a float NaN, which the int cast turns into 0.
     */
    public static int alphaForValue(int value, int maxValue)
    {
        value = Math.max(value, 0);
        value = Math.min(value, maxValue);
        return (int) ((1.0f - (float)(maxValue - value) / maxValue) * 255.0f);
    }

    public static int getColorRes(int id) {
        return ContextCompat.getColor(DefaultSmsManager.getInstance().getContext(), id);
    }

    public static GradientDrawable ratingBackground(float rating) {
        Context context = DefaultSmsManager.getInstance().getContext();
        // The display density, truncated to an int, is used as the border width in pixels and as
        // the unit for the corner radius (seven times it). A density of 2.625 gives a border of 2.
        int borderWidth = (int) context.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(borderWidth * 7);
        gradientDrawable.setStroke(borderWidth, Color.parseColor("#ffffff"));
        // Buckets include their upper bound. For example, 2.5 fails <= 2.0 and matches <= 3.0, so
        // it gets n2_rating_3. Negative values get n2_rating_0. Above 10, or for NaN, no fill
        // colour is set.
        if (rating < 0.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_0));
        } else if (rating <= 1.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_1));
        } else if (rating <= 2.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_2));
        } else if (rating <= 3.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_3));
        } else if (rating <= 4.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_4));
        } else if (rating <= 5.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_5));
        } else if (rating <= 6.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_6));
        } else if (rating <= 7.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_7));
        } else if (rating <= 8.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_8));
        } else if (rating <= 9.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_9));
        } else if (rating <= 10.0f) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.n2_rating_10));
        }

        return gradientDrawable;
    }

    public static GradientDrawable infoBackground(RatingInfo info) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        Context context = DefaultSmsManager.getInstance().getContext();
        gradientDrawable.setCornerRadius(8f * context.getResources().getDisplayMetrics().density);
        // Expects info.getColor() without a leading '#'; parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        gradientDrawable.setColor(Color.parseColor("#" + info.getColor()));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        return gradientDrawable;
    }

    public static GradientDrawable ratingBackgroundFromHex(float rating) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        Context context = DefaultSmsManager.getInstance().getContext();
        gradientDrawable.setCornerRadius(8f * context.getResources().getDisplayMetrics().density);
        // Same shape and 8dp corner radius as infoBackground, with the fill taken from
        // ratingColorHex.
        gradientDrawable.setColor(Color.parseColor(ratingColorHex(rating)));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        return gradientDrawable;
    }

    public static String colorHex(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // Masking with 0x00ffffff drops the alpha byte, so the result is always six hex digits.
        // For example, opaque 0xFF336699 gives "#336699".
        return String.format("#%06x", color & 0x00ffffff);
    }

    /**
     * Wraps and mutates the drawable before tinting so the tint lands on this toolbar's copy
     * rather than on shared drawable state. A toolbar with no overflow icon is left unchanged.
     */
    public static void tintOverflowIcon(Toolbar toolbar, int color) {
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if(overflowIcon == null)
            return;
        overflowIcon = DrawableCompat.wrap(overflowIcon);
        DrawableCompat.setTint(overflowIcon.mutate(), color);
        toolbar.setOverflowIcon(overflowIcon);
    }

    /**
     * Checks lower bounds from high to low and takes the first match; for example, 5.0 fails 5.3
     * but passes 4.7. Values in (0, 0.5), and NaN, fall through to the last colour, while 0 and
     * negatives get the grey.
     */
    public static String ratingColorHex(float rating) {
        return
                (rating >= 9.3) ? "#01C54F" :
                (rating >= 8.0) ? "#2AC84F" :
                (rating >= 7.0) ? "#3BCB59" :
                (rating >= 6.0) ? "#55D542" :
                (rating >= 5.3) ? "#7AD657" :
                (rating >= 4.7) ? "#A5D852" :
                (rating >= 4.0) ? "#E8C302" :
                (rating >= 3.0) ? "#F1AA6A" :
                (rating >= 2.0) ? "#F07D6D" :
                (rating >= 0.5) ? "#F55569" :
                (rating <= 0.0) ? "#999999" :
                "#F64565";
    }

    /**
     * Uses the same inclusive upper-bound buckets as ratingBackground; negative ratings and those
     * above 10 share the same grey.
     */
    public static String ratingTextColor(float rating) {
        return
                (rating < 0.0f) ? "#a2a2a2" :
                (rating <= 1.0f) ? "#ff4669" :
                (rating <= 2.0f) ? "#f87171" :
                (rating <= 3.0f) ? "#eaa95c" :
                (rating <= 4.0f) ? "#dfc740" :
                (rating <= 5.0f) ? "#a9c839" :
                (rating <= 6.0f) ? "#7fcb4a" :
                (rating <= 7.0f) ? "#56ca5e" :
                (rating <= 8.0f) ? "#54c740" :
                (rating <= 9.0f) ? "#4bcc39" :
                (rating <= 10.0f) ? "#44c533" :
                "#a2a2a2";
    }

    /**
     * Negative ratings get photo_rating_0 first. The rest use the lower bounds of ratingColorHex,
     * so 9.3 gives photo_rating_10, and anything below 2.0, including 0, gives photo_rating_1.
     */
    public static int ratingIconRes(float rating) {
        return (rating < 0) ?
                R.drawable.photo_rating_0 :
                (rating >= 9.3) ?
                        R.drawable.photo_rating_10 :
                        (rating >= 8.0) ?
                                R.drawable.photo_rating_9 :
                                (rating >= 7.0) ?
                                        R.drawable.photo_rating_8 :
                                        (rating >= 6.0) ?
                                                R.drawable.photo_rating_7 :
                                                (rating >= 5.3) ?
                                                        R.drawable.photo_rating_6 :
                                                        (rating >= 4.7) ?
                                                                R.drawable.photo_rating_5 :
                                                                (rating >= 4.0) ?
                                                                        R.drawable.photo_rating_4 :
                                                                        (rating >= 3.0) ?
                                                                                R.drawable.photo_rating_3 :
                                                                                (rating >= 2.0) ?
                                                                                        R.drawable.photo_rating_2 :
                                                                                        R.drawable.photo_rating_1;
    }

    /**
     * Zero and negatives map to neutral, (0, 4] to negative, (4, 7] to neutral and (7, 10] to
     * positive; above 10 is neutral again. For example, 7.5 gives call_index_positive.
     */
    public static int ratingLabelRes(float rating) {
        return (rating <= 0) ? R.string.call_index_neutral :
                (rating <= 4) ? R.string.call_index_negative :
                        (rating <= 7) ? R.string.call_index_neutral :
                                (rating <= 10) ? R.string.call_index_positive :
                                        R.string.call_index_neutral;
    }
}
