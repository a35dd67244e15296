/*
 * Shows a single NumworksFragment in this screen's layout; MainActivity.openCatalog starts it.
 */
package com.torvevex.android.ui.activities;

import android.os.Bundle;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.NumworksFragment;

import base.BaseActivity;

import app.binding.ActivityNumWorksBinding;

public class NumWorksActivity extends BaseActivity {
    private ActivityNumWorksBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNumWorksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // replaceFragment is inherited from BaseActivity and targets the R.id.fragment container,
        // which exists only after setContentView above.
        replaceFragment(R.id.fragment, NumworksFragment.newInstance());
    }
}
