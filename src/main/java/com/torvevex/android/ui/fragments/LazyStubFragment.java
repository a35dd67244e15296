package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.binding.StubBinding;

/**
 * The stub is inflated only once the fragment is resumed. Whichever of onResume or onCreateView first
 * sees a stub while resumed inflates it.
 */
public abstract class LazyStubFragment extends BaseSubscriptionFragment {

    private StubBinding binding;
    private ViewStub stub;

    private Bundle savedArgs;

    private boolean stubInflated = false;
    private boolean resumed = false;

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        if (stub != null && !stubInflated) {
            onStubReady(stub.inflate(), savedArgs);
            // Here onStubInflated receives getView(); in onCreateView it receives the binding root.
            onStubInflated(getView());
        }
    }

    protected abstract int getStubLayoutId();

    /**
     * Overrides must call super. Otherwise stubInflated stays false and the next onResume inflates the
     * same stub again, which ViewStub rejects.
     */
    protected void onStubInflated(View stubbedView) {
        stubInflated = true;
    }

    protected abstract void onStubReady(View stubbedView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = StubBinding.inflate(inflater, container, false);

        stub = binding.stub;
        stub.setLayoutResource(getStubLayoutId());

        // Kept so that a later onResume hands the same bundle to onStubReady.
        savedArgs = savedInstanceState;

        if (resumed && !stubInflated) {
            onStubReady(stub.inflate(), savedArgs);
            onStubInflated(binding.getRoot());
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset so that the fresh stub from the next onCreateView is inflated again.
        stubInflated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        stubInflated = false;
    }

}
