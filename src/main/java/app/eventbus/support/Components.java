/*
 * Holds a Logger and a SubscriptionLookup for EventBus, with one shared instance built when the
 * class loads, if an Android main looper exists.
 */
package app.eventbus.support;

import app.events.SubscriptionLookup;

import org.greenrobot.eventbus.Logger;

public abstract class Components {


    /**
     * Null when there is no main looper or when the reflective creation fails; isAvailable reports
     * which case holds.
     */
    private static final Components instance = ComponentsLoader.hasMainLooper() ? ComponentsLoader.createComponents() : null;

    public final Logger logger;

    public final SubscriptionLookup mainThreadSupport;

    public Components(Logger logger, SubscriptionLookup mainThreadSupport) {
        this.logger = logger;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static Components getInstance() {
        return instance;
    }

}
