// Stand-in for the outside component library: the rounded rectangle shape of a balloon tip.
package com.jidesoft.tooltip.shapes;

/** The rounded rectangle shape of a balloon tip. */
public class RoundedRectangularBalloonShape {
}
