package app.person.query;

import android.text.TextUtils;

import com.torvevex.android.api.models.BrandingModel;

/**
 * Tells which brandings can be shown.
 */
public class BrandingManager {

    private static volatile BrandingManager instance;

    public static BrandingManager getInstance() {
        if (instance == null) {
            synchronized (BrandingManager.class) {
                if (instance == null) {
                    instance = new BrandingManager();
                }
            }
        }
        return instance;
    }

    /**
     * A branding is active when it has a picture for this screen density.
     */
    public boolean isBrandingActive(BrandingModel branding) {
        return branding != null && branding.getImageByDensity() != null
                && !TextUtils.isEmpty(branding.getImageByDensity().getLink());
    }
}
