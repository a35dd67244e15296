/*
 * Shows a full-height paywall bottom sheet whose two tabs drive a ViewPager2. onCreateView first
 * calls loadPrices to fill the price strings and flags. The pager adapter then copies those fields
 * into each page's fragment when the page is created, so loadPrices must run before the adapter
 * builds pages. After the first layout pass, the sheet is sized to the screen height and expanded,
 * and it is set to dismiss itself if it collapses. Child pages close the whole sheet through
 * DismissListener.onDismiss. When hideTabs is true, the tab strip is hidden and the second page is
 * shown directly.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.ProAboutFragment;
import com.torvevex.android.ui.fragments.SubsControlFragment;
import com.torvevex.android.ui.views.PaywallTabView;

import app.binding.DialogPaywallBinding;
import app.core.DefaultSmsManager;
import app.core.SubscriptionStatusManager;
import app.model.ContactNumber;

import java.util.ArrayList;

public class SubscriptionSheet extends BottomSheetDialogFragment implements SubsControlFragment.DismissListener {

    private DialogPaywallBinding binding;
    /**
     * Each price stays empty if no matching product is found, so the page label then gets an empty
     * string.
     */
    private String proPrice = "";
    private String monthlyPrice = "";
    private String yearlyPrice = "";
    /**
     * Passed to both pages as their plan or mode and never reassigned in this class, so it stays
     * at -1.
     */
    private int selectedPlan = -1;
    private SubscriptionPagerAdapter planAdapter;
    private boolean hideTabs;
    private boolean hasPromo = false;

    /**
     * Finds the Material sheet container by its design_bottom_sheet id, makes it as tall as the
     * screen, and forces the expanded state so the sheet opens fully instead of at peek height.
     */
    private void configureBottomSheet(final BottomSheetDialog d) {
        final FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = screenHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Casts the context to Activity, so the sheet must be hosted by an Activity; returns the
     * default display's height in pixels.
     */
    private int screenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Matches each product id against the ids returned by getDefaultText for 1 (monthly) and 2
     * (yearly). A price of 4.99 becomes "(4.99)" for those plans, and " (4.99)" with a leading
     * space for the promo product. If several products share an id, the last one wins.
     */
    private void loadPrices() {
        ArrayList<ContactNumber> products = DefaultSmsManager.getInstance().getPresenter().getList();
        ContactNumber promoProduct = DefaultSmsManager.getInstance().getPresenter().getModel();
        for (ContactNumber product: products) {
            if (product.getId().equals(SubscriptionStatusManager.getDefaultText(getContext(), 1))) {
                monthlyPrice = "(" + product.getPrice() + ")";
            } else if (product.getId().equals(SubscriptionStatusManager.getDefaultText(getContext(), 2))) {
                yearlyPrice = "(" + product.getPrice() + ")";
            }
        }
        if (promoProduct != null) {
            proPrice = " (" + promoProduct.getPrice() + ")";
        }
        // These flags are read here once, so pages created later see the values from when the view
        // was built.
        hideTabs = SubscriptionStatusManager.shouldHideTabs();
        hasPromo = SubscriptionStatusManager.hasPromo();
    }

    private void onCloseClick(final View view) {
        onDismiss();
    }

    /**
     * The tab at position N takes its title and icon from the Nth SubscriptionTab constant; the
     * last argument is true only for position 0.
     */
    private void configureTab(final TabLayout.Tab tab, final int position) {
        tab.setCustomView(new PaywallTabView(getContext(),
            SubscriptionTab.values()[position].titleRes,
            SubscriptionTab.values()[position].iconRes,
            position == 0)
        );
    }

    /**
     * Called by child pages through DismissListener and by the close button, so every close path
     * ends in dismiss().
     */
    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        binding = DialogPaywallBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        // The dialog's sheet container is only usable after layout. The listener removes itself on
        // its first call, so the sizing and the callback registration happen once rather than
        // after every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver()
                    .removeOnGlobalLayoutListener( this );

                final BottomSheetDialog d = (BottomSheetDialog) getDialog();
                // BottomSheetBehavior.from returns the behavior attached to that container, the
                // same one configureBottomSheet expands.
                BottomSheetBehavior behavior =
                    BottomSheetBehavior.from
                        ( ( FrameLayout ) d.findViewById( R.id.design_bottom_sheet ) );
                configureBottomSheet( d );
                // Because the sheet was just expanded, reaching the collapsed state means the user
                // dragged it down; that is treated as a close.
                behavior.addBottomSheetCallback( new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(final View bottomSheet, final int newState) {
                        // Collapsing the sheet closes the dialog
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED ) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(final View bottomSheet, final float slideOffset) {

                    }
                } );
            }
        });

        // Must come before the adapter is created, since createFragment reads the price and flag
        // fields.
        loadPrices();

        binding.ivClose.setOnClickListener(this::onCloseClick);

        planAdapter = new SubscriptionPagerAdapter(this);
        // With only two pages, a limit of 1 keeps both pages created. Swipes are disabled so pages
        // change only through the tabs, and the pager's own state is not saved with the view
        // hierarchy.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(planAdapter);
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setSaveEnabled(false);
        // Creates one tab per adapter item and gives each the custom view built by configureTab.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::configureTab).attach();
        // The casts rely on configureTab having set a PaywallTabView on every tab.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                ((PaywallTabView) tab.getCustomView()).setTabState(true, tab.getPosition());
            }
            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                ((PaywallTabView) tab.getCustomView()).setTabState(false, tab.getPosition());
            }
        });

        if (hideTabs) {
            binding.tabLayout.setVisibility(View.GONE);
            // Index 1 is PRO_SUB. smoothScroll false jumps straight there, and the same hideTabs
            // value is passed to that page as its purchased flag.
            binding.viewPager.setCurrentItem(1, false);
        }

        return binding.getRoot();
    }

    /**
     * Constant order fixes the page and tab positions: MONTH_SUB is 0 and PRO_SUB is 1. Reordering
     * them changes which page hideTabs jumps to and which tab is first.
     */
    private enum SubscriptionTab {

        MONTH_SUB(R.string.show_word, R.drawable.ic_show_paywall),
        PRO_SUB(R.string.emoji_tag_pro_text, R.drawable.ic_ad_crown);

        public final int titleRes;
        public final int iconRes;

        SubscriptionTab(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    public class SubscriptionPagerAdapter extends FragmentStateAdapter {

        public SubscriptionPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return SubscriptionTab.values().length;
        }

        @Override
        public Fragment createFragment(int position) {
            // Stays null only for a constant with no case below.
            Fragment fragment = null;

            // Maps the pager position to a tab by ordinal, so position 1 yields PRO_SUB.
            switch (SubscriptionTab.values()[position]) {
                case PRO_SUB:
                    ProAboutFragment proAboutFragment = ProAboutFragment.getInstance();
                    proAboutFragment.setDismissListener(SubscriptionSheet.this);
                    proAboutFragment.setMode(selectedPlan);
                    proAboutFragment.setInfoText(proPrice);
                    proAboutFragment.setPurchased(hideTabs);

                    fragment = proAboutFragment;
                    break;
                case MONTH_SUB:
                    SubsControlFragment subsControlFragment = SubsControlFragment.getInstance();
                    subsControlFragment.setDismissListener(SubscriptionSheet.this);
                    subsControlFragment.setPlanType(selectedPlan);
                    // Label slot 0 gets the monthly price and slot 1 the yearly price, for example
                    // "(4.99)" and "(39.99)".
                    subsControlFragment.setLabel(0, monthlyPrice);
                    subsControlFragment.setLabel(1, yearlyPrice);
                    subsControlFragment.setLimited(hasPromo);

                    fragment = subsControlFragment;
                    break;
            }

            return fragment;
        }
    }
}
