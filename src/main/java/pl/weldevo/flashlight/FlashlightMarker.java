/*
 * Declares an empty interface with no methods, usable as a type marker.
 */
package pl.weldevo.flashlight;

public interface FlashlightMarker {}
