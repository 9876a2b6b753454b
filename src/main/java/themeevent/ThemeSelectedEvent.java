/*
 * An event type that adds nothing to what BaseError carries.
 */
package themeevent;

import app.base.BaseError;

public class ThemeSelectedEvent extends BaseError {
}
