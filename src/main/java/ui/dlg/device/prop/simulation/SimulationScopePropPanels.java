/*
 * Shows a read-only "General" property panel for a selected simulation scope. createPropertyPanels
 * lays out name, design-unit and block-type fields and a file link. initPropertyPanels casts the
 * selection, calls createPanels and fills the fields from the scope, using its full name as the
 * displayed name. Clicking the link opens the code view at the scope's file and line. Index
 * lookups handle GENERAL_PANEL here and defer other indices to the superclass.
 */
package ui.dlg.device.prop.simulation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class SimulationScopePropPanels extends PAPropertyPanels {
    /**
     * NUM_OF_PANELS is 1, so only index 0 is answered here; other indices go to the superclass.
     */
    public static final int GENERAL_PANEL = 0;
    public static final int NUM_OF_PANELS = 1;

    // general panel fields
    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_blockTypeTF;
    private HTextField m_designUnitTF;
    private HHyperLinkButton m_fileNameHL;
    private SimulationScopeSelectable m_scope;

    public SimulationScopePropPanels(ProjectTab tab, Component parent) {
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
        // A selection that is not a SimulationScopeSelectable throws ClassCastException here, and
        // the fields keep their previous contents.
        m_scope = (SimulationScopeSelectable)object;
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

        // Rows follow gridy: name 0, design unit 1, block type 2, file 3, which is also the order
        // shown on screen.
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_designUnitTF = gp.createPropertyField(0, gridy++, "Design unit: ", "", false);
        m_blockTypeTF = gp.createPropertyField(0, gridy++, "Block type: ", "", false);

        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The listener reads m_scope when clicked, so it always targets the scope from the
                // most recent initPropertyPanels call, opening its file at getLineNumber.
                SimulationScopePropPanels.this.m_projTab.getWorkspace().activateCodeView(new File(m_scope.getFileName()), false, m_scope.getLineNumber());
            }
        };

        // Caption and link share one row (column 0 and column 1), so the row counter moves on only
        // after the link is placed.
        gp.createLabel(0, gridy, "File: ");
        String tip = "File";
        m_fileNameHL = gp.createLink(1, gridy++, "", PAResourceQtoS.SimulationScopePropPanels_FILE, listener, false);
    }

    private void initGeneralPanel() {
        // The name field shows getFullName, while the link below shows the file path the click
        // handler opens.
        m_nameTF.setText(m_scope.getFullName());
        m_designUnitTF.setText(m_scope.getDesignUnit());
        m_blockTypeTF.setText(m_scope.getBlockType());
        m_fileNameHL.setText(m_scope.getFileName());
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
            // Indices other than GENERAL_PANEL fall back to the superclass.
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
            resource = PAResourceQtoS.SimulationScopePropPanels_GENERAL;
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
