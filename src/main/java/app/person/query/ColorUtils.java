package app.person.query;

import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonModel;

/**
 * Friend-of-friend data of profiles, by profile server id.
 */
public class ColorUtils {

    private static final String STORE = "fof";

    private static volatile ColorUtils instance;

    public static ColorUtils getInstance() {
        if (instance == null) {
            synchronized (ColorUtils.class) {
                if (instance == null) {
                    instance = new ColorUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the model's friend-of-friend data under its profile; true when it changed.
     */
    public boolean save(PersonModel personModel) {
        if (personModel.getProfile() == null || personModel.getFofModel() == null) {
            return false;
        }
        return KeyValueCache.put(STORE, String.valueOf(personModel.getProfile().getId()), personModel.getFofModel());
    }

    /**
     * The profile's data; an empty model when none is kept.
     */
    public FOFModel getFofModel(long serverId) {
        FOFModel model = KeyValueCache.get(STORE, String.valueOf(serverId), FOFModel.class);
        return model == null ? new FOFModel() : model;
    }
}
