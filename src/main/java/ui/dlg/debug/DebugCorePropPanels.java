/*
 * Provides three property pages for a debug core. General shows the core type, its hierarchical
 * instance name and a read-only notice when the core comes from HDL. Options edits the core's
 * parameter set in a property table, and Port lists the core's debug ports. initPropertyPanels
 * stores the core, calls createPanels, fills the general and options pages and reloads the port
 * table. Option edits are tracked by a change listener that compares the table against the current
 * parameter group. Applying validates against the core spec's parameter spec and sends the changed
 * options to DebugCommands.configDebugCore, while cancelling reloads the options from the core.
 */
package ui.dlg.debug;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.DebugCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugCore;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupSpec;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class DebugCorePropPanels extends PAPropertyPanels
{
    /**
     * Page indexes in display order. Each switch below matches on them, and NUM_OF_PANELS equals
     * their count, 3.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int OPTIONS_PANEL = 1;
    public static final int PORT_PANEL = 2;
    public static final int NUM_OF_PANELS = 3;

    private DebugCore m_debugCore;

    /**
     * Port page table, filled from the core's debug ports on both creation and every
     * initPropertyPanels call.
     */
    private DebugPortTablePanel               m_portsPanel;
    
    private HTextField                        m_nameTF;
    private HTextField                        m_instanceTF;
    private JLabel                            m_readOnlyLabel;
    private ScrollableGridPanel               m_generalPanel;
    private PropertyOptionsTablePanel         m_optionsPanel;
    /**
     * Parameter group currently loaded in the options table. The change listener passes it to
     * isModified to decide whether edits are pending.
     */
    private OptGroup                          m_curOptGroup;
    /**
     * Becomes true when the options table differs from m_curOptGroup. It is cleared by
     * initOptionsPanel and after saveOptions issues a config command.
     */
    private boolean                           m_optionsModified;

    /**
     * Creates a new instance of DebugCorePropPanels
     *
     * @param projTab
     * @param parent
     */
    public DebugCorePropPanels(ProjectTab projTab, Component parent)
    {
        super(projTab, parent);
    }

    /**
     * Creates the panels
     */
    public void createPropertyPanels()
    {
        createGeneralPanel();
        createOptionsPanel();
        createPortsPanel();
    }
  
    private void createPortsPanel()
    {
        m_portsPanel = new DebugPortTablePanel(m_projTab);
        // Reads m_debugCore, so the core must already be set when the panels are created;
        // initPropertyPanels assigns it before calling createPanels.
        m_portsPanel.initTable(m_debugCore.getDebugPorts().iterator());
        m_portsPanel.setParentComponent(m_parent);
    }

    private void createOptionsPanel()
    {
        // Runs on each options table change. It recomputes the modified state for the single
        // current group and refreshes the options page toolbar, so the apply state follows the
        // edits.
        PropertyChangeListener pl = new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                Iterator<OptGroup> specIter = Collections.singletonList(m_curOptGroup).iterator();
                m_optionsModified = m_optionsPanel.isModified(specIter);
                updateToolbar(OPTIONS_PANEL);
            }
        };

        String tip = "Options Table";

        m_optionsPanel   = new PropertyOptionsTablePanel(pl, null, PAResourceAtoD.DebugCorePropPanels_OPTIONS_TABLE);
    }

    private void createGeneralPanel()
    {
        m_generalPanel    = new ScrollableGridPanel();
        GridPanel generalGridPanel = m_generalPanel.getGridPanel();

        int gridy = 0;
        String propName = "Type: ";
        String propValue = "";
        // The type field sits on row 0 and the full name field on row 1. Both start empty and are
        // filled by initGeneralPanel.
        m_nameTF = generalGridPanel.createPropertyField(0, gridy++, propName, propValue, false);
        propName = "Full Name: ";

        m_instanceTF = generalGridPanel.createPropertyField(0, gridy++, propName, propValue, false);
        // The read-only notice sits on row 2, since gridy is not incremented after row 1.
        // initGeneralPanel toggles its visibility.
        m_readOnlyLabel = generalGridPanel.createLabel(0, gridy, "This core and its parameters cannot" +
                                                                " be modified", true);
    }

    /**
     * Initializes the panels based on the given object
     *
     * @param object
     */
    public void initPropertyPanels(Selectable object)
    {
        m_debugCore = (DebugCore)object;

        createPanels();
        initGeneralPanel();
        initOptionsPanel();

        // The port table is reloaded from the core's current port list every time the panels are
        // initialized for a core.
        m_portsPanel.initTable(m_debugCore.getDebugPorts().iterator());
    }

    private void initGeneralPanel()
    {
        String propValue = m_debugCore.getDisplayName();
        m_nameTF.setText(propValue);
        // The full name is the netlist's hierarchical name for the core's instance.
        String inst = m_projTab.getNetlist().getHierName(m_debugCore.getInstance());
        m_instanceTF.setText(inst);
        // The notice is visible exactly when the core comes from HDL.
        if (m_debugCore.isFromHDL())
        {
            m_readOnlyLabel.setVisible(true);
        }
        else
        {
            m_readOnlyLabel.setVisible(false);
        }
    }
    
    private void initOptionsPanel()
    {
        m_optionsModified = false;
        m_curOptGroup = m_debugCore.getParamSet();
        // When the core has no parameter set, the options table is not initialized here, though
        // the modified flag is still cleared.
        if (m_curOptGroup != null)
        {
            Iterator<OptGroup> specIter = Collections.singletonList(m_curOptGroup).iterator();            
            // The table is editable only if the project is writable and the core is not from HDL.
            // For example, an HDL core in a writable project gets a read-only table.
            m_optionsPanel.init(specIter, !m_project.isReadOnly() && !m_debugCore.isFromHDL());
        }
    }

    /**
     * The number of property pages we have
     *
     * @return int
     */
    public int getNumOfPanels()
    {
        return NUM_OF_PANELS;
    }

    /**
     * Returns the panels
     *
     * @param panelIdx index of the property page
     * @return JPanel
     */
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;
            case OPTIONS_PANEL:
                return m_optionsPanel;
            case PORT_PANEL:
                return m_portsPanel;
            default:
                return super.getPanel(panelIdx);
        }
    }

    /**
     * Returns the titles of the panel
     */
    public String getPanelTitle(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return "General";

            case OPTIONS_PANEL:
                return "Options";

            case PORT_PANEL:
                return "Port";

            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    public HResource getPanelResource(int panelIdx)
    {
        // Starts at null so that the base class is asked only for indexes other than the three
        // pages handled here.
        HResource resource = null;
        String tip = "";

        switch(panelIdx)
        {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceAtoD.DebugCorePropPanels_GENERAL;
                break;

            case OPTIONS_PANEL:
                tip = "Options";
                resource = PAResourceAtoD.DebugCorePropPanels_OPTIONS;
                break;
                
            case PORT_PANEL:
                tip = "Port";
                resource = PAResourceAtoD.DebugCorePropPanels_PORT;
                break;

            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    protected boolean isDesignObject()
    {
        return true;
    }
    
    public boolean isModified(int panelIdx)
    {
        // Only the options page tracks modification; other pages defer to the base class.
        switch (panelIdx)
        {
            case OPTIONS_PANEL:
                return m_optionsModified;

            default:
                return super.isModified(panelIdx);
        }
    }

    public void onApply(int panel)
    {
        switch (panel)
        {
            case OPTIONS_PANEL:
                // saveOptions clears the flag only when a command is issued, and then the table is
                // reloaded from the core's parameter set to show the applied values. If validation
                // fails or no option is reported as changed, the flag and the on-screen edits are
                // left as they are.
                saveOptions();
                if (!m_optionsModified)
                {
                    initOptionsPanel();
                }
                // Runs after the save in both outcomes, so the toolbar reflects whether edits are
                // still pending.
                updateToolbar(OPTIONS_PANEL);
                break;

            default:
                super.onApply(panel);
                break;
        }
    }

    /**
     * Called when we are unloading the panels. Sets the default values.
     */
    public void onCancel(int panel)
    {
        switch (panel)
        {
            case OPTIONS_PANEL:
                // Cancelling the options page reloads the table from the core. The general and
                // port pages have nothing to reset here.
                initOptionsPanel();
                break;

            default:
                break;
        }
    }
    
    private void saveOptions()
    {
        // Validation uses the parameter spec from the core spec, while changed options are
        // collected against the core's current parameter set.
        OptGroupSpec spec = m_debugCore.getCoreSpec().getParamSpec();

        Iterator<OptGroupSpec> specIter = Collections.singletonList(spec).iterator();

        // Nothing is applied unless the table's values pass the check against the spec.
        if (m_optionsPanel.checkProperties(specIter))
        {
            Iterator<OptGroup> iter = Collections.singletonList(m_debugCore.getParamSet()).iterator();
            ArrayList<String> changedList = m_optionsPanel.getChangedOptions(iter);
            // An empty change list issues no command and leaves the modified flag unchanged.
            if (changedList.size() > 0)
            {
                DebugCommands cmds = new DebugCommands();
                // Sends the core and the list of changed options to the debug commands, in the
                // context of the current project and design.
                cmds.configDebugCore(m_projTab.getProject(), m_projTab.getDesign(), m_debugCore, changedList);
                m_optionsModified = false;
            }
        }
    }
    
    /**
     * Names the options page as the one to open by default, returned as a boxed Integer.
     */
    public static Integer getDefaultPanel() 
    {
        return OPTIONS_PANEL;
    }
}
