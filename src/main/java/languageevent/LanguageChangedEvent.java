/*
 * A subtype of BaseError that adds no fields or methods.
 */
package languageevent;

import app.base.BaseError;

public class LanguageChangedEvent extends BaseError {
}
