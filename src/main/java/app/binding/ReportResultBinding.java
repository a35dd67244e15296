/*
 * Binds the report result screen's views into typed final fields. bind is the only factory: it
 * takes a root that is already inflated and looks up twenty-four child ids in order. On the first
 * id not found, it breaks to a shared error path that throws NullPointerException with that id's
 * resource name. The root itself fills two fields, rootLayout and layout, so both refer to the
 * same ConstraintLayout. Besides visible widgets, the binding holds three constraint Barriers, two
 * plain Views, and two ViewStub placeholders, all found by the same lookup loop.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.apk.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike bindings with an inflate factory, this class exposes only bind. Whoever uses it must
 * inflate the view tree first and pass its root.
 */
public final class ReportResultBinding implements ViewBinding {
    /**
     * Same instance as the public layout field, because bind passes rootView for both.
     */
    private final ConstraintLayout rootLayout;

    public final AppCompatImageView actionNext;
    public final AppCompatImageView actionPrev;
    public final AppCompatTextView actionReview;
    public final AppCompatImageView actionShare;
    public final AppCompatTextView actionUseful;
    public final AppCompatTextView actionUseless;
    /**
     * These are ConstraintLayout helpers that position other views relative to the edge of a
     * group. Each is still looked up and must exist, or bind fails.
     */
    public final Barrier barrier3;
    public final Barrier barrier4;
    public final Barrier barrier5;
    /**
     * Not found by id: bind fills it with the root itself, so layout == getRoot().
     */
    public final ConstraintLayout layout;
    /**
     * Typed as plain View, so bind accepts any view class at this id and no cast can fail.
     * viewEmpty works the same way.
     */
    public final View divider;
    public final AppCompatImageView ivFaq;
    public final AppCompatImageView ivOwl;
    public final LinearLayoutCompat layoutGetReport;
    public final AppCompatTextView tvCounter;
    public final AppCompatTextView tvGetCount;
    public final AppCompatTextView tvGetNumcy;
    public final AppCompatTextView tvGetText;
    public final AppCompatTextView tvRemove;
    public final AppCompatTextView tvReportTitle;
    public final AppCompatTextView tvReportTitleDesc;
    public final AppCompatTextView tvResultText;
    public final View viewEmpty;
    /**
     * A ViewStub removes itself from its parent once inflated, so these fields keep pointing at
     * the stubs, not at whatever they inflate into.
     */
    public final ViewStub viewStubHidden;
    public final ViewStub viewStubLoader;

    /**
     * Private, so only bind creates instances. The argument list must stay in step with the call
     * in bind. Many parameters share a type, so a swap compiles but binds the wrong view.
     */
    private ReportResultBinding(ConstraintLayout rootLayout, AppCompatImageView actionNext, AppCompatImageView actionPrev, AppCompatTextView actionReview, AppCompatImageView actionShare, AppCompatTextView actionUseful, AppCompatTextView actionUseless, Barrier barrier3, Barrier barrier4, Barrier barrier5, ConstraintLayout layout, View divider, AppCompatImageView ivFaq, AppCompatImageView ivOwl, LinearLayoutCompat layoutGetReport, AppCompatTextView tvCounter, AppCompatTextView tvGetCount, AppCompatTextView tvGetNumcy, AppCompatTextView tvGetText, AppCompatTextView tvRemove, AppCompatTextView tvReportTitle, AppCompatTextView tvReportTitleDesc, AppCompatTextView tvResultText, View viewEmpty, ViewStub viewStubHidden, ViewStub viewStubLoader) {
        this.rootLayout = rootLayout;
        this.actionNext = actionNext;
        this.actionPrev = actionPrev;
        this.actionReview = actionReview;
        this.actionShare = actionShare;
        this.actionUseful = actionUseful;
        this.actionUseless = actionUseless;
        this.barrier3 = barrier3;
        this.barrier4 = barrier4;
        this.barrier5 = barrier5;
        this.layout = layout;
        this.divider = divider;
        this.ivFaq = ivFaq;
        this.ivOwl = ivOwl;
        this.layoutGetReport = layoutGetReport;
        this.tvCounter = tvCounter;
        this.tvGetCount = tvGetCount;
        this.tvGetNumcy = tvGetNumcy;
        this.tvGetText = tvGetText;
        this.tvRemove = tvRemove;
        this.tvReportTitle = tvReportTitle;
        this.tvReportTitleDesc = tvReportTitleDesc;
        this.tvResultText = tvResultText;
        this.viewEmpty = viewEmpty;
        this.viewStubHidden = viewStubHidden;
        this.viewStubLoader = viewStubLoader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView is a ConstraintLayout holding all twenty-four ids with the declared
     * types, and neither stub has been inflated yet.
     */
    public static ReportResultBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any failed lookup breaks here and falls to the throw below, with id holding the failing
        // id. Example: if the three action views and barrier3 resolve but barrier4 does not, id is
        // R.id.barrier4, and divider and the later ids are never searched.
        missingId: {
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

            id = R.id.barrier3;
            Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier3 == null) {
                break missingId;
            }

            id = R.id.barrier4;
            Barrier barrier4 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier4 == null) {
                break missingId;
            }

            id = R.id.barrier5;
            Barrier barrier5 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier5 == null) {
                break missingId;
            }

            // This cast sits in the middle of the lookups. If any of the first nine ids is
            // missing, NullPointerException is thrown before the cast runs. Once those nine pass,
            // a root that is not a ConstraintLayout throws ClassCastException here, before divider
            // and later ids are checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.divider;
            // No cast: findChildViewById's View result is kept as is, so only absence can fail
            // this step.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivFaq;
            AppCompatImageView ivFaq = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFaq == null) {
                break missingId;
            }

            id = R.id.ivOwl;
            AppCompatImageView ivOwl = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOwl == null) {
                break missingId;
            }

            id = R.id.layoutGetReport;
            LinearLayoutCompat layoutGetReport = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (layoutGetReport == null) {
                break missingId;
            }

            id = R.id.tvCounter;
            AppCompatTextView tvCounter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            id = R.id.tvGetCount;
            AppCompatTextView tvGetCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetCount == null) {
                break missingId;
            }

            id = R.id.tvGetNumcy;
            AppCompatTextView tvGetNumcy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetNumcy == null) {
                break missingId;
            }

            id = R.id.tvGetText;
            AppCompatTextView tvGetText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGetText == null) {
                break missingId;
            }

            id = R.id.tvRemove;
            AppCompatTextView tvRemove = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            id = R.id.tvReportTitle;
            AppCompatTextView tvReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitle == null) {
                break missingId;
            }

            id = R.id.tvReportTitleDesc;
            AppCompatTextView tvReportTitleDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitleDesc == null) {
                break missingId;
            }

            id = R.id.tvResultText;
            AppCompatTextView tvResultText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResultText == null) {
                break missingId;
            }

            id = R.id.viewEmpty;
            // Like divider, kept as a plain View, so presence is the only requirement.
            View viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            id = R.id.viewStubHidden;
            // The stub must still be in the tree. After it is inflated, its id is no longer found
            // there, and bind reports it as missing.
            ViewStub viewStubHidden = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStubHidden == null) {
                break missingId;
            }

            id = R.id.viewStubLoader;
            ViewStub viewStubLoader = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStubLoader == null) {
                break missingId;
            }

            // rootView is cast again for the root field. This is the same object already stored in
            // layout, so the two fields are identical.
            return new ReportResultBinding((ConstraintLayout) rootView, actionNext, actionPrev,
                    actionReview, actionShare, actionUseful, actionUseless, barrier3, barrier4,
                    barrier5, layout, divider, ivFaq, ivOwl, layoutGetReport, tvCounter, tvGetCount,
                    tvGetNumcy, tvGetText, tvRemove, tvReportTitle, tvReportTitleDesc, tvResultText,
                    viewEmpty, viewStubHidden, viewStubLoader);
        }
        // Reached only through a break, so id always names the lookup that failed, never a later
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
