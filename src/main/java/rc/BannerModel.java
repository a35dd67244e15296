package rc;

import com.google.gson.Gson;
import com.torvevex.android.api.models.FbBannerModel;
import com.torvevex.android.api.models.InitialDataModel;

import java.util.Objects;

/**
 * The home-screen banner as stored in prefs, from either remote config or the server.
 */
public class BannerModel {

    public enum BannerSource {FROM_FB, FROM_SERVER}

    private String title;
    private String image;
    private String link;

    public static BannerModel fromFb(FbBannerModel fbModel) {
        BannerModel model = new BannerModel();
        if (fbModel != null) {
            model.title = fbModel.getTitle();
            model.image = fbModel.getImage();
            model.link = fbModel.getLink();
        }
        return model;
    }

    public static BannerModel fromServer(InitialDataModel.Banner banner) {
        BannerModel model = new BannerModel();
        if (banner != null) {
            model.title = banner.getTitle();
            model.image = banner.getBackground();
            model.link = banner.getClickUrl();
        }
        return model;
    }

    public static boolean isSame(BannerModel a, BannerModel b) {
        if (a == null || b == null) return a == b;
        return Objects.equals(a.title, b.title) && Objects.equals(a.image, b.image) && Objects.equals(a.link, b.link);
    }

    public static BannerModel fromJson(String json) {
        return new Gson().fromJson(json, BannerModel.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
