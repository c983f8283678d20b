/*
 * Declares a one-method callback interface that receives an int position.
 */
package pl.weldevo.flashlight;

public interface RotorPositionListener {
    void onRotorPositionChanged(int position);
}
