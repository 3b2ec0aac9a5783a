package ui.views.labtools.serial;

import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.grid.IntegerCellEditor;
import com.jidesoft.validation.ValidationResult;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Manages the editing of a dwell time cell.
 */
public class DwellTimeEditor extends IntegerCellEditor {
    
    /**
     * The table panel.
     */
    private HardwareSioSweepTreePanel m_panel;
    
    /**
     * Constructs a dwell time editor for the specified panel.
     * @param panel The table panel.
     */
    public DwellTimeEditor(HardwareSioSweepTreePanel panel) {
        m_panel = panel;
    }

    /**
     * Reacts to the end of the editing of the cell. A failed validation
     * message is shown in the panel's balloon tip.
     *
     * @return the result of the superclass stop, or true if it failed validation.
     */
    @Override
    public boolean stopCellEditing() {
        // Starts as true so that a failed validation still reports the editing as stopped to the
        // caller.
        boolean retval = true;
        try {
            retval = super.stopCellEditing();
        } catch (EditingNotStoppedException ex) {
            ValidationResult vres = ex.getValidationResult();
            if (vres != null && !vres.isValid()) {
                String msg = vres.getMessage();
                if (msg != null && !msg.isEmpty()) {
                    ((JLabel)m_panel.getBalloonTip().getContent()).setText(msg);
                    // Showing is deferred so the editor component is looked up after the current
                    // event finishes, and nothing is shown if it is gone by then.
                    SwingUtilities.invokeLater(() -> {
                        JComponent editorComp = (JComponent)m_panel.getEditorComponent();
                        if ( editorComp != null) {
                            m_panel.getBalloonTip().show(editorComp);
                        }
                    });
                }             
            }
        }
        return retval;
    }
 
    /**
     * Rejects a null value, otherwise applies the default integer validation.
     * @param oldValue   The original value.
     * @param newValue   The newly proposed value.
     * @return           The results of the validation check.
     */
    @Override
    public ValidationResult validate(Object oldValue, Object newValue) {
        ValidationResult vres;
        if (newValue == null) {
            // A null entry, such as an empty cell, always fails, and the result carries no
            // message, so no balloon appears.
            vres = new ValidationResult(false);
        } else {
            vres = super.validate(oldValue, newValue);
        }
        return vres;
    }
}
