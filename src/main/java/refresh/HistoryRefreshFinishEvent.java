/*
 * Declares no members of its own beyond what BaseError provides.
 */
package refresh;

import app.base.BaseError;

public class HistoryRefreshFinishEvent extends BaseError {
}
