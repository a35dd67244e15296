/*
 * Binds a list-item layout with a ConstraintLayout root to typed fields for its 38 child views:
 * action icons and texts, three barriers, get, loading and result containers, many text views, a
 * progress indicator and two ViewStubs. inflate creates the tree and passes it to bind. bind looks
 * up each child by ID in a fixed order and aborts at the first that is missing, so a constructed
 * binding always has every field non-null. The fields point at the views found at bind time and
 * are never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torvevex.android.apk.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot returns the same
 * ConstraintLayout that bind received.
 */
public final class ListItemProfileNeuroowlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public final fields give direct access to the children; each is assigned once in the
     * constructor and stays non-null for the binding's life.
     */
    @NonNull
    public final AppCompatImageView actionNext;

    @NonNull
    public final AppCompatImageView actionPrev;

    @NonNull
    public final AppCompatTextView actionReview;

    @NonNull
    public final AppCompatImageView actionShare;

    @NonNull
    public final AppCompatTextView actionUseful;

    @NonNull
    public final AppCompatTextView actionUseless;

    /**
     * The barriers are ConstraintLayout helpers, yet bind requires them to exist in the layout
     * like any other view, so removing one from the XML makes bind throw.
     */
    @NonNull
    public final Barrier barrier3Result;

    @NonNull
    public final Barrier barrier4Result;

    @NonNull
    public final Barrier barrier5Result;

    /**
     * Typed as ConstraintLayout; the cast in bind needs the layout to declare this class or a
     * subclass for this ID.
     */
    @NonNull
    public final ConstraintLayout containerGet;

    @NonNull
    public final ConstraintLayout containerLoading;

    @NonNull
    public final ConstraintLayout containerResult;

    /**
     * Typed as plain View, so bind accepts a view of any class with this ID and no cast can fail.
     */
    @NonNull
    public final View dividerResult;

    @NonNull
    public final View emptyViewGet;

    @NonNull
    public final AppCompatImageView ivFaqResult;

    @NonNull
    public final AppCompatImageView ivOwlGet;

    @NonNull
    public final AppCompatImageView ivOwlResult;

    @NonNull
    public final LinearLayoutCompat layoutGetReportGet;

    @NonNull
    public final LinearLayoutCompat layoutGetReportResult;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final AppCompatTextView tvCounter;

    @NonNull
    public final AppCompatTextView tvDescGet;

    @NonNull
    public final AppCompatTextView tvGetCountGet;

    @NonNull
    public final AppCompatTextView tvGetCountResult;

    @NonNull
    public final AppCompatTextView tvGetNumcyGet;

    @NonNull
    public final AppCompatTextView tvGetNumcyResult;

    @NonNull
    public final AppCompatTextView tvGetTextGet;

    @NonNull
    public final AppCompatTextView tvGetTextResult;

    @NonNull
    public final AppCompatTextView tvInfoGet;

    @NonNull
    public final AppCompatTextView tvRemoveResult;

    @NonNull
    public final AppCompatTextView tvReportTitleDescResult;

    @NonNull
    public final AppCompatTextView tvReportTitleResult;

    @NonNull
    public final AppCompatTextView tvResultText;

    @NonNull
    public final AppCompatTextView tvText;

    @NonNull
    public final AppCompatTextView tvTitleGet;

    @NonNull
    public final View viewEmptyResult;

    /**
     * Holds the ViewStub itself; once the stub is inflated it is removed from the hierarchy and
     * replaced by its layout, so this reference no longer points at a view on screen, and a second
     * inflate on it throws.
     */
    @NonNull
    public final ViewStub viewStubHidden;

    @NonNull
    public final ViewStub viewStubLoader;

    /**
     * Takes every view as a parameter in the same order as the fields; bind is the only caller,
     * and each argument has already been checked non-null there.
     */
    private ListItemProfileNeuroowlBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView actionNext, @NonNull AppCompatImageView actionPrev,
            @NonNull AppCompatTextView actionReview, @NonNull AppCompatImageView actionShare,
            @NonNull AppCompatTextView actionUseful, @NonNull AppCompatTextView actionUseless,
            @NonNull Barrier barrier3Result, @NonNull Barrier barrier4Result,
            @NonNull Barrier barrier5Result, @NonNull ConstraintLayout containerGet,
            @NonNull ConstraintLayout containerLoading, @NonNull ConstraintLayout containerResult,
            @NonNull View dividerResult, @NonNull View emptyViewGet,
            @NonNull AppCompatImageView ivFaqResult, @NonNull AppCompatImageView ivOwlGet,
            @NonNull AppCompatImageView ivOwlResult,
            @NonNull LinearLayoutCompat layoutGetReportGet,
            @NonNull LinearLayoutCompat layoutGetReportResult,
            @NonNull LinearProgressIndicator progressBar, @NonNull AppCompatTextView tvCounter,
            @NonNull AppCompatTextView tvDescGet, @NonNull AppCompatTextView tvGetCountGet,
            @NonNull AppCompatTextView tvGetCountResult, @NonNull AppCompatTextView tvGetNumcyGet,
            @NonNull AppCompatTextView tvGetNumcyResult, @NonNull AppCompatTextView tvGetTextGet,
            @NonNull AppCompatTextView tvGetTextResult, @NonNull AppCompatTextView tvInfoGet,
            @NonNull AppCompatTextView tvRemoveResult,
            @NonNull AppCompatTextView tvReportTitleDescResult,
            @NonNull AppCompatTextView tvReportTitleResult,
            @NonNull AppCompatTextView tvResultText, @NonNull AppCompatTextView tvText,
            @NonNull AppCompatTextView tvTitleGet, @NonNull View viewEmptyResult,
            @NonNull ViewStub viewStubHidden, @NonNull ViewStub viewStubLoader) {
        // Plain field stores only; no view is modified, so constructing the binding has no effect
        // on the UI.
        this.rootView = rootView;
        this.actionNext = actionNext;
        this.actionPrev = actionPrev;
        this.actionReview = actionReview;
        this.actionShare = actionShare;
        this.actionUseful = actionUseful;
        this.actionUseless = actionUseless;
        this.barrier3Result = barrier3Result;
        this.barrier4Result = barrier4Result;
        this.barrier5Result = barrier5Result;
        this.containerGet = containerGet;
        this.containerLoading = containerLoading;
        this.containerResult = containerResult;
        this.dividerResult = dividerResult;
        this.emptyViewGet = emptyViewGet;
        this.ivFaqResult = ivFaqResult;
        this.ivOwlGet = ivOwlGet;
        this.ivOwlResult = ivOwlResult;
        this.layoutGetReportGet = layoutGetReportGet;
        this.layoutGetReportResult = layoutGetReportResult;
        this.progressBar = progressBar;
        this.tvCounter = tvCounter;
        this.tvDescGet = tvDescGet;
        this.tvGetCountGet = tvGetCountGet;
        this.tvGetCountResult = tvGetCountResult;
        this.tvGetNumcyGet = tvGetNumcyGet;
        this.tvGetNumcyResult = tvGetNumcyResult;
        this.tvGetTextGet = tvGetTextGet;
        this.tvGetTextResult = tvGetTextResult;
        this.tvInfoGet = tvInfoGet;
        this.tvRemoveResult = tvRemoveResult;
        this.tvReportTitleDescResult = tvReportTitleDescResult;
        this.tvReportTitleResult = tvReportTitleResult;
        this.tvResultText = tvResultText;
        this.tvText = tvText;
        this.tvTitleGet = tvTitleGet;
        this.viewEmptyResult = viewEmptyResult;
        this.viewStubHidden = viewStubHidden;
        this.viewStubLoader = viewStubLoader;
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower ConstraintLayout type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the root gets layout params from parent but stays detached; with
     * true, parent must be non-null since addView is called on it.
     */
    @NonNull
    public static ListItemProfileNeuroowlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item's root, not parent, which bind needs
        // for its cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.list_item_profile_neuroowl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, and attaching does not change which children exist, so the
        // lookups see the same tree either way.
        return bind(root);
    }

    @NonNull
    public static ListItemProfileNeuroowlBinding bind(@NonNull View rootView) {
        int id;
        // The label and the later local String share the name missingId; Java keeps labels and
        // variables in separate namespaces, so the breaks target this block.
        missingId: {
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when no child matches; a null here ends the lookup.
            id = R.id.actionNext;
            AppCompatImageView actionNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionNext == null) {
                break missingId;
            }

            id = R.id.actionPrev;
            AppCompatImageView actionPrev = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionPrev == null) {
                break missingId;
            }

            // actionReview is a text view while its neighbours are images; each cast follows the
            // class declared in the layout, so changing a widget class in the XML means changing
            // its cast and field type too.
            id = R.id.actionReview;
            AppCompatTextView actionReview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionReview == null) {
                break missingId;
            }

            id = R.id.actionShare;
            AppCompatImageView actionShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionShare == null) {
                break missingId;
            }

            id = R.id.actionUseful;
            AppCompatTextView actionUseful = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionUseful == null) {
                break missingId;
            }

            id = R.id.actionUseless;
            AppCompatTextView actionUseless = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionUseless == null) {
                break missingId;
            }

            id = R.id.barrier3Result;
            Barrier barrier3Result = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier3Result == null) {
                break missingId;
            }

            id = R.id.barrier4Result;
            Barrier barrier4Result = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier4Result == null) {
                break missingId;
            }

            id = R.id.barrier5Result;
            Barrier barrier5Result = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier5Result == null) {
                break missingId;
            }

            // The ID order here decides which view is reported when several are absent; if
            // containerGet and tvText are both gone, only containerGet appears in the message.
            id = R.id.containerGet;
            ConstraintLayout containerGet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerGet == null) {
                break missingId;
            }

            id = R.id.containerLoading;
            ConstraintLayout containerLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.containerResult;
            ConstraintLayout containerResult = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerResult == null) {
                break missingId;
            }

            id = R.id.dividerResult;
            View dividerResult = ViewBindings.findChildViewById(rootView, id);
            if (dividerResult == null) {
                break missingId;
            }

            id = R.id.emptyViewGet;
            View emptyViewGet = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewGet == null) {
                break missingId;
            }

            id = R.id.ivFaqResult;
            AppCompatImageView ivFaqResult = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFaqResult == null) {
                break missingId;
            }

            id = R.id.ivOwlGet;
            AppCompatImageView ivOwlGet = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOwlGet == null) {
                break missingId;
            }

            id = R.id.ivOwlResult;
            AppCompatImageView ivOwlResult = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOwlResult == null) {
                break missingId;
            }

            id = R.id.layoutGetReportGet;
            LinearLayoutCompat layoutGetReportGet = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutGetReportGet == null) {
                break missingId;
            }

            id = R.id.layoutGetReportResult;
            LinearLayoutCompat layoutGetReportResult = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutGetReportResult == null) {
                break missingId;
            }

            // Cast to LinearProgressIndicator; a different progress widget with this ID would
            // throw ClassCastException here, not the NullPointerException used for absent views.
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // bind sets no text or visibility; every view keeps whatever the layout declares until
            // the caller changes it.
            id = R.id.tvCounter;
            AppCompatTextView tvCounter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            id = R.id.tvDescGet;
            AppCompatTextView tvDescGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescGet == null) {
                break missingId;
            }

            // Paired IDs such as tvGetCountGet and tvGetCountResult are separate views, and each
            // is checked on its own.
            id = R.id.tvGetCountGet;
            AppCompatTextView tvGetCountGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetCountGet == null) {
                break missingId;
            }

            id = R.id.tvGetCountResult;
            AppCompatTextView tvGetCountResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetCountResult == null) {
                break missingId;
            }

            id = R.id.tvGetNumcyGet;
            AppCompatTextView tvGetNumcyGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetNumcyGet == null) {
                break missingId;
            }

            id = R.id.tvGetNumcyResult;
            AppCompatTextView tvGetNumcyResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetNumcyResult == null) {
                break missingId;
            }

            id = R.id.tvGetTextGet;
            AppCompatTextView tvGetTextGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetTextGet == null) {
                break missingId;
            }

            id = R.id.tvGetTextResult;
            AppCompatTextView tvGetTextResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetTextResult == null) {
                break missingId;
            }

            id = R.id.tvInfoGet;
            AppCompatTextView tvInfoGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoGet == null) {
                break missingId;
            }

            id = R.id.tvRemoveResult;
            AppCompatTextView tvRemoveResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveResult == null) {
                break missingId;
            }

            id = R.id.tvReportTitleDescResult;
            AppCompatTextView tvReportTitleDescResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitleDescResult == null) {
                break missingId;
            }

            id = R.id.tvReportTitleResult;
            AppCompatTextView tvReportTitleResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitleResult == null) {
                break missingId;
            }

            id = R.id.tvResultText;
            AppCompatTextView tvResultText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResultText == null) {
                break missingId;
            }

            id = R.id.tvText;
            AppCompatTextView tvText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTitleGet;
            AppCompatTextView tvTitleGet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleGet == null) {
                break missingId;
            }

            // Like dividerResult and emptyViewGet, this view needs no cast; only its presence is
            // checked.
            id = R.id.viewEmptyResult;
            View viewEmptyResult = ViewBindings.findChildViewById(rootView, id);
            if (viewEmptyResult == null) {
                break missingId;
            }

            // bind expects both stubs still in the tree, that is, not yet inflated; after
            // inflation a stub is detached and this lookup no longer returns it.
            id = R.id.viewStubHidden;
            ViewStub viewStubHidden = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStubHidden == null) {
                break missingId;
            }

            id = R.id.viewStubLoader;
            ViewStub viewStubLoader = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStubLoader == null) {
                break missingId;
            }

            // Reached only when all 38 lookups succeeded; the root cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ListItemProfileNeuroowlBinding((ConstraintLayout) rootView, actionNext,
                    actionPrev, actionReview, actionShare, actionUseful, actionUseless,
                    barrier3Result, barrier4Result, barrier5Result, containerGet, containerLoading,
                    containerResult, dividerResult, emptyViewGet, ivFaqResult, ivOwlGet,
                    ivOwlResult, layoutGetReportGet, layoutGetReportResult, progressBar, tvCounter,
                    tvDescGet, tvGetCountGet, tvGetCountResult, tvGetNumcyGet, tvGetNumcyResult,
                    tvGetTextGet, tvGetTextResult, tvInfoGet, tvRemoveResult,
                    tvReportTitleDescResult, tvReportTitleResult, tvResultText, tvText, tvTitleGet,
                    viewEmptyResult, viewStubHidden, viewStubLoader);
        }
        // id still holds the ID that failed; getResourceName turns it into the package:type/entry
        // form, so an absent tvCounter gives a message ending in id/tvCounter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
