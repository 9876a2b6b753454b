package app.events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Poster;

/**
 * Abstracts how the main thread is told and how its Poster for an EventBus is made.
 */
public interface SubscriptionLookup {

    boolean isMainThread();

    Poster createPoster(EventBus eventBus);
}
