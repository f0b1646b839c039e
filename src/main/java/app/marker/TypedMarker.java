/*
 * Declares an empty generic interface; no member uses its type parameter Q.
 */
package app.marker;

public interface TypedMarker<Q> {
}
