/*
 * Android SubscriptionLookup: it tells whether the caller runs on the main thread and builds a
 * HandlerPoster bound to the main looper.
 */
package app.eventbus.support;

import android.os.Looper;

import app.events.SubscriptionLookup;

import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Poster;

public class MainThreadSupport implements SubscriptionLookup {

    @Override
    public boolean isMainThread() {
        // myLooper is null on threads without a looper, so those threads count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }
}
