/*
 * Settings view for call blocking: switches write boolean preferences, and two containers show the
 * blocked country entries and number masks loaded through CountryCodes. Each Rx chain subscribes
 * on the io scheduler and delivers on the main thread. fromCallable chains run the call on io,
 * while Observable.just chains evaluate it on the calling thread. All Subscriptions go into one
 * list; clearState unsubscribes them and sets the list to null. After that, both load methods
 * return at once.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.rey.material.widget.Switch;

import analytics.BlockViewsHelper;
import analytics.SettingsNavigator;

import app.binding.PrefsBlackListBinding;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppPrefs;
import app.core.DefaultSmsManager;

import countrypicker.CountryPickerDialog;

import app.dialogs.MaskEditDialog;

import app.person.query.CountryCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrefsBlackList extends RelativeLayout {

    public PrefsBlackListBinding binding;

    /**
     * Grows by one entry per started chain and is set to null by clearState; the load methods test
     * for null before adding.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    private BlockViewsHelper adapter;

    private ListChangeListener listener;

    /**
     * One handler serves all three buttons and dispatches on view id.
     */
    View.OnClickListener clickListener = this::onClick;

    /**
     * One handler serves all five switches and dispatches on view id.
     */
    Switch.OnCheckedChangeListener switchListener = this::onSwitchChanged;

    public interface ListChangeListener {
        void onListChanged();
    }

    public PrefsBlackList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * binding, adapter and listener are dropped too, so callbacks that check for null skip their
     * work after teardown.
     */
    public void clearState() {
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
        }

        subscriptions = null;
        binding = null;
        adapter = null;
        listener = null;
    }

    /**
     * Only the SMS switch is re-synced, because its checked state also depends on the default SMS
     * state.
     */
    public void refreshSwitches() {
        updateSmsSwitch();
    }

    public void setListener(ListChangeListener listener) {
        this.listener = listener;
    }

    public void initViews(Context context) {
        binding = PrefsBlackListBinding.inflate(LayoutInflater.from(context), this, true);

        adapter = new BlockViewsHelper();

        // Checked states are set before the listeners are attached, so these initial values are
        // not written back to the preferences.
        binding.blocksUnfamiliarNumbersSwitch.setChecked(App.getPrefs().isBlockUnknown());
        binding.blocksHiddenNumbersSwitch.setChecked(App.getPrefs().isBlockHidden());
        binding.blocksNotificationsSwitch.setChecked(App.getPrefs().isBlockNotification());
        binding.blocksForeignSwitch.setChecked(App.getPrefs().isBlockCountry());

        updateSmsSwitch();

        binding.actionOpenBlackList.setOnClickListener(clickListener);
        binding.foreignMainButton.setOnClickListener(clickListener);
        binding.templateMainButton.setOnClickListener(clickListener);

        binding.foreignMainButton.updateBackground();

        binding.blocksUnfamiliarNumbersSwitch.setOnCheckedChangeListener(switchListener);
        binding.blocksHiddenNumbersSwitch.setOnCheckedChangeListener(switchListener);
        binding.blocksNotificationsSwitch.setOnCheckedChangeListener(switchListener);
        binding.blocksForeignSwitch.setOnCheckedChangeListener(switchListener);
        binding.blocksSmsSwitch.setOnCheckedChangeListener(switchListener);

        // Loading is posted so it starts after layout; the container widths read later are then
        // measured.
        binding.foreignContainer.post(this::loadBlockedNumbers);
        binding.templateContainer.post(this::loadBlockedNames);

        // The hidden-number header and info start hidden when that preference is off;
        // setBlockHidden does not show them again.
        if (!App.getPrefs().isBlockHidden()) {
            binding.hiddenNumbersInfo.setVisibility(View.GONE);
            binding.hiddenNumbersHeader.setVisibility(View.GONE);
        }
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.actionOpenBlackList) {
            openMainBlackList();
        } else if (id == R.id.foreignMainButton) {
            showCountryPicker();
        } else if (id == R.id.templateMainButton) {
            showTemplatePicker();
        }
    }

    private void onSwitchChanged(Switch switchView, boolean isChecked) {
        int id = switchView.getId();
        if (id == R.id.blocksUnfamiliarNumbersSwitch) {
            setBlockUnknown(isChecked);
        } else if (id == R.id.blocksHiddenNumbersSwitch) {
            setBlockHidden(isChecked);
        } else if (id == R.id.blocksNotificationsSwitch) {
            setBlockNotification(isChecked);
        } else if (id == R.id.blocksForeignSwitch) {
            setBlockForeign(isChecked);
        } else if (id == R.id.blocksSmsSwitch) {
            setSmsBlocking(isChecked);
        }
    }

    private void setBlockUnknown(boolean isChecked) {
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_UNKNOWN, isChecked);
    }

    private void setBlockHidden(boolean isChecked) {
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_HIDDEN, isChecked);
    }

    private void setBlockNotification(boolean isChecked) {
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_NOTIFICATION, isChecked);
    }

    private void setBlockForeign(boolean isChecked) {
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_COUNTRY, isChecked);
        // Besides saving the preference, the foreign block view is redrawn to match the new value.
        adapter.updateForeignState(binding.foreignBlock);
    }

    private void setSmsBlocking(boolean isChecked) {
        // Only when the default SMS state is 1 is the switch value stored. In any other state,
        // true is stored whatever was tapped and the listener is told, so unticking while the
        // state is 2 still saves true.
        if (DefaultSmsManager.getDefaultSmsState() == 1) {
            App.getPrefs().putBoolean(AppPrefs.PrefKey.SMS_BLOCKING, isChecked);
        } else {
            App.getPrefs().putBoolean(AppPrefs.PrefKey.SMS_BLOCKING, true);
            if (listener != null) listener.onListChanged();
        }
    }

    private void openMainBlackList() {
        // Sets a static flag, then requires getContext to be a MainActivity and sends a local back
        // broadcast.
        SettingsNavigator.returnToSettings = true;
        ((MainActivity) getContext()).openSettingsSection(102, 3);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_BACK"));
    }

    private void showCountryPicker() {
        // Does nothing unless foreign-number blocking is turned on.
        if (!App.getPrefs().isBlockCountry()) return;

        final CountryPickerDialog countryDialog = CountryPickerDialog.newInstance(getContext().getString(R.string.blacklist_country4));
        countryDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "COUNTRY_PICKER");
        // The listener is set after show; a pick dismisses the dialog and starts the save chain.
        countryDialog.setListener((name, code, dialCode, flagDrawableResID) -> subscribeCountryBlock(countryDialog, name, code, dialCode, flagDrawableResID));
    }

    private void subscribeCountryBlock(CountryPickerDialog countryDialog, String name, String code, String dialCode, int flagDrawableResID) {
        countryDialog.dismiss();
        // fromCallable defers the insert so it runs on the io scheduler. The list is reloaded on
        // completion. An error ends the chain with no reload.
        subscriptions.add(Observable.fromCallable(() -> CountryCodes.getInstance().a(dialCode, name)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PrefsBlackList::onCountryBlockAdded, PrefsBlackList::onCountryBlockError, () -> loadBlockedNumbers()));
    }

    private void showTemplatePicker() {
        // getContext must be an Activity. The entered text reaches blockNumber.
        MaskEditDialog.create((Activity) getContext(), PrefsBlackList.this::blockNumber).show();
    }

    private void blockNumber(String query) {
        // The mask is kept in the digits ContactChecker compares normalised numbers with ("+7 900"
        // is stored as "7900"). Null and empty masks are ignored.
        String mask = query == null ? null : query.replaceAll("[^0-9]", "");
        if (!TextUtils.isEmpty(mask)) {
            // Observable.just runs b(mask) at once on the calling thread; only delivery uses the
            // schedulers. The mask list reloads on completion.
            subscriptions.add(Observable.just(CountryCodes.getInstance().b(mask)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PrefsBlackList::onNameBlockAdded, PrefsBlackList::onNameBlockError, () -> loadBlockedNames()));
        }
    }

    /**
     * These empty callbacks ignore results and absorb errors; without an error handler, RxJava 1
     * throws OnErrorNotImplementedException.
     */
    private static void onNameBlockAdded(Long value) {

    }

    private static void onNameBlockError(Throwable error) {

    }

    private static void onCountryBlockError(Throwable error) {

    }

    private static void onCountryBlockAdded(Long value) {

    }

    /**
     * Returns early after clearState, so a reload posted before teardown starts no new chain.
     */
    private void loadBlockedNumbers() {
        if (subscriptions == null) return;
        subscriptions.add(Observable.fromCallable(() -> CountryCodes.getInstance().g()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> hashMap) {
                        if (hashMap != null) {
                            // The map is handed over through another post. showNumbers then reads
                            // the measured width and returns if the view has been cleared.
                            binding.foreignContainer.post(() -> showNumbers(hashMap));
                        }
                    }

                    private void showNumbers(HashMap<String, String> map) {
                        if (binding == null || adapter == null) return;
                        adapter.showCountries(map, binding.foreignContainer, binding.foreignContainer.getWidth(), createBlockViewListener());
                    }
                }));
    }

    private void loadBlockedNames() {
        if (subscriptions == null) return;
        // Like blockNumber, h() is evaluated on the calling thread because Observable.just takes a
        // ready value.
        subscriptions.add(Observable.just(CountryCodes.getInstance().h()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> names) {
                        if (names != null) {
                            binding.templateContainer.post(() -> showNames(names));
                        }
                    }

                    private void showNames(ArrayList<String> names) {
                        adapter.showTemplates(names, binding.templateContainer, binding.templateContainer.getWidth(), createBlockViewListener());
                    }
                }));
    }

    private PrefsBlockView.ClickListener createBlockViewListener() {
        // A fresh listener is built for every render. A tap with a non-empty name goes to f(name)
        // and reloads the masks; an empty name goes to e(code, dialCode) and reloads the
        // countries.
        return new PrefsBlockView.ClickListener() {
            @Override
            public void onTemplateClicked(String name, String code, String dialCode) {
                if (!name.isEmpty()) {
                    subscriptions.add(Observable.just(CountryCodes.getInstance().f(name))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::refreshNames, PrefsBlackList::onNameError,
                                    PrefsBlackList::onNameCompleted));
                } else {
                    subscriptions.add(Observable.just(CountryCodes.getInstance().e(code, dialCode))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::refreshNumbers, PrefsBlackList::onNumberError,
                                    PrefsBlackList::onNumberCompleted));
                }
            }

            private void refreshNames(Integer value) {
                loadBlockedNames();
            }

            private void refreshNumbers(Integer value) {
                loadBlockedNumbers();
            }

            @Override
            public void onViewTypeClicked(int viewType) {
                // View type 0 opens the country picker and 1 opens the template picker; other
                // types are ignored.
                if (viewType == 0) {
                    showCountryPicker();
                } else if (viewType == 1) {
                    showTemplatePicker();
                }
            }
        };
    }

    private void updateSmsSwitch() {
        // The listener is removed while the value is set, so this programmatic change does not run
        // setSmsBlocking. The switch shows checked only when the default SMS state is 1 and SMS
        // blocking is stored on.
        binding.blocksSmsSwitch.setOnCheckedChangeListener(null);
        binding.blocksSmsSwitch.setCheckedImmediately(DefaultSmsManager.getDefaultSmsState() == 1 && App.getPrefs().isSmsBlocking());
        binding.blocksSmsSwitch.setOnCheckedChangeListener(switchListener);
    }

    private static void onNameCompleted() {

    }

    private static void onNumberCompleted() {

    }

    private static void onNameError(Throwable error) {

    }

    private static void onNumberError(Throwable error) {

    }
}
