/*
 * Shows a screen that asks for permissions before the proxy flow continues. Tapping the card
 * checks contacts and call-log access and opens the SMS permission dialog when either is missing.
 * Otherwise, once requestMissingPermissions returns true, it asks StartProxyActivity to show its
 * main fragment. The theme follows the system night mode or a stored night-mode value.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevex.android.App;
import com.torvevex.android.ui.activities.StartProxyActivity;

import analytics.AccountUtils;

import app.core.PermissionManager;

import app.binding.NoPermissionFragmentBinding;

public class ProxyPermissionFragment extends Fragment {

    private NoPermissionFragmentBinding binding;

    private void onContinueClick(View view) {
        checkPermissionsAndProceed();
    }

    /**
     * Dialog callback that proceeds only when requestMissingPermissions reports true.
     */
    private void onPermissionGranted() {
        if (PermissionManager.requestMissingPermissions(getActivity(), false)) {
            ((StartProxyActivity) getActivity()).showMainFragment();
        }
    }

    public static ProxyPermissionFragment newInstance() {
        return new ProxyPermissionFragment();
    }

    /**
     * The host must be a StartProxyActivity for the cast to succeed.
     */
    private void checkPermissionsAndProceed() {
        if (!PermissionManager.hasContactsPermission(getActivity()) ||
                !PermissionManager.hasCallLogPermission(getActivity())) {
            PermissionManager.getInstance().showSmsPermissionDialog(
                    getChildFragmentManager(), false, () -> onPermissionGranted());
        } else if (PermissionManager.requestMissingPermissions(getActivity(), false)) {
            ((StartProxyActivity) getActivity()).showMainFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NoPermissionFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        binding.requestPermissionCard.setOnClickListener(this::onContinueClick);

        // Dark when the system is in night mode or the stored night mode equals 2.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                || App.getPrefs().getNightMode() == 2) {
            AccountUtils.applyDarkTheme(requireActivity());
        } else {
            AccountUtils.applyLightTheme(requireActivity());
        }

        return view;
    }
}
