package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ui.adapters.CursorAdapter;
import analytics.ViewUtils;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseListFragment extends BaseSubscriptionFragment {

    public final static String TAG4 = BaseListFragment.class.getSimpleName();

    public RecyclerView recyclerView;

    public View emptyView;
    public View progressView;

    protected Parcelable listState;

    protected CursorAdapter adapter;
    protected Loader<Cursor> loader;
    protected int loaderId = 0;

    protected ArrayList<String> actions = new ArrayList<>();

    /**
     * Intents without an action are ignored. If isAdded() is false, the receiver unregisters itself and
     * drops the intent.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (!isAdded()) {
                    unregisterReceivers();
                    return;
                }
                onReceiveIntent(intent);
            }
        }
    };

    /**
     * These run in the constructor: subclass overrides of createLoaderCallbacks or
     * createFadeAnimation see their own fields still uninitialized.
     */
    protected CursorLoaderCallbacks loaderCallbacks = createLoaderCallbacks();
    protected Animation fadeAnimation = createFadeAnimation();

    /**
     * Holds the fragment weakly. loadInBackground() returns null once the fragment is gone or isAdded() is false, and
     * always queries with an empty constraint.
     */
    protected static class QueryCursorLoader extends CursorLoader {

        private WeakReference<BaseListFragment> fragmentRef;
        private int loaderId;

        public QueryCursorLoader(Context ctx, BaseListFragment fragment, int loaderId) {
            super(ctx);
            this.loaderId = loaderId;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Cursor loadInBackground() {
            BaseListFragment fragment = fragmentRef.get();
            if (null == fragment || !fragment.isAdded()) {
                return null;
            }
            return fragment.queryCursor(loaderId, "");
        }

    }

    protected static class CursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        protected WeakReference<BaseListFragment> activityRef;
        protected boolean retainEmptyState;

        public CursorLoaderCallbacks(BaseListFragment activity, boolean displayProgress) {
            this.activityRef = new WeakReference<>(activity);
            // When false, an empty result leaves the current views untouched; only non-empty
            // results switch to content.
            this.retainEmptyState = displayProgress;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
            BaseListFragment fragment = activityRef.get();
            if (null == fragment) {
                return null;
            }
            return fragment.createLoader(arg0);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> where) {
            BaseListFragment fragment = activityRef.get();
            if (null == fragment) {
                return;
            }
            // Only the loader whose getId() is 0 clears the adapter's cursor.
            if (where.getId() == 0) {
                fragment.adapter.swapCursor(null);
            }

        }

        @Override
        public void onLoadFinished(Loader<Cursor> where, Cursor data) {
            BaseListFragment fragment = activityRef.get();
            if (null == fragment) {
                return;
            }
            // When skipDataUpdate() is true, the result is dropped entirely, including the
            // onDataLoaded call.
            if (!fragment.skipDataUpdate()) {
                fragment.adapter.swapCursor(data);

                // A null cursor counts as empty.
                boolean cursorEmpty = data == null || data.getCount() == 0;

                if (retainEmptyState || !cursorEmpty) {
                    fragment.showContentOrEmpty(cursorEmpty);
                }

                fragment.onDataLoaded();
            }
        }

        public void reload(int loaderId) {
            BaseListFragment fragment = activityRef.get();
            if (null == fragment) {
                return;
            }
            // Falls back to load(loaderId) when there is no loader yet or loader.isStarted() is false.
            if (fragment.loader != null && fragment.loader.isStarted()) {
                fragment.loader.onContentChanged();
            } else {
                load(loaderId);
            }
        }

        public void load(int loaderId) {
            BaseListFragment fragment = activityRef.get();
            if (null == fragment) {
                return;
            }
            // The first call goes through getLoaderManager().initLoader and later ones through getLoaderManager().restartLoader, both with these
            // callbacks; fragment.loader keeps the latest result.
            if (fragment.loader == null) {
                fragment.loader = fragment.getLoaderManager().initLoader(loaderId, null, this);
            } else {
                fragment.loader = fragment.getLoaderManager().restartLoader(loaderId, null, this);
            }
        }
    }

    protected BaseListFragment() {
    }

    protected abstract Cursor queryCursor(int loaderKey, String constraint);

    protected void showContentOrEmpty(boolean cursorEmpty) {

        if (emptyView == null || progressView == null || recyclerView == null) {
            return;
        }
        ViewUtils.hide(progressView);
        if (cursorEmpty && emptyView != null) {
            ViewUtils.hide(recyclerView);
            // The fade only starts when the view was GONE. The same Animation instance is shared
            // by emptyView and recyclerView.
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.startAnimation(fadeAnimation);
            }
            ViewUtils.show(emptyView);
        } else {
            ViewUtils.hide(emptyView);
            if (emptyView != null) {
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.startAnimation(fadeAnimation);
                }
                ViewUtils.show(recyclerView);
            }
        }
    }

    protected abstract void onReceiveIntent(Intent action);

    protected void onDataLoaded() {

    }

    protected boolean skipDataUpdate() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // load runs on every onResume, not only the first.
        loaderCallbacks.load(loaderId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listInstanceState", listState);
        outState.putInt("loaderInstanceState", loaderId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only actions added before this point are registered. Each action gets its own
        // IntentFilter on the one shared receiver.
        registerReceivers();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // listState is restored only when recyclerView already exists at this point.
        if (null != savedInstanceState && null != recyclerView) {
            listState = savedInstanceState.getParcelable("listInstanceState");
        }

    }

    protected void addAction(String action) {
        // Null is dropped, but duplicates are kept and registered once per occurrence.
        if (action != null) {
            actions.add(action);
        }
    }

    protected Loader<Cursor> createLoader(int loaderKey) {
        return new QueryCursorLoader(getContext(), this, loaderKey);
    }

    protected Animation createFadeAnimation() {
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    }

    protected BaseListFragment.CursorLoaderCallbacks createLoaderCallbacks() {
        return new CursorLoaderCallbacks(this, true);
    }

    public void registerReceivers() {
        for (String action : actions) {
            LocalBroadcastManager.getInstance(getContext()).
                    registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(getContext()).
                unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both onDestroyView and onDetach unregister the same receiver.
        unregisterReceivers();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        LocalBroadcastManager.getInstance(getContext()).
                unregisterReceiver(receiver);
    }

}
