// Stand-in for the outside grid library: a popup panel that chooses a file.
package com.jidesoft.combobox;

import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * A popup panel that opens the file chooser of {@link #createFileChooser()} when it shows; the
 * chosen file (its path) becomes the selected object.
 */
public class FileChooserPanel extends PopupPanel {
    private String m_path;

    public FileChooserPanel() {
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                SwingUtilities.invokeLater(this::choose);
            }
        });
    }

    protected JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    @Override
    public void setSelectedObject(Object selectedObject) {
        m_path = selectedObject == null ? null : selectedObject.toString();
        super.setSelectedObject(selectedObject);
    }

    private void choose() {
        JFileChooser chooser = createFileChooser();
        if (m_path != null && !m_path.isEmpty()) {
            chooser.setSelectedFile(new File(m_path));
        }
        java.awt.Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            w.setVisible(false);
        }
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
            setSelectedObject(chooser.getSelectedFile().getAbsolutePath());
        }
    }
}
