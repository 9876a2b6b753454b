package app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Pairs an event with its target subscription; neither reference can be reassigned.
 */
public final class PendingEvent {
    public final Object event;
    public final EventBus subscription;

    public PendingEvent(EventBus subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }
}
