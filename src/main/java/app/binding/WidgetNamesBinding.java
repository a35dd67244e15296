/*
 * Binds a names widget layout, whose root is the RelativeLayout imported here rather than
 * android.widget.RelativeLayout, to typed fields for 18 child views, among them a button, text
 * actions, a RecyclerView and several layouts. inflate builds the tree and delegates to bind. bind
 * looks up every child by ID in alphabetical field order and either builds the binding or throws,
 * naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvevex.android.apk.R;
import com.rey.material.widget.RelativeLayout;

/**
 * The RelativeLayout fields and casts all use the imported type, so a platform
 * android.widget.RelativeLayout in the XML would fail the casts in bind.
 */
public final class WidgetNamesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton actionAddName;

    @NonNull
    public final AppCompatTextView actionChangeNameOrOpenPrivacy;

    @NonNull
    public final AppCompatTextView actionOpenMoreNames;

    /**
     * actionOpenNames is a LinearLayoutCompat, not a button; the cast in bind follows the layout's
     * declared class.
     */
    @NonNull
    public final LinearLayoutCompat actionOpenNames;

    @NonNull
    public final AppCompatImageView actionShowInfo;

    /**
     * antispyNamesLayout and antispyNamesText are separate required views, so removing either from
     * the XML makes bind throw.
     */
    @NonNull
    public final LinearLayoutCompat antispyNamesLayout;

    @NonNull
    public final AppCompatTextView antispyNamesText;

    @NonNull
    public final RelativeLayout checkLayout;

    @NonNull
    public final RelativeLayout emptyImageNames;

    @NonNull
    public final RelativeLayout emptyViewNames;

    /**
     * Only the RecyclerView instance is bound; this class sets no adapter or layout manager, and
     * without them the list shows no items.
     */
    @NonNull
    public final RecyclerView listNames;

    @NonNull
    public final RelativeLayout loadingProgress;

    @NonNull
    public final RelativeLayout namesSection;

    @NonNull
    public final RelativeLayout openMoreNamesLayout;

    @NonNull
    public final LinearLayoutCompat openNamesLayout;

    @NonNull
    public final AppCompatTextView openNamesText;

    @NonNull
    public final AppCompatTextView possibleNamesText;

    @NonNull
    public final LinearLayoutCompat title;

    /**
     * Private, so bind is the only way to obtain an instance; argument order matches the field
     * order.
     */
    private WidgetNamesBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton actionAddName,
            @NonNull AppCompatTextView actionChangeNameOrOpenPrivacy,
            @NonNull AppCompatTextView actionOpenMoreNames,
            @NonNull LinearLayoutCompat actionOpenNames,
            @NonNull AppCompatImageView actionShowInfo,
            @NonNull LinearLayoutCompat antispyNamesLayout,
            @NonNull AppCompatTextView antispyNamesText, @NonNull RelativeLayout checkLayout,
            @NonNull RelativeLayout emptyImageNames, @NonNull RelativeLayout emptyViewNames,
            @NonNull RecyclerView listNames, @NonNull RelativeLayout loadingProgress,
            @NonNull RelativeLayout namesSection, @NonNull RelativeLayout openMoreNamesLayout,
            @NonNull LinearLayoutCompat openNamesLayout, @NonNull AppCompatTextView openNamesText,
            @NonNull AppCompatTextView possibleNamesText,
            @NonNull LinearLayoutCompat title) {
        this.rootView = rootView;
        this.actionAddName = actionAddName;
        this.actionChangeNameOrOpenPrivacy = actionChangeNameOrOpenPrivacy;
        this.actionOpenMoreNames = actionOpenMoreNames;
        this.actionOpenNames = actionOpenNames;
        this.actionShowInfo = actionShowInfo;
        this.antispyNamesLayout = antispyNamesLayout;
        this.antispyNamesText = antispyNamesText;
        this.checkLayout = checkLayout;
        this.emptyImageNames = emptyImageNames;
        this.emptyViewNames = emptyViewNames;
        this.listNames = listNames;
        this.loadingProgress = loadingProgress;
        this.namesSection = namesSection;
        this.openMoreNamesLayout = openMoreNamesLayout;
        this.openNamesLayout = openNamesLayout;
        this.openNamesText = openNamesText;
        this.possibleNamesText = possibleNamesText;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the imported RelativeLayout type, narrowing ViewBinding.getRoot so callers need
        // no cast.
        return rootView;
    }

    @NonNull
    public static WidgetNamesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned value the widget root, which bind must cast to
        // RelativeLayout; attaching to parent happens on the next lines, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_names, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on any inflated tree whose root is the imported RelativeLayout and whose descendants
     * carry all 18 IDs; it sets no text, visibility or listeners.
     */
    @NonNull
    public static WidgetNamesBinding bind(@NonNull View rootView) {
        int id;
        // Every null lookup breaks to the throw after this block, with id still naming the view
        // that failed; checks run in this order, so if both listNames and title are missing,
        // listNames is the one reported.
        missingId: {
            // findChildViewById looks only beneath rootView, so an ID set on the root itself is
            // not found here.
            id = R.id.actionAddName;
            MaterialButton actionAddName = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionAddName == null) {
                break missingId;
            }

            id = R.id.actionChangeNameOrOpenPrivacy;
            AppCompatTextView actionChangeNameOrOpenPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionChangeNameOrOpenPrivacy == null) {
                break missingId;
            }

            id = R.id.actionOpenMoreNames;
            AppCompatTextView actionOpenMoreNames = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionOpenMoreNames == null) {
                break missingId;
            }

            id = R.id.actionOpenNames;
            LinearLayoutCompat actionOpenNames = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (actionOpenNames == null) {
                break missingId;
            }

            id = R.id.actionShowInfo;
            AppCompatImageView actionShowInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionShowInfo == null) {
                break missingId;
            }

            id = R.id.antispyNamesLayout;
            LinearLayoutCompat antispyNamesLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (antispyNamesLayout == null) {
                break missingId;
            }

            id = R.id.antispyNamesText;
            AppCompatTextView antispyNamesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (antispyNamesText == null) {
                break missingId;
            }

            // checkLayout, emptyImageNames and emptyViewNames are all cast to the imported
            // RelativeLayout, so each must be that class in the layout.
            id = R.id.checkLayout;
            RelativeLayout checkLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (checkLayout == null) {
                break missingId;
            }

            id = R.id.emptyImageNames;
            RelativeLayout emptyImageNames = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyImageNames == null) {
                break missingId;
            }

            id = R.id.emptyViewNames;
            RelativeLayout emptyViewNames = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyViewNames == null) {
                break missingId;
            }

            // Cast to RecyclerView; a ListView or other class with this ID throws
            // ClassCastException here rather than the NullPointerException used for an absent ID.
            id = R.id.listNames;
            RecyclerView listNames = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listNames == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            RelativeLayout loadingProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.namesSection;
            RelativeLayout namesSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (namesSection == null) {
                break missingId;
            }

            id = R.id.openMoreNamesLayout;
            RelativeLayout openMoreNamesLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (openMoreNamesLayout == null) {
                break missingId;
            }

            id = R.id.openNamesLayout;
            LinearLayoutCompat openNamesLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (openNamesLayout == null) {
                break missingId;
            }

            id = R.id.openNamesText;
            AppCompatTextView openNamesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (openNamesText == null) {
                break missingId;
            }

            id = R.id.possibleNamesText;
            AppCompatTextView possibleNamesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (possibleNamesText == null) {
                break missingId;
            }

            // title is checked last, so every other child has already been found when its absence
            // is reported.
            id = R.id.title;
            LinearLayoutCompat title = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all 18 lookups pass; the root cast throws ClassCastException when
            // rootView is some other class.
            return new WidgetNamesBinding((RelativeLayout) rootView, actionAddName,
                    actionChangeNameOrOpenPrivacy, actionOpenMoreNames, actionOpenNames,
                    actionShowInfo, antispyNamesLayout, antispyNamesText, checkLayout,
                    emptyImageNames, emptyViewNames, listNames, loadingProgress, namesSection,
                    openMoreNamesLayout, openNamesLayout, openNamesText, possibleNamesText, title);
        }
        // getResourceName gives the package:type/entry form, so an absent title yields a message
        // ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
