package ui.dlg.labtools;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

import ui.dlg.common.PAPropertyPanels;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

/**
 * Base class for the property panels of hardware (lab) objects: targets, devices, debug cores,
 * probes and serial I/O objects. These objects live on the hardware, not in the design.
 */
public abstract class LabtoolsPropertyPanels extends PAPropertyPanels {

    public LabtoolsPropertyPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    /**
     * Called last by the subclasses once their own panels (general, Tcl properties, tables)
     * exist. The lab panels need nothing more: their fields apply through the listeners the
     * subclasses install.
     */
    @Override
    protected void createPropertyPanels() {
    }

    /**
     * Hardware objects are not design objects.
     */
    @Override
    protected boolean isDesignObject() {
        // Lab objects are always reported as non-design objects, for every subclass.
        return false;
    }

    /**
     * Tells the user that writing the property to the hardware object failed; the caller then
     * shows the stored value again.
     */
    protected void onCommitValueException(String propertyName, Exception e) {
        // Falls back to the exception's class name when the message is not valid text, so the
        // dialog never ends in an empty reason.
        String reason = Strings.isValid(e.getMessage()) ? e.getMessage() : e.getClass().getSimpleName();
        HOptionPane.showMessageDialog(m_parent, "Could not set " + propertyName + ": " + reason,
            "Set Property", JOptionPane.ERROR_MESSAGE);
    }

    /** Cell editing in a lab panel's tables may always start; subclasses add their own checks. */
    public boolean editingStarting(ChangeEvent e) {
        // Returning false here would block every table edit in the lab panels that do not override
        // it.
        return true;
    }

    /** Nothing to apply here: the lab panels' fields apply through their own listeners. */
    public void editingStopped(ChangeEvent e) {
    }

    /**
     * Cancelling needs no rollback here, because nothing was written while editing.
     */
    public void editingCanceled(ChangeEvent e) {
    }
}
