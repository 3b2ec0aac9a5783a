/*
 * Displays a board component read-only. The General page shows its name and description, then one
 * label for each object its interfaces are connected to, found through the system's board
 * interface tab. createPropertyPanels builds the fixed fields once, and initPropertyPanels stores
 * the component and fills both pages; it must run before any General page refresh. Pin labels are
 * created only when needed and reused for later components, and unused ones are hidden rather than
 * removed.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.BoardComponent;
import ui.data.Selectable;
import ui.data.device.board.BoardInterface;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Read-only property panels for a board component: a General page (name, description and the
 * design pins its interfaces are connected to) plus the inherited Tcl properties page.
 */
public class BoardComponentPropPanels extends PAPropertyPanels {

    /**
     * Page indexes: 0 is built here, 1 is handed to the inherited Tcl page code, and NUM_OF_PANELS
     * tells the base class how many pages there are.
     */
    public final static int GENERAL_PANEL = 0;
    private final static int TCL_PROPERTIES_PANEL = 1;
    private final static int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_descriptionTF;
    private BoardComponent m_component;

    private ArrayList<RSBBaseLabel> m_connectedPins = new ArrayList<>();
    /**
     * Grid row of the connected-pins caption; the n-th pin label goes in column 1 at this row plus
     * n.
     */
    private int m_connectedGridy;
    private JLabel m_connectedLabel;

    public BoardComponentPropPanels(ProjectTab projTab, Component parent) {
        super(projTab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;
        m_nameTF = createGridPanelTextField(gp, 0, 0, gridy++, "Name: ", "", null, null, true, false);
        m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy++, "Description: ", "", null,
                PAResourceAtoD.BoardComponentPropPanels_DESCRIPTION, true, false);
        // pin labels go in column 1, one row each, starting on the label's row
        m_connectedLabel = gp.createLabel(0, gridy, "Connected pins:");
        m_connectedGridy = gridy;
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    @Override
    protected void initPropertyPanels(Selectable object) {
        m_component = (BoardComponent) object;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_component);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_component.getName());
        m_nameTF.setEditable(false);
        String descr = m_component.getDescription();
        // A null or empty description is shown as "Not available".
        m_descriptionTF.setText(descr == null || descr.isEmpty() ? "Not available" : descr);
        m_descriptionTF.setEditable(false);

        ArrayList<RSBBase> connected = new ArrayList<>();
        RSBSystem system = m_projTab.getDesign().getSystem();
        RSBBITab boardTab = RSBEngineEngineMgr.getGlobal(system).getEngineMgr().getBITabMgr().getCreateBITab(system);
        for (BoardInterface intf : m_component.getInterfaces()) {
            RSBBITabInterface options = boardTab.getIntfOptions(intf.getName());
            // Interfaces the board tab has no options for add nothing, so a component with no
            // connections shows neither the caption nor any label.
            if (options != null) {
                connected.addAll(options.getExistingConnections(system));
            }
        }
        // Singular caption for exactly one pin; the caption is hidden when the list is empty.
        m_connectedLabel.setText(connected.size() == 1 ? "Connected pin:" : "Connected pins:");
        m_connectedLabel.setVisible(connected.size() > 0);
        for (int i = 0; i < connected.size(); i++) {
            // A label is created only when the pool is smaller than the list. For example, with 3
            // pooled labels and 5 connections, labels 3 and 4 are added at rows m_connectedGridy +
            // 3 and + 4 and kept for later components.
            if (m_connectedPins.size() <= i) {
                RSBBaseLabel label = new RSBBaseLabel(m_projTab, m_parent);
                m_generalPanel.getGridPanel().addComponent(1, m_connectedGridy + m_connectedPins.size(), label, true);
                m_connectedPins.add(label);
            }
            // The connection objects are cast to Selectable to initialise the label, so each one
            // must also be a Selectable.
            m_connectedPins.get(i).init((Selectable) connected.get(i));
            m_connectedPins.get(i).setVisible(true);
        }
        // Labels beyond the current count stay in the grid but are hidden; going from 5
        // connections to 2 hides labels 2 to 4.
        for (int i = connected.size(); i < m_connectedPins.size(); i++) {
            m_connectedPins.get(i).setVisible(false);
        }
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(final int panelIdx) {
        return panelIdx == GENERAL_PANEL ? m_generalPanel : super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(final int panelIdx) {
        return panelIdx == GENERAL_PANEL ? "General" : super.getPanelTitle(panelIdx);
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        return panelIdx == GENERAL_PANEL ? PAResourceAtoD.BoardComponentPropPanels_GENERAL : super.getPanelResource(panelIdx);
    }

    @Override
    public void onCancel(int panel) {
        // Nothing can be edited, so cancelling only re-reads the component into the General page.
        if (panel == GENERAL_PANEL) initGeneralPanel();
        super.onCancel(panel);
    }

    @Override
    public boolean isModified(final int panelIdx) {
        // No field can be edited, so no page ever reports a change.
        return false;
    }
}
