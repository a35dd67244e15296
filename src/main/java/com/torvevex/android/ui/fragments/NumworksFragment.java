/*
 * Shows the catalog list from `CatalogPresenter` under the fragment's own toolbar. `onCreateView`
 * observes the catalog `LiveData` with the view lifecycle owner, so the observer is dropped when
 * the view is destroyed. Each non-null emission rebuilds the adapter and layout manager.
 * `onResume` installs the toolbar and, on the first resume only, scrolls to the top.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import java.util.List;

import app.core.CatalogPresenter;

import ui.adapters.DetailsAdapter;

import app.binding.NumWorksBinding;

import base.BaseActivity;

public class NumworksFragment extends BaseSubscriptionFragment {
    private NumWorksBinding binding;
    private LinearLayoutManager layoutManager;

    /**
     * Cleared on the first `onResume`. If the layout manager is still null at that point, the top
     * scroll is skipped and never retried.
     */
    private boolean initialScroll = true;

    public static NumworksFragment newInstance() {
        return new NumworksFragment();
    }

    /**
     * Returns quietly if the fragment is detached or the activity has no action bar after the
     * toolbar is installed.
     */
    private void updateToolbar() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.setSupportActionBar(binding.toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setTitle(R.string.numworks_toolbar_title);
        actionBar.show();
    }

    /**
     * A null value leaves the current list untouched; any other value rebuilds the list.
     */
    private void onListLoaded(List list) {
        if (list != null) {
            setupRecycler();
        }
    }

    private void observeContacts() {
        CatalogPresenter.getInstance().getCatalogItems().observe(getViewLifecycleOwner(), this::onListLoaded);
    }

    private void setupRecycler() {
        // The adapter reads the current `LiveData` value again rather than using the list passed
        // to `onListLoaded`.
        DetailsAdapter adapter = new DetailsAdapter((List) CatalogPresenter.getInstance().getCatalogItems().getValue(), CatalogPresenter.getInstance().createClickListener(getActivity()));
        binding.catalogList.setHasFixedSize(true);
        binding.catalogList.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(getContext());
        binding.catalogList.setLayoutManager(layoutManager);
        binding.catalogList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();
        if (initialScroll) {
            initialScroll = false;
            if (layoutManager != null) {
                layoutManager.smoothScrollToPosition(binding.catalogList, new RecyclerView.State(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NumWorksBinding.inflate(inflater, container, false);
        observeContacts();
        return binding.getRoot();
    }

    /**
     * Clears the binding once the view is gone, so later code must not touch it until
     * `onCreateView` runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
