/*
 * Empty BaseError subclass; post() puts this instance on the default EventBus.
 */
package currency;

import app.base.BaseError;

public class CurrencyAddedEvent extends BaseError {
}
