/*
 * Builds the property sheet for one GT group: a general tab, a Tcl properties tab, a table of its
 * commons and a table of its GTs. The commons tab appears only when the group has commons.
 * initCommonsPanel reports whether the commons iterator had any item, and that flag is kept in
 * m_hasCommons. With the flag false, getNumOfPanels returns 3 and index 2 serves the GTs table
 * everywhere. Apply commits only for the Tcl tab, and cancel reloads only the general tab.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioGtCommonIter;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;

public class HardwareSioGtGroupPropPanels extends LabtoolsPropertyPanels
{
    /**
     * Indices 2 and 3 both appear only when the group has commons; otherwise the GTs table moves
     * to index 2.
     */
    private static final int GENERAL_PANEL          = 0;
    private static final int TCL_PROPERTIES_PANEL   = 1;
    private static final int COMMONS_PANEL          = 2;
    private static final int GTS_PANEL              = 3;

    private HardwareSioGtGroup              m_group;
    private ScrollableGridPanel             m_generalPanel;
    private HardwareSioGtTablePanel         m_gtsPanel;
    private HardwareSioGtCommonTablePanel   m_commonsPanel;

    private HTextField                      m_nameTF;

    private SelectableLabel                 m_ibertLabel;
    private SelectableLabel                 m_deviceLabel;

    /**
     * Starts true, so the panel count is 4 until the first init records the real value.
     */
    private boolean                         m_hasCommons = true;

    public HardwareSioGtGroupPropPanels(ProjectTab tab, Component parent)
    {
        super(tab, parent);
    }

    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridy = 0;

        // gridy advances after each row, giving name row 0, IBERT row 1 and device row 2.
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

        gp.createLabel(0, gridy, "IBERT core: ");
        m_ibertLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_ibertLabel, false);

        gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_deviceLabel, false);
    }

    private void initGeneralPanel()
    {
        m_nameTF.setText(m_group.getHandle());
        m_ibertLabel.init(m_group.getHardwareIbert());
        // The group's IBERT must be non-null or this throws NullPointerException.
        m_deviceLabel.init(m_group.getHardwareIbert().getDevice());
    }

    private void createGtsPanel()
    {
        m_gtsPanel = new HardwareSioGtTablePanel(m_projTab);
        m_gtsPanel.setParentComponent(m_parent);
    }

    private void initGtsPanel()
    {
        m_gtsPanel.initTable(m_group.createHardwareSioGtIter());
    }

    private void createCommonsPanel()
    {
        m_commonsPanel = new HardwareSioGtCommonTablePanel(m_projTab);
        m_commonsPanel.setParentComponent(m_parent);
    }

    private boolean initCommonsPanel()
    {
        HardwareSioGtCommonIter iter = m_group.createHardwareSioGtCommonIter();
        // Checked before initTable, because initTable drains the iterator and hasNext would then
        // be false.
        boolean hasCommons = iter.hasNext();
        m_commonsPanel.initTable(iter);
        return hasCommons;
    }

    @Override
    protected boolean isDesignObject()
    {
        return false;
    }

    @Override
    protected void createPropertyPanels()
    {
        createGeneralPanel();

        if (m_tclObjectView == null)
        {
            // Unlike the GT common panels, no refresh button is added to this Tcl view.
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        }
        // Both tables are always created, even when the commons tab will be hidden, so index 2 can
        // hand out either one.
        createCommonsPanel();
        createGtsPanel();

        super.createPropertyPanels(); // Always called last
    }

    @Override
    protected void initPropertyPanels(Selectable object)
    {
        m_group = (HardwareSioGtGroup)object;

        createPanels();

        initGeneralPanel();
        initTclPropertiesPanel(m_group);
        // Records whether the commons tab exists; getNumOfPanels, getPanel, getPanelTitle and
        // getPanelResource all read this flag.
        m_hasCommons = initCommonsPanel();

        initGtsPanel();
    }

    /* This property is not currently editable - stubs here for future */
    @Override
    public boolean isModified(int panelIdx)
    {
        // The general tab always reports unmodified; every other index defers to the base class.
        if (panelIdx == GENERAL_PANEL) return isGeneralModified();
        return super.isModified(panelIdx);
    }

    boolean isGeneralModified() { return false; }

    @Override
    public void onCancel(int panel)
    {
        if (m_group == null)
        {
            return;
        }

        // Only the general tab is reloaded; the Tcl tab and both tables are left as they are.
        initGeneralPanel();

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel)
    {
        // Any other index does nothing at all, not even the base apply.
        if (panel == TCL_PROPERTIES_PANEL)
        {
            super.onApply(panel);
            HardwareSioUtils.commitSioProperties(m_group);
        }
    }

    @Override
    public int getNumOfPanels()
    {
        // For example, a group with two commons gives four tabs (General, Tcl, Commons, GTs),
        // while a group with none gives three, with GTs at index 2.
        return m_hasCommons ? 4 : 3;
    }

    @Override
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;

            case COMMONS_PANEL:
                // With no commons, index 2 is the GTs tab, so this returns the GTs table.
                if (m_hasCommons)
                {
                    return m_commonsPanel;
                }
                else
                {
                    return m_gtsPanel;
                }
            case GTS_PANEL:
                return m_gtsPanel;

            default:
                return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel.getName();

            case COMMONS_PANEL:
                // The title follows the same index shift as getPanel.
                if (m_hasCommons)
                {
                    return m_commonsPanel.getName();
                }
                else
                {
                    return m_gtsPanel.getName();
                }
            case GTS_PANEL:
                return m_gtsPanel.getName();

            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx)
    {
        // Stays null for any index not handled below, so the base class supplies the resource
        // instead.
        HResource resource = null;

        switch (panelIdx)
        {
            case GENERAL_PANEL:
            {
            	String tip = "General";
                resource = PAResourceEtoH.HardwareSioGtGroupPropPanels_GENERAL;
                break;
            }
            case COMMONS_PANEL:
            {
                // With no commons, index 2 takes the GTs resource, matching getPanel and
                // getPanelTitle.
                if (m_hasCommons)
                {
                	String tip = "Commons";
                    resource = PAResourceEtoH.HardwareSioGtGroupPropPanels_COMMONS;
                }
                else
                {
                    resource = PAResourceEtoH.HardwareSioGtGroupPropPanels_GTS;
                }
                break;
            }
            case GTS_PANEL:
            {
            	String tip = "GTs";
                resource = PAResourceEtoH.HardwareSioGtGroupPropPanels_GTS;
                break;
            }
        }

        return resource != null ? resource : super.getPanelResource(panelIdx);
    }

    @Override
    public boolean canApplyChanges()
    {
        // Always reports that changes can be applied, whatever the tab or state.
        return true;
    }
}
