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
        return (Boolean) values.get(key);
    }

    public static long getLong(String key) {
        return (Long) values.get(key);
    }

    public static String getString(String key) {
        return (String) values.get(key);
    }
}
