/*
 * Implements CompatApi with nothing but a public no-argument constructor.
 */
package app.api;

final class NoOpApi implements CompatApi {
    public NoOpApi() {
    }
}
