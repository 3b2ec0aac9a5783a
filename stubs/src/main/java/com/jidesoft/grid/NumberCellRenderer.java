// Stand-in for the outside grid library: renders number cells right aligned.
package com.jidesoft.grid;

import javax.swing.SwingConstants;

/** Renders a number right aligned, as text of its converter. */
public class NumberCellRenderer extends ContextSensitiveCellRenderer {
    public NumberCellRenderer() {
        setHorizontalAlignment(SwingConstants.TRAILING);
    }

    public NumberCellRenderer(Class<?> type) {
        this();
    }
}
