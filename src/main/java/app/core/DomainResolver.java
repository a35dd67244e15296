/*
 * Chooses the server domain the API client talks to, drawing on remote config values, domains
 * delivered by push or deep link, and stored fallbacks. resolve must run first, because it stores
 * the config map that every later lookup reads. It then either returns the favorite path or tries
 * candidates in priority order, checking that each one is reachable before emitting it. Emitted
 * domains are recorded as the current FAVORITE entry in DomainStore. Push and deep-link domains
 * are validated off the main thread and then set as ApiClient's base URL.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.person.query.DomainStore;

import app.api.ApiClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DomainResolver {

    private static volatile DomainResolver instance;

    private Context context;

    /**
     * Set by resolve and read by every config lookup; it stays null until resolve has run.
     */
    private Map<String, FirebaseRemoteConfigValue> configs;

    /**
     * When false, resolve skips the remote and DNS setup and returns the favorite-domain path
     * instead.
     */
    private boolean enabled = true;

    private DomainResolver() {
        context = DefaultSmsManager.getInstance().getContext();
    }

    private boolean isPrimaryEnabled() {
        // Returns false only when the primary-domain config value exists and reads as true; a
        // missing or false value gives true.
        return !(configs.get(context.getString(R.string.fb_remote_server_domain_primary)) != null
                && configs.get(context.getString(R.string.fb_remote_server_domain_primary)).asBoolean());
    }

    /**
     * Last resort: even the store's default domain must pass the reachability check, or the
     * subscriber receives an error instead of a value.
     */
    private void emitDefaultDomain(Subscriber<? super String> subscriber) {
        DomainStore.DomainEntry defaultEntry = getDefaultDomain();
        boolean isDeliveredFromDefault = emitIfValid(defaultEntry.getDomain(), subscriber);
        if (!isDeliveredFromDefault)
            subscriber.onError(new Throwable("default domain error"));
    }

    /**
     * A domain is emitted only if it is non-empty and its API endpoint answers. The value is then
     * marked current, and the remote config domain is refreshed in the store without being
     * emitted. Any exception counts as not delivered, so the caller moves on to the next source.
     */
    private boolean emitIfValid(String domain, Subscriber<? super String> subscriber) {
        try {
            if (domain != null && !domain.isEmpty() && isValidDomain(domain)) {
                subscriber.onNext(domain);
                subscriber.onCompleted();
                storeEntry(new DomainStore.DomainEntry(domain, "FAVORITE"));
                refreshRemote();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void emitFromCache(Subscriber<? super String> subscriber) {
        // The REMOTE entry saved by an earlier run is tried before the current remote config value
        // is read.
        boolean delivered = emitIfValid(getStoredDomain("REMOTE"), subscriber);
        if (!delivered) loadRemote(true, subscriber);
    }

    private boolean isValidDomain(String domain) {
        ApiClient client = ApiClient.getInstance();
        return client.checkUrlReachable(buildApiUrl(domain));
    }

    private Observable<String> favoriteDomain() {
        return Observable.create(this::loadFavorite);
    }

    private String buildApiUrl(String domain) {
        return domain + "/api/v6/api_domain";
    }

    private DomainStore.DomainEntry getDefaultDomain() {
        return DomainStore.getInstance().getDefault();
    }

    private String getStoredDomain(String source) {
        DomainStore.DomainEntry entry = DomainStore.getInstance().get(source);
        // A missing entry and an empty domain both come back as an empty string, which callers
        // treat as no domain.
        if (entry == null || entry.getDomain() == null || entry.getDomain().isEmpty()) return "";
        return entry.getDomain();
    }

    public static DomainResolver getInstance() {
        // Double-checked locking; the volatile field keeps another thread from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (DomainResolver.class) {
                if (instance == null) {
                    instance = new DomainResolver();
                }
            }
        }
        return instance;
    }

    private String getRemoteDomain() {
        FirebaseRemoteConfigValue config = configs.get(context.getString(R.string.fb_remote_server_domain_key));
        // Returns an empty string when the key is absent, which loadRemote takes as the signal to
        // drop the REMOTE entry.
        return config != null ? config.asString() : "";
    }

    private Observable<String> remoteDomainObservable() {
        return Observable.create(this::resolveAll);
    }

    /**
     * The host is applied to ApiClient and persisted only when it is non-empty; otherwise the
     * previously stored value stays. applyDnsHost2 follows the same rule for the second host.
     */
    private void applyDnsHost1() {
        try {
            FirebaseRemoteConfigValue config = configs.get(context.getString(R.string.fb_remote_dns_host_1_key));
            if (config != null && !config.asString().isEmpty()) {
                String host = config.asString();
                ApiClient.setDnsHost1(host);
                App.getPrefs().putString(AppPrefs.PrefKey.DNS_HOST_1, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyDnsHost2() {
        try {
            FirebaseRemoteConfigValue config = configs.get(context.getString(R.string.fb_remote_dns_host_2_key));
            if (config != null && !config.asString().isEmpty()) {
                String host = config.asString();
                ApiClient.setDnsHost2(host);
                App.getPrefs().putString(AppPrefs.PrefKey.DNS_HOST_2, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty path is passed to ApiClient and saved, and the DoH option is shown. A missing or
     * empty value marks DoH inactive and hides the option, so the config alone decides this
     * setting.
     */
    private void applyDohPath() {
        try {
            FirebaseRemoteConfigValue config = configs.get(context.getString(R.string.fb_remote_dns_path_requests_key));
            if (config != null && !config.asString().isEmpty()) {
                String path = config.asString();
                App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_DOH, true);
                ApiClient.setDnsPath(path);
                App.getPrefs().putString(AppPrefs.PrefKey.DNS_PATH, path);
            } else {
                App.getPrefs().setIsDohActive(false);
                App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_DOH, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With deliverResult false, only the store changes: a non-empty config domain is saved as
     * REMOTE, and an empty one removes REMOTE. With deliverResult true, the config domain is also
     * validated, and the default domain is used instead when it is empty or unreachable, or when
     * any step throws.
     */
    private void loadRemote(boolean deliverResult, Subscriber<? super String> subscriber) {
        try {
            String domain = getRemoteDomain();
            if (!domain.isEmpty()) {
                DomainStore.getInstance().save(new DomainStore.DomainEntry(domain, "REMOTE"));
                if (deliverResult && subscriber != null) {
                    boolean deliveredFromRemote = emitIfValid(domain, subscriber);
                    if (!deliveredFromRemote) emitDefaultDomain(subscriber);
                }
            } else {
                DomainStore.getInstance().remove("REMOTE");
                if (deliverResult && subscriber != null) emitDefaultDomain(subscriber);
            }
        } catch (Exception e) {
            if (deliverResult && subscriber != null) emitDefaultDomain(subscriber);
        }
    }

    /**
     * Favorite path, with no reachability checks. The config domain wins and becomes current;
     * failing that, the stored FAVORITE is used; failing that, the default domain. Each branch
     * emits one value and then completes.
     */
    private void loadFavorite(Subscriber subscriber) {
        try {
            String domain = getRemoteDomain();
            if (!domain.isEmpty()) {
                storeEntry(new DomainStore.DomainEntry(domain, "FAVORITE"));
                subscriber.onNext(domain);
            } else {
                domain = getStoredDomain("FAVORITE");
                if (!domain.isEmpty()) {
                    subscriber.onNext(domain);
                    subscriber.onCompleted();
                    return;
                } else {
                    DomainStore.DomainEntry entry = getDefaultDomain();
                    subscriber.onNext(entry.getDomain());
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Priority order: a reachable stored FAVORITE, then PUSH, then DEEPLINK, then the stored
     * REMOTE, then the live config domain, then the default. The first reachable one is emitted
     * and completes the stream. For example, with no favorite and an unreachable push domain, a
     * reachable deep-link domain wins.
     */
    private void resolveAll(Subscriber subscriber) {
        try {
            String domain = getStoredDomain("FAVORITE");
            if (!domain.isEmpty() && isValidDomain(domain)) {
                subscriber.onNext(domain);
                subscriber.onCompleted();
                refreshRemote();
                return;
            }
            boolean deliveredFromPush = emitIfValid(getStoredDomain("PUSH"), subscriber);
            if (deliveredFromPush) return;
            boolean deliveredFromDeeplink = emitIfValid(getStoredDomain("DEEPLINK"), subscriber);
            if (deliveredFromDeeplink) return;
            emitFromCache(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * An unreachable non-empty domain stops here with no event sent to the subscriber, so nothing
     * is saved and the base URL stays as it was.
     */
    private void saveDomain(String domain, String source, Subscriber subscriber) {
        try {
            if (!domain.isEmpty()) {
                boolean isValid = isValidDomain(domain);
                if (!isValid) return;
            }
            // An empty domain clears that source. When the first two entries stored for it name
            // the same domain (ignoring case), the FAVORITE entry is removed too.
            if (domain.isEmpty()) {
                ArrayList<DomainStore.DomainEntry> domains = DomainStore.getInstance().getAll(source);
                if (domains.size() > 1) {
                    String d1 = domains.get(0).getDomain();
                    String d2 = domains.get(1).getDomain();
                    if (d1.equalsIgnoreCase(d2)) {
                        DomainStore.getInstance().remove("FAVORITE");
                    }
                }
                DomainStore.getInstance().remove(source);
            } else {
                DomainStore.DomainEntry entry = new DomainStore.DomainEntry(domain, source);
                DomainStore.getInstance().save(entry);
                storeEntry(entry);
                subscriber.onNext(domain);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private static void onDomainSaved(String domain, String source) {
        ApiClient.getInstance().setBaseUrl(domain);
    }

    private void saveAndEmit(String domain, String source) {
        // Validation and storage run on the io scheduler because the reachability probe is a
        // network call; the base URL is then set on the main thread.
        Observable.create(subscriber -> saveDomain(domain, source, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDomainSaved(domain, (String) result),
                        Throwable::printStackTrace);
    }

    private void refreshRemote() {
        loadRemote(false, null);
    }

    private void storeEntry(DomainStore.DomainEntry entry) {
        DomainStore.getInstance().setCurrent(entry);
    }

    public void setListener(DomainResolver.DomainListener listener) {
        ApiClient client = ApiClient.getInstance();
        client.setListener(listener);
    }

    /**
     * Runs the action once ApiClient has resolved its base URL, or at once if it already has.
     */
    public void runWhenReady(Runnable action) {
        ApiClient.getInstance().getBaseUrlObservable().subscribe(url -> action.run());
    }

    public void setEnabled(boolean active) {
        // Setting false sends later resolve calls down the favorite path; a resolution already
        // under way is not affected.
        enabled = active;
        ApiClient.getInstance();
    }

    public Observable<String> resolve(Map<String, FirebaseRemoteConfigValue> config) {
        this.configs = config;
        // The favorite path also skips the DoH and DNS host updates below.
        if (!isPrimaryEnabled() || !enabled) return favoriteDomain();
        applyDohPath();
        applyDnsHost1();
        applyDnsHost2();
        // Both subscription and observation stay on io, so subscribers must switch threads
        // themselves before touching views.
        return remoteDomainObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public void handleDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) return;
        // With no '?', lastIndexOf gives -1 and the whole link is taken as the query. Only the
        // text between the first and any second '=' is used: a query "d=host" gives "host". A
        // query without '=' gives an empty domain, which clears the stored DEEPLINK entry.
        String request = deepLink.substring(deepLink.lastIndexOf("?") + 1);
        if (TextUtils.isEmpty(request)) return;
        String[] requestParts = request.split("=");
        if (requestParts.length == 0) return;
        try {
            String domain = requestParts.length > 1 ? requestParts[1] : "";
            saveAndEmit(domain, "DEEPLINK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePush(Map<String, String> data) {
        try {
            // A push without a "url" key clears the stored PUSH domain rather than leaving it
            // untouched.
            String pushDomain = data.containsKey("url") ? data.get("url") : "";
            saveAndEmit(pushDomain, "PUSH");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DomainListener {
        void onChanged();
    }
}
