package ui.dlg.constr.wizard;

import java.util.Vector;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;

/**
 * This class implements the Wizard Dialog Panel for clock constraints.
 * Specific clock panels can derive from it.
 */

public abstract class ClockConstraintsPanel
    extends ConstraintsBasePanel
{
//----------------------   Methods:  ----------------------------------//

//-----------------------------------------------------------------------//    
/**
 * Constructor
 */
    public ClockConstraintsPanel(
            TimingConstraintsWizard			wizard,
            TimingConstraintsWizard.AbstractConstraintsPage parent,
            XdcType 						xdcType,
            FloorplanTab 					floorplanTab
            )
    {
        // The wizard, page, constraint type and floorplan are all passed unchanged to
        // ConstraintsBasePanel.
        super(wizard,
              parent,
              xdcType,
              floorplanTab);
    }
    /**
     * Returns the clocks that already exist in the wizard.
     */
    public Vector<Object> getExistingClocks() 
    {
        // The list comes from the wizard, not from this panel, so every clock panel sees the same
        // list.
        return m_wizard.getExistingClocks();
    }
    
}/*********************** End ClockConstraintsPanel Class. **********************/
