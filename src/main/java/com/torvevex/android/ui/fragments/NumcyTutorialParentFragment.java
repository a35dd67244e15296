package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.HackyViewPager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NumcyTutorialParentFragment extends Fragment implements NumcyTutorialFragment.NumcyTutorialListener {

    public static String CLOSE_TUTORIAL_ACTION = "com.torvevex.android.ui.fragments.NumcyTutorialParentFragment.CLOSE_TUTORIAL";

    HackyViewPager viewPager;

    private FragmentStatePagerAdapter adapter;

    public static NumcyTutorialParentFragment newInstance() {
        return new NumcyTutorialParentFragment();
    }

    @Override
    public void onStepChanged(Fragment f, int step) {
        // Step 3 is the last tutorial step: with a non-null getActivity() it broadcasts
        // CLOSE_TUTORIAL_ACTION instead of moving the pager.
        if (step == 3 && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(CLOSE_TUTORIAL_ACTION));
        } else {
            viewPager.setCurrentItem(step, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout params declared on the root of the XML are not applied.
        View root = inflater.inflate(R.layout.fragment_numcy_tutorial_parent, null, false);

        viewPager = (HackyViewPager) root.findViewById(R.id.viewPager);
        adapter = new TutorialPagerAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        return root;
    }

    protected class TutorialPagerAdapter extends FragmentStatePagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0..2 map to steps 1..3; any other position yields null, so c() must stay
            // at 3.
            switch (position) {
                case 0:
                    return NumcyTutorialFragment.newInstance(NumcyTutorialParentFragment.this, 1);
                case 1:
                    return NumcyTutorialFragment.newInstance(NumcyTutorialParentFragment.this, 2);
                case 2:
                    return NumcyTutorialFragment.newInstance(NumcyTutorialParentFragment.this, 3);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
