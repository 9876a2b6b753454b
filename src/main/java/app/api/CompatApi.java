/*
 * Declares a package-private interface with no members at all.
 */
package app.api;

interface CompatApi {
}
