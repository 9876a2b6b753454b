package app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Pairs an event with the EventBus that posts it; neither reference can be reassigned.
 */
public final class PendingEvent {
    public final Object event;
    public final EventBus eventBus;

    public PendingEvent(EventBus eventBus, Object event) {
        this.eventBus = eventBus;
        this.event = event;
    }
}
