package styles;

import com.torvevex.android.apk.R;

/**
 * Colour and drawable resources of the call screen and its dialogs for the chosen dialer theme.
 * Theme 1 (white) is the light screen; every other theme is dark.
 */
public class DialogStyles {
    private int themeId;

    private final MainStyle lightMain = new MainStyle(true);
    private final MainStyle darkMain = new MainStyle(false);
    private final PopupStyle lightPopup = new PopupStyle(true);
    private final PopupStyle darkPopup = new PopupStyle(false);
    private final SecondCallStyle lightSecondCall = new SecondCallStyle(true);
    private final SecondCallStyle darkSecondCall = new SecondCallStyle(false);
    private final ContactStyle lightContact = new ContactStyle(true);
    private final ContactStyle darkContact = new ContactStyle(false);

    private final Themed<InputDialogStyle> input = new Themed<>(new InputDialogStyle(true), new InputDialogStyle(false));
    private final Themed<ChoiceTheme> choice = new Themed<>(new ChoiceTheme(true), new ChoiceTheme(false));
    private final Themed<DialpadStyle> dialpad = new Themed<>(new DialpadStyle(true), new DialpadStyle(false));

    public DialogStyles(int themeId) {
        this.themeId = themeId;
    }

    public boolean isTheme(int id) {
        return themeId == id;
    }

    public void setTheme(int id) {
        themeId = id;
    }

    public int getThemeId() {
        return themeId;
    }

    private boolean isLight() {
        return themeId == 1;
    }

    public MainStyle getMainStyle() {
        return isLight() ? lightMain : darkMain;
    }

    public PopupStyle getPopupStyle() {
        return isLight() ? lightPopup : darkPopup;
    }

    public SecondCallStyle getSecondCallStyle() {
        return isLight() ? lightSecondCall : darkSecondCall;
    }

    public ContactStyle getContactStyle() {
        return isLight() ? lightContact : darkContact;
    }

    public Themed<InputDialogStyle> getInput() {
        return input;
    }

    public Themed<InputDialogStyle> getTextInput() {
        return input;
    }

    public Themed<ChoiceTheme> getChoice() {
        return choice;
    }

    public Themed<ChoiceTheme> getSimChooser() {
        return choice;
    }

    public Themed<DialpadStyle> getDialpad() {
        return dialpad;
    }

    /**
     * A light and a dark variant of one dialog style; get() gives the one of the current theme.
     */
    public class Themed<T> {
        private final T light;
        private final T dark;

        Themed(T light, T dark) {
            this.light = light;
            this.dark = dark;
        }

        public T get() {
            return isLight() ? light : dark;
        }
    }

    public static class MainStyle {
        private final boolean light;

        MainStyle(boolean light) {
            this.light = light;
        }

        public int getRootBackground() {
            return light ? R.drawable.bg_incall_main_view_light : R.drawable.bg_incall_main_view_dark;
        }

        public int getTitleColor() {
            return light ? R.color.dn_primary_text : R.color.dialer_common_text_color_dark;
        }

        public int getSecondaryTextColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getNumberColor() {
            return light ? R.color.dn_primary_text : R.color.white;
        }

        public int getStatusColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getIconColor() {
            return light ? R.color.dn_call_screen_text1 : R.color.white;
        }

        public int getLabelColor() {
            return light ? R.color.dn_primary_text_2 : R.color.dialer_common_text_color_dark;
        }

        public int getPhotoBackground() {
            return light ? R.drawable.bg_incall_circle_light_dn : R.drawable.bg_incall_circle_dark;
        }

        public int getPhotoTint() {
            return light ? R.color.dn_placeholder_bg : R.color.call_screen_gray2;
        }

        public int getSettingsPanelBackground() {
            return light ? R.drawable.bg_incall_footer_light : R.drawable.bg_incall_footer_dark;
        }

        public int getPickerButtonBackground() {
            return light ? R.drawable.ic_widget_theme_light : R.drawable.ic_widget_theme_dark;
        }

        public int getSwitchTextColor() {
            return light ? R.color.dn_primary_text : R.color.dialer_common_text_color_dark;
        }

        public int getThumbOffColor() {
            return light ? R.color.dn_gray_ghost : R.color.call_screen_gray;
        }

        public int getThumbOnColor() {
            return R.color.widget_option_selected;
        }

        public int getTrackOffColor() {
            return light ? R.color.dn_gray_athens_8 : R.color.call_screen_gray2;
        }

        public int getTrackOnColor() {
            return R.color.widget_option_selected_30;
        }

        public int getCloseIconColor() {
            return light ? R.color.dn_call_screen_text1 : R.color.white;
        }

        public int getLogo() {
            return light ? R.drawable.ic_numb_logo_2_lines_light : R.drawable.ic_numb_logo_2_lines_dark;
        }

        public int getCardBackground() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getCallTypeColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getTimerColor() {
            return light ? R.color.dn_primary_text : R.color.white;
        }

        public int getCallLogo() {
            return light ? R.drawable.ic_call_loading_light : R.drawable.ic_call_loading_dark;
        }

        public int getSettingsIconColor() {
            return light ? R.color.dn_call_screen_text1 : R.color.white;
        }

        public int getSkeletonBackground() {
            return light ? R.drawable.bg_incall_loading_light : R.drawable.bg_incall_loading_dark;
        }

        public int getSeparatorBackground() {
            return light ? R.color.dn_gray_athens_8 : R.color.black_shark;
        }
    }

    public static class PopupStyle {
        private final boolean light;

        PopupStyle(boolean light) {
            this.light = light;
        }

        public int getButtonsPickerBackground() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getColorPickerBackground() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getTextColor() {
            return light ? R.color.dn_primary_text : R.color.white;
        }
    }

    public static class SecondCallStyle {
        private final boolean light;

        SecondCallStyle(boolean light) {
            this.light = light;
        }

        public int getBackground() {
            return light ? R.drawable.bg_incall_footer_radius0_light : R.drawable.bg_incall_footer_radius0;
        }

        public int getSwapIconColor() {
            return light ? R.color.dn_call_screen_text1 : R.color.white;
        }

        public int getLabelColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getNumberColor() {
            return light ? R.color.dn_primary_text : R.color.white;
        }

        /**
         * Name colour for HTML markup, as #RRGGBB.
         */
        public String getNameHexColor() {
            return light ? "#1B1F24" : "#FFFFFF";
        }

        /**
         * Number colour for HTML markup, as #RRGGBB.
         */
        public String getNumberHexColor() {
            return light ? "#5F6B7A" : "#9AA4AF";
        }
    }

    public static class ContactStyle {
        private final boolean light;

        ContactStyle(boolean light) {
            this.light = light;
        }

        public int getBackgroundRes() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getNameColor() {
            return light ? R.color.dn_primary_text : R.color.white;
        }

        public int getNumberColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getHeaderIconTint() {
            return light ? R.color.dn_call_screen_text1 : R.color.white;
        }

        public int getCommentsColor() {
            return light ? R.color.dn_primary_text_2 : R.color.dialer_common_text_color_dark;
        }

        public int getLabelColor() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getLogoIcon() {
            return light ? R.drawable.ic_numb_logo_2_lines_light : R.drawable.ic_numb_logo_2_lines_dark;
        }

        public int getPanelBackground() {
            return light ? R.drawable.bg_incall_mock_light : R.drawable.bg_incall_mock_dark;
        }

        public int getActionIcon() {
            return light ? R.drawable.details_clickbait_light : R.drawable.details_clickbait_dark;
        }

        public int getCloseIcon() {
            return android.R.drawable.ic_menu_close_clear_cancel;
        }

        public int getButtonTextColor() {
            return R.color.widget_option_selected;
        }
    }

    public static class InputDialogStyle {
        private final boolean light;

        InputDialogStyle(boolean light) {
            this.light = light;
        }

        public int getBackgroundRes() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getTextColorRes() {
            return light ? R.color.dn_primary_text : R.color.white;
        }
    }

    public static class ChoiceTheme {
        private final boolean light;

        ChoiceTheme(boolean light) {
            this.light = light;
        }

        public int getBackgroundRes() {
            return light ? R.drawable.bg_widget_call_light_rad20 : R.drawable.bg_widget_call_dark_rad20;
        }

        public int getTextColorRes() {
            return light ? R.color.dn_primary_text : R.color.white;
        }
    }

    public static class DialpadStyle {
        private final boolean light;

        DialpadStyle(boolean light) {
            this.light = light;
        }

        public int getTextColorRes() {
            return light ? R.color.dn_primary_text : R.color.white;
        }

        public int getSecondaryTextColorRes() {
            return light ? R.color.dn_call_screen_text2 : R.color.call_screen_gray;
        }

        public int getBackgroundColorRes() {
            return light ? R.color.dn_primary_bg : R.color.black_1;
        }
    }
}
