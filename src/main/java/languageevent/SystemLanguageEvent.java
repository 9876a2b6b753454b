/*
 * Adds no members to BaseError, so only its type distinguishes it.
 */
package languageevent;

import app.base.BaseError;

public class SystemLanguageEvent extends BaseError {
}
