package app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries a subscriber's thrown error together with the event, subscription and subscriber
 * involved.
 */
public final class SubscriberFailure {
    public final EventBus subscription;

    public final Throwable error;

    public final Object event;

    public final Object subscriber;

    public SubscriberFailure(EventBus subscription, Throwable error, Object event, Object subscriber) {
        this.subscription = subscription;
        this.error = error;
        this.event = event;
        this.subscriber = subscriber;
    }

}
