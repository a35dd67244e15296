/*
 * Chooses the branding image that matches the screen density and decides whether a person carries
 * active branding. The activity checks are delegated to BrandingManager. selectImageForDensity is
 * static and needs no instance; hasBranding uses the singleton, which getInstance binds to the
 * context from DefaultSmsManager.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import app.person.query.BrandingManager;

/**
 * Process-wide singleton. It is bound to the application context from DefaultSmsManager on first
 * use.
 */
public class BrandingImageResolver {
    private static volatile BrandingImageResolver INSTANCE;

    private Context context;
    private BrandingManager appSettings;

    private BrandingImageResolver(Context context) {
        this.context = context;
        this.appSettings = BrandingManager.getInstance();
    }

    /**
     * The context and BrandingManager are captured once, at first creation, and kept for the life
     * of the process.
     */
    public static BrandingImageResolver getInstance() {
        if (INSTANCE == null) {
            synchronized (BrandingImageResolver.class) {
                if (INSTANCE == null) {
                    Context context = DefaultSmsManager.getInstance().getContext();
                    INSTANCE = new BrandingImageResolver(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Maps densityDpi to one image getter. For example, 320 (DENSITY_XHIGH) gives the xhdpi image.
     * Any density not listed, such as 420 or 640, falls back to the hdpi image. Null branding
     * yields null, and the chosen getter may itself return null.
     */
    public static ES3Model selectImageForDensity(Context context, BrandingModel branding) {
        int density = context.getResources().getDisplayMetrics().densityDpi;

        ES3Model image = null;
        if (branding != null) {
            switch (density) {
                case DisplayMetrics.DENSITY_MEDIUM: {
                    image = branding.getImageMdpi();
                    break;
                }
                case DisplayMetrics.DENSITY_HIGH: {
                    image = branding.getImageHdpi();
                    break;
                }
                case DisplayMetrics.DENSITY_XHIGH: {
                    image = branding.getImageXhdpi();
                    break;
                }
                case DisplayMetrics.DENSITY_XXHIGH: {
                    image = branding.getImageXxhdpi();
                    break;
                }
                default: {
                    image = branding.getImageHdpi();
                    break;
                }
            }
        }

        return image;
    }

    /**
     * Result is true if the person's own branding or any phone's branding is active. Because of
     * |=, the loop checks every phone even after a match. Phones with null branding are skipped,
     * while the person's own branding is passed to isBrandingActive as is.
     */
    public boolean hasBranding(PersonModel person) {
        if (person == null) {
            return false;
        }

        boolean result = appSettings.isBrandingActive(person.getBranding());

        if (person.getProfile() != null && person.getProfile().getPhones() != null) {
            for (PhoneModel phone : person.getProfile().getPhones()) {
                if (phone.getBranding() != null) {
                    result |= appSettings.isBrandingActive(phone.getBranding());
                }
            }
        }

        return result;
    }

}
