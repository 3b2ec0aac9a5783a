package ui.utils.swing.border;

import javax.swing.JComponent;

/**
 * Titled border of the program: a Swing titled border that can put itself on its component.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {

    public TitledBorder(String title) {
        super(title);
    }

    /** Becomes the border of the component. */
    public void install(JComponent c) {
        // Subclasses override this to hook the component once the border is on it.
        c.setBorder(this);
    }
}
