/*
 * Lets the user choose a launcher icon from a list held by the AppIconManager singleton, buy
 * locked icons through a purchase sheet, and pin dialer and messenger shortcuts. Choosing an icon
 * updates the manager's list, refreshes the changed RecyclerView rows, then enables one launcher
 * component and disables the previous one through PackageManager. After setLifeCycleOwner, four
 * LiveData streams from the manager drive the UI: two shortcut flags, the icon list, and a load
 * state that shows the loader dialog or the purchase sheet. onIconPreview stores the preview
 * fields before it posts PREVIEW_STATE, so the state observer reads them. After clearState,
 * binding is null, so no observer may fire after it.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MessengerActivity;

import adapters.MainFragmentHolder;

import analytics.AnalyticsLogger2;

import app.binding.PrefsAppIconsBinding;

import app.core.AppIconManager;

import app.dialogs.LoaderDialog;
import app.dialogs.PurchaseDialog;

import app.model.ReportOption;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class PrefsAppIcons extends RelativeLayout implements MainFragmentHolder.IconListener {

    /**
     * Inflated in initViews and set to null by clearState; the observers and updateEmptyState
     * dereference it.
     */
    public PrefsAppIconsBinding binding;
    /**
     * These two ids choose the target activity in createShortcut and are the keys passed to
     * setFlagValue in refreshShortcutStates.
     */
    private final int smsShortcutId = 1001;
    private final int phoneShortcutId = 1002;
    /**
     * Created on first use by showPreview and reused for every later preview, error and success
     * state until clearState drops it.
     */
    private PurchaseDialog previewSheet;
    private LoaderDialog loadingDialog;
    private MainFragmentHolder adapter;

    private LimitListener listener;
    private String previewTitle;
    private String previewSubtitle;
    /**
     * A pending message equal to the text "null" means "go back to the default icon" rather than
     * "select an icon".
     */
    private final String noSelection = "null";
    /**
     * Stored by onIconPreview and passed as the third argument to setProduct when PREVIEW_STATE
     * arrives.
     */
    private int previewSlot;
    /**
     * Field initialisers run before the constructor body, so this is already non-null when
     * initViews attaches it to the two shortcut rows.
     */
    private View.OnClickListener clickListener = this::onShortcutClick;

    public interface LimitListener {
        void onLimitReached();
    }

    /**
     * Only inflates and wires the views; nothing reacts to manager data until setLifeCycleOwner is
     * called.
     */
    public PrefsAppIcons(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * The sheet is dismissed only while it is attached to a fragment manager, and with state loss
     * allowed so teardown after onSaveInstanceState does not throw.
     */
    public void clearState() {
        AppIconManager.getInstance().unsubscribeAll();
        if (adapter != null) adapter.release();
        if (loadingDialog != null) { loadingDialog.dismiss(); loadingDialog = null; }
        if (previewSheet != null) { if (previewSheet.isAdded()) previewSheet.dismissAllowingStateLoss(); previewSheet = null; }
        clickListener = null;
        binding = null;
    }

    /**
     * The spinner appears only when no list is cached yet. The icon-list observer hides it again
     * once refresh delivers a list.
     */
    public void updateEmptyState() {
        List<ReportOption> list = AppIconManager.getInstance().getIconsData().getValue();
        if (list == null || list.isEmpty()) {
            binding.iconsProgress.setVisibility(View.VISIBLE);
        }
        AppIconManager.getInstance().refresh();
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    public void initViews(Context context) {
        // Passing true attaches the inflated layout to this RelativeLayout, so no addView call is
        // needed.
        binding = PrefsAppIconsBinding.inflate(LayoutInflater.from(context), this, true);

        binding.actionPhoneShortcut.setOnClickListener(clickListener);
        binding.actionSmsShortcut.setOnClickListener(clickListener);

        adapter = new MainFragmentHolder(this);

        // The list sits inside a scrolling parent, so nested scrolling is turned off and the
        // parent scrolls as a whole.
        binding.iconsList.setNestedScrollingEnabled(false);
        binding.iconsList.setHasFixedSize(true);
        binding.iconsList.setAdapter(adapter);
    }

    @Override
    public synchronized void onIconSelected(String selKey, boolean applyImmediately) {
        List<ReportOption> array = AppIconManager.getInstance().getIconsData().getValue();
        Optional<ReportOption> stateObject = array.stream().filter(PrefsAppIcons::isCurrentSelection).findFirst();
        array.stream().filter(item -> matchesName(selKey, item)).findFirst()
                .ifPresent(object -> applySelection(stateObject, array, applyImmediately, selKey, object));
    }

    private static boolean isCurrentSelection(ReportOption option) {
        return option.getAction().equals(AppIconManager.IconPurchaseState.CURRENT);
    }

    private static boolean matchesName(String name, ReportOption option) {
        return option.getSubtitle().equals(name);
    }

    /**
     * With a current row, swaps it with the chosen row and redraws the old row. Without one,
     * activates the chosen row and passes null as previousName, so toggleComponents disables the
     * default alias.
     */
    private void applySelection(Optional<ReportOption> stateObject, List<ReportOption> array, boolean applyImmediately, String selKey, ReportOption object) {
        String currentName = object.getName();
        String previousName = null;
        if (stateObject.isPresent()) {
            previousName = stateObject.get().getName();
            // Choosing the icon that is already current does nothing. No rows change and no
            // components are toggled.
            if (previousName.equals(currentName)) return;

            AppIconManager.getInstance().swapIcons(array.indexOf(stateObject.get()), array.indexOf(object));
            adapter.notifyItemChanged(array.indexOf(stateObject.get()));
        } else {
            AppIconManager.getInstance().activateIcon(array.indexOf(object));
        }

        adapter.notifyItemChanged(array.indexOf(object));
        // The icon event is posted only for selections made after a successful purchase;
        // selections replayed from a pending message pass false.
        if (applyImmediately) AppIconManager.getInstance().postIconEvent(selKey);
        toggleComponents(previousName, currentName);
    }

    @Override
    public void onIconPreview(String title, String subtitle, int base) {
        this.previewTitle = title;
        this.previewSubtitle = subtitle;
        this.previewSlot = base;
        AppIconManager.getInstance().setState(AppIconManager.IconLoadState.PREVIEW_STATE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshShortcutStates();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            refreshShortcutStates();
        }
    }

    public void setLifeCycleOwner(LifecycleOwner owner) {
        // All four observers are bound to owner, so they stop when its lifecycle is destroyed.
        AppIconManager.getInstance().getFlagFirstData().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A created shortcut row stops accepting taps and shows a green check and the
                // created text; otherwise it shows a plus icon.
                binding.actionPhoneShortcut.setClickable(!value);
                binding.phoneShortcutIcon.setImageDrawable(value ? AppCompatResources.getDrawable(getContext(), R.drawable.ic_check_green_circle) : AppCompatResources.getDrawable(getContext(), R.drawable.ic_plus_circle));
                binding.phoneShortcutStatus.setText(value ? getResources().getString(R.string.created_true) : getResources().getString(R.string.created_false));
                binding.phoneShortcutStatus.setTextColor(value ? getResources().getColor(R.color.slider_green) : getResources().getColor(R.color.manatee));
            }
        });
        AppIconManager.getInstance().getFlagSecondData().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                binding.actionSmsShortcut.setClickable(!value);
                binding.smsShortcutIcon.setImageDrawable(value ? AppCompatResources.getDrawable(getContext(), R.drawable.ic_check_green_circle) : AppCompatResources.getDrawable(getContext(), R.drawable.ic_plus_circle));
                binding.smsShortcutStatus.setText(value ? getResources().getString(R.string.created_true) : getResources().getString(R.string.created_false));
                binding.smsShortcutStatus.setTextColor(value ? getResources().getColor(R.color.slider_green) : getResources().getColor(R.color.manatee));
            }
        });

        AppIconManager.getInstance().getIconsData().observe(owner, new Observer<List<ReportOption>>() {
            @Override
            public void onChanged(List<ReportOption> value) {
                adapter.setItems(value);
                // The spinner is hidden for any delivered list, including an empty one; the title
                // is shown only when there are items.
                binding.iconsProgress.setVisibility(View.GONE);

                if (value.size() > 0) {
                    binding.iconsTitle.setVisibility(View.VISIBLE);
                    // The pending message is cleared before it is acted on, so a later emission of
                    // the list does not apply it a second time.
                    if (AppIconManager.getInstance().getMessageData().getValue() != null) {
                        String appName = AppIconManager.getInstance().getMessageData().getValue();
                        AppIconManager.getInstance().clearMessage();
                        if (appName.equals(noSelection)) {
                            restoreSelection();
                            return;
                        }

                        // Selects the row whose subtitle equals the message with applyImmediately
                        // false, so no icon event is posted.
                        value.stream().filter(item -> matchesName(appName, item)).findFirst().ifPresent(object -> selectIcon(appName, object));
                    }
                }
            }

            private void selectIcon(String appName, ReportOption object) {
                PrefsAppIcons.this.onIconSelected(appName, false);
            }

            private static boolean matchesName(String name, ReportOption option) {
                return option.getSubtitle().equals(name);
            }
        });

        AppIconManager.getInstance().getStateData().observe(owner, new Observer<AppIconManager.IconLoadState>() {
            @Override
            public void onChanged(AppIconManager.IconLoadState value) {
                // Null is skipped because onDismissed resets the state to null once the sheet
                // closes.
                if (value != null) {
                    switch (value) {
                        case LOAD_STATE: {
                            if (loadingDialog == null) {
                                // The loader dialog is created once and reused; isShowing prevents
                                // a second show of the same dialog.
                                loadingDialog = new LoaderDialog(getContext());
                            }
                            if (!loadingDialog.isShowing())
                                loadingDialog.show();
                            break;
                        }
                        case PREVIEW_STATE: {
                            // showPreview runs first in each case so that previewSheet is non-null
                            // before it is configured.
                            showPreview();
                            previewSheet.setProduct(previewTitle, previewSubtitle, previewSlot);
                            break;
                        }
                        case ERROR_STATE: {
                            showPreview();
                            previewSheet.setPurchaseState(AppIconManager.IconLoadState.ERROR_STATE);
                            break;
                        }
                        case SUCCESS_STATE: {
                            showPreview();
                            previewSheet.setPurchaseState(AppIconManager.IconLoadState.SUCCESS_STATE);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Same test as isCurrentSelection; restoreSelection uses it to find the row marked CURRENT.
     */
    private static boolean isCurrentSelected(ReportOption option) {
        return option.getAction().equals(AppIconManager.IconPurchaseState.CURRENT);
    }

    private void onShortcutClick(View view) {
        int id = view.getId();
        // Any other view id is ignored.
        if (id == R.id.actionPhoneShortcut) {
            createShortcut(phoneShortcutId);
        } else if (id == R.id.actionSmsShortcut) {
            createShortcut(smsShortcutId);
        }
    }

    private void removeAt(List<ReportOption> list, ReportOption option) {
        // The row's index is looked up twice in the same list, once for the manager call and once
        // for the adapter refresh.
        AppIconManager.getInstance().purchaseIcon(list.indexOf(option));
        adapter.notifyItemChanged(list.indexOf(option));
    }

    /**
     * Runs only when the current key differs from the default alias. For example, current "AliasB"
     * and default "AliasA" pass the CURRENT row to removeAt, then enable "AliasA" and disable
     * "AliasB".
     */
    private void restoreSelection() {
        String defName = AppIconManager.getInstance().getDefaultIcon().getName();
        String currentName = AppIconManager.getInstance().getCurrentKey();
        if (!defName.equals(currentName)) {
            List<ReportOption> list = AppIconManager.getInstance().getIconsData().getValue();
            list.stream().filter(PrefsAppIcons::isCurrentSelected).findFirst().ifPresent(object -> removeAt(list, object));
            toggleComponents(currentName, defName);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain until it finds an Activity, so a themed wrapper around an
        // Activity still resolves; it returns null when no Activity is in the chain.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Enables the launcher alias newName and disables currentName (or the default alias when null).
    private void toggleComponents(String currentName, String newName) {
        // The new alias is enabled and stored as the current key before the old one is disabled,
        // so at least one launcher entry stays enabled. If disabling fails, analytics records it
        // but the new alias stays enabled. Any other failure is swallowed by the outer catch.
        try {
            ComponentName compName;
            if (currentName == null) {
                compName = new ComponentName(getContext(), AppIconManager.getInstance().getDefaultIcon().getName());
            } else {
                compName = new ComponentName(getContext(), currentName);
            }
            // A null Activity throws here, before any component changes, and the outer catch
            // absorbs it.
            PackageManager packageManager = getActivity().getPackageManager();
            packageManager.setComponentEnabledSetting(new ComponentName(getContext(), newName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            AppIconManager.getInstance().setCurrentKey(newName);
            try {
                packageManager.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } catch (Throwable ignored) {
                AnalyticsLogger2.SettingsEvents.trackDisableIcon();
            }
        } catch (Throwable ignored) {
        }
    }

    private void showPreview() {
        // The listener is built once together with the sheet, so its callbacks reach this view
        // through PrefsAppIcons.this.
        if (previewSheet == null) {
            previewSheet = PurchaseDialog.newInstance(new PurchaseDialog.PurchaseListener() {
                @Override
                public void onClose() {
                    previewSheet.dismiss();
                }

                @Override
                public void onPurchase(String name, int price) {
                    previewSheet.dismiss();
                    // A price above the balance calls onLimitReached. For example, price 50
                    // against balance 30 does, while price 30 against balance 30 goes on to
                    // LOAD_STATE and authentication. listener must have been set.
                    if (price > App.getPrefs().getNumcyBalance()) {
                        listener.onLimitReached();
                    } else {
                        AppIconManager.getInstance().setState(AppIconManager.IconLoadState.LOAD_STATE);
                        AppIconManager.getInstance().authenticate(name);
                    }
                }

                @Override
                public void onDismissed() {
                    // The state is read before it is reset to null. Only a SUCCESS_STATE with a
                    // stored selected key applies that key, and the key is cleared first so it is
                    // used once.
                    AppIconManager.IconLoadState state = AppIconManager.getInstance().getStateData().getValue();
                    AppIconManager.getInstance().setState(null);
                    if (state == AppIconManager.IconLoadState.SUCCESS_STATE && AppIconManager.getInstance().getSelectedKey() != null) {
                        String key = AppIconManager.getInstance().getSelectedKey();
                        AppIconManager.getInstance().setSelectedKey(null);
                        PrefsAppIcons.this.onIconSelected(key, true);
                    }
                }
            });
        }

        // Any loader still showing is closed so it does not stay on top of the sheet.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

        if (!previewSheet.isVisible() && !previewSheet.isAdded()) {
            // getContext must be a FragmentActivity itself; unlike createShortcut, no wrapper
            // unwrapping is done here.
            previewSheet.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        }
    }

    private void createShortcut(int shortcutId) {
        Activity activity = getActivity();
        if (activity == null) return;

        // Only smsShortcutId selects the messenger target; every other id falls to the dialer,
        // icon and label.
        Class<?> destClass = shortcutId == smsShortcutId ? MessengerActivity.class : DialerActivity.class;
        int iconRes = shortcutId == smsShortcutId ? R.mipmap.ic_launcher_sms_new : R.mipmap.ic_launcher_call_new;
        String shortcutName = shortcutId == smsShortcutId ? activity.getString(R.string.messages) : activity.getString(R.string.calls_launcher_name);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Older launchers install shortcuts through a broadcast
            Intent shortcutIntent = new Intent(activity, destClass);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            // Extra asking the launcher not to create a second copy of an existing shortcut.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, iconRes));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            activity.sendBroadcast(addIntent);
        } else {
            try {
                // The returned value is not used; the pin check and request below are static
                // compat calls.
                ShortcutManagerCompat shortcutManager = activity.getSystemService(ShortcutManagerCompat.class);
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                    // The label doubles as the shortcut id, so repeated requests for the same
                    // target reuse one id.
                    ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(activity, shortcutName)
                            .setActivity(new ComponentName(activity, destClass))
                            .setShortLabel(shortcutName)
                            .setLongLabel(shortcutName)
                            .setIcon(IconCompat.createWithResource(activity, iconRes))
                            .setIntent(new Intent(activity, destClass)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    ShortcutManagerCompat.requestPinShortcut(activity, shortcutInfo, null);
                }
            } catch (ClassCastException ex) {
                ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(activity, shortcutName)
                            .setActivity(new ComponentName(activity, destClass))
                            .setShortLabel(shortcutName)
                            .setLongLabel(shortcutName)
                            .setIcon(Icon.createWithResource(activity, iconRes))
                            .setIntent(new Intent(activity, destClass)
                                    .setAction(Intent.ACTION_MAIN))
                            .build();
                    shortcutManager.requestPinShortcut(shortcutInfo, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Marks which of the launcher shortcuts are already pinned
    private void refreshShortcutStates() {
        // Only pinned shortcuts are checked, matched by target activity class, and each flag is
        // set to whether one was found; the flag observers then redraw the rows.
        Collection<ShortcutInfoCompat> shortcutList = ShortcutManagerCompat.getShortcuts(getActivity(), ShortcutManagerCompat.FLAG_MATCH_PINNED);
        Optional<ShortcutInfoCompat> smsShortcut = shortcutList.stream().filter(PrefsAppIcons::isMessengerShortcut).findFirst();
        Optional<ShortcutInfoCompat> phoneShortcut = shortcutList.stream().filter(PrefsAppIcons::isDialerShortcut).findFirst();
        AppIconManager.getInstance().setFlagValue(smsShortcutId, smsShortcut.isPresent());
        AppIconManager.getInstance().setFlagValue(phoneShortcutId, phoneShortcut.isPresent());
    }

    private static boolean isMessengerShortcut(ShortcutInfoCompat shortcutInfo) {
        return shortcutInfo.getActivity().getClassName().equals(MessengerActivity.class.getName());
    }

    private static boolean isDialerShortcut(ShortcutInfoCompat shortcutInfo) {
        return shortcutInfo.getActivity().getClassName().equals(DialerActivity.class.getName());
    }
}
