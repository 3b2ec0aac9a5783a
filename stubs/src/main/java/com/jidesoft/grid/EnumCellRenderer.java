// Stand-in for the outside grid library: renders enum cells.
package com.jidesoft.grid;

/** Renders an enum value as the text of its converter (its name by default). */
public class EnumCellRenderer extends ContextSensitiveCellRenderer {
}
