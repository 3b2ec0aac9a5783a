// Stand-in for the outside grid library: a table model that gives the tooltips of its column headers.
package com.jidesoft.grid;

/** Gives the tooltip of a column header. */
public interface ToolTipSupport {
    String getToolTipText(int columnIndex);
}
