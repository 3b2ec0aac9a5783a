// Stand-in for the outside grid library: a table model whose column names wrap on several header lines.
package com.jidesoft.grid;

/** Says how many lines a column name may take in the header and how wide the column likes to be. */
public interface HeaderLineWrapModel {
    int getPreferredWidth(int column);

    int getPreferredRows(int column);

    int getMinimumRows(int column);

    int getMaximumRows(int column);
}
