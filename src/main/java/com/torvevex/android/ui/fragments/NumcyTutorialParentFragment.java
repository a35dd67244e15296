package com.torvevex.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.u_2;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.HackyViewPager;

import t0.a_2;

public class NumcyTutorialParentFragment extends Fragment implements NumcyTutorialFragment.NumcyTutorialListener {

    public static String CLOSE_TUTORIAL_ACTION = "com.torvevex.android.ui.fragments.NumcyTutorialParentFragment.CLOSE_TUTORIAL";

    HackyViewPager viewPager;

    private u_2 adapter;

    public static NumcyTutorialParentFragment newInstance() {
        return new NumcyTutorialParentFragment();
    }

    @Override
    public void onStepChanged(Fragment f, int step) {
        // Step 3 is the last tutorial step: with a non-null e0() it broadcasts
        // CLOSE_TUTORIAL_ACTION instead of moving the pager.
        if (step == 3 && e0() != null) {
            a_2.b(e0()).d(new Intent(CLOSE_TUTORIAL_ACTION));
        } else {
            viewPager.N(step, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout params declared on the root of the XML are not applied.
        View root = inflater.inflate(R.layout.fragment_numcy_tutorial_parent, null, false);

        viewPager = (HackyViewPager) root.findViewById(R.id.viewPager);
        adapter = new TutorialPagerAdapter(k0());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        return root;
    }

    protected class TutorialPagerAdapter extends u_2 {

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
        public int c() {
            return 3;
        }
    }
}
