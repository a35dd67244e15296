/*
 * Provides a settings tile that inflates its own layout, takes an optional type from XML
 * attributes or from setViewType, and for types 0 and 1 hides the inner container, shows a fixed
 * white title and uses a blue background. Taps reach the listener by two routes. A tap on
 * blockContainer reports the template, label and detail strings held at that moment. A tap on
 * blockBackground reports the view type, but that handler is attached only by setViewType.
 * updateBackground picks a full-opacity or dimmed drawable from a preferences flag and from
 * whether a type is set.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.attr.AttrIds;
import app.binding.LayoutPrefsBlockBinding;

public class PrefsBlockView extends LinearLayout {

    public LayoutPrefsBlockBinding binding;
    /**
     * -1 means no type. isTypeSet treats any value of 0 or more as set, while updateAppearance
     * changes the layout only for 0 and 1.
     */
    private int viewType = -1;
    /**
     * These three strings default to empty and are passed unchanged to onTemplateClicked when
     * setTemplate or setExtras was never called.
     */
    private String template = "";
    private String detail = "";
    private String label = "";
    private ClickListener listener;

    /**
     * Attached to blockContainer in initView. It reads the fields when the tap happens, so values
     * set after inflation still count. Without a listener the tap is dropped.
     */
    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onTemplateClicked(template, label, detail);
            }
        }
    };

    public PrefsBlockView(Context context) {
        super(context);
        initView(context);
    }

    public PrefsBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Reads the first attribute of the prefsBlockView set; getInteger returns -1 when the
        // attribute is absent. The finally block recycles the TypedArray even if reading throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AttrIds.prefsBlockView, 0, 0);
        try {
            viewType = ta.getInteger(0, -1);
        } finally {
            ta.recycle();
        }
        // Only a type given in XML changes the look here; the one-argument constructor never reads
        // attributes, so it leaves the defaults.
        if (viewType != -1) {
            updateAppearance();
        }
    }

    /**
     * Types 0 and 1 differ only in the title string. Hiding blockContainer makes its
     * template-click handler unreachable for these types. Any other type leaves the layout as
     * inflated.
     */
    private void updateAppearance() {
        switch (viewType) {
            case 0:
                binding.blockContainer.setVisibility(GONE);
                binding.blockTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                //noinspection ResourceType
                binding.blockTitle.setText(R.string.setting_add_foreign);
                //noinspection ResourceType
                binding.blockBackground.setBackgroundResource(R.drawable.bg_setting_widget_blue);
                break;
            case 1:
                binding.blockContainer.setVisibility(GONE);
                binding.blockTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                //noinspection ResourceType
                binding.blockTitle.setText(R.string.setting_add_template);
                //noinspection ResourceType
                binding.blockBackground.setBackgroundResource(R.drawable.bg_setting_widget_blue);
                break;
        }
    }

    public interface ClickListener {
        void onViewTypeClicked(int viewType);
        void onTemplateClicked(String template, String label, String detail);
    }

    @SuppressWarnings("ResourceType")
    public void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true adds the inflated layout as a child of this view. It runs first in both
        // constructors because every later step reads binding.
        binding = LayoutPrefsBlockBinding.inflate(inflater, this, true);
        binding.blockContainer.setOnClickListener(clickHandler);
    }

    /**
     * When isBlockCountry is true, the drawable is set by resource id at full opacity. Otherwise
     * it is loaded and given alpha 50 out of 255, about 20 %, so the tile looks dimmed. In both
     * branches the blue variant is used when isTypeSet is true.
     */
    public void updateBackground() {
        @SuppressWarnings("ResourceType")
        boolean isBlockCountry = App.getPreferences().isBlockCountry();

        if (isBlockCountry) {
            //noinspection ResourceType
            if (isTypeSet())
                binding.blockBackground.setBackgroundResource(R.drawable.bg_setting_widget_blue);
            else
                binding.blockBackground.setBackgroundResource(R.drawable.bg_setting_widget);
        } else {
            Drawable drawable;
            @SuppressWarnings("ResourceType")
            boolean typeSet = isTypeSet();

            //noinspection ResourceType
            if (typeSet)
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_setting_widget_blue, null);
            else
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_setting_widget, null);

            drawable.setAlpha(50);
            binding.blockBackground.setBackground(drawable);
        }
    }

    /**
     * For example, a type of 5 counts as set and picks the blue background in updateBackground,
     * even though updateAppearance ignores it.
     */
    public boolean isTypeSet() {
        return viewType >= 0;
    }

    public void setExtras(String label, String detail) {
        this.label = label;
        this.detail = detail;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Besides restyling, this attaches the type-click handler to blockBackground, so a view typed
     * only through XML reports type clicks only after this is called.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        updateAppearance();
        binding.blockBackground.setOnClickListener(this::onBlockClick);
    }

    public void setWidgetText(String text) {
        binding.blockTitle.setText(text);
    }

    /**
     * Reports the view type held when the tap happens, so a later setViewType changes what is
     * sent.
     */
    private void onBlockClick(View v) {
        listener.onViewTypeClicked(viewType);
    }
}
