package app.base;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's events: each one posts itself on the app's event bus.
 */
public class BaseError {

    public void post() {
        EventBus.getDefault().post(this);
    }
}
