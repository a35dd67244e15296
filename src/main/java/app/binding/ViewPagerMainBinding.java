/*
 * Binds the main view-pager screen layout to typed references in the same way as the profile
 * binding: inflate builds R.layout.activity_viewpager_main, optionally adds it to a parent, and
 * passes the root to bind. bind resolves 24 ids under the root in field order and throws a
 * NullPointerException naming the first missing one. Only after all of them are found does it cast
 * the root to the platform RelativeLayout that getRoot returns. The one-argument inflate is a
 * shortcut that creates an unattached root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.RateThanksView;
import com.torvevex.android.ui.widgets.HackyViewPager;

/**
 * The root and the layout fields here use android.widget.RelativeLayout from the platform, so
 * getRoot returns that class. Instances exist only through bind or inflate, because the
 * constructor is private.
 */
public final class ViewPagerMainBinding implements ViewBinding {

    /**
     * The root passed to bind; this class has no separate outerRoot field, so getRoot is the only
     * way to reach it.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout body;
    /**
     * image1 through image5 are five required ImageViews bound by id alone; the binding sets no
     * drawables on them and gives them no order.
     */
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    /**
     * Each of the five menu entries (history, main, profile, settings, sms) has three views: a
     * container, an Active RelativeLayout and an Inactive ImageView. All fifteen are required, and
     * the binding itself never changes their visibility or switches between the active and
     * inactive variants.
     */
    public final RelativeLayout menuHistory;
    public final RelativeLayout menuHistoryActive;
    public final ImageView menuHistoryInactive;
    public final RelativeLayout menuMain;
    public final RelativeLayout menuMainActive;
    public final ImageView menuMainInactive;
    public final RelativeLayout menuProfile;
    public final RelativeLayout menuProfileActive;
    public final ImageView menuProfileInactive;
    public final RelativeLayout menuSettings;
    public final RelativeLayout menuSettingsActive;
    public final ImageView menuSettingsInactive;
    public final RelativeLayout menuSms;
    public final RelativeLayout menuSmsActive;
    public final ImageView menuSmsInactive;
    public final RelativeLayout menuView;
    /**
     * RateThanksView and HackyViewPager are custom classes; the layout must declare these classes
     * or subclasses of them, or bind fails with ClassCastException on the cast.
     */
    public final RateThanksView rateThx;
    public final HackyViewPager viewPager;

    /**
     * Assigns every reference without checks; the argument order must match bind's call, which
     * passes the cast root first. Several parameters in a row share RelativeLayout or ImageView,
     * so a swap would compile and bind the wrong view to a field.
     */
    private ViewPagerMainBinding(RelativeLayout rootView, RelativeLayout body, ImageView image1, ImageView image2, ImageView image3, ImageView image4, ImageView image5, RelativeLayout menuHistory, RelativeLayout menuHistoryActive, ImageView menuHistoryInactive, RelativeLayout menuMain, RelativeLayout menuMainActive, ImageView menuMainInactive, RelativeLayout menuProfile, RelativeLayout menuProfileActive, ImageView menuProfileInactive, RelativeLayout menuSettings, RelativeLayout menuSettingsActive, ImageView menuSettingsInactive, RelativeLayout menuSms, RelativeLayout menuSmsActive, ImageView menuSmsInactive, RelativeLayout menuView, RateThanksView rateThx, HackyViewPager viewPager) {
        this.rootView = rootView;
        this.body = body;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.menuHistory = menuHistory;
        this.menuHistoryActive = menuHistoryActive;
        this.menuHistoryInactive = menuHistoryInactive;
        this.menuMain = menuMain;
        this.menuMainActive = menuMainActive;
        this.menuMainInactive = menuMainInactive;
        this.menuProfile = menuProfile;
        this.menuProfileActive = menuProfileActive;
        this.menuProfileInactive = menuProfileInactive;
        this.menuSettings = menuSettings;
        this.menuSettingsActive = menuSettingsActive;
        this.menuSettingsInactive = menuSettingsInactive;
        this.menuSms = menuSms;
        this.menuSmsActive = menuSmsActive;
        this.menuSmsInactive = menuSmsInactive;
        this.menuView = menuView;
        this.rateThx = rateThx;
        this.viewPager = viewPager;
    }

    /**
     * Each findChildViewById runs only if the previous one found its view, and the first null
     * drops straight to the throw. Lookups search the root's descendants, so the root's own id is
     * never required.
     */
    public static ViewPagerMainBinding bind(View view) {
        // id is updated before every lookup, so on failure it holds the id that was not found. For
        // example, if menuMainActive is absent, the chain stops right after menuMain succeeds and
        // the message names menuMainActive.
        int id = R.id.body;
        RelativeLayout body = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.body);
        if (body != null) {
            id = R.id.image1;
            ImageView image1 = (ImageView) ViewBindings.findChildViewById(view, R.id.image1);
            if (image1 != null) {
                id = R.id.image2;
                ImageView image2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image2);
                if (image2 != null) {
                    id = R.id.image3;
                    ImageView image3 = (ImageView) ViewBindings.findChildViewById(view, R.id.image3);
                    if (image3 != null) {
                        id = R.id.image4;
                        ImageView image4 = (ImageView) ViewBindings.findChildViewById(view, R.id.image4);
                        if (image4 != null) {
                            id = R.id.image5;
                            ImageView image5 = (ImageView) ViewBindings.findChildViewById(view, R.id.image5);
                            if (image5 != null) {
                                id = R.id.menuHistory;
                                RelativeLayout menuHistory = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuHistory);
                                if (menuHistory != null) {
                                    id = R.id.menuHistoryActive;
                                    RelativeLayout menuHistoryActive = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuHistoryActive);
                                    if (menuHistoryActive != null) {
                                        id = R.id.menuHistoryInactive;
                                        ImageView menuHistoryInactive = (ImageView) ViewBindings.findChildViewById(view, R.id.menuHistoryInactive);
                                        if (menuHistoryInactive != null) {
                                            id = R.id.menuMain;
                                            RelativeLayout menuMain = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuMain);
                                            if (menuMain != null) {
                                                id = R.id.menuMainActive;
                                                RelativeLayout menuMainActive = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuMainActive);
                                                if (menuMainActive != null) {
                                                    id = R.id.menuMainInactive;
                                                    ImageView menuMainInactive = (ImageView) ViewBindings.findChildViewById(view, R.id.menuMainInactive);
                                                    if (menuMainInactive != null) {
                                                        id = R.id.menuProfile;
                                                        RelativeLayout menuProfile = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuProfile);
                                                        if (menuProfile != null) {
                                                            id = R.id.menuProfileActive;
                                                            RelativeLayout menuProfileActive = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuProfileActive);
                                                            if (menuProfileActive != null) {
                                                                id = R.id.menuProfileInactive;
                                                                ImageView menuProfileInactive = (ImageView) ViewBindings.findChildViewById(view, R.id.menuProfileInactive);
                                                                if (menuProfileInactive != null) {
                                                                    id = R.id.menuSettings;
                                                                    RelativeLayout menuSettings = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuSettings);
                                                                    if (menuSettings != null) {
                                                                        id = R.id.menuSettingsActive;
                                                                        RelativeLayout menuSettingsActive = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuSettingsActive);
                                                                        if (menuSettingsActive != null) {
                                                                            id = R.id.menuSettingsInactive;
                                                                            ImageView menuSettingsInactive = (ImageView) ViewBindings.findChildViewById(view, R.id.menuSettingsInactive);
                                                                            if (menuSettingsInactive != null) {
                                                                                id = R.id.menuSms;
                                                                                RelativeLayout menuSms = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuSms);
                                                                                if (menuSms != null) {
                                                                                    id = R.id.menuSmsActive;
                                                                                    RelativeLayout menuSmsActive = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuSmsActive);
                                                                                    if (menuSmsActive != null) {
                                                                                        id = R.id.menuSmsInactive;
                                                                                        ImageView menuSmsInactive = (ImageView) ViewBindings.findChildViewById(view, R.id.menuSmsInactive);
                                                                                        if (menuSmsInactive != null) {
                                                                                            id = R.id.menuView;
                                                                                            RelativeLayout menuView = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.menuView);
                                                                                            if (menuView != null) {
                                                                                                id = R.id.rateThx;
                                                                                                RateThanksView rateThx = (RateThanksView) ViewBindings.findChildViewById(view, R.id.rateThx);
                                                                                                if (rateThx != null) {
                                                                                                    id = R.id.viewPager;
                                                                                                    HackyViewPager viewPager = (HackyViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
                                                                                                    if (viewPager != null) {
                                                                                                        // The root is cast to RelativeLayout only here,
                                                                                                        // after all 24 lookups succeed; a root of another
                                                                                                        // type therefore passes every lookup and then fails
                                                                                                        // with ClassCastException.
                                                                                                        return new ViewPagerMainBinding((RelativeLayout) view, body, image1, image2, image3, image4, image5, menuHistory, menuHistoryActive, menuHistoryInactive, menuMain, menuMainActive, menuMainInactive, menuProfile, menuProfileActive, menuProfileInactive, menuSettings, menuSettingsActive, menuSettingsInactive, menuSms, menuSmsActive, menuSmsInactive, menuView, rateThx, viewPager);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the id's "package:type/entry"
        // name for the message, so the exception identifies which layout entry is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shortcut with no parent and no attaching. With a null parent, LayoutInflater generates no
     * layout parameters from the attributes of the layout's root.
     */
    public static ViewPagerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because that branch calls
     * parent.addView; with attachToParent false, parent only supplies layout parameters and may be
     * null.
     */
    public static ViewPagerMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root rather than parent, which bind
        // requires; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_viewpager_main, parent, false);
        // The view is added before bind runs, so a bind failure leaves it attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns a fully bound instance or throws; it never returns null.
        return bind(root);
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the platform RelativeLayout stored at
     * construction.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
