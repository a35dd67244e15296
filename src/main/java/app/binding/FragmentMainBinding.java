/*
 * Holds typed references to the views of the fragment_main layout, so callers reach them as fields
 * instead of repeating id lookups. Callers get an instance from inflate, which builds the layout
 * and hands its root to bind, or from bind directly on a tree that is already inflated. bind looks
 * up each required child by id in a fixed order, stops at the first absent one and throws with
 * that view's resource name. If all are present, it passes them to the private constructor, which
 * only stores them, and the fields never change after that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.ChecksByNumcyWidget;
import com.torvevex.android.ui.views.DetailsClickbaitView;
import com.torvevex.android.ui.views.FloatingNumcyView;
import com.torvevex.android.ui.views.MonitorEditText;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.NumcyBalanceWidget;
import com.torvevex.android.ui.views.UpdateAppView;
import com.torvevex.android.ui.widgets.PurchaseWidget;

public final class FragmentMainBinding implements ViewBinding {
    /**
     * The top view of the layout, cast to RelativeLayout in bind. getRoot returns it, and the same
     * object is also stored in rootContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actionHideFeaturedProfiles;

    /**
     * Holds the ViewStub placeholder itself. Inflating a stub replaces it in the tree and returns
     * the new view, so after inflation this field still points at the detached stub. The inflated
     * view has to be kept from the result of the stub's inflate call.
     */
    @NonNull
    public final ViewStub bannerViewStub;

    @NonNull
    public final ImageView bansImage;

    @NonNull
    public final TextView bansTitle;

    @NonNull
    public final RelativeLayout bansView;

    @NonNull
    public final LinearLayoutCompat bottomHeader;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final PurchaseWidget buttonPurchase;

    @NonNull
    public final RelativeLayout buttonsContainer;

    @NonNull
    public final RelativeLayout buttonsContainerStart;

    /**
     * Typed as AppCompatTextView, a TextView subclass. If the layout puts a view of an
     * incompatible class at this id, bind fails with a ClassCastException at the lookup rather
     * than with a compile error.
     */
    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final RelativeLayout clearTitleContainer;

    @NonNull
    public final RelativeLayout controlLayout;

    @NonNull
    public final RelativeLayout emptyHistoryView;

    /**
     * Another ViewStub, with the same rule as bannerViewStub: the field is not updated when the
     * stub inflates.
     */
    @NonNull
    public final ViewStub eventsContainerViewStub;

    @NonNull
    public final RelativeLayout eventsTitleContainer;

    /**
     * Declared as plain View, so only View methods such as visibility and background are available
     * without a cast.
     */
    @NonNull
    public final View eventsUnderline;

    @NonNull
    public final TextView eventsView;

    @NonNull
    public final TextView faqAndSupportView;

    @NonNull
    public final TextView featuredProfileListTitle;

    @NonNull
    public final LinearLayout featuredProfilesLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayout firstTileRow;

    @NonNull
    public final FloatingNumcyView floatNumcy;

    @NonNull
    public final RelativeLayout floatNumcyContainer;

    @NonNull
    public final ImageView fofOptionImage;

    @NonNull
    public final TextView fofOptionTitle;

    @NonNull
    public final RelativeLayout fofViewMoreViewCounter;

    @NonNull
    public final TextView fofViewMoreViewCounterText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RelativeLayout historyContainer;

    /**
     * A ProgressBar that bind hands over with whatever visibility and progress state the layout
     * gives it.
     */
    @NonNull
    public final ProgressBar historyProgress;

    @NonNull
    public final RelativeLayout historyTitleContainer;

    @NonNull
    public final View historyUnderline;

    @NonNull
    public final TextView historyView;

    @NonNull
    public final ImageView iconsImage;

    @NonNull
    public final TextView iconsTitle;

    @NonNull
    public final RelativeLayout iconsView;

    @NonNull
    public final ImageView image18;

    @NonNull
    public final ConstraintLayout infoSwitchPanel;

    /**
     * One of three RecyclerView fields, along with list and rvInterestingContacts. bind sets no
     * adapter or layout manager on any of them, so each is handed over exactly as the layout
     * defines it.
     */
    @NonNull
    public final RecyclerView interestingProfileList;

    @NonNull
    public final ImageView ivShowContacts;

    @NonNull
    public final ConstraintLayout layoutInterestingContacts;

    @NonNull
    public final RecyclerView list;

    /**
     * Not looked up by id. bind passes the cast root for this parameter as well as for rootView,
     * so rootContainer and getRoot() refer to the same object in every instance.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final ImageView notesImage;

    @NonNull
    public final TextView notesTitle;

    @NonNull
    public final RelativeLayout notesView;

    @NonNull
    public final MonitorEditText numberView;

    @NonNull
    public final NumcyBalanceWidget numcyBalance;

    @NonNull
    public final FrameLayout numcyTutorial;

    @NonNull
    public final ChecksByNumcyWidget numcyWidget;

    @NonNull
    public final DetailsClickbaitView payHomeBanner;

    @NonNull
    public final RelativeLayout progressView;

    @NonNull
    public final ImageView purchaseImage;

    @NonNull
    public final TextView purchasesText;

    @NonNull
    public final TextView purchasesTextTitle;

    @NonNull
    public final RelativeLayout purchasesView;

    @NonNull
    public final RelativeLayout requestsFOFView;

    @NonNull
    public final RecyclerView rvInterestingContacts;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout search;

    /**
     * The third ViewStub field; like the other two, it keeps pointing at the stub after inflation.
     */
    @NonNull
    public final ViewStub searchNumberViewViewStub;

    @NonNull
    public final ImageView searchView;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final LinearLayout secondTileRow;

    @NonNull
    public final LinearLayout thirdTileRow;

    @NonNull
    public final MyRelativeLayout topView;

    @NonNull
    public final UpdateAppView updateApp;

    @NonNull
    public final RelativeLayout widgetOptionBadge;

    @NonNull
    public final TextView widgetOptionDesc;

    @NonNull
    public final ImageView widgetOptionImage;

    @NonNull
    public final TextView widgetOptionTitle;

    @NonNull
    public final FrameLayout widgetOptions;

    @NonNull
    public final RelativeLayout widgetView;

    @NonNull
    public final TextView searchPlaceholder;

    /**
     * The last field, matching the last constructor parameter and the last lookup in bind. A view
     * added to this class must appear at the matching position in the field list, the constructor
     * parameters and assignments, bind's lookups and bind's argument list.
     */
    @NonNull
    public final ImageView bannerLogo;

    /**
     * Private, so instances come only from bind. It stores each argument without checks, and
     * arguments are matched purely by position. Because many neighbouring parameters share a type,
     * such as the runs of TextView and RelativeLayout, swapping two of them in bind's call would
     * still compile and would silently bind the wrong views.
     */
    private FragmentMainBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView actionHideFeaturedProfiles,
            @NonNull ViewStub bannerViewStub,
            @NonNull ImageView bansImage,
            @NonNull TextView bansTitle,
            @NonNull RelativeLayout bansView,
            @NonNull LinearLayoutCompat bottomHeader,
            @NonNull RelativeLayout bottomLayout,
            @NonNull PurchaseWidget buttonPurchase,
            @NonNull RelativeLayout buttonsContainer,
            @NonNull RelativeLayout buttonsContainerStart,
            @NonNull AppCompatTextView clearButton,
            @NonNull RelativeLayout clearTitleContainer,
            @NonNull RelativeLayout controlLayout,
            @NonNull RelativeLayout emptyHistoryView,
            @NonNull ViewStub eventsContainerViewStub,
            @NonNull RelativeLayout eventsTitleContainer,
            @NonNull View eventsUnderline,
            @NonNull TextView eventsView,
            @NonNull TextView faqAndSupportView,
            @NonNull TextView featuredProfileListTitle,
            @NonNull LinearLayout featuredProfilesLayout,
            @NonNull View firstDivider,
            @NonNull LinearLayout firstTileRow,
            @NonNull FloatingNumcyView floatNumcy,
            @NonNull RelativeLayout floatNumcyContainer,
            @NonNull ImageView fofOptionImage,
            @NonNull TextView fofOptionTitle,
            @NonNull RelativeLayout fofViewMoreViewCounter,
            @NonNull TextView fofViewMoreViewCounterText,
            @NonNull FrameLayout frameLayout,
            @NonNull RelativeLayout historyContainer,
            @NonNull ProgressBar historyProgress,
            @NonNull RelativeLayout historyTitleContainer,
            @NonNull View historyUnderline,
            @NonNull TextView historyView,
            @NonNull ImageView iconsImage,
            @NonNull TextView iconsTitle,
            @NonNull RelativeLayout iconsView,
            @NonNull ImageView image18,
            @NonNull ConstraintLayout infoSwitchPanel,
            @NonNull RecyclerView interestingProfileList,
            @NonNull ImageView ivShowContacts,
            @NonNull ConstraintLayout layoutInterestingContacts,
            @NonNull RecyclerView list,
            @NonNull RelativeLayout rootContainer,
            @NonNull ImageView notesImage,
            @NonNull TextView notesTitle,
            @NonNull RelativeLayout notesView,
            @NonNull MonitorEditText numberView,
            @NonNull NumcyBalanceWidget numcyBalance,
            @NonNull FrameLayout numcyTutorial,
            @NonNull ChecksByNumcyWidget numcyWidget,
            @NonNull DetailsClickbaitView payHomeBanner,
            @NonNull RelativeLayout progressView,
            @NonNull ImageView purchaseImage,
            @NonNull TextView purchasesText,
            @NonNull TextView purchasesTextTitle,
            @NonNull RelativeLayout purchasesView,
            @NonNull RelativeLayout requestsFOFView,
            @NonNull RecyclerView rvInterestingContacts,
            @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout search,
            @NonNull ViewStub searchNumberViewViewStub,
            @NonNull ImageView searchView,
            @NonNull View secondDivider,
            @NonNull LinearLayout secondTileRow,
            @NonNull LinearLayout thirdTileRow,
            @NonNull MyRelativeLayout topView,
            @NonNull UpdateAppView updateApp,
            @NonNull RelativeLayout widgetOptionBadge,
            @NonNull TextView widgetOptionDesc,
            @NonNull ImageView widgetOptionImage,
            @NonNull TextView widgetOptionTitle,
            @NonNull FrameLayout widgetOptions,
            @NonNull RelativeLayout widgetView,
            @NonNull TextView searchPlaceholder,
            @NonNull ImageView bannerLogo) {
        // rootLayout is the cast root. The call in bind passes it again in the rootContainer slot,
        // so both fields refer to one object.
        this.rootView = rootLayout;
        this.actionHideFeaturedProfiles = actionHideFeaturedProfiles;
        this.bannerViewStub = bannerViewStub;
        this.bansImage = bansImage;
        this.bansTitle = bansTitle;
        this.bansView = bansView;
        this.bottomHeader = bottomHeader;
        this.bottomLayout = bottomLayout;
        this.buttonPurchase = buttonPurchase;
        this.buttonsContainer = buttonsContainer;
        this.buttonsContainerStart = buttonsContainerStart;
        this.clearButton = clearButton;
        this.clearTitleContainer = clearTitleContainer;
        this.controlLayout = controlLayout;
        this.emptyHistoryView = emptyHistoryView;
        this.eventsContainerViewStub = eventsContainerViewStub;
        this.eventsTitleContainer = eventsTitleContainer;
        this.eventsUnderline = eventsUnderline;
        this.eventsView = eventsView;
        this.faqAndSupportView = faqAndSupportView;
        this.featuredProfileListTitle = featuredProfileListTitle;
        this.featuredProfilesLayout = featuredProfilesLayout;
        this.firstDivider = firstDivider;
        this.firstTileRow = firstTileRow;
        this.floatNumcy = floatNumcy;
        this.floatNumcyContainer = floatNumcyContainer;
        this.fofOptionImage = fofOptionImage;
        this.fofOptionTitle = fofOptionTitle;
        this.fofViewMoreViewCounter = fofViewMoreViewCounter;
        this.fofViewMoreViewCounterText = fofViewMoreViewCounterText;
        this.frameLayout = frameLayout;
        this.historyContainer = historyContainer;
        this.historyProgress = historyProgress;
        this.historyTitleContainer = historyTitleContainer;
        this.historyUnderline = historyUnderline;
        this.historyView = historyView;
        this.iconsImage = iconsImage;
        this.iconsTitle = iconsTitle;
        this.iconsView = iconsView;
        this.image18 = image18;
        this.infoSwitchPanel = infoSwitchPanel;
        this.interestingProfileList = interestingProfileList;
        this.ivShowContacts = ivShowContacts;
        this.layoutInterestingContacts = layoutInterestingContacts;
        this.list = list;
        // Receives the same root object as rootView, because bind passes rootLayout in this
        // position.
        this.rootContainer = rootContainer;
        this.notesImage = notesImage;
        this.notesTitle = notesTitle;
        this.notesView = notesView;
        this.numberView = numberView;
        this.numcyBalance = numcyBalance;
        this.numcyTutorial = numcyTutorial;
        this.numcyWidget = numcyWidget;
        this.payHomeBanner = payHomeBanner;
        this.progressView = progressView;
        this.purchaseImage = purchaseImage;
        this.purchasesText = purchasesText;
        this.purchasesTextTitle = purchasesTextTitle;
        this.purchasesView = purchasesView;
        this.requestsFOFView = requestsFOFView;
        this.rvInterestingContacts = rvInterestingContacts;
        this.scrollView = scrollView;
        this.search = search;
        this.searchNumberViewViewStub = searchNumberViewViewStub;
        this.searchView = searchView;
        this.secondDivider = secondDivider;
        this.secondTileRow = secondTileRow;
        this.thirdTileRow = thirdTileRow;
        this.topView = topView;
        this.updateApp = updateApp;
        this.widgetOptionBadge = widgetOptionBadge;
        this.widgetOptionDesc = widgetOptionDesc;
        this.widgetOptionImage = widgetOptionImage;
        this.widgetOptionTitle = widgetOptionTitle;
        this.widgetOptions = widgetOptions;
        this.widgetView = widgetView;
        this.searchPlaceholder = searchPlaceholder;
        this.bannerLogo = bannerLogo;
    }

    /**
     * Returns the root that bind cast to RelativeLayout. The covariant return type narrows
     * ViewBinding's View, so callers can use RelativeLayout methods without a cast. For a binding
     * made by inflate, this is the inflated layout root, not the parent it may have been added to.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the required views under rootView one at a time. It either returns a fully
     * populated binding or throws NullPointerException naming the first absent view. Each lookup
     * result is assigned to a typed local, and the generic return of findChildViewById is cast
     * there. A view with the right id but an incompatible class therefore throws
     * ClassCastException instead of the missing-view error. Nothing is inflated here, so bind
     * works on a tree built elsewhere.
     */
    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value is still in scope on the error
        // path. Each break follows an assignment to it, and the block can only be left by break or
        // return, so Java treats it as definitely assigned at the getResourceName call.
        int id;

        // Any missing child view leaves this block with its id for the error below.
        missingId:
        {
            // Setting id before each lookup is what lets the error name the right view. For
            // example, if bansTitle is absent, id still holds the bansTitle id when the break
            // fires. If the assignment came after the lookup, the message would name the previous
            // view.
            id = R.id.actionHideFeaturedProfiles;
            // findChildViewById returns null when no view with this id is found under rootView,
            // and the check right after turns that null into a break.
            TextView actionHideFeaturedProfiles = ViewBindings.findChildViewById(rootView, id);
            if (actionHideFeaturedProfiles == null) {
                // break missingId skips every later lookup and the return, landing on the error
                // code after the block. Only the first absent view in this order is reported, so a
                // layout missing three views reveals them one failure at a time.
                break missingId;
            }

            // A ViewStub is found here only while it is still in the tree. After the stub has been
            // inflated it is gone, so a second bind on that tree no longer gets a ViewStub at this
            // id and fails at this lookup.
            id = R.id.bannerViewStub;
            ViewStub bannerViewStub = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewStub == null) {
                break missingId;
            }

            id = R.id.bansImage;
            ImageView bansImage = ViewBindings.findChildViewById(rootView, id);
            if (bansImage == null) {
                break missingId;
            }

            id = R.id.bansTitle;
            TextView bansTitle = ViewBindings.findChildViewById(rootView, id);
            if (bansTitle == null) {
                break missingId;
            }

            id = R.id.bansView;
            RelativeLayout bansView = ViewBindings.findChildViewById(rootView, id);
            if (bansView == null) {
                break missingId;
            }

            id = R.id.bottomHeader;
            LinearLayoutCompat bottomHeader = ViewBindings.findChildViewById(rootView, id);
            if (bottomHeader == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.buttonPurchase;
            PurchaseWidget buttonPurchase = ViewBindings.findChildViewById(rootView, id);
            if (buttonPurchase == null) {
                break missingId;
            }

            id = R.id.buttonsContainer;
            RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.buttonsContainerStart;
            RelativeLayout buttonsContainerStart = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainerStart == null) {
                break missingId;
            }

            id = R.id.clearButton;
            AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.clearTitleContainer;
            RelativeLayout clearTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (clearTitleContainer == null) {
                break missingId;
            }

            id = R.id.controlLayout;
            RelativeLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.id.emptyHistoryView;
            RelativeLayout emptyHistoryView = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistoryView == null) {
                break missingId;
            }

            id = R.id.eventsContainerViewStub;
            ViewStub eventsContainerViewStub = ViewBindings.findChildViewById(rootView, id);
            if (eventsContainerViewStub == null) {
                break missingId;
            }

            id = R.id.eventsTitleContainer;
            RelativeLayout eventsTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventsTitleContainer == null) {
                break missingId;
            }

            id = R.id.eventsUnderline;
            View eventsUnderline = ViewBindings.findChildViewById(rootView, id);
            if (eventsUnderline == null) {
                break missingId;
            }

            id = R.id.eventsView;
            TextView eventsView = ViewBindings.findChildViewById(rootView, id);
            if (eventsView == null) {
                break missingId;
            }

            id = R.id.faqAndSupportView;
            TextView faqAndSupportView = ViewBindings.findChildViewById(rootView, id);
            if (faqAndSupportView == null) {
                break missingId;
            }

            id = R.id.featuredProfileListTitle;
            TextView featuredProfileListTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredProfileListTitle == null) {
                break missingId;
            }

            id = R.id.featuredProfilesLayout;
            LinearLayout featuredProfilesLayout = ViewBindings.findChildViewById(rootView, id);
            if (featuredProfilesLayout == null) {
                break missingId;
            }

            id = R.id.firstDivider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.firstTileRow;
            LinearLayout firstTileRow = ViewBindings.findChildViewById(rootView, id);
            if (firstTileRow == null) {
                break missingId;
            }

            // A project-specific view class. The cast at this assignment means the layout must use
            // exactly this class, or a subclass of it, at this id.
            id = R.id.floatNumcy;
            FloatingNumcyView floatNumcy = ViewBindings.findChildViewById(rootView, id);
            if (floatNumcy == null) {
                break missingId;
            }

            id = R.id.floatNumcyContainer;
            RelativeLayout floatNumcyContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatNumcyContainer == null) {
                break missingId;
            }

            id = R.id.fofOptionImage;
            ImageView fofOptionImage = ViewBindings.findChildViewById(rootView, id);
            if (fofOptionImage == null) {
                break missingId;
            }

            id = R.id.fofOptionTitle;
            TextView fofOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (fofOptionTitle == null) {
                break missingId;
            }

            id = R.id.fofViewMoreViewCounter;
            RelativeLayout fofViewMoreViewCounter = ViewBindings.findChildViewById(rootView, id);
            if (fofViewMoreViewCounter == null) {
                break missingId;
            }

            id = R.id.fofViewMoreViewCounterText;
            TextView fofViewMoreViewCounterText = ViewBindings.findChildViewById(rootView, id);
            if (fofViewMoreViewCounterText == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.historyContainer;
            RelativeLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
            if (historyContainer == null) {
                break missingId;
            }

            id = R.id.historyProgress;
            ProgressBar historyProgress = ViewBindings.findChildViewById(rootView, id);
            if (historyProgress == null) {
                break missingId;
            }

            id = R.id.historyTitleContainer;
            RelativeLayout historyTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (historyTitleContainer == null) {
                break missingId;
            }

            id = R.id.historyUnderline;
            View historyUnderline = ViewBindings.findChildViewById(rootView, id);
            if (historyUnderline == null) {
                break missingId;
            }

            id = R.id.historyView;
            TextView historyView = ViewBindings.findChildViewById(rootView, id);
            if (historyView == null) {
                break missingId;
            }

            id = R.id.iconsImage;
            ImageView iconsImage = ViewBindings.findChildViewById(rootView, id);
            if (iconsImage == null) {
                break missingId;
            }

            id = R.id.iconsTitle;
            TextView iconsTitle = ViewBindings.findChildViewById(rootView, id);
            if (iconsTitle == null) {
                break missingId;
            }

            id = R.id.iconsView;
            RelativeLayout iconsView = ViewBindings.findChildViewById(rootView, id);
            if (iconsView == null) {
                break missingId;
            }

            id = R.id.image18;
            ImageView image18 = ViewBindings.findChildViewById(rootView, id);
            if (image18 == null) {
                break missingId;
            }

            id = R.id.infoSwitchPanel;
            ConstraintLayout infoSwitchPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoSwitchPanel == null) {
                break missingId;
            }

            id = R.id.interestingProfileList;
            RecyclerView interestingProfileList = ViewBindings.findChildViewById(rootView, id);
            if (interestingProfileList == null) {
                break missingId;
            }

            id = R.id.ivShowContacts;
            ImageView ivShowContacts = ViewBindings.findChildViewById(rootView, id);
            if (ivShowContacts == null) {
                break missingId;
            }

            id = R.id.layoutInterestingContacts;
            ConstraintLayout layoutInterestingContacts = ViewBindings.findChildViewById(rootView, id);
            if (layoutInterestingContacts == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast sits at the position rootContainer takes in the field order, so it runs
            // only after the 44 lookups above have succeeded. A root that is not a RelativeLayout
            // throws ClassCastException here, outside the missing-view path, and no id is
            // involved. The root itself is never looked up by id.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.notesImage;
            ImageView notesImage = ViewBindings.findChildViewById(rootView, id);
            if (notesImage == null) {
                break missingId;
            }

            id = R.id.notesTitle;
            TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
            if (notesTitle == null) {
                break missingId;
            }

            id = R.id.notesView;
            RelativeLayout notesView = ViewBindings.findChildViewById(rootView, id);
            if (notesView == null) {
                break missingId;
            }

            id = R.id.numberView;
            MonitorEditText numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.numcyBalance;
            NumcyBalanceWidget numcyBalance = ViewBindings.findChildViewById(rootView, id);
            if (numcyBalance == null) {
                break missingId;
            }

            id = R.id.numcyTutorial;
            FrameLayout numcyTutorial = ViewBindings.findChildViewById(rootView, id);
            if (numcyTutorial == null) {
                break missingId;
            }

            id = R.id.numcyWidget;
            ChecksByNumcyWidget numcyWidget = ViewBindings.findChildViewById(rootView, id);
            if (numcyWidget == null) {
                break missingId;
            }

            id = R.id.payHomeBanner;
            DetailsClickbaitView payHomeBanner = ViewBindings.findChildViewById(rootView, id);
            if (payHomeBanner == null) {
                break missingId;
            }

            id = R.id.progressView;
            RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.purchaseImage;
            ImageView purchaseImage = ViewBindings.findChildViewById(rootView, id);
            if (purchaseImage == null) {
                break missingId;
            }

            id = R.id.purchasesText;
            TextView purchasesText = ViewBindings.findChildViewById(rootView, id);
            if (purchasesText == null) {
                break missingId;
            }

            id = R.id.purchasesTextTitle;
            TextView purchasesTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (purchasesTextTitle == null) {
                break missingId;
            }

            id = R.id.purchasesView;
            RelativeLayout purchasesView = ViewBindings.findChildViewById(rootView, id);
            if (purchasesView == null) {
                break missingId;
            }

            id = R.id.requestsFOFView;
            RelativeLayout requestsFOFView = ViewBindings.findChildViewById(rootView, id);
            if (requestsFOFView == null) {
                break missingId;
            }

            id = R.id.rvInterestingContacts;
            RecyclerView rvInterestingContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvInterestingContacts == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.search;
            RelativeLayout search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            // The third and last ViewStub lookup; like the other two, the stub is returned
            // uninflated.
            id = R.id.searchNumberViewViewStub;
            ViewStub searchNumberViewViewStub = ViewBindings.findChildViewById(rootView, id);
            if (searchNumberViewViewStub == null) {
                break missingId;
            }

            id = R.id.searchView;
            ImageView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.secondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.secondTileRow;
            LinearLayout secondTileRow = ViewBindings.findChildViewById(rootView, id);
            if (secondTileRow == null) {
                break missingId;
            }

            id = R.id.thirdTileRow;
            LinearLayout thirdTileRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdTileRow == null) {
                break missingId;
            }

            id = R.id.topView;
            MyRelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.updateApp;
            UpdateAppView updateApp = ViewBindings.findChildViewById(rootView, id);
            if (updateApp == null) {
                break missingId;
            }

            id = R.id.widgetOptionBadge;
            RelativeLayout widgetOptionBadge = ViewBindings.findChildViewById(rootView, id);
            if (widgetOptionBadge == null) {
                break missingId;
            }

            id = R.id.widgetOptionDesc;
            TextView widgetOptionDesc = ViewBindings.findChildViewById(rootView, id);
            if (widgetOptionDesc == null) {
                break missingId;
            }

            id = R.id.widgetOptionImage;
            ImageView widgetOptionImage = ViewBindings.findChildViewById(rootView, id);
            if (widgetOptionImage == null) {
                break missingId;
            }

            id = R.id.widgetOptionTitle;
            TextView widgetOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetOptionTitle == null) {
                break missingId;
            }

            id = R.id.widgetOptions;
            FrameLayout widgetOptions = ViewBindings.findChildViewById(rootView, id);
            if (widgetOptions == null) {
                break missingId;
            }

            id = R.id.widgetView;
            RelativeLayout widgetView = ViewBindings.findChildViewById(rootView, id);
            if (widgetView == null) {
                break missingId;
            }

            id = R.id.searchPlaceholder;
            TextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (searchPlaceholder == null) {
                break missingId;
            }

            // The last lookup. Once it passes, all 76 looked-up views and the root are known to be
            // non-null, which is what makes the @NonNull fields hold.
            id = R.id.bannerLogo;
            ImageView bannerLogo = ViewBindings.findChildViewById(rootView, id);
            if (bannerLogo == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. rootLayout appears
            // twice: first as the root, and again in the rootContainer slot right after list.
            return new FragmentMainBinding(
                    rootLayout,
                    actionHideFeaturedProfiles,
                    bannerViewStub,
                    bansImage,
                    bansTitle,
                    bansView,
                    bottomHeader,
                    bottomLayout,
                    buttonPurchase,
                    buttonsContainer,
                    buttonsContainerStart,
                    clearButton,
                    clearTitleContainer,
                    controlLayout,
                    emptyHistoryView,
                    eventsContainerViewStub,
                    eventsTitleContainer,
                    eventsUnderline,
                    eventsView,
                    faqAndSupportView,
                    featuredProfileListTitle,
                    featuredProfilesLayout,
                    firstDivider,
                    firstTileRow,
                    floatNumcy,
                    floatNumcyContainer,
                    fofOptionImage,
                    fofOptionTitle,
                    fofViewMoreViewCounter,
                    fofViewMoreViewCounterText,
                    frameLayout,
                    historyContainer,
                    historyProgress,
                    historyTitleContainer,
                    historyUnderline,
                    historyView,
                    iconsImage,
                    iconsTitle,
                    iconsView,
                    image18,
                    infoSwitchPanel,
                    interestingProfileList,
                    ivShowContacts,
                    layoutInterestingContacts,
                    list,
                    rootLayout,
                    notesImage,
                    notesTitle,
                    notesView,
                    numberView,
                    numcyBalance,
                    numcyTutorial,
                    numcyWidget,
                    payHomeBanner,
                    progressView,
                    purchaseImage,
                    purchasesText,
                    purchasesTextTitle,
                    purchasesView,
                    requestsFOFView,
                    rvInterestingContacts,
                    scrollView,
                    search,
                    searchNumberViewViewStub,
                    searchView,
                    secondDivider,
                    secondTileRow,
                    thirdTileRow,
                    topView,
                    updateApp,
                    widgetOptionBadge,
                    widgetOptionDesc,
                    widgetOptionImage,
                    widgetOptionTitle,
                    widgetOptions,
                    widgetView,
                    searchPlaceholder,
                    bannerLogo);
        }
        // Reached only through a break, with id holding the first view that was not found.
        // getResourceName turns the integer id into its full resource name: the package, a colon,
        // then id/ and the entry name. If historyProgress is absent, for example, the message ends
        // in id/historyProgress.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly filled binding. The
        // exception is unchecked, so nothing forces callers to catch it. When it comes through
        // inflate with attachToParent true, the inflated view has already been added to the
        // parent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates fragment_main and binds it in one step. parent may be null only when attachToParent
     * is false, because the attach branch calls parent.addView. A non-null parent is still passed
     * to the inflater, so the new root gets layout params generated by that parent even when it is
     * not attached.
     */
    @NonNull
    public static FragmentMainBinding inflate(
            @NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. With false, inflate returns
        // the layout's own root, which is what bind must receive. With true it would return
        // parent, and bind would then search and cast the parent instead.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            // addView without a params argument uses the layout params the root already got from
            // the inflate call above. This attach happens before bind, so a failed bind leaves the
            // view added to parent.
            parent.addView(root);
        }
        // Binding after attaching does not change the result. Lookups start from root, not from
        // parent, so views elsewhere in parent are never matched.
        return bind(root);
    }
}
