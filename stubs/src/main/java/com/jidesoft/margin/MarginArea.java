// Stand-in for the outside grid library: the area beside a text component that holds its margins.
package com.jidesoft.margin;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** Holds the margins (row numbers, markers, ...) beside a text component, side by side. */
public class MarginArea extends JPanel {
    public MarginArea() {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    }

    /** Adds a margin at the right (next to the text). */
    public void addMarginComponent(java.awt.Component margin) {
        add(margin);
        revalidate();
    }
}
