/*
 * Draws a rounded pill badge for one AgreementItem, with a gradient background, a text view and an
 * icon. bind picks the content layout and applyBackground picks the gradient, both keyed on the
 * item's type id. Eight type ids get fixed two-color gradients from createTypeGradient, and any
 * other id falls back to a gradient chosen by theme. bind stores the type id in callType so that a
 * later applyTheme call repaints only badges without fixed colors. callType starts at 0, which
 * counts as themeable, so bind should run before applyTheme.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.binding.CallerBadgeBinding;

import app.person.query.AgreementData.AgreementItem;

import analytics.ColorUtils;

import com.torvevex.android.apk.R;

import java.util.Locale;

public class CallerBadgeView extends LinearLayout {
    public CallerBadgeBinding binding;
    /**
     * Type id of the last bound item, read by applyTheme to decide whether a theme change may
     * repaint this badge.
     */
    private long callType;
    /**
     * Held only for badges whose item has a background resource; bind starts it as soon as it is
     * assigned.
     */
    private AnimationDrawable animation = null;

    public CallerBadgeView(Context context) {
        super(context);
        initBinding(context);
    }

    public CallerBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = CallerBadgeBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Theme 1 gets a translucent black gradient and any other theme a translucent light one. The
     * 33dp corner radius is scaled by display density, so at density 3 it becomes 99px.
     */
    private GradientDrawable createDefaultGradient(int theme) {
        float density = getContext().getResources().getDisplayMetrics().density;

        int[] colors;
        if (theme == 1) {
            colors = new int[]{
                    Color.parseColor("#14000000"),
                    Color.parseColor("#1f000000"),
            };
        } else {
            colors = new int[]{
                    Color.parseColor("#33D0D1F1"),
                    Color.parseColor("#42D0D1F1"),
            };
        }

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(density * 33);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    /**
     * Builds a left-to-right two-stop gradient with a 16dp corner radius. Any id without its own
     * case, such as the -1 that callers pass, gets the default slate colors, and score is read
     * only for type -8.
     */
    private GradientDrawable createTypeGradient(int type, float score) {
        float density = getContext().getResources().getDisplayMetrics().density;

        int[] colors;
        switch (type) {
            case 11:
                colors = new int[]{
                        Color.parseColor("#623ec1"),
                        Color.parseColor("#7252d0"),
                };
                break;
            case 12:
                colors = new int[]{
                        Color.parseColor("#59748c"),
                        Color.parseColor("#6b87a0"),
                };
                break;
            case -2:
                colors = new int[]{
                        Color.parseColor("#ff6868"),
                        Color.parseColor("#ff4669"),
                };
                break;
            case -8:
                // The rating color comes from the score, and its second stop is derived by text
                // replacement.
                String color = ColorUtils.ratingTextColor(score);
                // If the color has the #RRGGBB form, this inserts F2 as an alpha byte, giving a
                // slightly translucent copy of the same color. Any other form passed to
                // Color.parseColor would throw IllegalArgumentException.
                String lightColor = color.replace("#", "#F2");
                colors = new int[]{
                        Color.parseColor(color),
                        Color.parseColor(lightColor),
                };
                break;
            case 10:
                colors = new int[]{
                        Color.parseColor("#34a1d7"),
                        Color.parseColor("#3d72d1"),
                };
                break;
            case -9:
                colors = new int[]{
                        Color.parseColor("#3d72d1"),
                        Color.parseColor("#34a1d7"),
                };
                break;
            case -10:
                colors = new int[]{
                        Color.parseColor("#28292B"),
                        Color.parseColor("#494949"),
                };
                break;
            case -5:
                colors = new int[]{
                        Color.parseColor("#fbb116"),
                        Color.parseColor("#ffcc76"),
                };
                break;
            case -12:
                colors = new int[]{
                        Color.parseColor("#980064"),
                        Color.parseColor("#d13489"),
                };
                break;
            default:
                colors = new int[]{
                        Color.parseColor("#3d4559"),
                        Color.parseColor("#434a5a"),
                };
                break;
        }

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(density * 16);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    /**
     * Matching ignores case, so "CALLERTYPE" also counts. A null key throws NullPointerException
     * here.
     */
    private boolean isCallerTypeKey(String key) {
        if (key.equalsIgnoreCase("callerType")) {
            return true;
        }
        return false;
    }

    /**
     * Each of the eight known type ids is passed straight to createTypeGradient. For any other id,
     * theme 0 gets the slate default type gradient and every other theme gets the translucent
     * theme gradient. bind can later replace this background for items with a background resource.
     */
    private void applyBackground(AgreementItem item, int theme) {
        long callType = item.getTypeId();
        if (callType == -2) {
            binding.backgroundView.setBackground(createTypeGradient(-2, item.getScore()));
        } else if (callType == -9) {
            binding.backgroundView.setBackground(createTypeGradient(-9, item.getScore()));
        } else if (callType == 11) {
            binding.backgroundView.setBackground(createTypeGradient(11, item.getScore()));
        } else if (callType == -12) {
            binding.backgroundView.setBackground(createTypeGradient(-12, item.getScore()));
        } else if (callType == 10) {
            binding.backgroundView.setBackground(createTypeGradient(10, item.getScore()));
        } else if (callType == 12) {
            binding.backgroundView.setBackground(createTypeGradient(12, item.getScore()));
        } else if (callType == -5) {
            binding.backgroundView.setBackground(createTypeGradient(-5, item.getScore()));
        } else if (callType == -8) {
            binding.backgroundView.setBackground(createTypeGradient(-8, item.getScore()));
        } else if (theme == 0) {
            binding.backgroundView.setBackground(createTypeGradient(-1, item.getScore()));
        } else {
            binding.backgroundView.setBackground(createDefaultGradient(theme));
        }
    }

    /**
     * Converts dp to pixels by truncation, so 6dp at density 2.75 gives 16px. Start and end
     * margins are used so that they follow layout direction. The view must already carry
     * MarginLayoutParams, or the cast throws ClassCastException.
     */
    private void setMargins(View view, int left, int right) {
        float density = getContext().getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMarginStart((int) (left * density));
        layoutParams.setMarginEnd((int) (right * density));
    }

    /**
     * marginEnd is applied as raw pixels, unlike the dp values given to setMargins. Views are not
     * reset between calls, so a visibility, typeface or margin set by one branch stays in place if
     * the badge is rebound to another type.
     */
    public void bind(AgreementItem item, int marginEnd, int theme, boolean isTight) {
        callType = item.getTypeId();
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMarginEnd(marginEnd);

        applyBackground(item, theme);

        // Only shrinks the text. When isTight is false, the size keeps whatever the layout or an
        // earlier bind set.
        if (isTight) {
            binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        // Shows the count beside the block icon, which is clipped to the outline of its circular
        // background.
        if (callType == -2) {
            binding.textView.setText(String.valueOf(item.getCount()));
            binding.iconView.setImageResource(R.drawable.ic_block_fill);
            binding.iconView.setBackgroundResource(R.drawable.bg_transparent_circle);
            binding.iconView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            binding.iconView.setClipToOutline(true);
        } else if (callType == -9) {
            binding.textView.setText(item.getName());
            // The background is cleared so the item's own icon shows without the circle used by
            // type -2.
            binding.iconView.setBackground(null);
            binding.iconView.setImageResource(item.getIconRes());
        } else if (callType == -8) {
            // Locale.US keeps a dot as the decimal separator regardless of device locale, so a
            // score of 3.456 becomes "3.46".
            String ratingText = String.format(Locale.US, "%.2f", item.getScore());
            binding.textView.setText(ratingText);
            binding.textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            setMargins(binding.textView, 6, 6);
            binding.iconView.setVisibility(View.GONE);
        } else if (callType == 10) {
            // Type 10 shows only the icon, with its start and end margins zeroed.
            binding.textView.setVisibility(View.GONE);
            setMargins(binding.iconView, 0, 0);
            binding.iconView.setImageResource(item.getIconRes());
            binding.iconView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            binding.iconView.setClipToOutline(true);
        } else if (item.getBackgroundRes() > 0) {
            binding.backgroundView.setBackground(createTypeGradient(-1, item.getScore()));
            binding.textView.setText(String.valueOf(item.getCount()));
            binding.iconView.setVisibility(View.VISIBLE);
            binding.iconView.setImageDrawable(null);
            binding.iconView.setBackgroundResource(item.getBackgroundRes());
            animation = (AnimationDrawable) binding.iconView.getBackground();
            animation.start();
        } else {
            String text = item.getName();
            // The count is appended only when it is positive and the key is not callerType, so
            // name "Work" with count 4 shows "Work 4".
            boolean isModified = item.getCount() > 0 && !isCallerTypeKey(item.getKey());
            if (isModified) {
                text = text + " " + item.getCount();
            }
            binding.textView.setText(text);
            // Without an icon, the icon view is hidden and the text gets 6dp margins on both sides
            // instead.
            if (item.getIconRes() > 0) {
                binding.iconView.setImageResource(item.getIconRes());
                binding.iconView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                binding.iconView.setClipToOutline(true);
            } else {
                binding.iconView.setVisibility(View.GONE);
                setMargins(binding.textView, 6, 6);
            }
        }
    }

    /**
     * Skips the same eight type ids that have fixed gradients in applyBackground, so their colors
     * survive a theme change. Every other badge gets the theme gradient, with black text for theme
     * 1 and white text otherwise.
     */
    public void applyTheme(int theme) {
        if (callType == -2
                || callType == -9
                || callType == -8
                || callType == 10
                || callType == 11
                || callType == 12
                || callType == -12
                || callType == -5) {
            return;
        }

        binding.backgroundView.setBackground(createDefaultGradient(theme));

        int textColor = (theme == 1) ?
                ContextCompat.getColor(getContext(), R.color.black) :
                ContextCompat.getColor(getContext(), R.color.white);
        binding.textView.setTextColor(textColor);
    }
}
