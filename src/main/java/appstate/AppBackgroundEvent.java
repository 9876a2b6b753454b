/*
 * An empty BaseError subclass, so post() puts this instance on the default EventBus.
 */
package appstate;

import app.base.BaseError;

public class AppBackgroundEvent extends BaseError {
}
