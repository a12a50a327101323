/*
 * Stand-in for android-gif-drawable's animation listener (pl.droidsonroids.gif.AnimationListener),
 * whose library is served only with native code that does not load here.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** Called each time a loop of the animation ends; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
