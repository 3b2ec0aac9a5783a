// Stand-in for the outside grid library: a table model that says which cells the keyboard reaches.
package com.jidesoft.grid;

/** Says whether a cell can be reached by the arrow and tab keys. */
public interface NavigableTableModel {
    boolean isNavigationOn();

    boolean isNavigableAt(int rowIndex, int columnIndex);
}
