/*
 * Reflection helpers that probe the runtime without linking to Android classes. They check whether
 * the EventBus Android implementation class is present, build it through its public no-argument
 * constructor, and check whether android.os.Looper reports a main looper.
 */
package app.eventbus.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ComponentsLoader {

    public static boolean isAndroidAvailable() {
        try {
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }


    public static Components createComponents() {
        try {
            Class<?> impl = Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            // Any Throwable, including a failed cast to Components, gives null.
            return (Components)impl.getConstructor().newInstance();
        } catch (Throwable ignored) {

            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            // getMainLooper is static, so the receiver is null; off Android the class lookup fails
            // and this returns false.
            return getMainLooper.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
            return false;
        }
    }
}
