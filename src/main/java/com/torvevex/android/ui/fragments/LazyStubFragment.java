package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.binding.StubBinding;

/**
 * The stub is inflated only once the fragment is resumed. Whichever of J1 or onCreateView first
 * sees a stub while resumed inflates it.
 */
public abstract class LazyStubFragment extends BaseSubscriptionFragment {

    private StubBinding binding;
    private ViewStub stub;

    private Bundle savedArgs;

    private boolean stubInflated = false;
    private boolean resumed = false;

    @Override
    public void E1() {
        super.E1();

        resumed = false;
    }

    @Override
    public void J1() {
        super.J1();

        resumed = true;

        if (stub != null && !stubInflated) {
            onStubReady(stub.inflate(), savedArgs);
            // Here onStubInflated receives Q0(); in onCreateView it receives the binding root.
            onStubInflated(Q0());
        }
    }

    protected abstract int getStubLayoutId();

    /**
     * Overrides must call super. Otherwise stubInflated stays false and the next J1 inflates the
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

        // Kept so that a later J1 hands the same bundle to onStubReady.
        savedArgs = savedInstanceState;

        if (resumed && !stubInflated) {
            onStubReady(stub.inflate(), savedArgs);
            onStubInflated(binding.getRoot());
        }

        return binding.getRoot();
    }

    @Override
    public void v1() {
        super.v1();

        // Reset so that the fresh stub from the next onCreateView is inflated again.
        stubInflated = false;
    }

    @Override
    public void w1() {
        super.w1();

        stubInflated = false;
    }

}
