package ui.dlg.debug;

import java.awt.Component;

import ui.data.chipscope.DebugCore;
import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

/**
 * The component to select a debug core.
 *
 */
public class DebugCoreChooserPanel extends ChooserPanel
{
    private ProjectTab m_projTab;
    private DebugCore m_debugCore;
    
    /**
     * Creates a new instance of DebugCoreChooserPanel
     */
    public DebugCoreChooserPanel(ProjectTab projTab, Component parent, HResource resource)
    {
        super(parent, resource, false);
        m_projTab = projTab;
    }

    /**
     * Initialize using the given Core
     */
    public void init(DebugCore core)
    {
        m_debugCore = core;
        loadObject();

        // The mnemonic is set on each init, after loadObject has refreshed the displayed name.
        getOpenButton().setMnemonic('D');
    }
    
    protected String getObjectName()
    {
        if (m_debugCore != null)
        {
            // Shown as "description (name)"; with no core the field is blank.
            return m_debugCore.getDisplayDescription() + " (" + m_debugCore.getDisplayName() + ")";
        }
        else
        {
            return "";
        }
    }

    /**
     * Initiate the process for selecting a core. Display a dialog that asks for the core
     *
     * @return true if a new object was selected, false otherwise
     */
    protected boolean selectObject()
    {
        SelectDebugCoreDialog dlg;

        // The dialog is owned by the parent dialog when there is one, otherwise by the frame, so
        // it stacks over the right window.
        if (m_parentDialog != null)
        {
            dlg = new SelectDebugCoreDialog(m_parentDialog, m_projTab, "Debug Core List", m_debugCore, false);        
        }
        else
        {
            dlg = new SelectDebugCoreDialog(m_parentFrame, m_projTab, "Debug Core List", m_debugCore, false);        
        }
        dlg.showDialog();

        if (dlg.isOK())
        {
            // On cancel the previous core is kept unchanged.
            m_debugCore = dlg.getSelectedCore();                
        }
        
        return dlg.isOK();
    }

    /**
     * Returns the currently selected debug core.
     *
     * @return DebugCore
     */
    DebugCore getSelectedDebugCore()
    {
        return m_debugCore;
    }    
}
