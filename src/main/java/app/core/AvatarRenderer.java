/*
 * Builds square avatar bitmaps from layered drawables, chosen by a rating score, by whether the
 * subject is a person, and by gender. createAvatar sizes the square from screen density, and
 * composeBase stacks a scaled background, rocks and a body. For persons, applyHair then draws hair
 * and a face chosen by score on top. Layers are drawn from the top-left corner in order, so later
 * layers cover earlier ones, and the public entry points treat a non-positive score as 5.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torvevex.android.apk.R;

import app.model.PersonInfo;

public class AvatarRenderer {

    /**
     * Holds the avatar that initAvatar builds for the device owner's own person, replaced on each
     * call.
     */
    private static Bitmap avatarCache;

    /**
     * Non-person avatars are returned exactly as composeBase built them, without hair or face.
     */
    private static Bitmap applyHair(Context context, Bitmap avatar, boolean isPerson, boolean male, float score, int size) {
        if (!isPerson) return avatar;
        return composeHair(context, avatar, male, score, size);
    }

    /**
     * Draws hair first and the face over it, both above the given avatar, into a new size-by-size
     * bitmap.
     */
    private static Bitmap composeHair(Context context, Bitmap avatar, boolean male, float score, int size) {
        Bitmap hair = male
                ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_hair))
                : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_hair));
        Bitmap face = selectFace(context, male, score);
        return overlayLayers(avatar, size, hair, face);
    }

    /**
     * The base layers must exist before hair and face are overlaid, and both steps use the same
     * density-derived size.
     */
    public static Bitmap createAvatar(Context context, boolean isPerson, float score, boolean male) {
        int size = getAvatarSize(context);
        Bitmap base = composeBase(context, size, score, isPerson, male);
        return applyHair(context, base, isPerson, male, score, size);
    }

    /**
     * Only the background is scaled to size. Rocks and body keep their intrinsic pixel size and
     * are drawn from the top-left corner.
     */
    private static Bitmap composeBase(Context context, int size, float score, boolean isPerson, boolean male) {
        Bitmap rocks = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_rocks));
        Bitmap body = isPerson
                ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_base))
                : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_o_base_org));
        Bitmap bg = getBackground(context, score, size);
        // A score of exactly 5, which is also what a non-positive rating becomes in the public
        // entry points, gives persons a base that already contains a normal face and hair. Every
        // other score, and non-persons at 5, get just the three base layers.
        if (score != 5f) {
            return mergeLayers(size, bg, rocks, body);
        }
        if (isPerson) {
            return composeFullAvatar(context, size, bg, rocks, body, male);
        }
        return mergeLayers(size, bg, rocks, body);
    }

    /**
     * Bands: 7 and above picks the fun face, 4 up to but not including 7 picks the normal face,
     * and anything below 4, including negatives, picks the angry face. For example, 6.9 gives
     * normal and 3.99 gives angry.
     */
    private static Bitmap selectFace(Context context, boolean male, float score) {
        if (score >= 7f) {
            return male
                    ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_fun))
                    : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_fun));
        }
        if (score >= 4f && score < 7f) {
            return male
                    ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_normal))
                    : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_normal));
        }
        return male
                ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_angry))
                : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_angry));
    }

    /**
     * An empty or null phone type, or PERSON in any letter case, counts as a person, and the
     * avatar is always built as male. A score of 0 or -1 becomes 5.
     */
    public static Bitmap createAvatarFromScore(Context context, float score, String phoneType) {
        if (score <= 0) score = 5f;
        boolean isPerson = TextUtils.isEmpty(phoneType) || phoneType.equalsIgnoreCase("PERSON");
        return createAvatar(context, isPerson, score, true);
    }

    /**
     * Same mapping as createAvatarFromScore, but the score and phone type come from the contact,
     * which must be non-null.
     */
    public static Bitmap createAvatarForContact(Context context, PersonInfo person) {
        float score = person.getRatingIndex();
        if (score <= 0) score = 5f;
        boolean isPerson = TextUtils.isEmpty(person.getPhoneType()) || person.getPhoneType().equalsIgnoreCase("PERSON");
        return createAvatar(context, isPerson, score, true);
    }

    /**
     * Needs PersonManager to return an own person, because createAvatarForContact reads its rating
     * directly.
     */
    public static void initAvatar(Context context) {
        avatarCache = createAvatarForContact(context, PersonManager.getInstance().getOwnPerson());
    }

    /**
     * Checks run top to bottom, so each band's lower edge is the previous test. Up to 2 gives
     * dislike_80, above 2 to 3 gives dislike_70, above 3 and below 4.5 gives dislike_60, 4.5 up to
     * below 5.5 gives neutral, 5.5 to 6 gives like_60, above 6 to 8 gives like_70, and above 8
     * gives like_80. For example, 5.5 fails the neutral test and lands on like_60.
     */
    private static Bitmap getBackground(Context context, float score, int size) {
        if (score <= 2) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_80)),
                    size, size, false);
        }
        if (score <= 3) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_70)),
                    size, size, false);
        }
        if (score < 4.5f) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_dislike_60)),
                    size, size, false);
        }
        if (score >= 4.5f && score < 5.5) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_neutral)),
                    size, size, false);
        }
        if (score <= 6) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_60)),
                    size, size, false);
        }
        if (score <= 8) {
            return Bitmap.createScaledBitmap(
                    drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_70)),
                    size, size, false);
        }
        return Bitmap.createScaledBitmap(
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.auto_avatar_background_like_80)),
                size, size, false);
    }

    /**
     * For a BitmapDrawable that holds a bitmap, returns that same bitmap object rather than a
     * copy, so callers must not recycle or change it. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, or at 1 by 1 when it reports no intrinsic size. The
     * drawable must be non-null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * In every band, base divided by refDensity is 0.6, so the result is densityDpi times 0.6,
     * truncated. For example, 420 dpi falls in the 480 band and gives 420 / 480 * 288 = 252
     * pixels.
     */
    private static int getAvatarSize(Context ctx) {
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        float base;
        float refDensity;
        if (densityDpi <= 160) {
            refDensity = 160;
            base = 96;
        } else if (densityDpi <= 240) {
            refDensity = 240;
            base = 144;
        } else if (densityDpi <= 320) {
            refDensity = 320;
            base = 192;
        } else if (densityDpi <= 480) {
            refDensity = 480;
            base = 288;
        } else {
            refDensity = 640;
            base = 384;
        }
        return (int) (((float) densityDpi / refDensity) * base);
    }

    /**
     * Draws the images in argument order and skips nulls. If bitmap creation or drawing throws,
     * the exception is printed and the method returns null or the partly drawn bitmap.
     */
    private static Bitmap mergeLayers(int size, Bitmap... images) {
        Bitmap out = null;
        try {
            out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            for (Bitmap image : images) {
                if (image != null) {
                    canvas.drawBitmap(image, 0, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Works like mergeLayers, but a required base is drawn first, beneath the other images.
     */
    private static Bitmap overlayLayers(Bitmap base, int size, Bitmap... images) {
        Bitmap out = null;
        try {
            out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(base, 0, 0, null);
            for (Bitmap image : images) {
                if (image != null) {
                    canvas.drawBitmap(image, 0, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Stack order is background, rocks, body, normal face, then hair. The face is the normal one
     * whatever the score, which matches its caller's exact-5 case.
     */
    protected static Bitmap composeFullAvatar(Context context, int size, Bitmap background, Bitmap rocks, Bitmap body, boolean male) {
        Bitmap face = male
                ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_face_normal))
                : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_face_normal));
        Bitmap hair = male
                ? drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_m_hair))
                : drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.aa_w_hair));
        return mergeLayers(size, background, rocks, body, face, hair);
    }
}
