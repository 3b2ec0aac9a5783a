// Stand-in for the outside grid library: a table that draws the legs between tree rows.
package com.jidesoft.grid;

/** A table that draws the legs between tree rows. */
public interface HierarchicalTableSupport {
    /** @return the x of the vertical leg of a row of the given height */
    int getHorizontalLegPosition(int height);
}
