/*
 * Keeps a process-wide model of the launcher icon choices: a fixed table of alias entries, the
 * active alias name read from and written to preferences, and LiveData that screens observe for
 * the icon list, load state, messages and two boolean flags. Loading runs loadCurrentIcon, then
 * loadIcons, and on a server failure loadPurchasedIcons; each posts the resulting list to
 * iconsData. The position-based methods (activateIcon, swapIcons, purchaseIcon) change and persist
 * entries of the list last posted there, so a load must have finished first. Every Rx subscription
 * goes into one shared list so that unsubscribeAll can cancel them together.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import analytics.EmptyAction;

import app.api.ApiClient;

import app.jobs.PostIconJob;

import app.model.ReportOption;

import app.person.query.PersonStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppIconManager {

    /**
     * Load states posted to stateData; the label of SUCCESS_STATE is also the exact status text
     * that authenticate expects back from the server.
     */
    public enum IconLoadState {
        PREVIEW_STATE("preview"),
        LOAD_STATE("load"),
        ERROR_STATE("error"),
        SUCCESS_STATE("success");

        public final String label;

        IconLoadState(String codeLabel) {
            this.label = codeLabel;
        }
    }

    private String packageName = "com.torvevex.android.apk";
    private final int idFirst = 1001;
    private final int idSecond = 1002;
    /**
     * Fallback entry that is not part of icons, so loadIcons never pairs it with a server model;
     * getIconResId and setCurrentKey return its drawable when currentKey matches no alias in
     * icons.
     */
    private ReportOption defaultIcon = new ReportOption(packageName + ".MainAliasDefault",
            R.mipmap.ic_launcher_main_1);
    /**
     * Lookups by the active alias compare getName() with currentKey, while loadIcons pairs entries
     * with server models by getSubtitle() equal to the model id. Loads change these objects in
     * place, so the lists posted to iconsData share objects with this table.
     */
    private List<ReportOption> icons = Arrays.asList(
            new ReportOption(packageName + ".MainAlias1", R.mipmap.ic_launcher_main_1, "3ac1bf1c-87ca-457f-9b1a-55215f400495"),
            new ReportOption(packageName + ".MainAlias2", R.mipmap.ic_launcher_main_2, "99dbefa9-443b-4008-b741-514a00477f09"),
            new ReportOption(packageName + ".MainAlias3", R.mipmap.ic_launcher_main_3, "65671a72-2d52-451c-8552-d61744c55577"),
            new ReportOption(packageName + ".MainAlias4", R.mipmap.ic_launcher_main_4, "a315a6e0-9fc8-4553-85da-5b85837beb5e"),
            new ReportOption(packageName + ".MainAlias5", R.mipmap.ic_launcher_main_5, "771cee39-6eb2-43aa-a571-31a453ae7dbd"),
            new ReportOption(packageName + ".MainAlias6", R.mipmap.ic_launcher_main_6, "6f663809-b88b-406c-b244-fb42de30618f"),
            new ReportOption(packageName + ".MainAlias7", R.mipmap.ic_launcher_main_7, "b85c78e4-8a54-4771-8fc1-ee4e2ed7de23"),
            new ReportOption(packageName + ".MainAlias8", R.mipmap.ic_launcher_main_8, "517d83db-2567-426c-b109-dc4dc7829e4d"),
            new ReportOption(packageName + ".MainAlias9", R.mipmap.ic_launcher_main_9, "a1a44eda-0781-48c8-a537-c2d7eb070228"),
            new ReportOption(packageName + ".MainAlias10", R.mipmap.ic_launcher_main_10, "0f23d21f-3fd0-48ec-bf63-5aea7f74ff7f"),
            new ReportOption(packageName + ".MainAlias11", R.mipmap.ic_launcher_main_11, "e51a7b33-b5db-4dbe-85d7-76c67d89ccc5"),
            new ReportOption(packageName + ".MainAlias12", R.mipmap.ic_launcher_main_12, "14832702-4831-48ac-80f5-9613430cff1a"),
            new ReportOption(packageName + ".MainAlias13", R.mipmap.ic_launcher_main_13, "953fdf6c-f3e7-4f00-8c60-6afaf83914b1"),
            new ReportOption(packageName + ".MainAlias14", R.mipmap.ic_launcher_main_14, "deaa3b20-621f-42b9-9254-e2d2462d4b89"),
            new ReportOption(packageName + ".MainAlias15", R.mipmap.ic_launcher_main_15, "55b341c8-19dd-43fc-9f14-515166f83833"),
            new ReportOption(packageName + ".MainAlias16", R.mipmap.ic_launcher_main_16, "13c31c3a-e9d7-4b3b-ae59-f389859ef656"),
            new ReportOption(packageName + ".MainAlias17", R.mipmap.ic_launcher_main_17, "3117e64f-42a1-460b-b480-bb5320952895"),
            new ReportOption(packageName + ".MainAlias18", R.mipmap.ic_launcher_main_18, "6342dfe2-9acc-4516-b72d-9f20a70fc3fb"),
            new ReportOption(packageName + ".MainAlias19", R.mipmap.ic_launcher_main_19, "bd3b7371-a216-4d4f-a4aa-029f3c549146"),
            new ReportOption(packageName + ".MainAlias20", R.mipmap.ic_launcher_main_20, "25c3f7f7-9565-4854-8432-3e3440839e4b"),
            new ReportOption(packageName + ".MainAlias21", R.mipmap.ic_launcher_main_21, "d033263a-a3a7-4149-8bb1-770c79f85452"),
            new ReportOption(packageName + ".MainAlias22", R.mipmap.ic_launcher_main_22, "94f46492-8dea-4c53-be97-2e55338b0d71"),
            new ReportOption(packageName + ".MainAlias23", R.mipmap.ic_launcher_main_23, "487b5691-d9e0-45f5-bc61-fd5d1b34558d"),
            new ReportOption(packageName + ".MainAlias24", R.mipmap.ic_launcher_main_24, "3fdb03b1-034d-4c74-b947-a5ff793146bb"),
            new ReportOption(packageName + ".MainAlias25", R.mipmap.ic_launcher_main_25, "73732e89-8b97-4800-9510-2b7bdd2ab34f"),
            new ReportOption(packageName + ".MainAlias26", R.mipmap.ic_launcher_main_26, "5115cc7c-59e2-48aa-accb-63f8e8e7446f"),
            new ReportOption(packageName + ".MainAlias27", R.mipmap.ic_launcher_main_27, "a896e60c-a455-4c5b-bf29-c4ab8c752bd2"),
            new ReportOption(packageName + ".MainAlias28", R.mipmap.ic_launcher_main_28, "f897ea15-e71e-4178-ae6b-7fc7d2b3743e"),
            new ReportOption(packageName + ".MainAlias29", R.mipmap.ic_launcher_main_29, "39deb0ca-a27e-4a31-8dc2-1e196f78269a"),
            new ReportOption(packageName + ".MainAlias30", R.mipmap.ic_launcher_main_30, "6cdab386-29ff-4a14-8276-b48a015a9e79"),
            new ReportOption(packageName + ".MainAlias31", R.mipmap.ic_launcher_main_31, "87705ade-2210-415f-811f-e05a9fbf2771"),
            new ReportOption(packageName + ".MainAlias32", R.mipmap.ic_launcher_main_32, "4c4992bc-f73c-40b2-9a5b-bb427a0839fa"),
            new ReportOption(packageName + ".MainAlias33", R.mipmap.ic_launcher_main_33, "6158a628-864c-4c50-8f15-a9da551c9b02"),
            new ReportOption(packageName + ".MainAlias34", R.mipmap.ic_launcher_main_34, "1787c35a-0605-436f-b145-9583fb9376c5"),
            new ReportOption(packageName + ".MainAlias35", R.mipmap.ic_launcher_main_35, "68b7cafb-e36c-45d3-ab53-b97fb1f06158"),
            new ReportOption(packageName + ".MainAlias36", R.mipmap.ic_launcher_main_36, "93c7aa39-0bcb-41dd-8534-30f734264e70"),
            new ReportOption(packageName + ".MainAlias37", R.mipmap.ic_launcher_main_37, "585bc6af-3ac3-4138-a272-11d5aea57ab6"),
            new ReportOption(packageName + ".MainAlias38", R.mipmap.ic_launcher_main_38, "15e28001-2f9e-40a5-8c58-62b8afef4cfc"),
            new ReportOption(packageName + ".MainAlias39", R.mipmap.ic_launcher_main_39, "6591f6f5-4422-49bf-ab3d-397ad8b90ac2")
    );
    /**
     * Read from preferences once, when the singleton is first created; setCurrentKey keeps this
     * field and the stored preference in step.
     */
    private String currentKey = App.getPrefs().getComponentName();

    /**
     * Per-entry status set through setAction. loadIcons marks CURRENT only entries whose subtitle
     * equals the resolved key; other entries become PURCHASED when the server purchase flag is 1
     * and NOT_PURCHASED otherwise.
     */
    public enum IconPurchaseState {
        CURRENT, PURCHASED, NOT_PURCHASED
    }

    private final MutableLiveData<IconLoadState> stateData = new MutableLiveData<>();
    private final MutableLiveData<List<ReportOption>> iconsData = new MutableLiveData<>();
    /**
     * Volatile because unsubscribeAll swaps in a new list; the synchronized wrapper serializes
     * adds made from io-thread callbacks, such as loadIcons running inside loadCurrentIcon.
     */
    private volatile List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<>());
    private final MutableLiveData<Boolean> flagFirstData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> flagSecondData = new MutableLiveData<>(false);
    private final MutableLiveData<String> messageData = new MutableLiveData<>();
    /**
     * Set only after authenticate receives the success status.
     */
    private String selectedKey;
    /**
     * Zero means nothing is cached; only setCurrentKey fills it.
     */
    private int iconResId;
    private boolean flagEnabled = false;

    private static volatile AppIconManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from both constructing one.
     */
    public static AppIconManager getInstance() {
        if (instance == null) {
            synchronized (AppIconManager.class) {
                if (instance == null) {
                    instance = new AppIconManager();
                }
            }
        }
        return instance;
    }

    // Falls back to the locally stored icons, demoting every current icon except the given one.
    private void loadPurchasedIcons(String iconKey) {
        // The OnSubscribe never calls onNext or onCompleted; all the work is a side effect of
        // subscribing on the io scheduler.
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<ReportOption> allIcons = PersonStore.getInstance().getAll();
                List<ReportOption> currentReport =
                        allIcons.stream().filter(icon -> icon.getAction() == IconPurchaseState.CURRENT)
                                .collect(Collectors.toList());
                // Only entries that are already CURRENT are touched, and of those only the ones
                // whose subtitle differs from iconKey are demoted and saved one at a time.
                // Example: with two stored CURRENT entries, one of them matching iconKey, only the
                // other becomes PURCHASED.
                currentReport.forEach(
                        icon -> {
                            if (!icon.getSubtitle().equals(iconKey)) {
                                icon.setAction(IconPurchaseState.PURCHASED);
                                PersonStore.getInstance().save(icon);
                            }
                        });
                // Posts the full stored list, including the entries just changed in place, not
                // only the CURRENT ones.
                iconsData.postValue(allIcons);
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create()));
    }

    /**
     * When currentKey matches no alias in icons, for example the default alias name, iconKey is
     * empty, so any non-empty value from the server is posted to messageData.
     */
    public void loadCurrentIcon() {
        Optional<ReportOption> selectedOption = icons.stream()
                .filter(icon -> icon.getName().equals(currentKey))
                .findFirst();
        final String iconKey;
        if (selectedOption.isPresent()) {
            iconKey = selectedOption.get().getSubtitle();
        } else {
            iconKey = "";
        }
        subscriptions.add(ApiClient.getInstance().getOwnProfileIdObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext(loadedKey -> {
                    // An empty server value, or one equal to the local key, posts nothing.
                    // loadIcons still runs for each emitted value and also on error, so the list
                    // is loaded in every case.
                    if (!loadedKey.isEmpty()) {
                        if (!iconKey.equals(loadedKey)) {
                            messageData.postValue(loadedKey);
                        }
                    }
                    loadIcons(iconKey);
                })
                .doOnError(throwable -> {
                    loadIcons(iconKey);
                })
                .subscribe(EmptyAction.create()));
    }

    /**
     * Returns the value cached by setCurrentKey when there is one; otherwise it resolves
     * currentKey through icons on each call and falls back to the default entry's drawable.
     */
    public int getIconResId() {
        if (iconResId != 0) {
            return iconResId;
        }
        Optional<ReportOption> iconOpt = icons.stream().filter(icon -> icon.getName().equals(currentKey))
                .findFirst();
        if (iconOpt.isPresent()) {
            return iconOpt.get().getType();
        }
        return defaultIcon.getType();
    }

    public String getCurrentKey() {
        return currentKey;
    }

    /**
     * The local currentKey shadows the field. It starts as the iconKey argument but is replaced by
     * the subtitle of the alias that matches the field currentKey, so the argument decides which
     * entry is CURRENT only when the field matches no alias. The error path passes the original
     * argument to loadPurchasedIcons.
     */
    public void loadIcons(String iconKey) {
        Optional<ReportOption> selectedOption = icons.stream()
                .filter(icon -> icon.getName().equals(currentKey))
                .findFirst();
        String currentKey = iconKey;
        if (selectedOption.isPresent()) {
            currentKey = selectedOption.get().getSubtitle();
        }
        final String finalKey = currentKey;
        subscriptions.add(ApiClient.getInstance().getIconsObservable().subscribeOn(Schedulers.io())
                .doOnNext(iconModels -> {
                    List<ReportOption> resultIcons = new ArrayList<>();
                    if (iconModels != null) {
                        // Result order follows the server list. Models whose id matches no entry
                        // are dropped, and a repeated id adds the same entry object twice.
                        // Example: two models with purchase flags 1 and 0, neither id equal to
                        // finalKey, give PURCHASED and NOT_PURCHASED, each with its price stored
                        // as a string.
                        iconModels.forEach(model -> {
                            icons.stream().filter(icon -> icon.getSubtitle().equals(model.getId()))
                                    .findFirst().ifPresent(option -> {
                                        option.setCode(String.valueOf(model.getPrice()));
                                        if (option.getSubtitle().equals(finalKey)) {
                                            option.setAction(IconPurchaseState.CURRENT);
                                        } else {
                                            option.setAction(
                                                    model.getPurchaseFlag() == 1? IconPurchaseState.PURCHASED : IconPurchaseState.NOT_PURCHASED);
                                        }
                                        resultIcons.add(option);
                                    });
                        });
                        // Saved only when the server sent a list; a null list still posts the
                        // empty result below, which replaces any list already in iconsData.
                        PersonStore.getInstance().saveAll(resultIcons);
                    }
                    iconsData.postValue(resultIcons);
                })
                .doOnError(t -> {
                    loadPurchasedIcons(iconKey);
                })
                .subscribe(EmptyAction.create()));
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public LiveData<Boolean> getFlagSecondData() {
        return flagSecondData;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public LiveData<String> getMessageData() {
        return messageData;
    }

    /**
     * Requires a loaded list in iconsData and a position that indexes into it; other entries keep
     * their state, whereas swapIcons changes two entries at once.
     */
    public void activateIcon(int position) {
        iconsData.getValue().get(position).setAction(IconPurchaseState.CURRENT);
        PersonStore.getInstance().save(iconsData.getValue().get(position));
    }

    /**
     * postValue lets this run from the io-thread callbacks in authenticate; observers get the
     * value later on the main thread, and when several posts come quickly they may see only the
     * last one.
     */
    public void setState(IconLoadState stateData) {
        this.stateData.postValue(stateData);
    }

    public void postIconEvent(String key) {
        ImageRequestClient.getInstance().submitRequest(new PostIconJob(key));
    }

    private void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Caches the drawable of the matching alias entry, or the default entry's drawable when the
     * name is unknown; getIconResId returns this cache from then on.
     */
    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
        App.getPrefs().setComponentName(currentKey);
        Optional<ReportOption> iconOpt = icons.stream().filter(icon -> icon.getName().equals(currentKey))
                .findFirst();
        if (iconOpt.isPresent()) {
            setIconResId(iconOpt.get().getType());
        } else {
            setIconResId(defaultIcon.getType());
        }
    }

    public void setFlagEnabled(boolean flagEnabled) {
        this.flagEnabled = flagEnabled;
    }

    /**
     * An id equal to idFirst updates flagSecondData; any other id, including idSecond, updates
     * flagFirstData.
     */
    public void setFlagValue(int notificationId, boolean flagValue) {
        if (notificationId == idFirst) {
            flagSecondData.postValue(flagValue);
        } else {
            flagFirstData.postValue(flagValue);
        }
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    /**
     * The status response must equal the success label exactly; any other text, or an error from
     * the call, posts ERROR_STATE. On success the key is stored and a balance reload starts before
     * SUCCESS_STATE is posted.
     */
    public void authenticate(String key) {
        subscriptions.add(ApiClient.getInstance().getPhoneStatus(key).subscribeOn(Schedulers.io())
                .doOnNext(numcyResponseModel -> {
                    String code = numcyResponseModel;
                    if (!code.equals(IconLoadState.SUCCESS_STATE.label)) {
                        setState(IconLoadState.ERROR_STATE);
                    } else {
                        setSelectedKey(key);
                        loadBalance();
                        setState(IconLoadState.SUCCESS_STATE);
                    }
                })
                .subscribe(AppIconManager::ignore, throwable -> {
                    setState(IconLoadState.ERROR_STATE);
                }));
    }

    /**
     * Requires a loaded list in iconsData. The demotion runs before the promotion, so passing the
     * same position twice leaves that entry CURRENT. Both entries are saved after their states are
     * set.
     */
    public void swapIcons(int currentPosition, int selectedPosition) {
        iconsData.getValue().get(currentPosition).setAction(IconPurchaseState.PURCHASED);
        iconsData.getValue().get(selectedPosition).setAction(IconPurchaseState.CURRENT);

        PersonStore.getInstance().save(iconsData.getValue().get(currentPosition));
        PersonStore.getInstance().save(iconsData.getValue().get(selectedPosition));
    }

    /**
     * Changes the entry to PURCHASED and saves it to the local store only; it needs the same
     * loaded list as activateIcon.
     */
    public void purchaseIcon(int position) {
        iconsData.getValue().get(position).setAction(IconPurchaseState.PURCHASED);
        PersonStore.getInstance().save(iconsData.getValue().get(position));
    }

    /**
     * Replaces the list with a new empty one, so any loader may add to it afterwards.
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.forEach(Subscription::unsubscribe);
        }
        subscriptions = Collections.synchronizedList(new ArrayList<>());
    }

    public void clearMessage() {
        messageData.postValue(null);
    }

    /**
     * Serves as the onNext handler in authenticate so that subscribe can take a separate error
     * handler; the emitted values are already handled in doOnNext.
     */
    private static void ignore(String value) {
    }

    /**
     * Reloads the balance and then the current icon.
     */
    public void refresh() {
        // Both calls start asynchronous work and return at once, so the two requests may finish in
        // either order.
        loadBalance();
        loadCurrentIcon();
    }

    /**
     * Recreates the tracking list if it is null before adding to it. Results are observed on the
     * main thread, so the balance is written to preferences there.
     */
    public void loadBalance() {
        if (subscriptions == null) {
            subscriptions = Collections.synchronizedList(new ArrayList<>());
        }
        subscriptions.add(
                ApiClient.getInstance().getNumcyBalance().observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(b -> {
                            App.getPrefs().setNumcyBalance(b.getBalance());
                        })
                        .subscribe(EmptyAction.create()));
    }

    public LiveData<Boolean> getFlagFirstData() {
        return flagFirstData;
    }

    public ReportOption getDefaultIcon() {
        return defaultIcon;
    }

    public LiveData<IconLoadState> getStateData() {
        return stateData;
    }

    public LiveData<List<ReportOption>> getIconsData() {
        return iconsData;
    }
}
