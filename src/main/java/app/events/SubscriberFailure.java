package app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries a subscriber's thrown error together with the event, EventBus and subscriber
 * involved.
 */
public final class SubscriberFailure {
    public final EventBus eventBus;

    public final Throwable error;

    public final Object event;

    public final Object subscriber;

    public SubscriberFailure(EventBus eventBus, Throwable error, Object event, Object subscriber) {
        this.eventBus = eventBus;
        this.error = error;
        this.event = event;
        this.subscriber = subscriber;
    }

}
