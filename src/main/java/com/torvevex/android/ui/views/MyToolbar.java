package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import app.binding.MyToolbarBinding;

/**
 * Toolbar used by the settings, catalog and new-chat screens, with a back button and an input.
 */
public class MyToolbar extends Toolbar {

    public MyToolbarBinding binding;

    public MyToolbar(Context context) {
        super(context);
        binding = MyToolbarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MyToolbarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = MyToolbarBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
