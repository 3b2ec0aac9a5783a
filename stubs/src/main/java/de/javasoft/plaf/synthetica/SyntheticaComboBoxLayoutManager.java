// Stand-in for the outside look and feel's combo box layout (not served by a registry): puts the
// arrow button at the trailing edge and lets the editor take the rest.
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JComboBox;

/** Combo box layout: square-or-preferred arrow button at the trailing edge, editor beside it. */
public class SyntheticaComboBoxLayoutManager implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return parent.getPreferredSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return parent.getMinimumSize();
    }

    public void layoutContainer(Container parent) {
        JComboBox<?> cb = (JComboBox<?>) parent;
        Insets in = cb.getInsets();
        int h = cb.getHeight() - in.top - in.bottom;
        int w = cb.getWidth() - in.left - in.right;
        boolean ltr = cb.getComponentOrientation().isLeftToRight();
        JButton button = (JButton) SyntheticaLookAndFeel.findComponent(JButton.class, cb);
        int bw = 0;
        if (button != null) {
            bw = Math.min(w, Math.max(h, button.getPreferredSize().width));
            button.setBounds(ltr ? in.left + w - bw : in.left, in.top, bw, h);
        }
        if (cb.getEditor() != null && cb.getEditor().getEditorComponent() != null) {
            cb.getEditor().getEditorComponent().setBounds(ltr ? in.left : in.left + bw, in.top, w - bw, h);
        }
    }
}
