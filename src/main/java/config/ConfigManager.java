package config;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Remotely tunable settings. No remote service is called: init sets the local defaults, which are
 * the values in force.
 */
public class ConfigManager {

    private static final Map<String, Object> values = new HashMap<>();

    public static void init() {
        values.put("show_ad", true);
        values.put("interstitial_ad_show_interval_second", 60L);
        values.put("f_p_n", "");
    }

    public static void init(Activity activity) {
        init();
    }

    public static boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public static long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0;
    }

    public static String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }
}
