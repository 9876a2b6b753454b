package app.events;

import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.h_2;

/**
 * Abstracts how the h_2 for a c_2 receiver is found.
 */
public interface SubscriptionLookup {

    boolean isIndexed();

    h_2 findInfo(c_2 receiver);
}
