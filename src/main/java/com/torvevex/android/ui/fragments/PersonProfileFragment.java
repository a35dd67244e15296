/*
 * Shows a person's profile header and a row of info, details and calls tabs for a PersonInfo. Tab
 * choices and ad requests go to a TabListener set by the host. Data may arrive before the view
 * exists; the show methods then only store the person. onViewCreated sets attached, builds the
 * tabs and replays the stored person through refreshContent. setupTabs must run before updateTabs,
 * showCallsOnly, setCallsCount or updateNumberName, which use the tab views it creates.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PersonViewProfile;

import com.torvevex.android.ui.fragments.ProfileBinding;
import app.core.ContactChecker;
import app.core.RemoteConfig;
import app.core.UnityAdsHelper;
import app.list.PendingValues;
import app.model.PersonInfo;
import analytics.AnalyticsLogger2;
import id.TabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PersonProfileFragment extends Fragment {

    public static String TAG = PersonProfileFragment.class.getSimpleName();

    private ProfileBinding binding;

    private PersonInfo person;

    private TabListener listener;

    private PersonViewProfile.ViewListener viewListener;

    /**
     * Set once the view exists; until then the show methods only store the person for
     * refreshContent to replay.
     */
    private boolean attached = false;
    /**
     * One-shot flag: the next showDetailsCount selects the details tab and clears it.
     */
    private boolean needsTabRefresh = false;

    private TabView infoTab;
    private TabView detailsTab;
    private TabView callsTab;

    private final String infoTag = "Info";
    private final String detailsTag = "Details";
    private final String callsTag = "Calls";

    /**
     * Tabs to build, in order; null or empty means all three. A fragment recreated by the system
     * uses the no-argument constructor, so it gets the defaults.
     */
    private List<com.torvevex.android.managers.profile.ProfileTabs.ProfileTab> tabs;

    public interface TabListener {

        void onInfoTabSelected();

        void onDetailsTabSelected();

        void onCallsTabSelected();

        void onAction(int type);
    }

    public void setNeedsTabRefresh(boolean flag) {
        needsTabRefresh = flag;
    }

    public void setViewListener(PersonViewProfile.ViewListener listener) {
        this.viewListener = listener;
    }

    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        attached = true;
        refreshContent();
    }

    /**
     * Only reloads the header avatar from the profile avatar URL; no text is changed.
     */
    public void showPersonName(PersonInfo info) {
        binding.personView.loadAvatarUrl(info.getProfileAvatar());
    }

    /**
     * Only for someone not in contacts, not the own profile and with a counter above 0. It then
     * sends onAction(2) unless ads are enabled and the stored count is exactly 1. For example, ads
     * enabled with count 1 sends nothing, while count 0 or 2 sends the action.
     */
    private void maybeShowAd(boolean isMyPerson, boolean isInContacts, int viewCount) {
        if (!isInContacts && viewCount > 0 && !isMyPerson) {
            int count = App.getPrefs().getUnityCount();
            if (!UnityAdsHelper.isAdsEnabled() || count != 1) {
                listener.onAction(2);
            }
        }
    }

    /**
     * Without force, a repeat of the same person does not rebind. A person counts as the same when
     * the stored number is non-empty and matches ignoring case, or the profile server ids match.
     * Only changed avatar or branding is patched then, and the pending values are applied only if
     * neither changed.
     */
    public void showPerson(PersonInfo info, boolean force) {
        if (!attached) {
            person = info;
            return;
        }

        if (binding.personView.getVisibility() != View.VISIBLE) {
            binding.personView.setVisibility(View.VISIBLE);
        }
        if (!force) {
            // && binds tighter than ||, so this reads person != null && ((number non-empty and
            // equal) || ids equal).
            if (person != null &&
                    (!TextUtils.isEmpty(person.getNumber()) && person.getNumber().equalsIgnoreCase(info.getNumber()) ||
                            person.getProfileServerId() == info.getProfileServerId())) {
                if (!updateChangedFields(info)) {
                    applyStoredNames();
                }

                return;
            }
        }

        person = info;

        // A visible person is looked up in contacts by the first shown number; otherwise a
        // non-empty local name counts as being in contacts.
        boolean inContacts = person.isVisible() ?
                ContactChecker.isInContacts(firstPhone(person)) :
                !TextUtils.isEmpty(person.getLocalName());

        int viewCount = App.getInstance().getCounter();
        binding.personView.bind(person);
        binding.personView.setViewListener(viewListener);
        updateTabs();

        maybeShowAd(person.isMyPerson(), inContacts, viewCount);
        maybeShowAdOnDetails(person.isMyPerson(), inContacts, viewCount);
        updateCallTracking(person.isMyPerson(), person.getCommentsCount());
    }

    /**
     * Same gate as maybeShowAd but with count > 1, so with ads enabled count 2 makes both methods
     * send onAction(2), count 1 makes neither, and count 0 makes only maybeShowAd send it.
     */
    private void maybeShowAdOnDetails(boolean isMyPerson, boolean isInContacts, int viewCount) {
        if (!isInContacts && viewCount > 0 && !isMyPerson) {
            int count = App.getPrefs().getUnityCount();
            if (!UnityAdsHelper.isAdsEnabled() || count > 1) {
                listener.onAction(2);
            }
        }
    }

    /**
     * The person is stored even when not attached, so refreshContent can replay it later through
     * the "Privatenumber" check.
     */
    public void showPrivateNumber(PersonInfo info) {
        person = info;

        if (!attached) return;

        binding.personView.setVisibility(View.VISIBLE);
        binding.personView.showPrivateNumber();
        showCallsOnly();
    }

    public void showPersonDetail(PersonInfo info, String snakeType) {
        binding.personView.setAvatarOrRating(snakeType, info.getRatingIndex());
    }

    /**
     * Needs setupTabs to have created callsTab.
     */
    public void setCallsCount(int count) {
        callsTab.setCount(count);
    }

    /**
     * The count goes through formatCount, so 1540 shows as 1.5k on the details tab.
     */
    public void updateNumberName(String name, int count) {
        binding.personView.setNameText(name);
        detailsTab.setCount(formatCount(count));
    }

    /**
     * Returns an empty string when there are no shown numbers, otherwise the first entry cast to
     * String.
     */
    public String firstPhone(PersonInfo node) {
        String phone = "";
        if (node.getShowedNumbers().size() > 0) {
            phone = (String) node.getShowedNumbers().get(0);
        }
        return phone;
    }

    private void onInfoRequested() {
        listener.onInfoTabSelected();
    }

    private void onDetailsRequested() {
        listener.onDetailsTabSelected();
    }

    private void onCallsRequested() {
        listener.onCallsTabSelected();
    }

    /**
     * Binds and updates tabs only; unlike showPerson there is no contact check, ad request or
     * tracking.
     */
    public void showBlockedPerson(PersonInfo person) {
        this.person = person;

        if (!attached) return;

        binding.personView.setVisibility(View.VISIBLE);
        binding.personView.bind(person);
        updateTabs();
    }

    /**
     * Always logs an open event, and a second with-reviews event when the comment count is above
     * 0.
     */
    private void updateCallTracking(boolean isMyPerson, int commentsCount) {
        if (isMyPerson) {
            AnalyticsLogger2.MyProfileEvents.trackOpen();
        } else {
            AnalyticsLogger2.ProfileEvents.trackOpen();
        }

        if (commentsCount > 0) {
            if (isMyPerson) {
                AnalyticsLogger2.MyProfileEvents.trackOpenWithReviews();
            } else {
                AnalyticsLogger2.ProfileEvents.trackOpenWithReviews();
            }
        }
    }

    public PersonProfileFragment() {
    }

    public PersonProfileFragment(List<com.torvevex.android.managers.profile.ProfileTabs.ProfileTab> tabs) {
        this.tabs = tabs;
    }

    public void setupTabs() {
        // textColor is later used as the selected tab background and bgColor as the unselected
        // one.
        int textColor = ContextCompat.getColor(getContext(), R.color.dn_white);
        int bgColor = ContextCompat.getColor(getContext(), android.R.color.transparent);

        if (tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList<>(Arrays.asList(
                    com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Info,
                    com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Details,
                    com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Calls
            ));
        }

        for (com.torvevex.android.managers.profile.ProfileTabs.ProfileTab tab : tabs) {
            setupTab(tab, textColor, bgColor);
        }

        // The tabs view reports the tag of the chosen tab, which onTabSelected maps back to a
        // ProfileTab.
        binding.tabsView.setListener(this::onTabSelected);
    }

    /**
     * Any tab other than Info or Details is built as the calls tab. Every tab starts disabled, and
     * the Info tab gets no count background (0).
     */
    private void setupTab(com.torvevex.android.managers.profile.ProfileTabs.ProfileTab tab, int textColor, int bgColor) {
        if (tab == com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Info) {
            infoTab = createTab(infoTag, R.string.tab_info, 0, textColor, bgColor);
            infoTab.init();
            infoTab.setTabEnabled(false);
            binding.tabsView.addTab(infoTab);
        } else if (tab == com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Details) {
            detailsTab = createTab(detailsTag, R.string.tab_names, R.color.update_app_blue, textColor, bgColor);
            detailsTab.setCountTextColor(R.color.white);
            detailsTab.setTabEnabled(false);
            binding.tabsView.addTab(detailsTab);
        } else {
            callsTab = createTab(callsTag, R.string.call_notification_name, R.color.dn_gray_athens_8, textColor, bgColor);
            callsTab.setCountTextColor(R.color.dn_black_shark_4);
            callsTab.setSelectableCountColor(R.drawable.color_profile_tab_calls_count);
            callsTab.setTabEnabled(false);
            binding.tabsView.addTab(callsTab);
        }
    }

    /**
     * A backgroundColor of 0 leaves TabView's own count background unchanged.
     */
    private TabView createTab(String tag, int textRes, int backgroundColor, int textColor, int bgColor) {
        TabView tab = new TabView(getContext());
        tab.setText(textRes);
        tab.setTabTag(tag);
        tab.setSelectedBgColor(textColor);
        tab.setUnselectedBgColor(bgColor);
        if (backgroundColor != 0) {
            tab.setCountBgColor(backgroundColor);
        }
        return tab;
    }

    /**
     * Unknown tags fall through parseTab to Calls, so they open the calls tab.
     */
    private void onTabSelected(String tag) {
        com.torvevex.android.managers.profile.ProfileTabs.ProfileTab tab = parseTab(tag);
        if (tab == com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Info) {
            runDelayed(this::onInfoRequested);
        } else if (tab == com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Details) {
            runDelayed(this::onDetailsRequested);
        } else {
            runDelayed(this::onCallsRequested);
        }
    }

    /**
     * Runs the action 210 ms later on the current thread's looper. The listener is checked at run
     * time because onDestroy may have cleared it in the meantime.
     */
    private void runDelayed(Runnable action) {
        new Handler().postDelayed(() -> {
            if (listener != null) action.run();
        }, 210);
    }

    /**
     * The calls tab is hidden for the own profile and for non-visible persons, otherwise it shows
     * the view count. The details tab is hidden when the source is BASIC or WEB (any case). An
     * empty or null source shows details.
     */
    private void updateTabs() {
        if (binding.tabsView.getVisibility() != View.VISIBLE) {
            binding.tabsView.setVisibility(View.VISIBLE);
        }
        binding.tabsView.clearTabs();
        infoTab.setVisibility(View.VISIBLE);

        if (person.isVisible()) {
            if (person.isMyPerson()) {
                callsTab.setVisibility(View.GONE);
            } else {
                callsTab.setVisibility(View.VISIBLE);
                callsTab.setCount(person.getViewCount());
            }
        } else {
            callsTab.setVisibility(View.GONE);
        }

        String source = getPersonSource();
        if (!TextUtils.isEmpty(source)) {
            if (source.equalsIgnoreCase("BASIC") || source.equalsIgnoreCase("WEB")) {
                detailsTab.setVisibility(View.GONE);
            } else {
                showDetailsCount();
            }
        } else {
            showDetailsCount();
        }
    }

    /**
     * Shows the details tab with the formatted field count, and selects it once if a refresh was
     * requested.
     */
    private void showDetailsCount() {
        detailsTab.setVisibility(View.VISIBLE);
        detailsTab.setCount(formatCount(getFieldCount()));
        if (needsTabRefresh) {
            needsTabRefresh = false;
            binding.tabsView.selectTab(detailsTab);
        }
    }

    /**
     * For private numbers only the calls tab remains, with a blue count background, and it is
     * selected.
     */
    private void showCallsOnly() {
        if (binding.tabsView.getVisibility() != View.VISIBLE) {
            binding.tabsView.setVisibility(View.VISIBLE);
        }
        callsTab.setVisibility(View.VISIBLE);
        callsTab.setCountBgColor(R.color.update_app_blue);
        callsTab.setCount(person.getViewCount());
        detailsTab.setVisibility(View.GONE);
        infoTab.setVisibility(View.GONE);
        binding.tabsView.selectTab(callsTab);
    }

    /**
     * Contacts count plus one for each non-empty name among profile, average, suggestion and
     * local. For example, 3 contacts with a profile and a local name gives 5; no person gives 0.
     */
    private int getFieldCount() {
        if (person == null) return 0;
        int count = person.getContactsCount();
        if (!TextUtils.isEmpty(person.getProfileName())) count++;
        if (!TextUtils.isEmpty(person.getAverageName())) count++;
        if (!TextUtils.isEmpty(person.getSuggestionName())) count++;
        if (!TextUtils.isEmpty(person.getLocalName())) count++;
        return count;
    }

    /**
     * For example, 12345 gives "12k" through integer division, 1540 gives "1.5k", and 999 stays
     * "999".
     */
    private String formatCount(int count) {
        if (count >= 10_000) {
            return (count / 1_000) + "k";
        } else if (count >= 1_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000.0);
        } else {
            return String.valueOf(count);
        }
    }

    private String getPersonSource() {
        // Returns null when there is no person or no owner name, which updateTabs treats like an
        // empty source.
        if (person == null) return null;
        String source = person.getOwnerName();
        if (source == null) return null;
        // "FROM_CONFIG" defers to the value from the remote config
        return source.equalsIgnoreCase("FROM_CONFIG") ? RemoteConfig.getInstance().getFullState() : source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * binding and listener are cleared here, so pending runDelayed actions skip their call and
     * stopTabLoading does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        listener = null;
    }

    public void stopTabLoading() {
        if (binding != null) {
            binding.tabsView.clearTabs();
        }
    }

    public void selectCallsTab() {
        binding.tabsView.selectTab(callsTab);
    }

    /**
     * Rebuilds the tabs, then replays the stored person. A non-cached, non-private person gets a
     * forced showPerson. A person with number "Privatenumber" gets the private view, and a cached
     * one the blocked view. A private, non-cached person with any other number shows nothing.
     */
    private void refreshContent() {
        setupTabs();

        if (person != null) {
            if (!person.isCached() && !person.isPrivateNumber()) {
                showPerson(person, true);
            } else {
                if ("Privatenumber".equalsIgnoreCase(person.getNumber())) {
                    showPrivateNumber(person);
                } else if (person.isCached()) {
                    showBlockedPerson(person);
                }
            }
        }
    }

    /**
     * Compares the tag with each enum constant's toString ignoring case; anything unmatched
     * becomes Calls.
     */
    private com.torvevex.android.managers.profile.ProfileTabs.ProfileTab parseTab(String tag) {
        if (tag.equalsIgnoreCase(com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Info.toString())) {
            return com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Info;
        }
        if (tag.equalsIgnoreCase(com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Details.toString())) {
            return com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Details;
        }
        return com.torvevex.android.managers.profile.ProfileTabs.ProfileTab.Calls;
    }

    /**
     * Copies only non-empty avatar and branding values that differ from the stored person and
     * rebinds just that part; returns whether either was changed.
     */
    private boolean updateChangedFields(PersonInfo info) {
        boolean changed = false;

        if (!TextUtils.isEmpty(info.getProfileAvatar()) && !Objects.equals(info.getProfileAvatar(), person.getProfileAvatar())) {
            person.setProfileAvatar(info.getProfileAvatar());
            binding.personView.bindAvatar(person);
            changed = true;
        }

        if (!TextUtils.isEmpty(info.getBranding()) && !Objects.equals(info.getBranding(), person.getBranding())) {
            person.setBranding(info.getBranding());
            binding.personView.bindPhoto(person);
            changed = true;
        }

        return changed;
    }

    /**
     * Reads three values from PendingValues and applies each only when non-empty: the pending
     * phone as avatar URL, the pending name as image URI and the pending note as name text.
     */
    private void applyStoredNames() {
        String bestName = PendingValues.getInstance().takePendingPhone();
        String photoName = PendingValues.getInstance().takePendingName();
        String brandingName = PendingValues.getInstance().takePendingNote();

        if (!TextUtils.isEmpty(bestName)) {
            binding.personView.loadAvatarUrl(bestName);
        }
        if (!TextUtils.isEmpty(photoName)) {
            binding.personView.setImageUri(photoName);
        }
        if (!TextUtils.isEmpty(brandingName)) {
            binding.personView.setNameText(brandingName);
        }
    }
}
