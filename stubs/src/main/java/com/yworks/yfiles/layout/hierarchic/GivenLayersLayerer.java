// Stand-in for the outside graph library: takes the layers as given (from the layout data).
package com.yworks.yfiles.layout.hierarchic;

/** Stand-in GivenLayersLayerer. */
public class GivenLayersLayerer {
}
