/*
 * Maps the stored theme id onto one of five parallel resource arguments. pick indexes the argument
 * list by id minus one, and color resolves the picked colour id through the application context.
 * Each public getter passes its five per-theme resources to one of these helpers, or returns
 * another getter's value. Adding a theme therefore means adding one argument to every pick and
 * color call.
 */
package theme;

import androidx.core.content.ContextCompat;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;

import app.util.AppPreferences;

/**
 * Colours and drawables of the five themes (ids 1 to 5). The theme id is read from the preferences
 * on every call, so a newly stored theme shows on the next call. Colours are returned resolved,
 * drawables as resource ids. Getters that name the same role on different screens return the same
 * value.
 */
public class ThemeUtil {

    /**
     * Id 1 gives resIds[0] and id 5 gives resIds[4]. An id outside 1 to 5 throws
     * ArrayIndexOutOfBoundsException, since every call here passes five ids.
     */
    private static int pick(int... resIds) {
        return resIds[AppPreferences.getInstance().getTheme() - 1];
    }

    /**
     * Returns a resolved ARGB colour int, not a resource id.
     */
    private static int color(int... colorIds) {
        return ContextCompat.getColor(CurrencyConverterApplication.getAppContext(), pick(colorIds));
    }

    /**
     * The theme's base colour. The accent, edit text, cursor, input tint and dot getters below all
     * return it.
     */
    public static int getThemeColor() {
        return color(R.color.theme_1_color, R.color.theme_2_color, R.color.theme_3_color,
                R.color.theme_4_color, R.color.theme_5_color);
    }

    /**
     * Returns the theme colour unchanged. To give this role a colour of its own, replace this body
     * with its own color call.
     */
    public static int getAccentColor() {
        return getThemeColor();
    }

    public static int getEditTextColor() {
        return getThemeColor();
    }

    public static int getCursorColor() {
        return getThemeColor();
    }

    public static int getInputTintColor() {
        return getThemeColor();
    }

    public static int getDotColor() {
        return getThemeColor();
    }

    public static int getHighlightColor() {
        return color(R.color.theme_1_highlight_color, R.color.theme_2_highlight_color, R.color.theme_3_highlight_color,
                R.color.theme_4_highlight_color, R.color.theme_5_highlight_color);
    }

    public static int getPageBackgroundColor() {
        return color(R.color.theme_1_page_color, R.color.theme_2_page_color, R.color.theme_3_page_color,
                R.color.theme_4_page_color, R.color.theme_5_page_color);
    }

    public static int getListBackgroundColor() {
        return color(R.color.theme_1_list_color, R.color.theme_2_list_color, R.color.theme_3_list_color,
                R.color.theme_4_list_color, R.color.theme_5_list_color);
    }

    public static int getSelectedBackgroundColor() {
        return color(R.color.theme_1_selected_color, R.color.theme_2_selected_color, R.color.theme_3_selected_color,
                R.color.theme_4_selected_color, R.color.theme_5_selected_color);
    }

    public static int getCodeTextColor() {
        return color(R.color.theme_1_text_color, R.color.theme_2_text_color, R.color.theme_3_text_color,
                R.color.theme_4_text_color, R.color.theme_5_text_color);
    }

    /**
     * Rate text uses the code text colour.
     */
    public static int getRateTextColor() {
        return getCodeTextColor();
    }

    public static int getKeyboardColor() {
        return color(R.color.theme_1_keyboard_color, R.color.theme_2_keyboard_color, R.color.theme_3_keyboard_color,
                R.color.theme_4_keyboard_color, R.color.theme_5_keyboard_color);
    }

    /**
     * The keyboard colour and the keyboard background are one value.
     */
    public static int getKeyboardBackgroundColor() {
        return getKeyboardColor();
    }

    public static int getKeyTextColor() {
        return color(R.color.theme_1_key_text_color, R.color.theme_2_key_text_color, R.color.theme_3_key_text_color,
                R.color.theme_4_key_text_color, R.color.theme_5_key_text_color);
    }

    /**
     * Digit text shares the key text colour.
     */
    public static int getDigitTextColor() {
        return getKeyTextColor();
    }

    /**
     * Returns a drawable resource id, not a Drawable, so pass it to a call that takes a resource
     * id.
     */
    public static int getKeyBackground() {
        return pick(R.drawable.theme_1_key_background, R.drawable.theme_2_key_background, R.drawable.theme_3_key_background,
                R.drawable.theme_4_key_background, R.drawable.theme_5_key_background);
    }

    /**
     * Digit keys use the plain key background.
     */
    public static int getDigitBackground() {
        return getKeyBackground();
    }

    public static int getActionKeyBackground() {
        return pick(R.drawable.theme_1_operator_background, R.drawable.theme_2_operator_background, R.drawable.theme_3_operator_background,
                R.drawable.theme_4_operator_background, R.drawable.theme_5_operator_background);
    }

    /**
     * Operator keys use the action key background.
     */
    public static int getOperatorBackground() {
        return getActionKeyBackground();
    }

    public static int getEqualBackground() {
        return pick(R.drawable.theme_1_equal_background, R.drawable.theme_2_equal_background, R.drawable.theme_3_equal_background,
                R.drawable.theme_4_equal_background, R.drawable.theme_5_equal_background);
    }

    /**
     * The calculator background reuses the equals key drawable.
     */
    public static int getCalculatorBackground() {
        return getEqualBackground();
    }

    /**
     * Like the other drawable getters, this returns the id unresolved.
     */
    public static int getRatingBackgroundResource() {
        return pick(R.drawable.theme_1_rating_background, R.drawable.theme_2_rating_background, R.drawable.theme_3_rating_background,
                R.drawable.theme_4_rating_background, R.drawable.theme_5_rating_background);
    }

    public static int getCheckBoxDrawable() {
        return pick(R.drawable.theme_1_checkbox, R.drawable.theme_2_checkbox, R.drawable.theme_3_checkbox,
                R.drawable.theme_4_checkbox, R.drawable.theme_5_checkbox);
    }

    public static int getFlagBackground() {
        return pick(R.drawable.theme_1_flag_frame, R.drawable.theme_2_flag_frame, R.drawable.theme_3_flag_frame,
                R.drawable.theme_4_flag_frame, R.drawable.theme_5_flag_frame);
    }

    /**
     * The header and the icons below also pick a drawable id by theme id, one of five per call.
     */
    public static int getHeaderImageResource() {
        return pick(R.drawable.theme_1_header, R.drawable.theme_2_header, R.drawable.theme_3_header,
                R.drawable.theme_4_header, R.drawable.theme_5_header);
    }

    public static int getArrowIcon() {
        return pick(R.drawable.theme_1_arrow_icon, R.drawable.theme_2_arrow_icon, R.drawable.theme_3_arrow_icon,
                R.drawable.theme_4_arrow_icon, R.drawable.theme_5_arrow_icon);
    }

    public static int getHistoryIcon() {
        return pick(R.drawable.theme_1_history_icon, R.drawable.theme_2_history_icon, R.drawable.theme_3_history_icon,
                R.drawable.theme_4_history_icon, R.drawable.theme_5_history_icon);
    }

    public static int getCancelIcon() {
        return pick(R.drawable.theme_1_cancel_icon, R.drawable.theme_2_cancel_icon, R.drawable.theme_3_cancel_icon,
                R.drawable.theme_4_cancel_icon, R.drawable.theme_5_cancel_icon);
    }

    public static int getModuloIcon() {
        return pick(R.drawable.theme_1_modulo_icon, R.drawable.theme_2_modulo_icon, R.drawable.theme_3_modulo_icon,
                R.drawable.theme_4_modulo_icon, R.drawable.theme_5_modulo_icon);
    }
}
