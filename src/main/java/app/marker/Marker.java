/*
 * Declares an empty interface that has no members at all.
 */
package app.marker;

public interface Marker {
}
