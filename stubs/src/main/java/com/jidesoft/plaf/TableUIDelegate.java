// Stand-in for the outside component library: paints a table for its UI.
package com.jidesoft.plaf;

/** Paints a table for its UI. */
public interface TableUIDelegate {
}
