/*
 * Shows a read-only "General" property panel for a selected simulation object.
 * createPropertyPanels builds the grid: name, value and data-type fields, plus a file link whose
 * listener opens the code view at the object's line. initPropertyPanels casts the selection, calls
 * createPanels, then copies the object's values into those fields. The fields must therefore exist
 * before a selection is shown, or the setText calls fail on null. The index lookups answer only
 * for GENERAL_PANEL and pass every other index to the superclass.
 */
package ui.dlg.device.prop.simulation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.simulation.SimulationObjectSelectable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class SimulationObjectPropPanels extends PAPropertyPanels {
    /**
     * getNumOfPanels returns NUM_OF_PANELS, so index 0 is the only index this class answers
     * itself.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int NUM_OF_PANELS = 1;

    // general panel fields
    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_dataTypeTF;
    private HTextField m_valueTF;
    private SimulationObjectSelectable m_object;

    private HHyperLinkButton m_fileNameHL;

    public SimulationObjectPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
        m_projTab = tab;
    }

///////////////////////////////////////////////////////////////////////////////
    /**
     * Creates all property panels.
     */
    public void createPropertyPanels() {
        createGeneralPanel();
    }

    /**
     * Initializes all property panels.
     */
    public void initPropertyPanels(Selectable object) {
        // A selection of any other Selectable type makes this cast throw ClassCastException before
        // any field is touched.
        m_object = (SimulationObjectSelectable)object;
        createPanels();
        initGeneralPanel();
    }

    /**
     * General panel.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        // Each gridy++ moves to the next row: name is row 0, value row 1, data type row 2, and the
        // file caption and link share row 3.
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_valueTF = gp.createPropertyField(0, gridy++, "Value: ", "", false);
        m_dataTypeTF = gp.createPropertyField(0, gridy++, "Data type: ", "", false);

        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // m_object is read when the link is clicked, not when the listener is created, so
                // the click follows whichever object the last initPropertyPanels stored; the code
                // view opens that object's file at its line number.
                SimulationObjectPropPanels.this.m_projTab.getWorkspace().activateCodeView(new File(m_object.getFileName()),false,m_object.getLineNumber());
            }
        };

        // The caption goes in column 0 and the link in column 1 of the same row, so gridy is
        // advanced only after the link.
        gp.createLabel(0, gridy, "File: ");
        String tip = "File";
        m_fileNameHL = gp.createLink(1, gridy++, "", PAResourceQtoS.SimulationObjectPropPanels_FILE, listener, false);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_object.getHierarchicalName());
        m_valueTF.setText(m_object.getValue());
        m_dataTypeTF.setText(m_object.getDataType());
        // The link shows the same getFileName path that the listener turns into a File on click.
        m_fileNameHL.setText(m_object.getFileName());
    }

    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    public JPanel getPanel(int panelIdx) {
        JPanel panel = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            panel = m_generalPanel;
            break;
        default:
            // Any index other than GENERAL_PANEL is resolved by the superclass.
            panel = super.getPanel(panelIdx);
        }
        return panel;
    }

    public String getPanelTitle(int panelIdx) {
        String title = null;
        switch (panelIdx) {
        case GENERAL_PANEL:
            title = "General";
            break;
        default:
            title = super.getPanelTitle(panelIdx);
        }
        return title;
    }
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";
        switch (panelIdx) {
        case GENERAL_PANEL:
            tip = "General";
            resource = PAResourceQtoS.SimulationObjectPropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
        }
        return resource;
    }
///////////////////////////////////////////////////////////////////////////////

    protected boolean isDesignObject() {
        return true;
   }

}
