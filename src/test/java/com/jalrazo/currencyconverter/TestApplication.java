package com.jalrazo.currencyconverter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalrazo.currencyconverter.ad.manager.AppOpenAdManager;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.ad.manager.InterstitialAdManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.util.AppPreferences;

/**
 * The app under test (robolectric.properties). Robolectric keeps static fields from one test to the next, while each
 * test gets a fresh application and fresh storage; this clears the process-wide singletons and the process lifecycle
 * first, as a new process would have them.
 */
public class TestApplication extends CurrencyConverterApplication {

    @Override
    protected void attachBaseContext(Context base) {
        set(null, AppPreferences.class, "instance", null);
        set(null, InterstitialAdManager.class, "instance", null);
        set(null, AppOpenAdManager.class, "instance", null);
        set(null, EventBus.class, "defaultInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        set(process, ProcessLifecycleOwner.class, "mRegistry", new LifecycleRegistry(process));
        set(process, ProcessLifecycleOwner.class, "mStartedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "mResumedCounter", 0);
        set(process, ProcessLifecycleOwner.class, "mPauseSent", true);
        set(process, ProcessLifecycleOwner.class, "mStopSent", true);
        AppOpenAdPolicy.lastShowTime = 0;
        configurationChanged = false;
        super.attachBaseContext(base);
    }

    private static void set(Object target, Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
