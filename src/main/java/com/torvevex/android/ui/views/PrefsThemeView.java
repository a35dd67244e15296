/*
 * Theme picker offering light, dark and follow-system options. On creation it reads the night mode
 * from prefs and marks the matching option. A tap stores the chosen mode in prefs, applies it
 * through AppCompatDelegate and notifies the ThemeListener, unless that mode is already selected.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.rey.material.widget.RelativeLayout;

import app.binding.ThemePrefsBinding;

public class PrefsThemeView extends RelativeLayout {
    /**
     * Mode currently treated as selected; below API 29 it can differ from the stored pref.
     */
    private int selectedTheme;

    private View.OnClickListener clickListener = view -> PrefsThemeView.this.onClick(view);

    private ThemePrefsBinding binding;
    private ThemeListener themeListener;

    public PrefsThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Marks a single option by tinting its oval and check icon; it does not clear the marks on the
     * other options.
     */
    private void markSelected(ImageView oval, ImageView check) {
        oval.setImageResource(R.drawable.bg_tag_view_oval);
        oval.setColorFilter(ContextCompat.getColor(check.getContext(), R.color.widget_option_selected_30));
        check.setImageResource(R.drawable.ic_check_circle);
        check.setColorFilter(ContextCompat.getColor(check.getContext(), R.color.update_app_blue));
    }

    private void init(Context context) {
        binding = ThemePrefsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.themeLightOption.setOnClickListener(clickListener);
        binding.themeDarkOption.setOnClickListener(clickListener);
        binding.themeAutoOption.setOnClickListener(clickListener);
        updateSelection();
    }

    /**
     * Below API 29 the follow-system option is hidden and a stored follow-system mode is shown as
     * light, but the pref itself is not rewritten. Any mode other than NO or YES marks the auto
     * option.
     */
    private void updateSelection() {
        selectedTheme = App.getPrefs().getNightMode();

        if (Build.VERSION.SDK_INT < 29) {
            binding.themeAutoOption.setVisibility(View.GONE);

            if (selectedTheme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                selectedTheme = AppCompatDelegate.MODE_NIGHT_NO;
            }
        }

        switch (selectedTheme) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                markSelected(binding.checkerRadiusLight, binding.checkerLight);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                markSelected(binding.checkerRadiusDark, binding.checkerDark);
                break;
            default:
                markSelected(binding.checkerRadiusAuto, binding.checkerAuto);
                break;
        }
    }

    /**
     * Any clicked id other than light or dark is treated as follow-system.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.themeLightOption) {
            applyTheme(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (id == R.id.themeDarkOption) {
            applyTheme(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            applyTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Example: with selectedTheme at NO, tapping light returns at once, so neither prefs nor the
     * listener are touched. Below API 29 with follow-system stored, selectedTheme is NO, so
     * tapping light likewise leaves the stored mode unchanged.
     */
    private void applyTheme(int theme) {
        if (theme == selectedTheme) return;

        App.getPrefs().setNightMode(theme);
        AppCompatDelegate.setDefaultNightMode(theme);
        selectedTheme = theme;

        if (themeListener != null) {
            themeListener.onThemeChanged();
        }
    }

    public void setListener(ThemeListener listener) {
        this.themeListener = listener;
    }

    public interface ThemeListener {
        void onThemeChanged();
    }
}
