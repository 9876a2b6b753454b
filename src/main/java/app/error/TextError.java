/*
 * Error type that carries a caller-supplied message string and returns it from getMessage.
 */
package app.error;

import app.base.BaseError;

public class TextError extends BaseError {
    private String message;

    public TextError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
