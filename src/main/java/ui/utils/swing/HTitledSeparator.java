/*
 * A panel that lays out an optional title label on the left and a horizontal separator filling the
 * rest of the width.
 */
package ui.utils.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * A horizontal line with a title on its left.
 */
public class HTitledSeparator extends JPanel {

    /**
     * Border layout with 6 pixels between the label and the line.
     */
    public HTitledSeparator(String title) {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        JLabel label = new JLabel(title);
        // A null or empty title hides the label; BorderLayout skips invisible components and their
        // gap, so the line then starts at the left edge.
        label.setVisible(title != null && !title.isEmpty());
        add(label, BorderLayout.WEST);
        // The separator sits in its own grid bag panel so it can stretch across the width while
        // keeping its preferred height, centred vertically beside the label.
        JPanel line = new JPanel(new java.awt.GridBagLayout());
        line.setOpaque(false);
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // weightx 1 with horizontal fill lets the separator take all the cell's width.
        c.weightx = 1.0;
        line.add(new JSeparator(), c);
        add(line, BorderLayout.CENTER);
    }
}
