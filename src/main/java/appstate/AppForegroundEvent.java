/*
 * Member-less BaseError subclass; post() sends the instance over the default EventBus.
 */
package appstate;

import app.base.BaseError;

public class AppForegroundEvent extends BaseError {
}
