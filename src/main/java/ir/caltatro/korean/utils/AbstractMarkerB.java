/*
 * Declares an empty abstract class with no fields or methods.
 */
package ir.caltatro.korean.utils;

public abstract class AbstractMarkerB {
}
