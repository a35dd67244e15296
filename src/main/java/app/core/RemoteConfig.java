/*
 * Holds app settings taken from a Firebase Remote Config value map, with built-in defaults until
 * one arrives. setConfigs stores the map and runs a fixed series of loaders; each looks up its
 * key, named by a string resource read through the DefaultSmsManager context, converts the value
 * and writes its own fields. Most loaders catch their own failures and keep the previous value, so
 * one bad key does not stop the rest. language is fixed at construction and picks the TOS, error
 * and VPN entries. The getters return whatever the last run left.
 */
package app.core;

import android.text.TextUtils;

import com.torvevex.android.api.models.ErrorInfo;
import com.torvevex.android.api.models.FbBannerModel;
import com.torvevex.android.api.models.PayErrorModel;
import com.torvevex.android.api.models.PayWebviewDomains;
import com.torvevex.android.api.models.Tos;
import com.torvevex.android.api.models.TosModel;
import com.torvevex.android.apk.R;

import java.util.Map;

import analytics.DisplayUtils;
import analytics.JsonMapper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class RemoteConfig {
    /**
     * Read once from DisplayUtils when the singleton is built; a later language change is not
     * picked up.
     */
    private final String language;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static RemoteConfig instance;
    private boolean authPhoneShow;
    private boolean showCatalog;
    private String vpnUrl;
    /**
     * Null until setConfigs; the map is kept as passed and read by every loader.
     */
    private Map<String, FirebaseRemoteConfigValue> configs = null;

    private String payWallType;
    private String tosLink;
    private String privacyLink;
    private long profilePayWall;
    /**
     * Default 1, exposed through getPayWallDelay.
     */
    private long payWallDefault;
    private long paymentMode;
    private long unityCounter;
    private long profileExitPoll;
    private boolean homeBannerShow;
    private String errorLink;
    private Boolean errorShowBtnProfile;
    private Boolean errorShowBtnPaywall;
    private Boolean errorShowBtnAdditional;
    private Boolean errorShow;


    private Boolean payWallShow;
    private Boolean adOffShow;
    private Boolean webPaymentShow;
    private Boolean neurowlShow;
    private String webviewDomain;
    private String homePath;
    private String additionalPath;
    private String searchPath;
    private String profilePath;

    private String fullState;
    private FbBannerModel bannerModel;

    /**
     * The getters return these values before setConfigs and for any key whose loader fails before
     * assigning.
     */
    private RemoteConfig() {
        vpnUrl = "";
        tosLink = "";
        privacyLink = "";
        homeBannerShow = false;
        errorLink = "";

        errorShow = false;
        errorShowBtnProfile = false;
        errorShowBtnPaywall = false;
        errorShowBtnAdditional = false;

        payWallShow = false;
        profilePayWall = 0;

        webviewDomain = "";
        homePath = "";
        additionalPath = "";
        searchPath = "";
        profilePath = "";

        fullState = "COMMENTS_AND_NAMES";

        webPaymentShow = false;
        neurowlShow = false;

        paymentMode = 0;
        unityCounter = 0;
        adOffShow = false;
        profileExitPoll = 0;
        payWallDefault = 1;

        showCatalog = false;
        authPhoneShow = false;

        payWallType = "WEB";

        language = DisplayUtils.getLanguage();
    }

    /**
     * Both values share one try: if the first key is missing, configs.get returns null, asBoolean
     * throws, and profilePayWall is not read either.
     */
    private void loadPayWallSettings() {
        try {
            payWallShow = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_wall)).asBoolean();
            profilePayWall = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_profile_wall)).asLong();
        } catch (Throwable ignore) {
        }
    }

    private void loadPaymentMode() {
        try {
            paymentMode = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_payment_mode)).asLong();
        } catch (Throwable ignore) {
        }
    }

    private void loadPayWallDefault() {
        try {
            payWallDefault = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_wall_default)).asLong();
        } catch (Throwable ignore) {
        }
    }

    private void loadPayWallType() {
        try {
            payWallType = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_pay_wall_type)).asString();
        } catch (Exception ignore) {
        }
    }

    private void loadProfileExitPoll() {
        try {
            profileExitPoll = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_profile_exit_poll)).asLong();
        } catch (Exception ignore) {
        }
    }

    private void loadProfileFullState() {
        try {
            fullState = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_profile_full_state)).asString();
        } catch (Exception ignore) {
        }
    }

    private void loadShowCatalog() {
        try {
            showCatalog = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_pr_show_catalog)).asBoolean();
        } catch (Throwable ignore) {
        }
    }

    private void loadNeurowlShow() {
        try {
            neurowlShow = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_neurowl_show)).asBoolean();
        } catch (Throwable ignore) {
        }
    }

    private void loadWebPaymentShow() {
        try {
            webPaymentShow = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_show_webpayment)).asBoolean();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Entries match language exactly and case-sensitively. On any exception, such as a missing key
     * or an entry with a null language, both links become the R.string.tos text formatted with
     * language.
     */
    private void loadTosLinks() {
        try {
            FirebaseRemoteConfigValue tosResult = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_tos_list_key));
            TosModel fb_tos_list_links = JsonMapper.getInstance().fromJson(tosResult.asString(), TosModel.class);
            // Only a non-empty list clears the links; otherwise earlier links stay. Example:
            // entries [en, de] with language "fr" take both links from the de entry.
            if (fb_tos_list_links != null && fb_tos_list_links.getTosList() != null && fb_tos_list_links.getTosList().size() > 0) {
                tosLink = "";
                privacyLink = "";
                for (Tos tos : fb_tos_list_links.getTosList()) {
                    // The first matching entry wins; later matches are ignored.
                    if (tos.getLanguage().equals(language)) {
                        tosLink = tos.getLink();
                        privacyLink = tos.getPrivacy_link();
                        break;
                    }
                }

                // No entry for the current language: fall back to the last one in the list
                if (TextUtils.isEmpty(tosLink)) {
                    tosLink = fb_tos_list_links.getTosList().get(fb_tos_list_links.getTosList().size()-1).getLink();
                }

                if (TextUtils.isEmpty(privacyLink)) {
                    privacyLink = fb_tos_list_links.getTosList().get(fb_tos_list_links.getTosList().size()-1).getPrivacy_link();
                }

            }

            // Applies whether or not the list was usable, so an empty link from the entries or
            // from an earlier run becomes the resource text.
            if (TextUtils.isEmpty(tosLink)) {
                tosLink = DefaultSmsManager.getInstance().getContext().getString(R.string.tos, language);
            }

            if (TextUtils.isEmpty(privacyLink)) {
                privacyLink = DefaultSmsManager.getInstance().getContext().getString(R.string.tos, language);
            }
        } catch (Exception ignore) {
            tosLink = DefaultSmsManager.getInstance().getContext().getString(R.string.tos, language);
            privacyLink = DefaultSmsManager.getInstance().getContext().getString(R.string.tos, language);
        }
    }

    private void loadUnityCounter() {
        try {
            unityCounter = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_unity_counter)).asLong();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Only "ru", in any case, selects the ru key; every other language uses the en key. An absent
     * key or empty value leaves vpnUrl as it was, "" by default.
     */
    private void loadVpnUrl() {
        try {
            String unityKey;
            if (language.equalsIgnoreCase("ru")) {
                unityKey = DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_vpn_ru_key);
            } else {
                unityKey = DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_vpn_en_key);
            }
            if (configs.containsKey(unityKey)) {
                String vpnDetail = configs.get(unityKey).asString();
                if (!TextUtils.isEmpty(vpnDetail)) {
                    vpnUrl = vpnDetail;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A missing key or unparsable JSON keeps the previous values, and the loaders listed after
     * it still run.
     */
    private void loadWebViewDomains() {
        try {
            FirebaseRemoteConfigValue result = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_web_view_domains));
            PayWebviewDomains webviewDomains = JsonMapper.getInstance().fromJson(result.asString(), PayWebviewDomains.class);

            // A null parse result changes nothing; otherwise all five values are replaced together
            // from the one object.
            if (webviewDomains != null) {
                webviewDomain = webviewDomains.getDomain();
                homePath = webviewDomains.getHomePath();
                additionalPath = webviewDomains.getAdditionalPath();
                searchPath = webviewDomains.getSearchPath();
                profilePath = webviewDomains.getProfilePath();
            }
        } catch (Exception ignore) {
        }
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private void loadAdOffShow() {
        try {
            adOffShow = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_ad_off_show)).asBoolean();
        } catch (Throwable ignore) {
        }
    }

    private void loadAuthPhoneShow() {
        try {
            authPhoneShow = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_auth_phone_show)).asBoolean();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Unlike most loaders, a failure sets bannerModel to null, so getBannerModel can return null
     * after a bad or missing key.
     */
    private void loadBanner() {
        try {
            FirebaseRemoteConfigValue result = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_pr_banner));
            bannerModel = JsonMapper.getInstance().fromJson(result.asString(), FbBannerModel.class);
        } catch (Throwable ignore) {
            bannerModel = null;
        }
    }

    /**
     * A failure here keeps the previous values, and the remaining loaders still run. Entries are
     * matched by getCountry against the language code.
     */
    private void loadPayErrorInfo() {
        // Parsing finishes before any field changes, so a failed parse returns with every error
        // setting untouched.
        PayErrorModel payErrorDetail;
        try {
            FirebaseRemoteConfigValue payErrorResult = configs.get(DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_error));
            payErrorDetail = JsonMapper.getInstance().fromJson(payErrorResult.asString(), PayErrorModel.class);
        } catch (Exception ignore) {
            return;
        }

        // errorLink is cleared first so the empty check below detects that no entry matched. A
        // matching entry whose link is empty also falls through, and the last entry's link and
        // flags then replace it. Example: countries [en, ru] with language "fr" take the ru entry.
        if (payErrorDetail != null && payErrorDetail.getErrorInfoList() != null && payErrorDetail.getErrorInfoList().size() > 0) {
            errorLink = "";
            for (ErrorInfo model : payErrorDetail.getErrorInfoList()) {
                if (!model.getCountry().equals(language)) {
                    continue;
                }
                errorLink = model.getLink();
                errorShow = model.isShow();
                errorShowBtnPaywall = model.isShowBtnPaywall();
                errorShowBtnProfile = model.isShowBtnProfile();
                errorShowBtnAdditional = model.isShowBtnAdditional();
                break;
            }
            if (TextUtils.isEmpty(errorLink)) {
                ErrorInfo errorInfo = payErrorDetail.getErrorInfoList().get(payErrorDetail.getErrorInfoList().size() - 1);
                errorLink = errorInfo.getLink();
                errorShow = errorInfo.isShow();
                errorShowBtnPaywall = errorInfo.isShowBtnPaywall();
                errorShowBtnProfile = errorInfo.isShowBtnProfile();
                errorShowBtnAdditional = errorInfo.isShowBtnAdditional();
            }
        }
    }

    /**
     * A missing key leaves homeBannerShow as it was, while a value that cannot be read as a
     * boolean sets it false. containsKey sits outside the try, so a null configs throws out to
     * setConfigs.
     */
    private void loadHomeBannerShow() {
        String unityKey = DefaultSmsManager.getInstance().getContext().getString(R.string.fb_remote_pay_home_banner);
        if (configs.containsKey(unityKey)) {
            try {
                homeBannerShow = configs.get(unityKey).asBoolean();
            } catch (Exception ignore) {
                ignore.printStackTrace();
                homeBannerShow = false;
            }
        }
    }

    public Boolean getAdOffShow() {
        return adOffShow;
    }

    public boolean isAuthPhoneShow() {
        return authPhoneShow;
    }

    public Boolean getWebPaymentShow() {
        return webPaymentShow;
    }

    public boolean isShowCatalog() {
        return showCatalog;
    }

    public boolean isHomeBannerShow() {
        return homeBannerShow;
    }

    public FbBannerModel getBannerModel() {
        return bannerModel;
    }

    public Boolean getNeurowlShow() {
        return neurowlShow;
    }

    public long getProfilePayWall() {
        return profilePayWall;
    }

    public long getPayWallDelay() {
        return payWallDefault;
    }

    public String getPayWallType() {
        return payWallType;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public long getProfileExitPoll() {
        return profileExitPoll;
    }

    public String getFullState() {
        return fullState;
    }

    public Boolean getPayWallShow() {
        return payWallShow;
    }

    public Boolean getErrorShowBtnPaywall() {
        return errorShowBtnPaywall;
    }

    public Boolean getErrorShowBtnProfile() {
        return errorShowBtnProfile;
    }


    public String getTosLink() {
        return tosLink;
    }

    public long getUnityCounter() {
        return unityCounter;
    }

    public String getVpnUrl() {
        return vpnUrl;
    }

    public String getAdditionalPath() {
        return additionalPath;
    }

    public String getDomain() {
        return webviewDomain;
    }

    public String getHomePath() {
        return homePath;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getSearchPath() {
        return searchPath;
    }

    /**
     * Keeps the map reference and runs the loaders in this order; no two loaders write the same
     * field. A null map makes loadHomeBannerShow throw, and the catch here then skips every loader
     * after it, leaving their values unchanged.
     */
    public void setConfigs(Map<String, FirebaseRemoteConfigValue> data) {
        configs = data;
        try {
            loadTosLinks();
            loadVpnUrl();
            loadHomeBannerShow();
            loadPayWallSettings();
            loadPayErrorInfo();
            loadWebViewDomains();
            loadWebPaymentShow();
            loadPaymentMode();
            loadNeurowlShow();
            loadUnityCounter();
            loadAdOffShow();
            loadProfileExitPoll();
            loadPayWallDefault();
            loadProfileFullState();
            loadBanner();
            loadShowCatalog();
            loadAuthPhoneShow();
            loadPayWallType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
