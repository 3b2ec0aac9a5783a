// Stand-in for the outside component library: the direction of a zoom.
package com.jidesoft.chart.event;

/** The direction of a zoom: in or out, or the corner a rectangle was dragged to. */
public enum ZoomDirection { IN, OUT, NORTHWEST, NORTHEAST, SOUTHWEST, SOUTHEAST }
