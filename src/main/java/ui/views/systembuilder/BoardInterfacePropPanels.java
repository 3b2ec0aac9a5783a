/*
 * Shows read-only properties of one board interface in two tabs: a General tab with the interface
 * name, its upper-cased mode and the pins it is connected to, and a Tcl properties tab that the
 * base class builds and fills. initPropertyPanels stores the selected interface, builds the panels
 * and then fills both tabs from it. The connected pins come from the interface options of the
 * board-interface tab, reached through the design's system and its global engine manager. Pin
 * labels are kept between selections: extra rows are added when more connections appear, and
 * unused rows are hidden.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.device.board.BoardInterface;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabMgr;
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

public class BoardInterfacePropPanels extends PAPropertyPanels {

    /**
     * Index of the only panel this class builds itself; every other index is passed to the base
     * class.
     */
    public final static int GENERAL_PANEL = 0;
    private final static int TCL_PROPERTIES_PANEL = 1;

    /**
     * Static, so the value is shared by every instance of this class; createPropertyPanels sets it
     * back to 2 each time panels are built.
     */
    public static int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;

    private HTextField m_nameTF;
    private HTextField m_modeTF;

    private BoardInterface m_interface;

    /**
     * Grows as needed and never shrinks; the entries past the current connection count stay in the
     * grid, hidden.
     */
    private ArrayList<RSBBaseLabel> m_connectedPins = new ArrayList<>();
    /**
     * Row of the "Connected pin:" caption; the pin labels fill column 1 from this row downward,
     * one row per pin.
     */
    private int m_connectedGridy;
    private JLabel m_connectedLabel;

    public BoardInterfacePropPanels(ProjectTab projTab, Component parent) {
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

    /**
     * The General panel is built before the Tcl panel so the Tcl panel takes index 1, matching
     * TCL_PROPERTIES_PANEL.
     */
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();
        NUM_OF_PANELS = 2;
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridx = 0;
        int gridy = 0;

        String propName = "Name: ";
        String propValue = "";
        String tip = "Name";
        m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++,
                propName, propValue, null, PAResourceAtoD.BoardInterfacePropPanels_NAME, true, false);

        m_modeTF = gp.createPropertyField(gridx, gridy++, "Mode: ", "", false);

        // The row counter is not advanced here because the first pin label shares this row, to the
        // right of the caption.
        m_connectedLabel = gp.createLabel(0, gridy, "Connected pin:");
        m_connectedGridy = gridy;
    }

    @Override
    protected void initPropertyPanels(Selectable object) {
        // The cast requires the selection to be a BoardInterface, otherwise it throws
        // ClassCastException; the field must be set before the init steps and getRSBBITabInterface
        // read it.
        m_interface = (BoardInterface)object;
        // The text fields written by initGeneralPanel are only assigned in createGeneralPanel, so
        // panel creation must come before the init calls.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_interface);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_interface.getName());
        m_nameTF.setEditable(false);
        // Throws NullPointerException if the interface has no mode.
        m_modeTF.setText(m_interface.getInterfaceMode().toUpperCase());

        RSBBITabInterface rsbbiTabInterface = getRSBBITabInterface();
        ArrayList<RSBBase> connected = rsbbiTabInterface.getExistingConnections(m_projTab.getDesign().getSystem());
        // With no connections the caption is hidden together with every pin label by the loop
        // below.
        m_connectedLabel.setVisible(connected.size() > 0);
        // Reuse existing pin labels, adding new rows only when more are needed
        for (int i = 0; i < connected.size(); i++) {
            // A new label is only created when no label exists for index i. For example, with 3
            // labels and 5 connections, indexes 3 and 4 get new labels at rows m_connectedGridy+3
            // and m_connectedGridy+4.
            if (m_connectedPins.size() <= i) {
                RSBBaseLabel intfLabel = new RSBBaseLabel(m_projTab, m_parent);
                m_generalPanel.getGridPanel().addComponent(1, m_connectedGridy + m_connectedPins.size(), intfLabel, true);
                m_connectedPins.add(intfLabel);
            }
            // Each connected RSBBase is cast to Selectable so the label can show it.
            m_connectedPins.get(i).init((Selectable) connected.get(i));
            m_connectedPins.get(i).setVisible(true);
        }
        // Hides labels left over from an earlier selection; going from 5 connections to 2 hides
        // labels 2, 3 and 4.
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
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            default:
                return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(final int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return "General";
            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Gives the General panel its own help resource; all other indexes use the base-class
     * resource.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";
        switch (panelIdx) {
            case GENERAL_PANEL:
                tip = "General";
                resource = PAResourceAtoD.BoardInterfacePropPanels_GENERAL;
                break;
            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    @Override
    public void onApply(int panel) {
        switch (panel) {
            default:
                super.onApply(panel);
                break;
        }
    }

    /**
     * Cancelling on the General panel reloads its fields from the interface before the base class
     * handles the cancel.
     */
    @Override
    public void onCancel(int panel) {
        switch (panel) {
            case GENERAL_PANEL:
                initGeneralPanel();
                break;
            default:
                break;
        }
        super.onCancel(panel);
    }

    /**
     * Every panel reports no changes, which fits isEditable returning false.
     */
    @Override
    public boolean isModified(final int panelIdx) {
        return false;
    }

    /**
     * Follows the chain system, global engine manager, board-interface tab manager,
     * board-interface tab, and looks up the options by the interface name, so m_interface must
     * already be set.
     */
    private RSBBITabInterface getRSBBITabInterface() {
        RSBSystem system = m_projTab.getDesign().getSystem();
        RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(system);
        RSBBITabMgr rsbTabMgr = mgr.getEngineMgr().getBITabMgr();
        RSBBITab boardTab = rsbTabMgr.getCreateBITab(system);
        return boardTab.getIntfOptions(m_interface.getName());
    }


}
