// Stand-in for the outside component library: the place a zoom is centred on.
package com.jidesoft.chart.event;

/** The place a wheel zoom is centred on. */
public enum ZoomLocation { MOUSE_CURSOR, CENTER }
