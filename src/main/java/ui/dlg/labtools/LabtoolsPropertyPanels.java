package ui.dlg.labtools;

import java.awt.Component;

import ui.dlg.common.PAPropertyPanels;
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
        return false;
    }
}
