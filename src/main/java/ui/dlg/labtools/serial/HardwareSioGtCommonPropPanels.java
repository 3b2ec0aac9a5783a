/*
 * Builds the property sheet for one GT common as three tabs: a general tab of read-only fields and
 * selectable links, a Tcl properties tab with an extra refresh button, and a PLL table.
 * initPropertyPanels casts the selected object into m_common, calls createPanels, then fills each
 * tab from that common. Cancel, apply and the refresh action all read m_common afterwards.
 * getPanel, getPanelTitle and getPanelResource answer for the general and PLL indices themselves
 * and pass every other index to the base class.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.properties.tcl.TclObjectView;

public class HardwareSioGtCommonPropPanels extends LabtoolsPropertyPanels
{
    /**
     * Tab indices. Index 1 is only passed to createTclPropertiesPanel, so the base class answers
     * for that tab.
     */
    private static final int GENERAL_PANEL          = 0;
    private static final int TCL_PROPERTIES_PANEL   = 1;
    private static final int PLLS_PANEL             = 2;

    /**
     * Returned by getNumOfPanels and must cover indices 0 to 2.
     */
    private static final int NUM_PANELS             = 3;

    /**
     * Null until initPropertyPanels runs, which is why onCancel checks it first.
     */
    private HardwareSioGtCommon         m_common;
    private ScrollableGridPanel         m_generalPanel;
    private HardwareSioPllTablePanel    m_pllsPanel;

    private HTextField                  m_nameTF;
    private HTextField                  m_statusTF;

    private SelectableLabel             m_gtGroupLabel;
    private SelectableLabel             m_ibertLabel;
    private SelectableLabel             m_deviceLabel;

    public HardwareSioGtCommonPropPanels(ProjectTab tab, Component parent)
    {
        super(tab, parent);
    }

    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridy = 0;

        // gridy advances after each row, giving name row 0, status row 1, GT group row 2, IBERT
        // row 3 and device row 4; the last row does not advance because nothing follows it.
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);
        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        gp.createLabel(0, gridy, "GT group: ");
        m_gtGroupLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_gtGroupLabel, false);

        gp.createLabel(0, gridy, "IBERT core: ");
        m_ibertLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_ibertLabel, false);

        gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_deviceLabel, false);
    }

    private void initGeneralPanel()
    {
        // Follows the chain common to GT group to IBERT to device, so every link must be non-null
        // or this throws NullPointerException.
        m_nameTF.setText(m_common.getHandle());
        m_gtGroupLabel.init(m_common.getGtGroup());
        m_ibertLabel.init(m_common.getGtGroup().getHardwareIbert());
        m_deviceLabel.init(m_common.getGtGroup().getHardwareIbert().getDevice());
        m_statusTF.setText(m_common.getStatus());
    }

    private void createPllsPanel()
    {
        m_pllsPanel = new HardwareSioPllTablePanel(m_projTab);
        m_pllsPanel.setParentComponent(m_parent);
    }

    private void initPllsPanel()
    {
        m_pllsPanel.initTable(m_common.createPllIter());
    }

    @Override
    protected void createPropertyPanels()
    {
        createGeneralPanel();

        // The refresh button is added only when a new Tcl view is created, so reusing an existing
        // view does not add a second button.
        if (m_tclObjectView == null)
        {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

            // Its command key is the one the overridden actionPerformed in
            // createTclPropertyTablePanel intercepts.
            m_tclObjectView.getToolbar().createButton(PACommandNames.REFRESH_SIO_OBJECTS.getKey(),
                PACommandNames.REFRESH_SIO_OBJECTS.getHIcon(),
                PACommandNames.REFRESH_SIO_OBJECTS.getCaption(),
                PACommandNames.REFRESH_SIO_OBJECTS.getResource());
        }

        createPllsPanel();

        super.createPropertyPanels(); // Always called last
    }

    @Override
    protected TclObjectView createTclPropertyTablePanel()
    {
        // Anonymous subclass that handles the refresh command itself and hands every other command
        // to the normal view handling.
        return new TclObjectView(m_projTab)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (e.getActionCommand().equals(PACommandNames.REFRESH_SIO_OBJECTS.getKey()))
                {
                    // The refresh runs only when checkLongTaskRunning returns false, but the
                    // method returns either way, so the refresh command never reaches
                    // super.actionPerformed.
                    if (!HSystem.checkLongTaskRunning(this))
                    {
                        // Inside the anonymous class, this is the view, so the outer qualifier is
                        // needed to reach m_common; it is wrapped in a one-item list for the
                        // collection-based refresh.
                        HardwareSioUtils.refreshSioProperties(Collections.singletonList(HardwareSioGtCommonPropPanels.this.m_common));
                    }
                    return;
                }

                super.actionPerformed(e);
            }
        };
    }

    @Override
    protected void initPropertyPanels(Selectable object)
    {
        // Any Selectable that is not a HardwareSioGtCommon throws ClassCastException here.
        m_common = (HardwareSioGtCommon)object;

        // The panels must exist before the init calls below write into their fields and tables.
        createPanels();

        initGeneralPanel();
        initTclPropertiesPanel(m_common);
        initPllsPanel();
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
        if (m_common == null)
        {
            return;
        }

        // Reloads the general and Tcl tabs from m_common and drops unapplied edits; the PLL table
        // is not reloaded.
        initGeneralPanel();
        initTclPropertiesPanel(m_common);

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel)
    {
        // Runs for every panel index: first the base apply, then the common's SIO properties are
        // committed.
        super.onApply(panel);
        HardwareSioUtils.commitSioProperties(m_common);
    }

    @Override
    public int getNumOfPanels()
    {
        return NUM_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx)
    {
        switch (panelIdx)
        {
            case GENERAL_PANEL:
                return m_generalPanel;
            case PLLS_PANEL:
                return m_pllsPanel;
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
            case PLLS_PANEL:
                return m_pllsPanel.getName();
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
                resource = PAResourceEtoH.HardwareSioGtCommonPropPanels_GENERAL;
                break;
            }
            case PLLS_PANEL:
            {
            	String tip = "PLLs";
                resource = PAResourceEtoH.HardwareSioGtCommonPropPanels_PLLS;
                break;
            }
        }

        return resource != null ? resource : super.getPanelResource(panelIdx);
    }
}
