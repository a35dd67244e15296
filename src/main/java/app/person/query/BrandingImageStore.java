package app.person.query;

import com.torvevex.android.api.models.BrandingModel;

import java.util.ArrayList;

import analytics.JsonMapper;

/**
 * Branding pictures kept for numbers.
 */
public class BrandingImageStore {

    private static final String STORE = "branding_images";

    private static volatile BrandingImageStore instance;

    public static BrandingImageStore getInstance() {
        if (instance == null) {
            synchronized (BrandingImageStore.class) {
                if (instance == null) {
                    instance = new BrandingImageStore();
                }
            }
        }
        return instance;
    }

    /**
     * The branding kept for the first of the numbers that has one; one without a picture link
     * otherwise.
     */
    public BrandingModel getImages(ArrayList<String> numbers) {
        for (String number : numbers) {
            BrandingModel model = KeyValueCache.get(STORE, number, BrandingModel.class);
            if (model != null && model.getImageByDensity() != null) {
                return model;
            }
        }
        return JsonMapper.getInstance().fromJson("{\"image_by_density\":{}}", BrandingModel.class);
    }
}
