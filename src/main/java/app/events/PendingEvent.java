package app.events;

import org.greenrobot.eventbus.c_2;

/**
 * Pairs an event with its target subscription; neither reference can be reassigned.
 */
public final class PendingEvent {
    public final Object event;
    public final c_2 subscription;

    public PendingEvent(c_2 subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }
}
