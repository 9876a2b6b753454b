/*
 * A BaseError subclass without members; post() delivers it via the default EventBus.
 */
package currency;

import app.base.BaseError;

public class CurrencyMovedEvent extends BaseError {
}
