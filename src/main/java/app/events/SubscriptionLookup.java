package app.events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Poster;

/**
 * Abstracts how the Poster for an EventBus receiver is found.
 */
public interface SubscriptionLookup {

    boolean isIndexed();

    Poster findInfo(EventBus receiver);
}
