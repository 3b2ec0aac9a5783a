// Stand-in for the outside component library: an animation of a window by a timer.
package com.jidesoft.animation;

/** An animation of a window by a timer. */
public class CustomAnimation {
}
