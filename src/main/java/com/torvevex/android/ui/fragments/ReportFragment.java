/*
 * Shows a report screen whose toolbar sits over a scrolling header and changes style with scroll
 * position. onCreateView binds the layout, pads the content below the status bar and, on the
 * header's first layout, works out the scroll offset at which the header has passed beneath the
 * toolbar. onScrolled compares each scroll position with that offset and makes the toolbar
 * transparent at or above it, and opaque with elevation below. The navigation icon is tinted white
 * or black by theme on each style change and on pause.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import com.torvevex.android.apk.R;

import analytics.AccountUtils;

import base.BaseActivity;
import app.binding.ReportBinding;

public class ReportFragment extends BaseSubscriptionFragment {
    //binding
    private ReportBinding binding;

    /**
     * Both start at 1 so that, before the header is laid out, only scroll positions 0 and 1 count
     * as the top.
     */
    private int viewHeight = 1;
    private int scrollThreshold = 1;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    private NestedScrollView.OnScrollChangeListener scrollListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY);

    private int getActionBarHeight()
    {
        // Resolves the theme's action bar size in pixels, with 0 when the theme does not set it;
        // the array is recycled right after.
        final TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return actionBarHeight;
    }

    private int getStatusBarHeight()
    {
        int statusBarHeight = 0;
        // Looks up the platform's status bar dimension by name; an id of 0 means it was not found
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    private void applyNavIconTint()
    {
        // Any exception here, including a missing navigation icon, is printed and the tint is
        // skipped.
        int colorId = AccountUtils.isDarkTheme(requireContext()) ? R.color.white : R.color.black;

        try {
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void applyToolbarPadding() {
        // Pushes the content below the status bar, leaving the other three sides at 0.
        binding.contentLayout.setPaddingRelative(0, this.getStatusBarHeight(), 0, 0);
    }

    private void setAdditionalText() {
        String text = getString(R.string.neurowl_report_additional);
        binding.additionalText.setText(HtmlCompat.fromHtml(text, 63));
    }

    private void updateToolbarStyle(Boolean transparent) {

        if (transparent) {
            binding.toolbar.setTitleTextColor(getResources().getColor(android.R.color.transparent));
            binding.appBar.setBackgroundColor(Color.TRANSPARENT);
            binding.appBar.setElevation(0);
            applyNavIconTint();
        } else {
            final boolean isDark = AccountUtils.isDarkTheme(requireContext());
            int titleColorId = isDark ? R.color.n2_context : R.color.black_1;
            binding.toolbar.setTitleTextColor(getResources().getColor(titleColorId));
            int backgroundColorId = isDark ? R.color.black_shark : R.color.text_primary_white;
            binding.appBar.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorId));
            // Converted to pixels by screen density: at density 2.0 the elevation is 8 px.
            float elevationDp = 4;
            binding.appBar.setElevation(elevationDp * getContext().getResources().getDisplayMetrics().density);
            applyNavIconTint();
        }
    }

    private void onScrolled(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example a 600 px header, 112 px action bar and 48 px status bar give a threshold of
        // 440: scrollY 440 keeps the toolbar transparent, 441 makes it opaque.
        boolean isScrollAtTheTop = scrollY <= scrollThreshold;
        updateToolbarStyle(isScrollAtTheTop);
    }

    @Override
    public void onPause() {
        super.onPause();
        applyNavIconTint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ReportBinding.inflate(inflater, container, false);

        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
        applyNavIconTint();
        applyToolbarPadding();

        binding.appBar.bringToFront();

        binding.scrollView.setOnScrollChangeListener(scrollListener);

        binding.header.addOnLayoutChangeListener(new  View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on its first call, so the threshold is computed once from the first
                // laid-out header height.
                binding.header.removeOnLayoutChangeListener(this);

                viewHeight = binding.header.getHeight();

                scrollThreshold = viewHeight - getActionBarHeight() - getStatusBarHeight();
            }
        });

        setAdditionalText();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has usually cleared binding by now, so the tint is applied only if a view
        // is still bound.
        if (binding != null) {
            applyNavIconTint();
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
