// Stand-in for the outside component library: the kinds of chart.
package com.jidesoft.chart;

/** The kinds of chart: points on x and y axes, or a pie. */
public enum ChartType { XY, PIE }
